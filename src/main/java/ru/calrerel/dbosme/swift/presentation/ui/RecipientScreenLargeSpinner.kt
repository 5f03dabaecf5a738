/*
 * Holds a composable lambda that renders Spinners.PreviewLargeAlt for the recipient screen.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.runtime.Composable

import ru.telvolin.design.compose.Spinners

internal val recipientScreenLargeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}
