/*
 * Forwards each click delivered by clickable to the wrapped callback.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class InquiryElementInnerOnClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
