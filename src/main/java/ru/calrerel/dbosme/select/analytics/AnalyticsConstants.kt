/*
 * Groups analytics event names by section and scenario in nested objects. Each constant marks the
 * payer-account choice screen being shown in the repeat, draft-edit or create-payment flow.
 */
package ru.calrerel.dbosme.select.analytics

object AnalyticsConstants {
    object Account {
        object Repeat {
            object Requisites {
                const val PAYER_ACCOUNT_CHOOSE_SHOW = "Счет_Повторить_Выбрать счет_-_показ"
            }
        }

        object Edit {
            object Requisites {
                const val PAYER_ACCOUNT_CHOOSE_SHOW = "Счет_Черновики Редактировать_Выбрать счет_-_показ"
            }
        }
    }

    object PaymentCreate {
        object Requisites {
            const val PAYER_ACCOUNT_CHOOSE_SHOW = "Счет_Создать платеж_Выбрать счет_-_показ"
        }
    }
}
