/*
 * Holds analytics event names for the period filter screens and turns a chosen filter list into an
 * apply-click event. Both mappers share makePeriod, so they label periods the same way and differ
 * only in event name. A null result means no event is built. That happens for TODAY, and for any
 * type makePeriod does not label.
 */
package ru.calrerel.dbosme.filtration.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType

object FiltrationAnalytics {

    const val FILTER_BY_PERIOD_SHOW = "Счет_Лента операций_Выбрать период_-_показ "
    const val FILTER_BY_PERIOD_APPLY_CLICK = "Счет_Лента операций_Выбрать период_Применить_клик"
    const val FILTER_BY_PERIOD_APPLY_CLICK_PARAM = "Период"

    const val SBP_FILTER_SHOW = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Выбрать период_-_показ "
    const val SBP_FILTER_APPLY_CLICK = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Выбрать период_Применить_клик"

    const val CORP_CARDS_TRANSACTION_FILTER_SHOW = "Карты_Работа с картами_Страница карты_-_показ"
    const val CORP_CARDS_ACCEPT_FILTER_CLICK =
        "Карты_Работа с картами_Страница карты_Применить период фильтрации_клик"

    const val VIRT_CARD_FILTER_PERIOD_APPLY =
        "Вирт карта_Работа с картами_Страница карты_Применить период фильтрации_клик"

    /**
     * Reads only the first element of the list, so an empty list throws NoSuchElementException.
     * Further elements are ignored. TODAY has no label and falls into the null branch.
     */
    private fun makePeriod(listFilter: List<FilterElement>): String? {
        return when (listFilter.first().filterElement) {
            FilterElementType.ALL_TIME -> "За все время"
            FilterElementType.YESTERDAY -> "Вчера"
            FilterElementType.CURRENT_MONTH -> "Текущий месяц"
            FilterElementType.LAST_MONTH -> "Прошлый месяц"
            FilterElementType.HAND_SELECT -> "Период"
            else -> null
        }
    }

    /**
     * Sends the account feed event with the period label under the "Период" key, or returns null
     * when there is no label.
     */
    fun mapFilterByPeriodApplyClickEvent(listFilter: List<FilterElement>): AnalyticsEvent? {
        return makePeriod(listFilter)?.let { period ->
            AnalyticsEvent(
                FILTER_BY_PERIOD_APPLY_CLICK,
                mapOf(FILTER_BY_PERIOD_APPLY_CLICK_PARAM to period)
            )
        }
    }

    /**
     * Same as the account mapper, but under the SBP history event name.
     */
    fun mapSbpFilterByPeriodClickEvent(listFilter: List<FilterElement>): AnalyticsEvent? {
        return makePeriod(listFilter)?.let { period ->
            AnalyticsEvent(
                SBP_FILTER_APPLY_CLICK,
                mapOf(FILTER_BY_PERIOD_APPLY_CLICK_PARAM to period)
            )
        }
    }

}
