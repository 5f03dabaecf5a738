/*
 * Turns back navigation into a plain click callback, and a null dispatcher makes every click do
 * nothing.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.activity.OnBackPressedDispatcher

internal class BackPressClick(private val onBackPressedDispatcher: OnBackPressedDispatcher?) : (() -> Unit) {
    override fun invoke() {
        onBackPressedDispatcher?.onBackPressed()
    }
}
