/*
 * Defines a shared composable lambda that draws a full-width spinner in the theme's neutral
 * colour, for use as loading content.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

internal val loadingSpinnerContent: @Composable () -> Unit = {
    SpinnerDS(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.colorNeutral100,
    )
}
