package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.text.input.n0

/**
 * Accepts its argument and ignores it, so calling it never has any effect.
 */
internal object FormScreenLambda11 : Function1<n0, Unit> {
    override fun invoke(it: n0) {
        // doNothing
    }
}
