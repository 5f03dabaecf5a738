package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

/**
 * The token endpoint's answer; error is set instead of the tokens when the request is refused.
 */
class LoginResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("error") val error: String?,
)
