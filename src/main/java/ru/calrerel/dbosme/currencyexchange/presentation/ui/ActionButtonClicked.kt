/*
 * Function object that forwards each call to the wrapped no-argument callback.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

class ActionButtonClicked(private val onActionButtonClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onActionButtonClicked()
    }
}
