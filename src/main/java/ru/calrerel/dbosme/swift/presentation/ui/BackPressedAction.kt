package ru.calrerel.dbosme.swift.presentation.ui

import androidx.activity.OnBackPressedDispatcher

/** Передаёт нажатие «Назад» диспетчеру, если он есть. */
private class BackPressedAction(
    private val onBackPressedDispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        // With a null dispatcher, the call does nothing.
        onBackPressedDispatcher?.onBackPressed()
    }
}
