/*
 * Groups four tariff analytics event-name constants under the nested Tariff object, and
 * AnalyticsConstants itself has no members.
 */
package ru.calrerel.dbosme.tariff.analytics

class AnalyticsConstants {
    object Tariff {
        const val TARIFF_MY_SHOW = "-_Тариф_Мой тариф_-_показ"
        const val TARIFF_MY_DETAILED_CLICK = "-_Тариф_Мой тариф_Подробнее_клик"
        const val TARIFF_OTHER_SHOW = "-_Тариф_Другие тарифы_-_показ"
        const val TARIFF_OTHER_DETAILED_CLICK = "-_Тариф_Другие тарифы_Подробнее_клик"
    }
}
