/*
 * Fixed analytics event names for the between-accounts payment creation screen: taps on the payer
 * account, payee account and send button, plus the screen being shown.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.analytics

object AnalyticsConstants {
    object Create {
        const val PAYER_ACCOUNT_CLICK = "Счет_Создать платеж_Между счетами_Счет списания_клик"
        const val PAYEE_ACCOUNT_CLICK = "Счет_Создать платеж_Между счетами_Счет зачисления_клик"
        const val SEND_PAYMENT_CLICK = "Счет_Создать платеж_Между счетами_Отправить_клик"
        const val PAYMENT_TRANSFER_SHOW = "Счет_Создать платеж_Между счетами_-_показ"
    }
}
