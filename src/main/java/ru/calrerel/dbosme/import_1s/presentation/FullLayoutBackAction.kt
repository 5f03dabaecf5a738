/*
 * Back action that forwards to the dispatcher's back handling and does nothing when the dispatcher
 * is null.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.activity.OnBackPressedDispatcher

private class FullLayoutBackAction(
    private val backPressedDispatcher: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        backPressedDispatcher?.onBackPressed()
    }
}
