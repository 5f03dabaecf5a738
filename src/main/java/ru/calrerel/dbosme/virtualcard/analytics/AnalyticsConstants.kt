/*
 * Holds the fixed analytics names for the virtual card feature: one product name, plus event names
 * for the card products list, the issue request screen, and the result screens for issuing and
 * closing a card.
 */
package ru.calrerel.dbosme.virtualcard.analytics

internal object AnalyticsConstants {
    /**
     * Unlike the other constants, this one is a product identifier rather than an event name.
     */
    const val VIRTUAL_CARD_SMS_METRICS_PRODUCT_NAME = "virtual_card"

    const val VIRTUAL_CARD_PRODUCTS_LIST_SHOW = "Карты_Выпуск карты_Разводящая с картами_- _показ"
    const val VIRTUAL_CARD_PROD_LIST_VIRTUAL_CLICK = "Карты_Выпуск карты_Разводящая с картами_Баннер виртуальная карта к РС_клик"
    const val VIRTUAL_CARD_PROD_LIST_BUSINESS_CLICK = "Карты_Выпуск карты_Разводящая с картами_Баннер карта к РС_клик"

    const val VIRTUAL_CARD_PROCESSING_SHOW = "Вирт карта_Выпуск карты_Заявка на выпуск_-_показ"
    const val VIRTUAL_CARD_PROCESSING_ACCOUNT_CLICK = "Вирт карта_Выпуск карты_Заявка на выпуск_Выбор счета_клик"
    const val VIRTUAL_CARD_PROCESSING_PAY_SYS_CLICK = "Вирт карта_Выпуск карты_Заявка на выпуск_Выбор ПС_клик"
    const val VIRTUAL_CARD_PROCESSING_MORE_INFO_CLICK = "Вирт карта_Выпуск карты_Заявка на выпуск_подробнее про тариф_клик"

    const val VIRTUAL_CARD_ISSUE_SUCCESS = "Вирт карта_Выпуск карты_Result Оформление карты_-_показ"
    const val VIRTUAL_CARD_ISSUE_FAIL = "Вирт карта_Выпуск карты_Result Не удалось оформить_-_показ"

    /**
     * The STATUS names belong to the card closing result screens, not to issuing.
     */
    const val VIRTUAL_CARD_STATUS_SUCCESS = "Вирт карта_Закрытие карты_Result Карта закрыта_-_показ"
    const val VIRTUAL_CARD_STATUS_FAIL = "Вирт карта_Закрытие карты_Result Не удалось закрыть_-_показ"
}
