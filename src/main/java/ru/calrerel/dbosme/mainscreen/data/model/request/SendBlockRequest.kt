/*
 * Request body that sets one block's numeric state for an organisation.
 */
package ru.calrerel.dbosme.mainscreen.data.model.request

import com.google.gson.annotations.SerializedName

data class SendBlockRequest(
    @SerializedName("id") val id: String,
    @SerializedName("state") val state: Int,
    @SerializedName("orgId") var orgId: String,
)
