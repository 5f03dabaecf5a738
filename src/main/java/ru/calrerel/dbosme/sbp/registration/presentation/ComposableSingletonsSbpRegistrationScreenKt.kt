/*
 * Keeps two composable lambdas in one object: a close icon from the framework drawable and the
 * design library spinner.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.R

// Shared composable lambdas used by the SBP registration screen.
@Suppress("ktlint")
internal object ComposableSingletonsSbpRegistrationScreenKt {
    /**
     * With a null contentDescription, accessibility services do not announce the icon, so any
     * label for the close action must come from elsewhere.
     */
    var closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null)
    }

    /**
     * Both fields are var, so assigning a new lambda changes what every later read of the field
     * returns.
     */
    var spinner: @Composable () -> Unit = {
        Spinners.Spinner()
    }
}
