/*
 * Pairs each of the two cashback operations with a capitalised string value.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

enum class CorpCashbackMethodType(val value: String) {
    ACTIVATE("Activate"),
    DEACTIVATE("Deactivate")
}
