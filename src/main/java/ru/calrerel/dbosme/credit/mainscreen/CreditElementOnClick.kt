/*
 * Function object that forwards every invocation straight to the wrapped callback.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class CreditElementOnClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

}
