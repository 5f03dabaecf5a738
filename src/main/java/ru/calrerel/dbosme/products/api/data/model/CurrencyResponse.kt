/*
 * Decodes one currency's name and code from JSON and exposes them through the domain Currency
 * interface.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.products.api.domain.model.Currency

class CurrencyResponse(
    @SerializedName("currName") override val currName: String,
    @SerializedName("currCode") override val currCode: String
) : Currency
