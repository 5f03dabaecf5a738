/*
 * Holds the merchants together with a list of account numbers kept as strings.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

/**
 * Список бизнесов (юр.лиц)
 */
interface SbpOrganizations {
    val merchants: List<MerchantItem>
    val accounts: List<String>
}
