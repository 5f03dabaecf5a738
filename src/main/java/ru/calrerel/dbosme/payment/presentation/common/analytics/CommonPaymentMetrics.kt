/*
 * Turns payment screen actions into named analytics events and hands them to the injected
 * IAnalyticsSender. Every callback ends in sendEvent, which joins five parts with underscores: the
 * constructor's subject and paymentFlow, the screen's screenName, the control element's value and
 * the event's value. Field info callbacks go through onInfoButtonClicked, which also adds the
 * field's label as a parameter. All fields are immutable, so the callbacks may be called in any
 * order.
 */
package ru.calrerel.dbosme.payment.presentation.common.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.INFO_BUTTON
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.NEXT_BUTTON
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.PAYER_ACCOUNT
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.PURPOSE_OF_PAYMENT
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.RECIPIENT_ACCOUNT_NUMBER
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.RECIPIENT_BIK
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.RECIPIENT_INN
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.RECIPIENT_KPP
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.RECIPIENT_NAME
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.SAVE_TO_DOCUMENTS_BUTTON
import ru.calrerel.dbosme.payment.presentation.common.analytics.CommonControlElement.SEND_BUTTON
import ru.calrerel.dbosme.payment.presentation.common.analytics.Event.CLICK
import ru.calrerel.dbosme.payment.presentation.common.analytics.Event.SHOW
import ru.calrerel.dbosme.types.PayloadEnum

internal class CommonPaymentMetrics(
    private val analyticsSender: IAnalyticsSender,
    private val subject: String,
    private val paymentFlow: String
) : ICommonPaymentMetrics {

    companion object {
        const val SUBJECT = "Счет"

        /**
         * Parameter key under which onInfoButtonClicked stores the label of the field whose info
         * button was tapped.
         */
        private const val INFO_FIELD_NAME = "Поле"
        /**
         * Element segment used when no control element is given, as for the screen-shown event.
         */
        private const val STUB = "-"
    }

    /**
     * Always names the event after INFO_BUTTON, so the field whose info was opened is recorded
     * only in params. A null parentControlElement still adds the key, mapped to a null value.
     */
    override fun onInfoButtonClicked(screen: IPaymentScreen, parentControlElement: PayloadEnum<String>?) {
        sendEvent(
            screen = screen,
            element = INFO_BUTTON,
            event = CLICK,
            params = mapOf(INFO_FIELD_NAME to parentControlElement?.value)
        )
    }

    override fun onNextButtonClicked(screen: IPaymentScreen) =
        sendEvent(screen = screen, element = NEXT_BUTTON, event = CLICK)

    override fun onPayerAccountClicked(screen: IPaymentScreen) =
        sendEvent(screen = screen, element = PAYER_ACCOUNT, event = CLICK)

    /**
     * Each field info callback below passes its own CommonControlElement to onInfoButtonClicked,
     * so on one screen they share one event name and differ only by the Поле parameter.
     */
    override fun onPurposeOfPaymentInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, PURPOSE_OF_PAYMENT)

    override fun onRecipientAccountNumberInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, RECIPIENT_ACCOUNT_NUMBER)

    override fun onRecipientBikInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, RECIPIENT_BIK)

    override fun onRecipientInnInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, RECIPIENT_INN)

    override fun onRecipientKppInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, RECIPIENT_KPP)

    override fun onRecipientNameInfoClicked(screen: IPaymentScreen) =
        onInfoButtonClicked(screen, RECIPIENT_NAME)

    override fun onSaveToDocumentsButtonClicked(screen: IPaymentScreen) =
        sendEvent(screen = screen, element = SAVE_TO_DOCUMENTS_BUTTON, event = CLICK)

    /**
     * A null element puts STUB in the name, for example subject "S", flow "F" and screen "main"
     * give "S_F_main_-_показ".
     */
    override fun onScreenShown(screen: IPaymentScreen) =
        sendEvent(screen = screen, element = null, event = SHOW)

    override fun onSendButtonClicked(screen: IPaymentScreen) =
        sendEvent(screen = screen, element = SEND_BUTTON, event = CLICK)

    /**
     * With subject "S", paymentFlow "F", screenName "main", NEXT_BUTTON and CLICK, the name is
     * "S_F_main_Далее_клик". Callers that omit params get the interface default of null, which
     * orEmpty turns into an empty map before sending.
     */
    override fun sendEvent(screen: IPaymentScreen, element: PayloadEnum<String>?, event: Event, params: Map<String, Any?>?) {
        val eventName = "${subject}_${paymentFlow}_${screen.screenName}_${element?.value ?: STUB}_${event.value}"
        analyticsSender.sendEvent(AnalyticsEvent(eventName, params.orEmpty()))
    }
}
