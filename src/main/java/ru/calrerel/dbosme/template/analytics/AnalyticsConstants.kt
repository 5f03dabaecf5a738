/*
 * Names analytics events for the templates list and the create-payment screen as string constants,
 * grouped into two nested objects so callers write AnalyticsConstants.Template.X or
 * AnalyticsConstants.PaymentCreate.X. Each value is a readable event name made of
 * underscore-separated parts, and its last part marks either a display or a click.
 */
package ru.calrerel.dbosme.template.analytics

/**
 * Holds no state, and all members are compile-time constants, so they can be used in annotations
 * and in when branches.
 */
object AnalyticsConstants {

    /**
     * Template list events, with the display constants first and the click constants after the
     * blank line.
     */
    object Template {
        const val TEMPLATE_LIST_SHOW = "Шаблоны_Отображение шаблонов_Список шаблонов_Список шаблонов_показ"
        const val TEMPLATE_EMPTY_LIST_SHOW = "Шаблоны_Отображение шаблонов_Список шаблонов_нет шаблонов_показ"
        const val TEMPLATE_DELETE_TIMER_SNACK_SHOW = "Шаблоны_Отправка шаблона_Список шаблонов_Тостик Отсчет_показ"
        const val TEMPLATE_SUCCESS_SAVE_TEMPLATES_SHOW = "Шаблоны_Создание шаблона_Список шаблонов_-_показ"

        const val TEMPLATE_EDIT_CLICK = "Шаблоны_Действия с шаблоном_Список шаблонов_Редактировать_клик"
        const val TEMPLATE_DELETE_CLICK = "Шаблоны_Отправка шаблона_Список шаблонов_Удалить_клик"
        const val TEMPLATE_ACTIONS_ITEM_CLICK = "Шаблоны_Действия с шаблоном_Список шаблонов_Меню_клик"
        const val TEMPLATE_ITEM_TEMPLATE_CLICK = "Шаблоны_Отправка шаблона_Список шаблонов_Плашка шаблона_клик"
        const val TEMPLATE_CREATE_CLICKED = "Шаблоны_Создание шаблона_Список шаблонов_Создать шаблон_клик"
    }

    /**
     * Create-payment events, in the opposite order: the click constants come first and the display
     * constants after the blank line.
     */
    object PaymentCreate {
        const val PAYMENT_ONE_S_CLICK = "Счет_Импорт 1С_Создать_Загрузить из 1С_клик"
        const val PAYMENT_OR_TRANSFER_CLICK = "Счет_Создать платеж_Создать платеж_Платеж или перевод_Клик"
        const val PAYMENT_QR_CLICK = "Оплата счета по QR_Оплата по QR из Создать_Создать платеж_Оплата по QR-коду_клик"
        const val PAYMENT_REQUISITES_SHEET_CLICK = "Счет_Создать платеж_Создать платеж_По реквизитам шторка_клик"
        const val PAYMENT_BILL_CLICK = "Счет_Выставить счет_Создать платеж_Выставить счет_клик"
        const val PAYMENT_TRANSFER_SHEET_CLICK = "Счет_Создать платеж_Создать платеж_Между счетами шторка_клик"
        const val PAYMENT_BUDGET_SHEET_CLICK = "Счет_Создать платеж_Создать платеж_В бюджет шторка_клик"

        const val PAYMENT_NO_ACCOUNTS_SHOW = "Счет_Закртый счет_Откройте расчетный счет_-_показ"
        const val CREATE_PAYMENT_SHOW = "Счет_Создать платеж_Создать платеж_-_показ"
    }
}
