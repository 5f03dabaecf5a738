/*
 * Draws a medium spinner, styled by UiKitTheme, centred in a full-width box 128 dp tall.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.telvolin.design.compose.Spinners

@Composable
fun Loader() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(128.dp),
        contentAlignment = Alignment.Center
    ) {
        // UiKitTheme wraps only the spinner, so only the spinner reads the theme it provides.
        UiKitTheme {
            Spinners.PreviewMedium()
        }
    }
}
