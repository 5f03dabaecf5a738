/*
 * Lists the one-off events a payment-creation screen reacts to: leaving with or without an exit
 * confirmation, showing a save result, opening SMS confirmation with single-sign data, or showing
 * a generic error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

sealed class PaymentCreateEvent {
    class ExitWithoutSaving(val isCloseButton: Boolean) : PaymentCreateEvent()
    class ShowSaveScreenResult(val saveData: SaveResultModel) : PaymentCreateEvent()
    class ShowExitConfirmationDialog(val isCloseButton: Boolean) : PaymentCreateEvent()
    class NavigateToSmsConfirm(val signData: SignData.SingleSignData) : PaymentCreateEvent()
    object ShowPaymentAnotherError : PaymentCreateEvent()
}
