/*
 * Gson model of a card tariff document: its tariff type, a URL and that URL's type.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

data class TariffsCards(
    @SerializedName("tariffType")
    val tariffType: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("urlType")
    val urlType: String
)
