/*
 * Gson fills OfferInfo from JSON whose keys differ from property names: "isFa" becomes
 * isFullApprove, "minSum"/"maxSum" become amounts, "terms" becomes months.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class OfferInfoApiModel(
    @SerializedName("isFa") override val isFullApprove: Boolean?,
    @SerializedName("minRate") override val minRate: BigDecimal,
    @SerializedName("minSum") override val minAmount: Long,
    @SerializedName("maxSum") override val maxAmount: Long,
    @SerializedName("terms") override val months: List<Int>
): OfferInfo
