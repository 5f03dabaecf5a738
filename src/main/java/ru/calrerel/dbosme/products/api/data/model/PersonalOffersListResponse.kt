/*
 * One list response carries both the offer cards under "offers" and the onboarding entries under
 * "onboardList", on top of BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class PersonalOffersListResponse(
    @SerializedName("offers")
    val offers: List<PersonalOfferApiResponse>,

    @SerializedName("onboardList")
    val onboardList: List<PersonalOnboardResponse>,
) : BusinessModel()
