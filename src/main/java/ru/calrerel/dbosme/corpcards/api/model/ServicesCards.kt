/*
 * Gson model of one service attached to a card, identified by card id and service code, with
 * status and name.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

data class ServicesCards(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("svcCode")
    val svcCode: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("clientServName")
    val clientServName: String
)
