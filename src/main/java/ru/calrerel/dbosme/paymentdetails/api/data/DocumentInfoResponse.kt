package ru.calrerel.dbosme.paymentdetails.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.paymentdetails.api.domain.DocumentDetailsForeignFields

/**
 * Document details response: regular payment fields plus the foreign payment fields
 * declared by [DocumentDetailsForeignFields].
 */
data class DocumentInfoResponse(
    @SerializedName("documentId")
    val documentId: String? = null,

    @SerializedName("documentNum")
    val documentNum: String? = null,

    @SerializedName("documentDate")
    val documentDate: String,

    @SerializedName("payeeState")
    val payeeState: Boolean?,

    @SerializedName("payeeName")
    val payeeName: String? = null,

    @SerializedName("payerName")
    val payerName: String? = null,

    @SerializedName("amount")
    val amount: BigDecimal? = null,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("statusDate")
    val statusDate: String? = null,

    @SerializedName("paymentDesc")
    val paymentDesc: String? = null,

    @SerializedName("payeeINN")
    val payeeINN: String? = null,

    @SerializedName("payerINN")
    val payerINN: String? = null,

    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String? = null,

    @SerializedName("payeeAccountRest")
    val payeeAccountRest: BigDecimal? = null,

    @SerializedName("payeeAccountCurrency")
    val payeeAccountCurrency: String? = null,

    @SerializedName("payeeBankName")
    val payeeBankName: String? = null,

    @SerializedName("payeeBankBIC")
    val payeeBankBIC: String? = null,

    @SerializedName("payeeBankAccount")
    val payeeBankAccount: String? = null,

    @SerializedName("payeeKPP")
    val payeeKPP: String? = null,

    @SerializedName("payerKPP")
    val payerKPP: String? = null,

    @SerializedName("payerBankName")
    val payerBankName: String? = null,

    @SerializedName("payerBankBIC")
    val payerBankBIC: String? = null,

    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String? = null,

    @SerializedName("payerAccountRest")
    val payerAccountRest: BigDecimal? = null,

    @SerializedName("payerAccountCurrency")
    val payerAccountCurrency: String? = null,

    @SerializedName("taxPmtType")
    val taxPmtType: String? = null,

    @SerializedName("taxStatus")
    val taxStatus: String? = null,

    @SerializedName("BCC")
    val bcc: String? = null,

    @SerializedName("OKTMO")
    val oktmo: String? = null,

    @SerializedName("OKATO")
    val okato: String? = null,

    @SerializedName("taxPeriod")
    val taxPeriod: String? = null,

    @SerializedName("pmtBasisCode")
    val pmtBasisCode: String? = null,

    @SerializedName("UIP")
    val uip: String? = null,

    @SerializedName("taxDocNum")
    val taxDocNum: String? = null,

    @SerializedName("taxDocDt")
    val taxDocDt: String? = null,

    @SerializedName("scriptType")
    var scriptType: Int? = null,

    @SerializedName("classType")
    val classType: String? = null,

    @SerializedName("incoming")
    override val incoming: String? = null,

    @SerializedName("outgoing")
    override val outgoing: String? = null,

    @SerializedName("originator")
    override val originator: String? = null,

    @SerializedName("statusDesc")
    override val statusDesc: String? = null,

    @SerializedName("toSwift")
    override val toSwift: String? = null,

    @SerializedName("fromSwift")
    override val fromSwift: String? = null,

    @SerializedName("uetr")
    override val uetr: String? = null,

    @SerializedName("destination")
    override val destination: String? = null,

    @SerializedName("dateSent")
    override val dateSent: String? = null,

    @SerializedName("dateRcvd")
    override val dateRcvd: String? = null,

    @SerializedName("swift20")
    override val swift20: String? = null,

    @SerializedName("swift23B")
    override val swift23b: String? = null,

    @SerializedName("swift32A")
    override val swift32a: String? = null,

    @SerializedName("swift33B")
    override val swift33b: String? = null,

    @SerializedName("swift50A")
    override val swift50a: String? = null,

    @SerializedName("swift50F")
    override val swift50f: String? = null,

    @SerializedName("swift50K")
    override val swift50k: String? = null,

    @SerializedName("swift52A")
    override val swift52a: String? = null,

    @SerializedName("swift52D")
    override val swift52d: String? = null,

    @SerializedName("swift53B")
    override val swift53b: String? = null,

    @SerializedName("swift56A")
    override val swift56a: String? = null,

    @SerializedName("swift56D")
    override val swift56d: String? = null,

    @SerializedName("swift57A")
    override val swift57a: String? = null,

    @SerializedName("swift57D")
    override val swift57d: String? = null,

    @SerializedName("swift59")
    override val swift59: String? = null,

    @SerializedName("swift59F")
    override val swift59f: String? = null,

    @SerializedName("swift70")
    override val swift70: String? = null,

    @SerializedName("swift71A")
    override val swift71a: String? = null,

    @SerializedName("swift71F")
    override val swift71f: String? = null,

    @SerializedName("swift71G")
    override val swift71g: String? = null,

    @SerializedName("swift72")
    override val swift72: String? = null,

    @SerializedName("swift77B")
    override val swift77b: String? = null,
) : DocumentDetailsForeignFields
