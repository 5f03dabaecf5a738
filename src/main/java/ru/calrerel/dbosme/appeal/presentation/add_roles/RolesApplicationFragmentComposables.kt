/*
 * Provides a composable that draws a SpinnerDS with 8 dp horizontal padding, coloured with
 * colorNeutral100 from the current MaterialTheme colors.
 */
package ru.calrerel.dbosme.appeal.presentation.add_roles

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

internal val rolesApplicationLambda: @Composable () -> Unit = {
    val themeColors = MaterialTheme.colors
    SpinnerDS(
        modifier = Modifier.padding(
            horizontal = 8.dp
        ),
        color = themeColors.colorNeutral100
    )
}
