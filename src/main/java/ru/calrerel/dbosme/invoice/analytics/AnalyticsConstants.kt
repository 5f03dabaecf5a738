/*
 * Groups the analytics event names for the invoice screens into nested objects, read as
 * AnalyticsConstants.Documents.Invoice.NAME. Every value has five underscore-separated parts in
 * the same order, the last being the action: click (клик) or show (показ). Show events put a dash
 * in the fourth part, where click events name the button.
 */
package ru.calrerel.dbosme.invoice.analytics

object AnalyticsConstants {

    object Documents {
        object Invoice {
            const val OPEN_ACCOUNT_CLICK =
                "Счет_Счета на оплату_Счета на оплату_кнопка отрыть РС_клик"
            const val INVOICE_SHOW =
                "Счет_Счета на оплату_Счета на оплату_-_показ"
            const val INVOICE_DETAILS_SHOW =
                "Счет_Счета на оплату_Оплатить счет_-_показ"
            const val INVOICE_REQUISITES_SHOW =
                "Счет_Счета на оплату_Реквизиты платежа_-_показ"
            const val INVOICE_BTN_DETAILS_CLICK =
                "Счет_Счета на оплату_Счета на оплату_Подробнее_клик"
            const val INVOICE_BTN_BUY_CLICK =
                "Счет_Счета на оплату_Оплатить счет_Оплатить_клик"
            const val INVOICE_BTN_REQUISITES_CLICK =
                "Счет_Счета на оплату_Оплатить счет_Реквизиты платежа_клик"
            const val INVOICE_BTN_ACCOUNT_PAYER_CLICK =
                "Счет_Счета на оплату_Оплатить счет_Счет списания_клик"
        }
    }
}
