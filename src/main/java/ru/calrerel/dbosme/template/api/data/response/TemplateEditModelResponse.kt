/*
 * Holds one saved payment template as Gson reads it from JSON, with each key bound by its
 * SerializedName. The fields cover the template's identity and creator, payer and payee accounts
 * and bank details, amount and tax attributes, and the zkh group. The properties declared as var
 * can be reassigned after parsing, while the template and creator fields, dividends, origAmount
 * and taxAmount stay read-only.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName

/**
 * Not every constructor parameter has a default, so Gson builds instances without calling this
 * constructor and the default values here apply only when the class is created from Kotlin code.
 */
data class TemplateEditModelResponse (

    @SerializedName("tplId")
    val tplId: String,

    @SerializedName("createDate")
    val createDate: String,

    @SerializedName("isPrivate")
    val isPrivate: Boolean,

    @SerializedName("creatorFirstName")
    val creatorFirstName: String,

    @SerializedName("creatorMiddleName")
    val creatorMiddleName: String? = null,

    @SerializedName("creatorLastName")
    val creatorLastName: String,

    @SerializedName("scriptType")
    val scriptType: Int,

    @SerializedName("tplName")
    val tplName: String,

    @SerializedName("payerAccountNumber")
    var payerAccountNumber: String?,

    @SerializedName("payeeAccountNumber")
    var payeeAccountNumber: String?,

    @SerializedName("payeeState")
    private val payeeStateRaw: Boolean?,

    @SerializedName("dividends")
    val dividends: Boolean?,

    @SerializedName("payeeName")
    var payeeName: String?,

    @SerializedName("payeeINN")
    var payeeINN: String?,

    @SerializedName("payeeKPP")
    var payeeKPP: String? = null,

    @SerializedName("payeeBankAccount")
    var payeeBankAccount: String?,

    @SerializedName("payeeBankName")
    var payeeBankName: String?,

    @SerializedName("payeeBankBIC")
    var payeeBankBIC: String?,

    @SerializedName("imageId")
    var imageId: String,

    @SerializedName("amount")
    var amount: String?,

    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("paymentDesc")
    var paymentDesc: String?,

    @SerializedName("taxMode")
    var taxMode: Int? = null,

    @SerializedName("origAmount")
    val origAmount: String?,

    @SerializedName("taxAmount")
    val taxAmount: String?,

    @SerializedName("incomeCode")
    var incomeCode: String? = null,

    @SerializedName("taxStatus")
    var taxStatus: String? = null,

    @SerializedName("taxPeriod")
    var taxPeriod: String? = null,

    @SerializedName("pmtBasisCode")
    var pmtBasisCode: String? = null,

    @SerializedName("OKTMO")
    var oktmo: String? = null,

    @SerializedName("paymentPriority")
    var paymentPriority: String? = null,

    @SerializedName("BCC")
    var BCC: String? = null,
    @SerializedName("isZKH")
    var isZhk: Boolean? = null,
    @SerializedName("zkhId")
    var zkhId: String? = null,
    @SerializedName("zkhType")
    var zkhType: String? = null,
    @SerializedName("zkhPeriod")
    var zkhPeriod: String? = null,
    @SerializedName("additionalZkhInfo")
    var additionalZkhInfo: String? = null
) {
    // Turns the private nullable payeeStateRaw into a plain Boolean, so a missing or null
    // "payeeState" key reads as false and a JSON true stays true.
    val payeeState
        get() = payeeStateRaw ?: false
}
