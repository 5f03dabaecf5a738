/*
 * Singleton text-change callback that discards every new TextFieldValue it receives.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.text.input.TextFieldValue

internal object FormScreenLambda11 : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // doNothing
    }
}
