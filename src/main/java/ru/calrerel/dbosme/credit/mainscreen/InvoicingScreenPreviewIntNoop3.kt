/*
 * Stateless (Int) -> Unit handler that ignores its argument entirely.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal object InvoicingScreenPreviewIntNoop3 : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
