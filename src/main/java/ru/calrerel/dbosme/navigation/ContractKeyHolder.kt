package ru.calrerel.dbosme.navigation

/**
 * Exposes a String key that addresses a result in saved state.
 */
interface ContractKeyHolder {
    val key: String
}
