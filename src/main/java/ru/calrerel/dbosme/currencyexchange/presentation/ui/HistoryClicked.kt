/*
 * Each call of this function object invokes the wrapped no-argument callback once.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

class HistoryClicked(private val onHistoryClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onHistoryClicked()
    }
}
