/*
 * Request body naming an organisation, onboarding type, onboarding id and app version.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * onboardId is sent under "id" and appVersion under "v".
 */
data class PersonalOnboardReadRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val onboardId: String,
    @SerializedName("v")
    val appVersion: String
)
