/*
 * Holds analytics event names for the operation, deposit and document details screens, grouped in
 * nested objects. It also builds one event that carries the account type as a parameter.
 */
package ru.calrerel.dbosme.paymentdetails.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

object AnalyticsConstants {

    object Operations {

        private const val DETAILS_VED_SHOW = "ВЭД_Лента операций_Детали_-_показ"
        const val DETAILS_METRICS_PRODUCT_NAME = "platezh"
        const val DETAILS_SHOW = "Счет_Лента операций_Детали_-_показ"
        private const val ACCOUNT_NAME = "Счет"

        /**
         * The account type is stored under the fixed account parameter key, so passing "current"
         * yields an event whose params map that key to "current".
         */
        fun mapVedDetailsShow(accountType: String): AnalyticsEvent {
            return AnalyticsEvent(
                eventName = DETAILS_VED_SHOW,
                params = mapOf(
                    ACCOUNT_NAME to accountType
                )
            )
        }
    }
    object Deposit {
        const val DETAILS_SHOW = "Депозит_Лента операций_Детали_-_показ"
    }
    object Documents {
        object Rejected {
            const val DOCUMENTS_DETAILS_SHOW = "Счет_Отклоненные_Детали_-_показ"
        }

        object InProgress {
            const val DOCUMENTS_DETAILS_SHOW = "Счет_В процессе_Детали_-_показ"
        }
    }
}
