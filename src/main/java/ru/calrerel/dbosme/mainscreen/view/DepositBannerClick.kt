/*
 * Click handler that forwards each invocation to the wrapped onClick callback.
 */
package ru.calrerel.dbosme.mainscreen.view

class DepositBannerClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
