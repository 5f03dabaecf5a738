/*
 * Gson model for one entry in an account's transfers list; isIn and isOut may be null.
 */
package ru.calrerel.dbosme.accounts.api.data

import com.google.gson.annotations.SerializedName

class AccountTransfersResponse(
    @SerializedName("scriptType")
    val scriptType: String,

    @SerializedName("isAvailable")
    val isAvailable: Boolean,

    @SerializedName("isIn")
    val isIn: Boolean?,

    @SerializedName("isOut")
    val isOut: Boolean?
)
