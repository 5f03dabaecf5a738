/*
 * Analytics event names for the documents menu, kept as compile-time string constants grouped by
 * screen in nested objects.
 */
package ru.calrerel.dbosme.documentsmenu.analytics

object AnalyticsConstants {

    /**
     *------------------------------------------------
     * Документы
     *------------------------------------------------
     */
    object Documents {
        const val DOCUMENTS_MENU_SHOW = "Счет_-_Платежи_-_показ"
        const val DOCUMENTS_MENU_1S = "Счет_Импорт 1С_Платежи_Загрузить из 1С_клик"
        const val DOCUMENTS_MENU_DRAFTS = "Счет_Черновики_Платежи_Черновики_клик"
        const val DOCUMENTS_MENU_REJECTED_CLICK =
            "Счет_Отклоненные_Платежи_Отклоненные_клик"
        const val DOCUMENTS_MENU_IN_PROGRESS_CLICK =
            "Счет_В процессе_Платежи_Отправляются_клик"
        /**
         * Belongs to the QR payment flow, so it carries a different prefix from the other menu
         * events.
         */
        const val DOCUMENTS_MENU_QR_PAYMENT_CLICK =
            "Оплата счета по QR_Оплата по QR из Платежи_Платежи_Иконка QR_клик"

        /**
         * Nested under Documents, so callers reach it as AnalyticsConstants.Documents.Invoice.
         */
        object Invoice {
            const val INVOICE_BTN_SHOW_CLICK =
                "Счет_Счета на оплату_Платежи_Счета на оплату_клик"
        }
    }
}
