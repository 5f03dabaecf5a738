/*
 * Holds string constants for analytics in the 1C import flow: underscore-separated event names for
 * screens, clicks and results, plus shorter labels for list states and counts.
 */
package ru.calrerel.dbosme.import_1s.analytics

object AnalyticsConstants {
    const val ONE_S_SCREEN_SHOW = "Счет_Импорт 1С_Загрузить из 1С_-_показ"
    const val ONE_S_SEND_BUTTON_CLICK = "Счет_Импорт 1С_Загрузить из 1С_Отправить_клик"
    /**
     * These three short words share the ONE_S_SCREEN_LIST prefix and name outcomes of loading the
     * list.
     */
    const val ONE_S_SCREEN_LIST_LOADED = "Загружен"
    const val ONE_S_SCREEN_LIST_FAIL = "Ошибка"
    const val ONE_S_SCREEN_LIST_EMPTY = "Пуст"


    const val ONE_S_SHOW_SMS_CONFIRM = "Счет_Импорт 1С_Подтверждение_-_показ"

    const val ONE_S_COMMISSION_SUBMIT_CLICK = "Счет_Импорт 1С_Комиссия_Отправить_клик"
    const val ONE_S_COMMISSION_CANCEL_CLICK = "Счет_Импорт 1С_Комиссия_Отмена_клик"

    const val ONE_S_UPLOAD_BUTTON_CLICK = "Счет_Импорт 1С_Загрузить из 1С_Загрузить_клик"
    /**
     * The angle-bracket segment is literal text in this constant; nothing here fills in an actual
     * error message.
     */
    const val ONE_S_UPLOAD_ERROR_RECEIVED = "Счет_Импорт 1С_-_<Текст ошибки>_ошибка"

    const val ONE_S_UPLOAD_FAIL_SHOW = "Счет_Импорт 1С_Result Не загружено_-_показ"
    const val ONE_S_UPLOAD_SUCCESS_SHOW = "Счет_Импорт 1С_Result Загружено_-_показ"

    const val ONE_S_LIST = "Список"

    const val ONE_S_COUNT = "Количество"
    const val ONE_S_FAIL = "С ошибками"
    const val ONE_S_SUCCESS = "Успешно"

    const val ONE_S_COUNT_ALL = "Всего"

    /**
     * The four error labels are full sentences describing counts of rejected payment orders by
     * reason.
     */
    const val ONE_S_DUB_ERROR = "Количество дубликатов существующих у данного клиента платежных поручений"
    const val ONE_S_WACC_ERROR = "Количество платежных поручений, по не принадлежащему организации счету"
    const val ONE_S_OE_ERROR = "Количество документов, которые не удалось импортировать по иным причинам"
    const val ONE_S_NPO_ERROR = "Количество документов в файле импорта, которые не являются платежными поручениями"
}
