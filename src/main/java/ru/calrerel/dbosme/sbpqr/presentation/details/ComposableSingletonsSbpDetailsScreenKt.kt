/*
 * Holds two reusable composable lambdas. One is a close icon painted from the framework drawable
 * with a null content description, which marks it as decorative. The other is the design library's
 * spinner.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.R

object ComposableSingletonsSbpDetailsScreenKt {
    // Close icon
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            null
        )
    }

    internal val spinner: @Composable () -> Unit = {
        Spinners.Spinner()
    }
}
