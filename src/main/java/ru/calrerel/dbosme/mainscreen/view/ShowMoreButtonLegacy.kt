/*
 * Draws a "show more" control from plain Material parts. A rounded Surface in the dark neutral
 * colour holds centred text in the light neutral colour. The whole surface takes taps and calls
 * the caller's click lambda, and it gets the same string as the design-system button.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral25
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.mainscreen.R

/**
 * The padding comes before clickable in the chain, so the 12 dp top gap is outside the tap area.
 * The control's height comes from the Text's own 16 dp padding on every side, and elevation 0
 * draws no shadow.
 */
@Composable
internal fun ShowMoreButtonLegacy(click: () -> Unit) =
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .clickable { click.invoke() },
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp,
        content = {
            Text(
                text = stringResource(id = R.string.main_screen_show_more),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 16.dp),
                color = MaterialTheme.colors.colorNeutral25,
                textAlign = TextAlign.Center,
            )
        },
    )
