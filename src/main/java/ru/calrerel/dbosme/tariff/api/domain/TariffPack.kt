/*
 * Describes one tariff pack: identity, current flag, name, optional monthly and one-time prices
 * with currency strings, and optional options.
 */
package ru.calrerel.dbosme.tariff.api.domain

data class TariffPack(
    val tariffPackId: String,
    val current: Boolean,
    val tariffPackName: String,
    val monthlyPrice: String?,
    val dividends: Boolean,
    val monthlyPriceCur: String?,
    val oneTimePrice: String?,
    val oneTimePriceCur: String?,
    val packOptions: List<String>?,
)
