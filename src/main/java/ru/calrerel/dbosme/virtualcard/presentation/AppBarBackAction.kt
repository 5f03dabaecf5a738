/*
 * Gives the app bar a no-argument callback that reaches the back-press dispatcher of the
 * fragment's hosting activity.
 */
package ru.calrerel.dbosme.virtualcard.presentation

internal class AppBarBackAction(private val fragment: VirtualCardSmsFragment) : () -> Unit {

    override operator fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.l()
    }
}
