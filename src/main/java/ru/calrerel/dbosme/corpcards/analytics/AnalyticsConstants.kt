/*
 * Holds the event names sent to analytics for corporate and virtual card screens, plus one
 * parameter key and one product name. Each event name is a string of underscore-separated segments
 * that starts with the card kind and ends with the user action, either a click or a show.
 */
package ru.calrerel.dbosme.corpcards.analytics

/**
 * Константы для аналитики
 */
object AnalyticsConstants {

    /**
     * Shown when there are no cards; the middle segments narrow the event to a section, page and
     * element, with a dash filling an unused segment.
     */
    const val CORP_CARDS_EMPTY: String =
        "Карты_Информация по картам_Нет карт_- _показ"

    const val CORP_CARDS_SELECT_CLICK: String =
        "Карты_Информация по картам_Страница карты_Селект карт_клик"

    const val CORP_CARDS_TRANSACTION_CLICK: String =
        "Карты_Работа с картами_Страница карты_Операция_клик"

    const val CORP_CARDS_SETTINGS_CLICK: String =
        "Карты_Работа с картами_Страница карты_Настройки_клик"

    const val CORP_CARDS_CHOOSE_FILTER_CLICK: String =
        "Карты_Работа с картами_Страница карты_Выбрать период фильтрации_клик"

    const val CORP_CARD_SETTINGS_SHEET_SHOW: String =
        "Карты_Работа с картами_Шторка настроек_-_показ"

    const val CORP_CARDS_TRANSACTION_SHEET_ERROR: String =
            "Карты_Работа с картами_Не удалось загрузить ленту_Лента_показ"

    /**
     * The three-month period is part of the name text only and is not computed anywhere here.
     */
    const val CORP_CARDS_TRANSACTION_EMPTY: String =
            "Карты_Работа с картами_Нет операций за 3 месяца_Лента_показ"

    const val CORP_CARDS_CREATE_BUSINESS_CARD_CLICK: String =
            "Карты_Выпуск карты_Оформить карту_Карта_клик"

    const val CORP_CARD_TARIF_CLICK: String =
        "Карты_Работа с картами_Страница карты _Тариф_клик"

    const val CORP_CARD_CASHBACK_CLICK: String =
        "Карты_Работа с картами_Шторка настроек_Кешбэк_клик"

    const val CORP_CARDS_TRANSACTION_SHEET_SHOW: String =
        "Карты_Работа с картами_Детали операции_Шторка_показ"

    /**
     * Has no underscore segments, unlike the event names above and below it.
     */
    const val CORP_CARD_TYPE: String = "Тип карты"

    /**
     * A short Latin-script product name, kept separate from the Cyrillic event name strings.
     */
    const val CORP_CARD_METRICS_PRODUCT_NAME: String = "karta"

    /**
     * From here on, events carry the virtual card prefix and mirror several corporate card events,
     * such as settings, operation, empty list and load error.
     */
    const val VIRT_CARD_SETTINGS_CLICK: String =
        "Вирт карта_Работа с картами_Страница карты_Настройки_клик"

    const val VIRT_CARD_FILTER_CLICK: String =
        "Вирт карта_Работа с картами_Страница карты_Выбрать фильтрацию_клик"

    const val VIRT_CARD_REQUISITES_CLICK: String =
        "Вирт карта_Реквивизиты_Страница карты_Реквизиты_клик"

    const val VIRT_CARD_OPERATION_CLICK: String =
        "Вирт карта_Работа с картами_Страница карты_Операция_клик"

    const val VIRT_CARD_OPERATION_SHEET_SHOW: String =
        "Вирт карта_Работа с картами_Детали операции_Шторка_показ"

    const val VIRT_CARD_OPERATION_LIST_EMPTY: String =
        "Вирт карта_Работа с картами_Нет операций за 3 месяца_Лента_показ"

    const val VIRT_CARD_OPERATION_LIST_ERROR: String =
        "Вирт карта_Работа с картами_Не удалось загрузить ленту_Лента_показ"

    const val VIRT_CARD_PIN_CODE_CLICK: String =
        "Вирт карта_Установика пин-кода_Настройки_Установить пин-код_клик"

    const val VIRT_CARD_CLOSE_CARD_CLICK: String =
        "Вирт карта_Закрытие карты_Настройки_Закрыть карту_клик"

    const val VIRT_CARD_REQUISITES_HIDDEN: String =
        "Вирт карта_Реквивизиты_Страница карты_поп-ап реквизиты скрыты_показ"

}
