/*
 * Fills the available space with a solid background, by default the theme's neutral 800 color, and
 * centers a column holding a spinner above optional caller content. The spinner is picked by the
 * size argument and wrapped in UiKitTheme, so only the spinner gets that theme, while the text
 * cell uses the outer theme and the column's scope.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
fun FullScreenLoader(
    modifier: Modifier = Modifier,
    bgColor: Color = MaterialTheme.colors.colorNeutral800,
    size: SpinnersSize = SpinnersSize.LARGE,
    textCell: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Box(
        modifier
            .fillMaxSize()
            .background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            UiKitTheme {
                // SMALL, MEDIUM and LARGE each map to one spinner, and any other value draws no
                // spinner, leaving only the text cell.
                when (size) {
                    SpinnersSize.SMALL -> Spinners.PreviewSmall()
                    SpinnersSize.LARGE -> Spinners.PreviewLargeAlt()
                    SpinnersSize.MEDIUM -> Spinners.PreviewMediumAlt()
                    else -> Unit
                }
            }
            // Optional content shown under the spinner
            textCell?.invoke(this)
        }
    }
}

@Preview
@Composable
fun PreviewFullScreenLoader() {
    // Uses the default large spinner with a plain text caption below it.
    FullScreenLoader(
        textCell = { Text(text = "Loading") }
    )
}
