/*
 * Turns SwiftSenderViewModel.onPaymentTypeSelected into a function value taking a PaymentType, so
 * the view model can be handed over as a plain selection callback.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.PaymentType

/**
 * Передаёт выбранный тип в [SwiftSenderViewModel.onPaymentTypeSelected].
 */
private class UpdateStatePaymentTypeSelected(
    private val receiver: SwiftSenderViewModel,
) : (PaymentType) -> Unit {

  override  fun invoke(type: PaymentType) {
        // The chosen type is passed on unchanged.
        receiver.onPaymentTypeSelected(type)
    }

}
