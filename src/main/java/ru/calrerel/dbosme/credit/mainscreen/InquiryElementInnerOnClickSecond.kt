/*
 * Relays every click from the clickable modifier to the stored callback.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class InquiryElementInnerOnClickSecond(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
