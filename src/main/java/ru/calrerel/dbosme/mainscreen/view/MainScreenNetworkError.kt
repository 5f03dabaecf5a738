/*
 * Draws the main screen's network failure state with Compose as a centred column holding an
 * illustration, a title, a description and a tappable retry label. The caller supplies the retry
 * action. The preview wraps the screen in a white Surface with an empty callback so it can render
 * in the IDE.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

/**
 * The Column is padded 64dp from the top and spans the full width, so every child is centred
 * horizontally.
 */
@Composable
fun MainScreenNetworkError(retry: () -> Unit) =
    Column(
        modifier = Modifier
            .padding(top = 64.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.ic_ufo_fail),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 32.dp),
        )

        Text(
            text = stringResource(ru.calrerel.dbosme.mainscreen.R.string.main_screen_network_error_title),
            modifier = Modifier
                .padding(top = 28.dp),
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title_M_24_Bold,
        )

        Text(
            text = stringResource(ru.calrerel.dbosme.mainscreen.R.string.main_screen_network_error_description),
            modifier = Modifier
                .padding(top = 16.dp),
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.text_L_17_Regular,
        )

        // Only this label is clickable, and tapping it calls retry directly. It uses the blue
        // colour to set it apart from the neutral texts above.
        Text(
            text = stringResource(ru.calrerel.dbosme.mainscreen.R.string.main_screen_network_error_retry),
            modifier = Modifier
                .padding(top = 6.dp)
                .clickable(onClick = retry),
            color = MaterialTheme.colors.colorBlue100,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
    }

@Composable
@Preview
fun MainScreenNetworkErrorPreview() {
    // The empty lambda makes the retry label do nothing in the preview.
    Surface(
        modifier = Modifier.background(Color.White),
        content = {
            MainScreenNetworkError {}
        }
    )
}
