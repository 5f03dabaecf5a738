/*
 * Groups analytics event names as compile-time string constants, nested by product area and flow,
 * so callers reference them as AnalyticsConstants.Area.NAME. Most values are underscore-separated
 * segments for section, flow, step and action. The two METRICS_PRODUCT_NAME values are short Latin
 * identifiers rather than event names.
 */
package ru.calrerel.dbosme.smsconfirm.analytics

object AnalyticsConstants {

    object Account {

        /**
         * The full reference is AnalyticsConstants.Account.Edit.PAYMENT_SMS_CONFIRM_SCREEN_SHOW.
         * PaymentCreate has a constant with the same simple name, so the enclosing object must be
         * written out to tell the two apart.
         */
        object Edit {
            const val PAYMENT_SMS_CONFIRM_SCREEN_SHOW = "Счет_Черновики Редактировать_Подтверждение_-_показ"
        }
    }


    object Bill {
        const val BILL_SMS_CONFIRM_SCREEN_SHOW = "Счет_Выставить счет_Подтверждение_-_показ"
    }

    /**
     * The SMS screen event is followed by three separate outcome events: payment cancelled, cancel
     * refused and technical error. Each result is therefore recorded under its own name.
     */
    object PaymentCancel {
        const val SMS_CONFIRM_SCREEN_SHOW = "Платежное поручение_Отзыв платежа_СМС_-_показ"

        const val CANCEL_SUCCESS_SHOW = "Платежное поручение_Отзыв платежа_Платеж отменен_-_Показ"
        const val CANCEL_FAIL_SHOW = "Платежное поручение_Отзыв платежа_Не удалось отменить платеж_-_Показ"
        const val CANCEL_ERROR_SHOW = "Платежное поручение_Отзыв платежа_Не удалось отменить платеж (тех. ошибка)_-_Показ"
    }

    object VedProduct {
        const val VED_PRODUCT_SUCCESS_SHOW = "-_Заявка на продукт_ved. Заявка отправлена_-_показ"
        const val VED_PRODUCT_FAIL_SHOW = "-_Заявка на продукт_ved. Заявка не отправлена_-_показ"
    }

    object PaymentCreate {
        const val PAYMENT_SMS_CONFIRM_SCREEN_SHOW = "Счет_Создать платеж_Подтверждение_-_показ"
        /**
         * Not an event name but a Latin product identifier, sitting beside the screen-show event
         * of the same flow; DepositSms follows the same pairing.
         */
        const val PAYMENT_SMS_CONFIRM_METRICS_PRODUCT_NAME = "platezh_po_rekvizitam"
    }

    object Documents {
        object Drafts {
            const val DOCUMENTS_SMS_CONFIRM_SCREEN_SHOW = "Счет_Черновики_Подтверждение_-_показ"
        }

        object Invoice {
            const val INVOICE_CONFIRM_SHOW = "Счет_Счета на оплату_Подтверждение_-_показ"
            const val INVOICE_PAYMENT_SEND_SHOW = "Счет_Счета на оплату_Result Платеж отправлен_-_показ"
            const val INVOICE_NOT_PAYMENT_SEND_SHOW = "Счет_Счета на оплату_Result Платеж не отправлен_-_показ"
            /**
             * This is the only click event in the object. Every other constant here records a
             * screen being shown.
             */
            const val INVOICE_BTN_REPEAT_PAYMENT_CLICK = "Счет_Счета на оплату_Result Платеж не отправлен_Повторить_клик"
        }
    }

    object DSF {
        const val SMS_INPUT_SCREEN_SHOW = "-_ДСФ_Подтверждение_-_показ"
    }

    object DepositSms {
        const val DEPOSIT_CREATE_SMS_SHOW = "Депозит_Открытие депозита_Подтверждение_-_показ"
        const val DEPOSIT_CREATE_SMS_METRICS_PRODUCT_NAME = "deposit"
    }
}
