/*
 * Gson model of the revoke reply, holding its result flag.
 */
package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

class RevokeResponse(
    @SerializedName("result")
    val result: Boolean
)
