package ru.calrerel.dbosme.creditbid.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.creditbid.model.OfdEntity

internal object AnalyticsConstants {
    private const val SEND_CLICK = "Кредит_Заявка на кредит_Отправить заявку_клик"
    private const val PARAM_AMOUNT = "Сумма"
    private const val PARAM_TERM = "Срок"
    private const val PARAM_OFD = "ОФД"

    /**
     * The click on sending a credit request, with its term, amount and the chosen OFD names; null
     * while no amount is entered.
     */
    fun mapSendClickEvent(month: Int, amount: String?, ofdList: List<OfdEntity>): AnalyticsEvent? =
        amount?.let {
            AnalyticsEvent(
                eventName = SEND_CLICK,
                params = mapOf(
                    PARAM_TERM to month,
                    PARAM_AMOUNT to it,
                    PARAM_OFD to ofdList.filter { ofd -> ofd.isSelected }.joinToString { ofd -> ofd.name }
                )
            )
        }
}
