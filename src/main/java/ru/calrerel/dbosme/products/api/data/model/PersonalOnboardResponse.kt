/*
 * Gson-mapped summary of one personal onboarding item, exposed as PersonalOnboard.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.products.api.domain.model.PersonalOnboard

/**
 * onboardId is read from the "id" key; every other property uses its own name as the key.
 */
class PersonalOnboardResponse(
    @SerializedName("id")
    override val onboardId: String,
    @SerializedName("product")
    override val product: String,
    @SerializedName("priority")
    override val priority: Int,
    @SerializedName("onboardType")
    override val onboardType: String,
    @SerializedName("pageId")
    override val pageId: String,
) : PersonalOnboard
