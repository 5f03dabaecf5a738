/*
 * Holds a composable lambda that draws the 24dp check drawable from the framework resources,
 * tinted black and without a content description.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

internal val banksDictionaryCheckIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_check_24dp),
        contentDescription = null,
        tint = Color.Black,
    )
}
