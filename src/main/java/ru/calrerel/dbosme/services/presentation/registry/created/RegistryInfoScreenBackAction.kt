/*
 * Top-bar back callback: forwards to the dispatcher's onBackPressed, or does nothing when it is
 * null.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.activity.OnBackPressedDispatcher

internal class RegistryInfoScreenBackAction(private val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
