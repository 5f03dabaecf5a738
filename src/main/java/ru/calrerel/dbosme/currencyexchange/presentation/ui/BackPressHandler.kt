/*
 * Triggers the dispatcher's back press on each call; with a null dispatcher it just returns Unit.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.activity.OnBackPressedDispatcher

internal class BackPressHandler(val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override operator fun invoke() = dispatcher?.onBackPressed() ?: Unit
}
