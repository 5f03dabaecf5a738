package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sign result whose applId also accepts the lowercase key applid, exposed through the domain
 * interface.
 */
data class SignResult(
    @SerializedName(value = "applId", alternate = ["applid"]) override val applId: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.SignResponse
