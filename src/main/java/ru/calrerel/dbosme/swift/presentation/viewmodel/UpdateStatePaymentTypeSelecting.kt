/*
 * Turns SwiftSenderViewModel.onPaymentTypeSelecting into a function value taking a Boolean,
 * forwarding each flag value unchanged to the receiver.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

/**
 * Передаёт флаг в [SwiftSenderViewModel.onPaymentTypeSelecting].
 */
private class UpdateStatePaymentTypeSelecting(
    private val receiver: SwiftSenderViewModel,
) : (Boolean) -> Unit {

    override fun invoke(selecting: Boolean) {
        receiver.onPaymentTypeSelecting(selecting)
    }
}
