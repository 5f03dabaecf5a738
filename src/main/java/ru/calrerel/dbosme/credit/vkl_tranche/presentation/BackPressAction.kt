/*
 * A no-argument callback that passes a back press to the dispatcher it wraps.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.activity.OnBackPressedDispatcher

internal class BackPressAction(
    private val dispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no dispatcher was supplied.
        dispatcher?.onBackPressed()
    }
}
