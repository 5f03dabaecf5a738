/*
 * Holds the analytics event names and parameter keys for the deposit-opening flow, in three nested
 * objects, one per screen: the create form, the deposit details and the result. Events that carry
 * parameters are built by factory functions, each of which pairs a private event name with a map
 * of parameter keys to values inside an AnalyticsEvent. Public constants are event names or values
 * that other code uses directly. The objects hold only constants and keep no mutable state.
 */
package ru.calrerel.dbosme.depositcreate.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal object AnalyticsConstants {

    object DepositCreate {
        private const val CONTINUE_CLICK = "Депозит_Открытие депозита_Открытие депозита_Продолжить_клик"
        const val DETAILS_METRICS_PRODUCT_NAME = "deposit"
        const val HIGH_AMOUNT_ERROR_SHOW = "Депозит_Открытие депозита_Открытие депозита_Превышена сумма_показ"
        private const val PARAM_AMOUNT = "Сумма"
        private const val PARAM_TERM = "Срок"
        const val SHOW = "Депозит_Открытие депозита_Открытие депозита_-_показ"

        /**
         * Both values go into the map as given, so a null amount or term reaches the event as a
         * null parameter value rather than being dropped.
         */
        fun getContinueEvent(amount: String?, term: String?) = AnalyticsEvent(
            eventName = CONTINUE_CLICK,
            params = mapOf(PARAM_AMOUNT to amount, PARAM_TERM to term)
        )
    }

    object DepositDetails {
        private const val DETAILS_SHOW = "Депозит_Открытие депозита_Условия депозита_-_показ"
        const val NO_FUNDS_CONTINUE_CLICK = "Депозит_Открытие депозита_Недостаточно средств_Продолжить_клик"
        const val OFFER_CLICK = "Депозит_Открытие депозита_Условия депозита_Оферта_клик"
        private const val PARAM_DEPOSIT_NAME = "Название депозита"
        private const val PARAM_INSUFFICIENT_FUNDS = "Недостаточно средств"
        private const val PARAM_NO = "Нет"
        private const val PARAM_NOTIFICATION = "Уведомление"
        private const val PARAM_NO_NOTIFICATION = "нет"
        private const val PARAM_YES = "Да"
        private const val SIGN_CLICK = "Депозит_Открытие депозита_Условия депозита_Оформить_клик"

        fun getDetailsShowEvent(depositName: String?) = AnalyticsEvent(
            eventName = DETAILS_SHOW, params = mapOf(PARAM_DEPOSIT_NAME to depositName)
        )

        /**
         * A null info is replaced by PARAM_NO_NOTIFICATION, and the flag becomes PARAM_YES or
         * PARAM_NO; for example, (null, true) maps the notification key to PARAM_NO_NOTIFICATION
         * and the insufficient-funds key to PARAM_YES.
         */
        fun getSignClickEvent(info: String?, insufficientFunds: Boolean): AnalyticsEvent {
            val insufficientFundsParam = if (insufficientFunds) PARAM_YES else PARAM_NO
            return AnalyticsEvent(
                eventName = SIGN_CLICK,
                params = mapOf(
                    PARAM_NOTIFICATION to (info ?: PARAM_NO_NOTIFICATION),
                    PARAM_INSUFFICIENT_FUNDS to insufficientFundsParam
                )
            )
        }
    }

    object DepositResult {
        const val DEPOSIT_CREATE_RESULT_FAIL_SHOW = "Депозит_Открытие депозита_Result Заявка не отправлена_-_показ"
        private const val DEPOSIT_CREATE_RESULT_SENT_SHOW = "Депозит_Открытие депозита_Result Заявка отправлена_-_показ"
        /**
         * Has the same key text as PARAM_NOTIFICATION in DepositDetails, so notification values
         * from the details and result screens share one parameter name.
         */
        private const val PARAM_RESULT_NOTIFICATION = "Уведомление"

        /**
         * Unlike getSignClickEvent, this function does not replace a null info, so it reaches the
         * map as null.
         */
        fun getResultSentEvent(info: String?) = AnalyticsEvent(
            eventName = DEPOSIT_CREATE_RESULT_SENT_SHOW,
            params = mapOf(PARAM_RESULT_NOTIFICATION to info)
        )
    }
}
