/*
 * Asks the activity's back-press dispatcher to handle a back press; a null dispatcher makes it a
 * no-op.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.activity.OnBackPressedDispatcher

private class SecondBackPressHandler(
    private val dispatcher: OnBackPressedDispatcher?,
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
