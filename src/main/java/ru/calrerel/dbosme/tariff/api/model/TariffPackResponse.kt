/*
 * Holds one tariff pack as Gson reads it from JSON. Each @SerializedName fixes the wire key, so
 * renaming a Kotlin property leaves the JSON key unchanged. Prices arrive as strings, each with
 * its own currency field, in monthly, annual and one-time forms, with month and year counts beside
 * them. The pack's options nest as a list of TariffOptionsResponse items.
 */
package ru.calrerel.dbosme.tariff.api.model

import com.google.gson.annotations.SerializedName

data class TariffPackResponse(
    @SerializedName("tariffPackId")
    val tariffPackId: String,
    @SerializedName("tariffPackName")
    val tariffPackName: String,
    @SerializedName("isCurrent")
    val isCurrent: Boolean,
    @SerializedName("dividends")
    val dividends: Boolean? = null,
    @SerializedName("monthlyPrice")
    val monthlyPrice: String?,
    @SerializedName("monthlyPriceCur")
    val monthlyPriceCur: String?,
    @SerializedName("monthsCount")
    val monthsCount: Int?,
    @SerializedName("annualPrice")
    val annualPrice: String?,
    @SerializedName("annualPriceCur")
    val annualPriceCur: String?,
    @SerializedName("yearsCount")
    val yearsCount: Int?,
    @SerializedName("oneTimePrice")
    val oneTimePrice: String?,
    @SerializedName("oneTimePriceCur")
    val oneTimePriceCur: String?,
    @SerializedName("newTariffPackId")
    val newTariffPackId: String?,
    @SerializedName("newTariffPackName")
    val newTariffPackName: String?,
    @SerializedName("packOptions")
    val packOptions: List<TariffOptionsResponse>?,
)
