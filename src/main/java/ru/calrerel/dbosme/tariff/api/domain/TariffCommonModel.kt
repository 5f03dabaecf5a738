/*
 * Holds an organization's tariff packs plus two optional URLs; urlStandard defaults to null.
 */
package ru.calrerel.dbosme.tariff.api.domain

data class TariffCommonModel(
    val organizationId: String,
    val tariffPacks: List<TariffPack>,
    val url: String?,
    val urlStandard: String? = null,
)
