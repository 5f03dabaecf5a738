/*
 * Wraps a call on a FocusRequester in a no-argument object for use as an effect.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.ui.focus.FocusRequester

private class FocusRequestEffect(private val focusRequester: FocusRequester) {
    operator fun invoke() {
        focusRequester.e()
    }
}
