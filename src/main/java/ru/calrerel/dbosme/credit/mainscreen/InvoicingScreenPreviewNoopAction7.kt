/*
 * Singleton no-argument action whose invocation has no effect.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal object InvoicingScreenPreviewNoopAction7 : () -> Unit {

    override fun invoke() = Unit
}
