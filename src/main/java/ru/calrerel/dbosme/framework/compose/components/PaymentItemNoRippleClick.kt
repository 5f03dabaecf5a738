/*
 * Function object that forwards each invocation to the wrapped item click callback.
 */
package ru.calrerel.dbosme.framework.compose.components

private class PaymentItemNoRippleClick(
    private val onItemClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onItemClick()
    }
}
