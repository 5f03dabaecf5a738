/*
 * Envelope that holds RequisitesDetails under the JSON key details and extends BusinessModel.
 */
package ru.calrerel.dbosme.requisites.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class RequisitesDetailsResponse(
    @SerializedName("details")
    val details: RequisitesDetails
) : BusinessModel()
