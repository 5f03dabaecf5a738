/*
 * Holds the fixed analytics event names for the SBP QR and history screens as compile-time
 * constants. Each name is an underscore-joined string whose last segment gives the action kind, a
 * click or a show. Callers wrap a name in an AnalyticsEvent, as sendSbpQrScreenShownMetric does.
 * Because these are const, their text is inlined into callers at compile time, so changing one
 * needs callers to be recompiled.
 */
package ru.calrerel.dbosme.sbpqr.analytics

object AnalyticsConstants{
    /**
     * Main-screen clicks that start a multiple-use or single-use QR, each paired with the
     * create-button click on the matching new-QR screen.
     */
    const val SBP_MAIN_MULTIPLE_ADD_QR_CLICK =
        "СБП_QR_C2B_Создание QR-кода_ЛК СБП_Создать многоразовый QR-код_клик"
    const val SBP_MULTIPLE_CREATE_NEW_QR_CLICK =
        "СБП_QR_C2B_Создание QR-кода_Новый многоразовый QR-код_Создать_клик"
    const val SBP_MAIN_SINGLE_ADD_QR_CLICK =
        "СБП_QR_C2B_Создание QR-кода_ЛК СБП_Создать одноразовый QR-код_клик"
    const val SBP_SINGLE_CREATE_NEW_QR_CLICK =
        "СБП_QR_C2B_Создание QR-кода_Новый одноразовый QR-код_Создать_клик"
    const val SBP_MAIN_SHOW_MERCHANT_INFO_CLICK =
        "СБП_QR_C2B_Просмотр ЛК СБП_ЛК СБП_Кнопка инфо на информации о ТСП_клик"

    /**
     * The multiple-use create action fired from the static QR list, kept apart from the
     * main-screen name.
     */
    const val SBP_MULTIPLE_ADD_QR_CLICK =
        "СБП_QR_C2B_Создание QR-кода_Список статических QR-кодов_Создать многоразовый QR-код_клик"
    const val SBP_SINGLE_QR_CLOSE =
        "СБП_QR_C2B_Просмотр одноразового QR-кода_Просмотр одноразового QR-кода_Закрыть_клик"
    const val SBP_SINGLE_QR_SHARE =
        "СБП_QR_C2B_Просмотр одноразового QR-кода_Просмотр одноразового QR-кода_Отправить покупателю_клик"
    const val SBP_MULTIPLE_QR_SHARE =
        "СБП_QR_C2B_Просмотр многоразового QR-кода_Просмотр многоразового QR-кода_Отправить покупателю_клик"
    /**
     * One show event per QR type, picked by sendSbpQrScreenShownMetric.
     */
    const val SBP_UNIVERSAL_QR_SHOW =
        "СБП_QR_C2B_Просмотр универсального QR-кода_Просмотр универсального QR-кода_-_показ"
    const val SBP_MULTIPLE_QR_SHOW =
        "СБП_QR_C2B_Просмотр многоразового QR-кода_Просмотр многоразового QR-кода_-_показ"
    const val SBP_SINGLE_QR_SHOW =
        "СБП_QR_C2B_Просмотр одноразового QR-кода_Просмотр одноразового QR-кода_-_показ"

    const val SBP_UNIVERSAL_QR_SHARE =
        "СБП_QR_C2B_Просмотр универсального QR-кода_Просмотр универсального QR-кода_Отправить покупателю_клик"

    /**
     * History feed events; the escaped quotes in the details name appear literally in the event
     * text.
     */
    const val SBP_HISTORY_SEARCH_CLICK = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Просмотр ленты операции СБП_Поиск _клик"
    const val SBP_HISTORY_PERIOD_CLICK = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Просмотр ленты операции СБП_Выбрать период_клик"
    const val SBP_HISTORY_ITEM_CLICK = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Просмотр ленты операции СБП_Запись операции_клик"
    const val SBP_HISTORY_DETAILS_CLICK = "СБП_QR_C2B_HISTORY_Просмотр истории операций_Просмотр ленты операции СБП_Кнопка \"Детали\"_клик"
}
