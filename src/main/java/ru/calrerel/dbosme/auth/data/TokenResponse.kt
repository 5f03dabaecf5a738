/*
 * Gson model of a reply that wraps user data under user_data.
 */
package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

class TokenResponse(
    @SerializedName("user_data")
    val userDataResponse: UserDataResponse
)
