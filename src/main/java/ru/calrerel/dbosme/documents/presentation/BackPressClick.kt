/*
 * Click handler that triggers back navigation, doing nothing when no dispatcher is given.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.activity.OnBackPressedDispatcher

private class BackPressClick(private val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
