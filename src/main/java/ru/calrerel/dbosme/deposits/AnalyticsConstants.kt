/*
 * Holds the analytics event name this deposits screen sends.
 */
package ru.calrerel.dbosme.deposits

object AnalyticsConstants {
    object Deposit {
        const val OPERATIONS_LIST_SHOW = "Депозит_Лента операций_История операций_-_показ"
    }
}
