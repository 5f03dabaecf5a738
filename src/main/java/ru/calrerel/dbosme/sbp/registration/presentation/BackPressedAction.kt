/*
 * Adapts a nullable back-press dispatcher into a no-argument callback that can serve as a click
 * handler.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.activity.OnBackPressedDispatcher

internal class BackPressedAction(
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) : Function0<Unit> {
    override fun invoke() {
        onBackPressedDispatcher?.onBackPressed()
    }
}
