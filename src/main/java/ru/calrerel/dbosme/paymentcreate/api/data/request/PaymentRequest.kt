/*
 * Carries one payment document's payer, payee, bank, amount, tax and utility-payment fields as a
 * data class for Gson; each @SerializedName fixes the JSON key, so a Kotlin property can be
 * renamed without changing the wire format, but editing a key string does change it.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Some keys differ from their property names, for example orgId maps to organizationId and isZKH
 * to isZhk. Most properties are var, but payeeState, dividends, taxAmount and origAmount are val
 * and cannot be reassigned after construction. Defaults such as UIP "0", payDocumentType "01",
 * paymentPriority 5, taxMode 0 and empty tax strings apply only when the constructor is called.
 * Gson cannot call it here because there is no no-argument constructor, so a key missing from the
 * JSON leaves its field null, zero or false.
 */
data class PaymentRequest(
    @SerializedName("orgId")
    var organizationId: String,
    @SerializedName("documentId")
    var documentId: String?,
    @SerializedName("documentNum")
    var documentNum: String,
    @SerializedName("documentDate")
    var documentDate: String,
    @SerializedName("paymentType")
    var paymentType: Int,
    @SerializedName("payeeState")
    val payeeState: Boolean,
    @SerializedName("dividends")
    val dividends: Boolean?,
    @SerializedName("payeeName")
    var payeeName: String,
    @SerializedName("payeeINN")
    var payeeINN: String,
    @SerializedName("payeeKPP")
    var payeeKPP: String,
    @SerializedName("payeeAccountNumber")
    var payeeAccountNumber: String,
    @SerializedName("payerAccountNumber")
    var payerAccountNumber: String,
    @SerializedName("payerName")
    var payerName: String,
    @SerializedName("payerINN")
    var payerINN: String,
    @SerializedName("payerKPP")
    var payerKPP: String,
    @SerializedName("payeeBankBIC")
    var payeeBankBIC: String,
    @SerializedName("payeeBankName")
    var payeeBankName: String,
    @SerializedName("payeeBankAccount")
    var payeeBankAccount: String?,
    @SerializedName("paymentDesc")
    var paymentDesc: String,
    @SerializedName("incomeCode")
    var incomeCode: Int? = null,
    @SerializedName("UIP")
    var UIP: String = "0",
    @SerializedName("amount")
    var amount: BigDecimal,
    @SerializedName("OKTMO")
    var oktmo: String? = "",
    @SerializedName("taxStatus")
    var taxStatus: String? = "",
    @SerializedName("taxPmtType")
    var taxPmtType: String? = "",
    @SerializedName("taxDocNum")
    var taxDocNum: String? = "",
    @SerializedName("taxDocDt")
    var taxDocDt: String? = "",
    @SerializedName("taxPeriod")
    var taxPeriod: String? = "",
    @SerializedName("pmtBasisCode")
    var pmtBasisCode: String? = "",
    @SerializedName("payDocumentType")
    var payDocumentType: String = "01",
    @SerializedName("BCC")
    var BCC: String? = "",
    @SerializedName("paymentPriority")
    var paymentPriority: Int = 5,
    @SerializedName("taxMode")
    var taxMode: Int = 0,
    @SerializedName("taxAmount")
    val taxAmount: BigDecimal,
    @SerializedName("origAmount")
    val origAmount: BigDecimal,
    @SerializedName("isZKH")
    var isZhk: Boolean = false,
    @SerializedName("zkhId")
    var zkhId: String? = null,
    @SerializedName("zkhPeriod")
    var zkhPeriod: String? = null,
    @SerializedName("zkhType")
    var zkhType: String? = null,
    @SerializedName("additionalZKHInfo")
    var additionalZkhInfo: String? = null,
    @SerializedName("scriptType")
    var scriptType: Int,
    @SerializedName("extType")
    var extType: String? = null,
    @SerializedName("extId")
    var extId: String? = null,
    @SerializedName("tid")
    var tid: String? = null
)
