/*
 * Each call runs the dispatcher's back press, returning Unit without any effect when the
 * dispatcher is null.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.activity.OnBackPressedDispatcher

internal class BackPressHandlerSecond(val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override operator fun invoke() = dispatcher?.onBackPressed() ?: Unit
}
