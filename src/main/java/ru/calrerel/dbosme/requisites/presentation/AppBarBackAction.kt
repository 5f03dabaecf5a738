/*
 * Forwards an app-bar back tap to the activity's back-press dispatcher.
 */
package ru.calrerel.dbosme.requisites.presentation

class AppBarBackAction(private val fragment: RequisitesFragment) : () -> Unit {

    override operator fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
