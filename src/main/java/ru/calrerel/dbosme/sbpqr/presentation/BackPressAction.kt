/*
 * Calls onBackPressed on the dispatcher when invoked, and does nothing if the dispatcher is null.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.activity.OnBackPressedDispatcher

class BackPressAction(
    private val backPressedDispatcher: OnBackPressedDispatcher?
) : Function0<Unit> {
    override fun invoke() {
        backPressedDispatcher?.onBackPressed()
    }
}
