/*
 * Wraps SwiftSenderViewModel.onSenderClicked as a no-argument function value, forwarding every
 * call to the receiver it holds.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

/**
 * Передаёт нажатие в [SwiftSenderViewModel.onSenderClicked].
 */
private class UpdateStateSenderClicked(
    private val receiver: SwiftSenderViewModel,
) : () -> Unit {

    override fun invoke() {
        receiver.onSenderClicked()
    }
}
