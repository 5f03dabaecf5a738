/*
 * Wraps an optional back-press dispatcher as a callback; when the dispatcher is null, invoking it
 * does nothing.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.activity.OnBackPressedDispatcher

internal class BackPressAction(
    private val dispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
