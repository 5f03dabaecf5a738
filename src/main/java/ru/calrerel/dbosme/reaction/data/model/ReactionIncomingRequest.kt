/*
 * Gson body of the reaction POST; productCode is serialized under the key product, and
 * reactionType is sent as an integer code.
 */
package ru.calrerel.dbosme.reaction.data.model

import com.google.gson.annotations.SerializedName

data class ReactionIncomingRequest(
    @SerializedName("organizationId")
    val organizationId: String,

    @SerializedName("applCode")
    val applCode: String?,

    @SerializedName("offerId")
    val offerId: String?,

    @SerializedName("product")
    val productCode: String?,

    @SerializedName("reactionType")
    val reactionType: Int
)
