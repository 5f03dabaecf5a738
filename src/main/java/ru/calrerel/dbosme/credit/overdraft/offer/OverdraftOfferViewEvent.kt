/*
 * User actions on the overdraft offer screen; OverdraftOfferViewModel.onViewEvent turns each into
 * a state action or a send request.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

sealed class OverdraftOfferViewEvent {
    object OnSendClicked : OverdraftOfferViewEvent()

    object OnRetryClicked : OverdraftOfferViewEvent()

    class OnAmountChanged(val newAmount: String) : OverdraftOfferViewEvent()

    class OnSliderAmountChanged(val newAmount: Float) : OverdraftOfferViewEvent()

    class OnNewMonthSelected(val index: Int) : OverdraftOfferViewEvent()
}
