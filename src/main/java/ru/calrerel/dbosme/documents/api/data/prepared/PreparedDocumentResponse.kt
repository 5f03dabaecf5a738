/*
 * Maps a prepared payment document's JSON onto Kotlin properties through Gson @SerializedName
 * keys, covering document identity, payer and payee details, payee bank data, tax fields and the
 * ZKH block. Most fields are nullable, so keys that are missing or null come through as null.
 * paymentType, taxMode, scriptType, amount and isZkh are declared non-null. Only
 * payerAccountNumber is a var, so callers can replace the payer account after parsing. The raw
 * payeeState flag stays private and is reached only through a derived non-null Boolean.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * amount is a String while taxAmount and origAmount are BigDecimal, so amount has to be parsed
 * before any arithmetic with the other two.
 */
class PreparedDocumentResponse(
    @SerializedName("documentId")
    val documentId: String?,

    @SerializedName("documentNum")
    val documentNum: String?,

    @SerializedName("documentDate")
    val documentDate: String?,

    @SerializedName("paymentType")
    val paymentType: Int,

    @SerializedName("payeeState")
    private val payeeStateRaw: Boolean?,

    @SerializedName("dividends")
    val dividends: Boolean?,

    @SerializedName("payeeName")
    val payeeName: String?,

    @SerializedName("payeeINN")
    val payeeINN: String?,

    @SerializedName("payeeKPP")
    val payeeKPP: String?,

    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String?,

    @SerializedName("payerAccountNumber")
    var payerAccountNumber: String?,

    @SerializedName("payerName")
    val payerName: String?,

    @SerializedName("payerINN")
    val payerINN: String?,

    @SerializedName("payerKPP")
    val payerKPP: String?,

    @SerializedName("payeeBankBIC")
    val payeeBankBIC: String?,

    @SerializedName("payeeBankName")
    val payeeBankName: String?,

    @SerializedName("payeeBankAccount")
    val payeeBankAccount: String?,

    @SerializedName("paymentDesc")
    val paymentDesc: String?,

    @SerializedName("incomeCode")
    val incomeCode: Int?,

    @SerializedName("UIP")
    val UIP: String?,

    @SerializedName("amount")
    val amount: String,

    @SerializedName("OKTMO")
    val OKTMO: String?,

    @SerializedName("OKATO")
    val OKATO: String? = null,

    @SerializedName("taxStatus")
    val taxStatus: String?,

    @SerializedName("taxPmtType")
    val taxPmtType: String?,

    @SerializedName("taxDocNum")
    val taxDocNum: String?,

    @SerializedName("taxDocDt")
    val taxDocDt: String?,

    @SerializedName("taxPeriod")
    val taxPeriod: String?,

    @SerializedName("pmtBasisCode")
    val pmtBasisCode: String?,

    @SerializedName("payDocumentType")
    val payDocumentType: String?,

    @SerializedName("BCC")
    val BCC: String?,

    @SerializedName("paymentPriority")
    val paymentPriority: String?,

    @SerializedName("taxMode")
    val taxMode: Int,

    @SerializedName("scriptType")
    val scriptType: Int,

    @SerializedName("taxAmount")
    val taxAmount: BigDecimal?,

    @SerializedName("origAmount")
    val origAmount: BigDecimal?,


    ////// ЗКХ

    @SerializedName("isZKH")
    val isZkh: Boolean,

    @SerializedName("zkhId")
    val zkhId: String?,

    @SerializedName("zkhPeriod")
    val zkhPeriod: String?,

    @SerializedName("zkhType")
    val zkhType: String?,

    @SerializedName("additionalZKHInfo")
    val additionalZkhInfo: String?

) : BusinessModel() {

    // Turns the nullable raw flag into a plain Boolean: it is true only when the JSON held true,
    // so false, null or a missing key all read as false.
    val payeeState: Boolean
        get() = payeeStateRaw == true
}
