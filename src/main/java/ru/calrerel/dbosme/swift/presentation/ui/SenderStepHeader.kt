/*
 * Holds a composable lambda that renders the step-1 header, titled with the currency payment
 * string and subtitled with the sender string.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.swift.R

internal val senderStepHeader: @Composable () -> Unit = {
    Header(
        title = stringResource(R.string.swift_currency_payment),
        step = 1,
        subtitle = stringResource(R.string.swift_sender)
    ) {
    }
}
