/*
 * Forwards each invoke to the wrapped no-argument onClick callback.
 */
package ru.calrerel.dbosme.mainscreen.view

class DepositBannerClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
