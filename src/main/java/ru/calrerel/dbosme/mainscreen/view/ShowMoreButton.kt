/*
 * Shows the main screen's "show more" action as a full-width design-system AnimatedButton,
 * secondary in style and large in height, and passes each press to the caller's click lambda.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.mainscreen.R

@Composable
internal fun ShowMoreButton(click: () -> Unit) {
    UiKitTheme {
        // Only a top padding of 12 dp is added before fillMaxWidth, so the gap sits above the
        // button and its width stays full.
        AnimatedButton(
            text = stringResource(id = R.string.main_screen_show_more),
            onClick = { click() },
            buttonTypeState = ButtonVariant.SECONDARY,
            heightState = ButtonSize.LARGE,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
        )
    }
}
