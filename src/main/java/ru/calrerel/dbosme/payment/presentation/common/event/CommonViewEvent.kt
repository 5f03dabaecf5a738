/*
 * Defines the closed set of UI events shared by payment screens, each also a PaymentViewEvent, so
 * a handler can match them exhaustively with when. Events without data are data objects, while
 * events carrying a selection or a result are plain classes, so two instances with equal payloads
 * are not equal.
 */
package ru.calrerel.dbosme.payment.presentation.common.event

import ru.calrerel.dbosme.payment.presentation.common.PaymentButton
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

public sealed interface CommonViewEvent : PaymentViewEvent {
    public data object OnClosePaymentClick : CommonViewEvent
    public class DebitAccountSelected(public val accountIdx: Int) : CommonViewEvent
    public class BikSelected(public val bic: Bic) : CommonViewEvent
    public class InnSelected(public val inn: Inn) : CommonViewEvent
    public data object OnRetryLoadDocNumberClicked : CommonViewEvent
    public data object SaveAndNavToSign : CommonViewEvent
    public data object OnPagerScrollFinished : CommonViewEvent

    public class NavigateAfterOperationResult(
        public val result: OperationResultContainer,
    ) : CommonViewEvent

    /**
     * The equality of this data class includes its lambda fields, which compare as function
     * objects; conjugatedButton and sendAnalytics default to null, so only button and action are
     * required.
     */
    public data class OnButtonClicked(
        public val button: PaymentButton,
        public val conjugatedButton: PaymentButton? = null,
        public val sendAnalytics: (() -> Unit)? = null,
        public val action: () -> Unit
    ) : CommonViewEvent

    public data object OnSendingCancelled : CommonViewEvent
}
