/*
 * Forwards an app-bar back tap to the activity's back dispatcher, as if system back were pressed.
 */
package ru.calrerel.dbosme.virtualcard.presentation

internal class FragmentVirtualCardProcessingAppBarBack(private val processing: FragmentVirtualCardProcessing) :
    Function0<Unit> {
    override fun invoke() {
        processing.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
