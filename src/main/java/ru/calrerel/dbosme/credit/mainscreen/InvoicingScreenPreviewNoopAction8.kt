/*
 * Singleton () -> Unit that returns Unit immediately, with no side effects.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal object InvoicingScreenPreviewNoopAction8 : () -> Unit {
    override fun invoke() = Unit
}
