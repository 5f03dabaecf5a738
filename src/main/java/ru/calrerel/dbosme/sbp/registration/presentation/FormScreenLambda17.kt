/*
 * Singleton focus-properties block that marks the modified element as unable to take focus.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.focus.FocusProperties

internal object FormScreenLambda17 : Function1<FocusProperties, Unit> {
    override fun invoke(it: FocusProperties) {
        it.canFocus = false
    }
}
