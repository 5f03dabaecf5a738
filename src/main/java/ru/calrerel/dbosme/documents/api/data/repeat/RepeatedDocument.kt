package ru.calrerel.dbosme.documents.api.data.repeat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

/**
 * A sent payment copied into a new one, with the balances of its accounts; passed to the payment
 * screens under "arg.repeated.document".
 */
@Parcelize
data class RepeatedDocument(
    val documentNum: String?,
    val payeeName: String,
    val paymentDesc: String,
    val UIP: String,
    val paymentType: Int,
    val payerINN: String,
    val payerKPP: String,
    val payerName: String,
    val payeeINN: String,
    val payeeAccountNumber: String,
    val payeeAccountAmount: String?,
    val payeeBankBIC: String,
    val payeeBankName: String,
    val payeeBankAccount: String?,
    val payeeKPP: String,
    val payeeState: Boolean,
    val dividends: Boolean?,
    val payerAccountNumber: String,
    val payerAccountAmount: String?,
    val taxStatus: String?,
    val incomeCode: String?,
    val BCC: String?,
    val OKTMO: String?,
    val OKATO: String?,
    val taxPeriod: String?,
    val payDocumentType: String?,
    val paymentPriority: String,
    val pmtBasisCode: String?,
    val taxDocNum: String?,
    val taxDocDt: String?,
    val amount: String?,
    val taxMode: TaxType?,
    val scriptType: Int,
    val taxValue: String?,
    val isZkh: Boolean,
) : Parcelable
