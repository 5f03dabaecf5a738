/*
 * Response holding one offer's details nested under the "offerInfo" JSON key, on top of
 * BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class PersonalOfferInfoResponse(
    @SerializedName("offerInfo")
    val offerInfo: PersonalOfferInfoApiResponse
) : BusinessModel()
