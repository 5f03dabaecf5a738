/*
 * Holds analytics event names as string constants, grouped by feature into nested objects:
 * template sending, credit applications, payment creation, 1C import, drafts, DSF documents and
 * draft editing. Most values share one underscore-separated pattern of section, screen, a "Result"
 * state and an element, ending in a показ (show) or клик (click) action.
 */
package ru.calrerel.dbosme.operationresult.analytics

/**
 * Every value is a const val, so Kotlin inlines it where it is used; renaming a string means
 * recompiling every caller.
 */
object AnalyticsConstants {

    /**
     * These eight events cover each pairing of template saved or not with payment sent or not,
     * plus sending without saving.
     */
    object Template {
        const val TEMPLATE_PAYMENT_SAVED_SHOW = "Шаблоны_Отправка шаблона_Result Платеж сохранен_-_клик"
        const val TEMPLATE_PAYMENT_SAVED_ERROR_SHOW = "Шаблоны_Отправка шаблона_Result Платеж не сохранен_-_клик"
        const val TEMPLATE_SUCCESS_AND_PAYMENT_SUCCESS_SHOW = "Шаблоны_Отправка шаблона_Result Платеж отправлен_-_показ"
        const val TEMPLATE_SUCCESS_AND_PAYMENT_ERROR_SHOW = "Шаблоны_Отправка шаблона_Result Платеж не отправлен_-_показ"
        const val TEMPLATE_ERROR_AND_PAYMENT_SUCCESS_SHOW = "Шаблоны_Отправка шаблона_Result Платеж отправлен Измнение не сохранены_-_показ"
        const val TEMPLATE_ERROR_AND_PAYMENT_ERROR_SHOW = "Шаблоны_Отправка шаблона_Result Платеж не отправлен Измненения не сохранены_-_показ"
        const val TEMPLATE_WITHOUT_SAVE_PAYMENT_SUCCESS_SHOW = "Шаблоны_Отправка шаблона_Result Платеж отправлен без сохранения_-_показ"
        const val TEMPLATE_WITHOUT_SAVE_PAYMENT_ERROR_SHOW = "Шаблоны_Отправка шаблона_Result Платеж не отправлен без сохранения_-_показ"
    }

    /**
     * These three events match the three result states of a credit application: sent, not sent and
     * still sending.
     */
    object Credit {
        const val RESULT_SENT_SHOW = "Кредит_Заявка на кредит_Result Заявка отправлена_-_показ"
        const val RESULT_NOT_SENT_SHOW = "Кредит_Заявка на кредит_Result Заявка не отправлена_-_показ"
        const val RESULT_SENDING_SHOW = "Кредит_Заявка на кредит_Result Заявка отправляется_-_показ "
    }

    object PaymentCreate {
        const val PAYMENT_SUCCESS_SENT_SHOW = "Счет_Создать платеж_Result Платеж отправлен_-_показ"
        /**
         * Unlike its neighbours, this is not an event name but a lowercase product identifier for
         * metrics, with no "Result" segment.
         */
        const val PAYMENT_METRICS_PRODUCT_NAME = "platezh_po_rekvizitam"
        const val PAYMENT_ERROR_SENT_SHOW = "Счет_Создать платеж_Result Платеж не отправлен_-_показ"
    }

    object OneS {
        const val ONE_S_PAYMENT_SENT_SUCCESS_SHOW = "Счет_Импорт 1С_Result Платеж отправлен_-_показ"
        const val ONE_S_PAYMENT_SENT_FAIL_SHOW = "Счет_Импорт 1С_Result Платеж не отправлен_-_показ"
        /**
         * This partial-success event sits beside full success and full failure for a batch of
         * imported payments.
         */
        const val ONE_S_PAYMENT_SENT_PARTLY_SUCCESS_SHOW = "Счет_Импорт 1С_Result Платежи отправлены частично_-_показ"
    }

    object Documents {
        object Drafts {
            const val DOCUMENTS_PAYMENT_SENT_SHOW = "Счет_Черновики_Result Платеж отправлен_-_показ"
            const val DOCUMENTS_PAYMENT_ERROR_SENT_SHOW = "Счет_Черновики_Result Платеж не отправлен_-_показ"
        }
    }

    /**
     * Only this group has click events, for the phone and close elements of its error screen.
     */
    object DSF {
        const val DOCUMENTS_SUCCESS_SENT_SHOW = "-_ДСФ_Result Документы отправлены_-_показ"
        const val DOCUMENTS_GENERAL_ERROR_SENT_SHOW = "-_ДСФ_Result Документы не отправлены_-_показ"
        const val DOCUMENTS_GENERAL_ERROR_SENT_PHONE_CLICK = "-_ДСФ_Result Документы не отправлены_Телефон_клик"
        const val DOCUMENTS_GENERAL_ERROR_SENT_CLOSE_CLICK = "-_ДСФ_Result Документы не отправлены_Закрыть_клик"
    }

    object Account {
        object Edit {
            const val PAYMENT_SUCCESS_SENT_SHOW = "Счет_Черновики Редактировать_Result Платеж отправлен_-_показ"
            const val PAYMENT_ERROR_SENT_SHOW = "Счет_Черновики Редактировать_Result Платеж не отправлен_-_показ"

        }
    }
}
