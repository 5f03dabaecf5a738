/*
 * Gson builds this info payload, turning each infoText and percentBlock element into a block or
 * condition response.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo

/**
 * The JSON key title feeds description, not a title property.
 */
data class TaxBoxInfoResponse(
    @SerializedName("title") override val description: String,
    @SerializedName("url") override val url: String,
    @SerializedName("urlType") override val urlType: String,
    @SerializedName("infoText") override val blocks: List<TaxBoxBlockResponse>,
    @SerializedName("percentBlock") override val conditions: List<TaxBoxConditionResponse>
) : BusinessModel(), TaxBoxInfo
