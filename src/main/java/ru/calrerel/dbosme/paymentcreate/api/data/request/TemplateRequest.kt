/*
 * Holds the fields of a payment template request as mutable properties, each bound to its JSON key
 * through Gson's SerializedName annotation, so the JSON key can differ from the Kotlin name, as
 * with isZhk, read and written under "isZKH".
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Constructor parameters with no default must be passed by Kotlin callers, while the rest start as
 * null, false or 0. Gson matches keys case-sensitively, so "additionalZHKInfo" and
 * "additionalZkhInfo" fill two separate properties. As a data class, equals, hashCode and copy
 * cover all thirty-six properties, and because they are vars, a change after insertion alters the
 * hash of an instance already held in a hash-based set.
 */
data class TemplateRequest (

    @SerializedName("tplId") var tplId: String? = null,
    @SerializedName("additionalZHKInfo") var additionalZHKInfo: String? = null,
    @SerializedName("amount") var amount: BigDecimal? = null,
    @SerializedName("BCC") var BCC: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("incomeCode") var incomeCode: Int? = null,
    @SerializedName("isPrivate") var isPrivate: Boolean = false,
    @SerializedName("isZKH") var isZhk: Boolean? = null,
    @SerializedName("OKTMO") var oktmo: String? = null,
    @SerializedName("orgId") var orgId: String,
    @SerializedName("origAmount") var origAmount: BigDecimal? = null,
    @SerializedName("payeeAccountNumber") var payeeAccountNumber: String?,
    @SerializedName("payeeBankAccount") var payeeBankAccount: String? = null,
    @SerializedName("payeeBankBIC") var payeeBankBIC: String?,
    @SerializedName("payeeBankName") var payeeBankName: String?,
    @SerializedName("payeeINN") var payeeINN: String?,
    @SerializedName("payeeKPP") var payeeKPP: String? = null,
    @SerializedName("payeeState") var payeeState: Boolean,
    @SerializedName("dividends") var dividends: Boolean?,
    @SerializedName("payeeName") var payeeName: String?,
    @SerializedName("payerAccountNumber") var payerAccountNumber: String?,
    @SerializedName("paymentDesc") var paymentDesc: String?,
    @SerializedName("paymentPriority") var paymentPriority: Int? = null,
    @SerializedName("pmtBasisCode") var pmtBasisCode: String? = null,
    @SerializedName("rewriteEmpty") var rewriteEmpty: Boolean? = null,
    @SerializedName("scriptType") var scriptType: Int,
    @SerializedName("taxAmount") var taxAmount: BigDecimal? = null,
    @SerializedName("taxMode") var taxMode: Int? = 0,
    @SerializedName("taxPeriod") var taxPeriod: String? = null,
    @SerializedName("taxStatus") var taxStatus: String? = null,
    @SerializedName("tplName") var tplName: String = "",
    @SerializedName("zkhPeriod") var zkhPeriod: String? = null,
    @SerializedName("zkhType") var zkhType: String? = null,
    @SerializedName("zkhId") var zkhId: String? = null,
    @SerializedName("additionalZkhInfo") var additionalZkhInfo: String? = null

)
