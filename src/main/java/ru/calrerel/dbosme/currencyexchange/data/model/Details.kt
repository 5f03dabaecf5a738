/*
 * Gson-mapped details of one conversion application that implement the domain InfoDetails
 * interface. Amounts are BigDecimal and dates stay as raw strings. The raw status string is kept
 * apart and mapped to OperationStatus only when status is read.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.currencyexchange.api.domain.model.InfoDetails
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import java.math.BigDecimal

data class Details(
    @SerializedName("applId")
    override val applId: String,
    @SerializedName("applNum")
    override val applNum: String,
    @SerializedName("createDate")
    override val createDate: String,
    @SerializedName("status")
    val statusStr: String,
    @SerializedName("statusDate")
    override val statusDate: String,
    @SerializedName("accountFrom")
    override val accountFrom: String,
    @SerializedName("accountTo")
    override val accountTo: String,
    @SerializedName("orgName")
    override val orgName: String,
    @SerializedName("secPrice")
    override val secPrice: BigDecimal,
    @SerializedName("sellQuoteQty")
    override val sellQuoteQty: BigDecimal,
    @SerializedName("sellCcy")
    override val sellCcy: String,
    @SerializedName("buyQuoteQty")
    override val buyQuoteQty: BigDecimal,
    @SerializedName("buyCcy")
    override val buyCcy: String
) : InfoDetails {
    /**
     * Recomputed on each read by scanning OperationStatus values for one whose value equals
     * statusStr exactly. An unmatched string falls back to WAITING instead of failing.
     */
    override val status: OperationStatus
        get() = OperationStatus.values().firstOrNull { it.value == statusStr } ?: OperationStatus.WAITING
}
