/*
 * Discards its String argument, which fits the (String) -> Unit hide-inquiry callback shape.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal object InvoicingScreenPreviewStringNoop : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
