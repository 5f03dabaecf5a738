/*
 * Passes an app bar back click to the hosting activity's back-press dispatcher.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

internal class AppBarBackClick(private val fragment: DepositCreateFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
