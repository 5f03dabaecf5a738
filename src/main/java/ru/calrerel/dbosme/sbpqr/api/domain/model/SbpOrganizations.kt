package ru.calrerel.dbosme.sbpqr.api.domain.model

/**
 * Список бизнесов (юр.лиц)
 */
interface SbpOrganizations {
    /**
     * merchants is a MutableList, so holders can add or remove entries.
     */
    val merchants: MutableList<MerchantItem>
    val accounts: List<String>
}
