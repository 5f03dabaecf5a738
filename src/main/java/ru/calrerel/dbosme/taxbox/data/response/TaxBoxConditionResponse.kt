/*
 * Gson reads a percentTitle and percentDescr pair into this and exposes it as a TaxBoxCondition.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxCondition

data class TaxBoxConditionResponse(
    @SerializedName("percentTitle") override val percentTitle: String,
    @SerializedName("percentDescr") override val percentDesc: String
) : TaxBoxCondition
