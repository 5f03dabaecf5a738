/*
 * Describes one corporate card transaction as Gson reads it from JSON, with each property bound to
 * its key by SerializedName, so a Kotlin name can differ from its wire key, as tranDocNum reads
 * "tranDoctNum".
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Amounts are BigDecimal so decimal values keep their exact digits; cardTranAmount goes with
 * cardTranCur, actTranAmount with actTranCur and feeAmount with feeCur, and only the card pair,
 * tranId, tranTime, tranPlace, operType, imageId and the three flags have no default.
 */
data class CorpTransaction(

    @SerializedName("tranId") val tranId: String,
    @SerializedName("rrn") val rrn: String? = null,
    @SerializedName("isHolded") val isHolded: Boolean,
    @SerializedName("tranDoctNum") val tranDocNum: String? = null,
    @SerializedName("tranTime") val tranTime: String,
    @SerializedName("postedDate") val postedDate: String? = null,
    @SerializedName("payeeName") val payeeName: String? = null,
    @SerializedName("payeeBankName") val payeeBankName: String? = null,
    @SerializedName("tranPlace") val tranPlace: String,
    @SerializedName("tranCountry") val tranCountry: String? = null,
    @SerializedName("tranAddress") val tranAddress: String? = null,
    @SerializedName("mccCode") val mccCode: String? = null,
    @SerializedName("mccName") val mccName: String? = null,
    @SerializedName("isNFC") val isNFC: Boolean,
    @SerializedName("operType") val operType: String,
    @SerializedName("tranTypeName") val tranTypeName: String? = null,
    @SerializedName("cardTranAmount") val cardTranAmount: BigDecimal,
    @SerializedName("cardTranCur") val cardTranCur: String,
    @SerializedName("actTranAmount") val actTranAmount: BigDecimal? = null,
    @SerializedName("actTranCur") val actTranCur: String? = null,
    @SerializedName("feeAmount") val feeAmount: BigDecimal? = null,
    @SerializedName("feeCur") val feeCur: String? = null,
    @SerializedName("isTranAcc") val isTranAcc: Boolean,
    @SerializedName("imageId") val imageId: String

)
