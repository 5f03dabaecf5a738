/*
 * Holds the analytics event names sent from document, operation, deposit, draft and payment-cancel
 * screens, grouped into nested objects by screen area. Most entries are plain string constants
 * that callers wrap in an AnalyticsEvent before sending, as the payment-cancel flow in
 * BaseDocumentSheetDialog does. The one helper, mapVedEvent, builds an event that also carries the
 * account type as a parameter.
 */
package ru.calrerel.dbosme.documentsheet.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

object AnalyticsConstants {
    object Operations {
        /**
         * Parameter key under which mapVedEvent stores the account type; it is private, so outside
         * this object it is reachable only through mapVedEvent.
         */
        private const val ACCOUNT_NAME = "Счет"

        /**
         * The resulting parameter map holds exactly one entry, ACCOUNT_NAME to accountType; for
         * example mapVedEvent(OPERATION_VED_CLICK, t) gives that event name with a single account
         * entry equal to t.
         */
        fun mapVedEvent(analyticsConstant: String, accountType: String) = AnalyticsEvent(
            analyticsConstant,
            mapOf(
                ACCOUNT_NAME to accountType
            )
        )

        const val FILTER_BY_PERIOD_CLICK = "Счет_Лента операций_Счета_Выбрать период_клик"
        const val SEARCH_CLICK = "Счет_Лента операций_Счета_Поиск_клик"

        /**
         * Operation-click and details names come in two variants, one with the ВЭД prefix and one
         * with the account prefix, and the caller chooses which one to send.
         */
        const val OPERATION_VED_CLICK = "ВЭД_Лента операций_Счета_Операция_клик"
        const val OPERATION_CLICK = "Счет_Лента операций_Счета_Операция_клик"
        const val NEWS_DETAILS_CLICK = "Счет_Лента операций_Счета_Подробнее в новости_клик"

        const val ACTION_DETAILS_CLICK = "Счет_Лента операций_Действия_Детали_клик"
        const val ACTION_VED_DETAILS_CLICK = "ВЭД_Лента операций_Действия_Детали_клик"
        const val ACTION_PDF_CLICK = "Счет_Лента операций_Действия_Квитанция_клик"
        const val ACTION_REPEAT_CLICK = "Счет_Лента операций_Действия_Повторить_клик"
        const val ACTION_CLOSE_CLICK = "Счет_Лента операций_Действия_Закрыть_клик"
        const val ACTION_TEMPLATE_CLICK = "Шаблоны_Создание шаблона_Лента операций_Создать шаблон_клик"

        const val OPERATION_VED_SHOW = "ВЭД_Лента операций_Действия_-_показ"
        const val OPERATION_SHOW = "Счет_Лента операций_Действия_-_показ "
        const val DETAILS_SHOW = "Счет_Лента операций_Детали_-_показ"
    }

    object Documents {
        object Drafts {
            const val DOCUMENTS_DELETE_CLICK = "Счет_Черновики Удалить_Действия_Удалить_клик"
        }
    }

    object Deposit {
        /**
         * These reuse member names from Operations, such as OPERATION_CLICK and
         * ACTION_DETAILS_CLICK, so references must be qualified with Deposit to get the deposit
         * variant.
         */
        const val OPERATION_CLICK = "Депозит_Лента операций_История операций_Операция_клик"

        const val OPERATION_SHEET_SHOW = "Депозит_Лента операций_Действия_-_показ"
        const val OPERATION_SHEET_CLOSE = "Депозит_Лента операций_Действия_Закрыть_клик"

        const val ACTION_DETAILS_CLICK = "Депозит_Лента операций_Действия_Детали_клик"
        const val ACTION_PDF_CLICK = "Депозит_Лента операций_Действия_Квитанция_клик"
    }

    object PaymentCancel {

        /**
         * BaseDocumentSheetDialog sends these in order: the button click when the confirmation
         * dialog opens, then the accept or the dismiss name, depending on which dialog button is
         * pressed.
         */
        const val CANCEL_BUTTON_CLICK =
            "Платежное поручение_Отзыв платежа_Детали операции_Отменить платеж_клик"
        const val CANCEL_ACCEPT_CLICK =
            "Платежное поручение_Отзыв платежа_Модальное окно_Подтвердить_клик"
        const val CANCEL_DISMISS_CLICK =
            "Платежное поручение_Отзыв платежа_Модальное окно_Отменить_клик"
    }
}
