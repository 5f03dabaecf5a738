package ru.calrerel.dbosme.documents.api.data.prepared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

/**
 * A saved payment opened for editing, with the balances and currencies of its accounts; passed
 * to the payment screens under "arg.prepared.document".
 */
@Parcelize
data class PreparedDocument(
    val documentId: String?,
    val documentNum: String?,
    val documentDate: String?,
    val paymentType: Int,
    val payeeState: Boolean,
    val dividends: Boolean?,
    val payeeName: String,
    val payeeINN: String?,
    val payeeKPP: String,
    val payeeAccountNumber: String,
    val payeeAccountAmount: String?,
    val payeeAccountCurrency: String?,
    val payerAccountNumber: String,
    val payerAccountAmount: String?,
    val payerAccountCurrency: String?,
    val payerName: String,
    val payerINN: String,
    val payerKPP: String,
    val payeeBankBIC: String,
    val payeeBankName: String,
    val payeeBankAccount: String?,
    val paymentDesc: String,
    val incomeCode: String?,
    val UIP: String,
    val amount: String,
    val OKTMO: String?,
    val taxStatus: String?,
    val taxPmtType: String?,
    val taxDocNum: String?,
    val taxDocDt: String?,
    val taxPeriod: String?,
    val pmtBasisCode: String?,
    val payDocumentType: String?,
    val BCC: String?,
    val paymentPriority: String,
    val taxMode: TaxType,
    val scriptType: Int,
    val taxAmount: String,
    val origAmount: String,
    val isZkh: Boolean,
    val zkhId: String?,
    val zkhPeriod: String?,
    val zkhType: String?,
    val additionalZkhInfo: String?,
) : Parcelable
