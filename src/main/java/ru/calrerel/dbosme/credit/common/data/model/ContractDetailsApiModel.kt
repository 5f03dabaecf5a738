/*
 * Holds the details of one credit contract as parsed from JSON by Gson, and exposes them through
 * the ContractDetails interface. Each constructor property is bound to its JSON key by
 * @SerializedName. The raw contract class string arrives under the key contractClass but is stored
 * as contractClassValue. That leaves the name contractClass free for a derived ContractClass
 * value, which ContractClassLookup computes from the whole object on every read instead of storing
 * it.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.common.domain.model.ContractClassLookup
import ru.calrerel.dbosme.credit.common.domain.model.ContractDetails

/**
 * All fields are read-only and set once at construction, and none are validated here. The only
 * flags typed nullable are openRemote, hasBankFiles, hasRestrictions and hasPastDue, so callers
 * reading them through this class must handle null.
 */
class ContractDetailsApiModel(
    @SerializedName("mainContract")
    override val mainContract: Boolean,
    @SerializedName("mainContractId")
    override val mainContractId: String,
    @SerializedName("mainContractNum")
    override val mainContractNum: String,
    @SerializedName("contractId")
    override val contractId: String,
    @SerializedName("contractNum")
    override val contractNum: String,
    @SerializedName("contractDate")
    override val contractDate: String,
    @SerializedName("closeDate")
    override val closeDate: String,
    @SerializedName("curContract")
    override val curContract: String,
    @SerializedName("contractClass")
    override val contractClassValue: String,
    @SerializedName("contractType")
    override val contractType: String,
    @SerializedName("contractTypeName")
    override val contractTypeName: String,
    @SerializedName("contractAmount")
    override val contractAmount: BigDecimal,
    @SerializedName("acctNum")
    override val acctNum: String,
    @SerializedName("status")
    override val status: String,
    @SerializedName("rate")
    override val rate: String,
    @SerializedName("term")
    override val term: Int,
    @SerializedName("payAmount")
    override val payAmount: BigDecimal,
    @SerializedName("principalAmt")
    override val principalAmt: BigDecimal,
    @SerializedName("perAmt")
    override val perAmt: BigDecimal,
    @SerializedName("feeAmt")
    override val feeAmt: BigDecimal,
    @SerializedName("payDate")
    override val payDate: String,
    @SerializedName("debtBalance")
    override val debtBalance: BigDecimal,
    @SerializedName("debtLimit")
    override val debtLimit: BigDecimal,
    @SerializedName("paymentList")
    override val paymentList: List<out CreditPaymentApiModel>,

    @SerializedName("totalPastDue")
    override val totalPastDue: BigDecimal,
    @SerializedName("pastDueAmt")
    override val pastDueAmt: BigDecimal,
    @SerializedName("pastDueInt")
    override val pastDueInt: BigDecimal,
    @SerializedName("pastDueFeeList")
    override val pastDueFeeList: List<PastDueFeeApiModel>,
    @SerializedName("openRemote")
    override val openRemote: Boolean? = false,
    @SerializedName("pastDueFine")
    override val pastDueFine: List<out PastDueFineApiModel>,
    @SerializedName("paymentScheduleFlag")
    override val paymentScheduleFlag: Boolean,
    @SerializedName("limitScheduleFlag")
    override val limitScheduleFlag: Boolean,
    @SerializedName("hasBankFiles")
    override val hasBankFiles: Boolean?,
    @SerializedName("hasRestrictions")
    override val hasRestrictions: Boolean?,
    @SerializedName("hasPastDue")
    override val hasPastDue: Boolean?,
    @SerializedName("contractIbsoId")
    override val contractIbsoId: String
) : ContractDetails {


    // This getter has no backing field. On each access it passes this whole object to
    // ContractClassLookup.findContractClass, so the result is recomputed every time from whatever
    // the lookup reads, never cached.
    override val contractClass: ContractClass
        get() = ContractClassLookup.findContractClass(this)
}
