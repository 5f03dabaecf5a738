/*
 * Gson response that carries the required card list plus optional tariff and service lists, which
 * stay null when the server omits them.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class CardsListResponse(
    @SerializedName("cardsList")
    val cardsList: List<CardResponse>,
    @SerializedName("tariffs")
    val tariffs: List<TariffsCards>? = null,
    @SerializedName("services")
    val services: List<ServicesCards>? = null
) : BusinessModel()
