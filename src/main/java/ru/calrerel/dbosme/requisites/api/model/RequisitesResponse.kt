/*
 * Envelope that holds AccountRequisitesResponse under the JSON key details and extends
 * BusinessModel.
 */
package ru.calrerel.dbosme.requisites.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RequisitesResponse(
    @SerializedName("details")
    val details: AccountRequisitesResponse
) : BusinessModel()
