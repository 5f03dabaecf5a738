/*
 * Holds the analytics event names for the cashback screens: clicks on activate, deactivate, the
 * rules link and the two deactivation-confirmation buttons, plus shows of the details, progress,
 * success, failure and confirmation states. Each value is a fixed string of underscore-separated
 * segments, and its last segment marks it as a click or a show event.
 */
package ru.calrerel.dbosme.corpcashback.analytics

object AnalyticsConstants {

    const val CORP_CASHBACK_ACTIVATE_CLICK = "Карты_Управление кешбэком_Условия кешбэка_Подключить_клик"
    const val CORP_CASHBACK_DEACTIVATE_CLICK = "Карты_Управление кешбэком_Условия кешбэка_Отключить_клик"
    const val CORP_CASHBACK_DETAILS_SHOW = "Карты_Управление кешбэком_Условия кешбэка_-_показ"
    const val CORP_CASHBACK_ACTIVATE_PROGRESS_SHOW = "Карты_Управление кешбэком_Подключаем_-_показ"
    const val CORP_CASHBACK_DEACTIVATE_PROGRESS_SHOW = "Карты_Управление кешбэком_Отключаем_-_показ"
    const val CORP_CASHBACK_ACTIVATE_SUCCESS_SHOW = "Карты_Управление кешбэком_Кешбэк подключен_-_показ"
    const val CORP_CASHBACK_DEACTIVATE_SUCCESS_SHOW = "Карты_Управление кешбэком_Кешбэк отключен_-_показ"
    /**
     * The UNSUCCESS names mirror the SUCCESS ones, so activate and deactivate each have a separate
     * show event for both outcomes.
     */
    const val CORP_CASHBACK_ACTIVATE_UNSUCCESS_SHOW = "Карты_Управление кешбэком_Не удалось подключить_-_показ"
    const val CORP_CASHBACK_DEACTIVATE_UNSUCCESS_SHOW = "Карты_Управление кешбэком_Не удалось отключить_-_показ"
    const val CORP_CASHBACK_DEACTIVATE_ALERT_SHOW = "Карты_Управление кешбэком_Подтверждение отключения_-_показ"
    const val CORP_CASHBACK_DEACTIVATE_ALERT_YES_CLICK = "Карты_Управление кешбэком_Подтверждение отключения_Отключить_клик"
    const val CORP_CASHBACK_DEACTIVATE_ALERT_NO_CLICK = "Карты_Управление кешбэком_Подтверждение отключения_Отмена_клик"
    const val CORP_CASHBACK_RULES_URL_CLICK = "Карты_Управление кешбэком_Условия кешбэка_Правила кешбэка_клик"

}
