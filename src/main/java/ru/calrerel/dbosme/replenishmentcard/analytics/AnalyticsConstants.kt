/*
 * Holds one compile-time string constant; as a const val, its value is inlined wherever it is
 * used.
 */
package ru.calrerel.dbosme.replenishmentcard.analytics

object AnalyticsConstants {
    const val REPLENISH_BY_CARD_SPA_SHOW = "Счет_Пополнение_Пополнить с банковской карты_-_показ"
}
