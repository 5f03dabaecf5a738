/*
 * Defines constant strings used as analytics event names and tags for the documents screens, with
 * no logic or state of its own. The companion object holds the per-state tags plus a field name
 * and value for send events, and the nested Documents object splits screen-specific event names
 * into Drafts, Rejected and InProgress groups. Because every value is a const val, it is inlined
 * at compile time, so a changed string reaches other modules only after they are recompiled.
 */
package ru.calrerel.dbosme.documents.analytics

class DocumentsAnalytics {
    companion object {
        /**
         * Short tags, one per document state or screen, kept apart from the longer event names
         * below that each identify one screen show or one click.
         */
        const val DOCUMENTS_DRAFTS_TAG = "Documens.Drafts"
        const val DOCUMENTS_IN_PROGRESS_TAG = "Documens.InProgress"
        const val DOCUMENTS_REJECTED_TAG = "Documens.Rejected"
        const val DOCUMENTS_INVOICE_TAG = "Documens.Invoice"
        const val DOCUMENTS_PAYMENT_SENT_PARTLY_SHOW =
            "Счет_Черновики_Result Платежи отправлены частично_-_показ"

        /**
         * Tag and field name for send events; the field name is only a key, and the count value
         * itself is not held here.
         */
        const val DOCUMENTS_SEND_TAG = "Documents.Send"
        const val DOCUMENTS_SEND_COUNT_FIELD_NAME = "Количество"
        const val PREPARED_DETAILS_SAVE_VALUE = "Шаг"

        const val OPEN_ACCOUNT_CLICK = "Счет_Черновики_Черновики_кнопка открыть РС_клик"
    }

    /**
     * Event names grouped by tab; each is one string whose underscore-separated segments name the
     * section, tab, element and action, so related events differ only in one or two segments.
     */
    object Documents {
        object Drafts {
            const val DOCUMENTS_SCREEN_SHOW = "Счет_Черновики_Черновики_-_показ "
            const val DOCUMENTS_CREATE_CLICK =
                "Счет_Черновики_Черновики_Создать платеж_клик"

            const val DOCUMENTS_ITEM_CLICK =
                "Счет_Черновики_Черновики_Операция_клик"

            const val DOCUMENTS_MENU_SHOW = "Счет_Черновики_Действия_-_показ"
            const val DOCUMENTS_RECEIPT_CLICK =
                "Счет_Черновики_Действия_Квитанция_клик"

            const val DOCUMENTS_SEND_CLICK = "Счет_Черновики_Черновики_Отправить_клик"
            const val DOCUMENTS_SEND_COMMISSION_CLICK =
                "Счет_Черновики_Комиссия_Отправить_клик"

            const val DOCUMENTS_DELETE_CONFIRM_CLICK =
                "Счет_Черновики Удалить_Удалить_Ок_клик" // удаление

            const val DOCUMENTS_CANCEL_COMMISSION_CLICK = "Счет_Черновики_Комиссия_Отмена_клик"
            const val DOCUMENTS_CHOOSE_CLICK = "Счет_Черновики_Черновики_Выбрать_клик"

        }

        object Rejected {
            const val DOCUMENTS_SCREEN_SHOW = "Счет_Отклоненные_Отклоненные_-_показ"
            const val DOCUMENTS_RECEIPT_CLICK =
                "Счет_Отклоненные_Действия_Квитанция_клик"

            const val DOCUMENTS_DETAILS_CLICK =
                "Счет_Отклоненные_Действия_Детали_клик"

            const val DOCUMENTS_REPEAT_CLICK =
                "Счет_Отклоненные_Действия_Повторить_клик"
        }

        object InProgress {
            const val DOCUMENTS_SCREEN_SHOW = "Счет_В процессе_В процессе_-_показ"
            const val DOCUMENTS_ITEM_CLICK = "Счет_В процессе_В процессе_Операция_клик"
            const val DOCUMENTS_MENU_SHOW = "Счет_В процессе_Действия_-_показ"
            const val DOCUMENTS_DETAILS_CLICK =
                "Счет_В процессе_Действия_Детали_клик"
            const val DOCUMENTS_RECEIPT_CLICK =
                "Счет_В процессе_Действия_Квитанция_клик"
            const val DOCUMENTS_REPEAT_CLICK =
                "Счет_В процессе_Действия_Повторить_клик"
        }
    }
}
