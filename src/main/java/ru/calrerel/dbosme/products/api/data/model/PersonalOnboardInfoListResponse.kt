/*
 * Response for an onboarding page that holds its entries under the "onboardInfoList" JSON key, on
 * top of BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class PersonalOnboardInfoListResponse(
    @SerializedName("onboardInfoList") val onboardInfoList: List<PersonalOnboardInfoResponse>,
) : BusinessModel()
