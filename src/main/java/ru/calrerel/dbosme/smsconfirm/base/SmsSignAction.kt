/*
 * Closed set of BaseAction commands for the SMS signing screen, covering loaders, code input, the
 * resend timer, results and errors; a when over it without an else branch must handle every
 * subtype.
 */
package ru.calrerel.dbosme.smsconfirm.base

import ru.calrerel.dbosme.core.data.BaseAction

sealed class SmsSignAction : BaseAction {
    object ShowLoader : SmsSignAction()

    object ShowShortResultLoader : SmsSignAction()

    class ShowLongResultLoader(val title: String? = null, val message: String? = null) : SmsSignAction()

    class ShowUserInput(val phoneNumber: String?) : SmsSignAction()

    class ShowErrorMessage(val message: String?) : SmsSignAction()

    object HideTimer : SmsSignAction()

    class UpdateTimer(val secondsLeft: Int) : SmsSignAction()

    /**
     * Here message comes before title, as in ShowSignWarning and ShowSignFailure but unlike
     * ShowLongResultLoader and ShowBusinessError, so positional calls must keep this order.
     */
    class ShowSignSuccess(val message: String? = null, val title: String? = null) : SmsSignAction()

    class UpdateCode(val newCode: String?) : SmsSignAction()

    object ClearUserInput : SmsSignAction()

    object ShowResendCodeButton : SmsSignAction()

    /**
     * Nested sealed group, so a single is ShowError branch catches every error kind.
     */
    sealed class ShowError : SmsSignAction() {
        class ShowBusinessError(val title: String? = null, val message: String? = null) : ShowError()
        object ShowNetworkError : ShowError()
        object ShowOtherError : ShowError()
        class ShowSignWarning(val message: String? = null, val title: String? = null) : ShowError()
        class ShowSignFailure(val message: String? = null, val title: String? = null) : ShowError()
    }
}
