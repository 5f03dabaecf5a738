/*
 * Wraps an offer click callback as a function object that forwards every call to it.
 */
package ru.calrerel.dbosme.products.presentation.main_page

private class OfferClickHandler(
    private val onOfferClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onOfferClicked()
    }
}
