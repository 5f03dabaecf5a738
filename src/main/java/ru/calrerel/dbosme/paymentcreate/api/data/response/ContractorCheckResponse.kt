/*
 * BusinessModel wrapper holding the contractor rating, read from the "contractorRating" JSON key
 * into contractorRatingResponse.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ContractorCheckResponse(
    @SerializedName("contractorRating")
    val contractorRatingResponse: ContractorRatingResponse
) : BusinessModel()
