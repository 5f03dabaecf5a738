/*
 * Function object that forwards each call to the wrapped callback unchanged.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

class ForceLimitOrderClicked(private val onForceLimitOrderClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onForceLimitOrderClicked()
    }
}
