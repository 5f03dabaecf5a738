/*
 * Wraps SwiftSenderViewModel.onNextClicked as a no-argument function value that forwards each call
 * to the held receiver.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

/**
 * Передаёт нажатие в [SwiftSenderViewModel.onNextClicked].
 */
private class UpdateStateNextClicked(
    private val receiver: SwiftSenderViewModel,
) : () -> Unit {

    override fun invoke() {
        receiver.onNextClicked()
    }
}
