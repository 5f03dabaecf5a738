/*
 * Shared Compose building blocks for the QR screens: two full-screen placeholder layouts, a themed
 * action button, and a clickable list row. The placeholders center an illustration, a title and
 * optional caller-supplied content. The list row shows a tinted QR icon next to a single-line
 * title and description. All of them are stateless: callers pass in the text, colors and click
 * lambdas, and these functions only lay them out. The two placeholder screens share one column
 * layout and differ only in which image they show and how it is scaled.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

internal const val AGREEMENT_CLICKABLE_TEXT_TAG = "CLICKABLE_TEXT"

/**
 * Fills the available space and centers its children both vertically and horizontally, with 20dp
 * padding on every side. The optional description slot renders below the title, so the caller
 * controls its styling.
 */
@Composable
fun EmptyScreen(
    title: String,
    description: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null content description marks the illustration as decorative for accessibility
        // services. The 40dp horizontal padding keeps it narrower than the screen.
        Image(
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 0.dp),
            painter = painterResource(R.drawable.ic_ufo_empty_space),
            contentDescription = null,
        )
        Text(
            modifier = Modifier
                .padding(top = 16.dp),
            text = title,
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title_M_24_Bold,
        )
        // When no description is passed, nothing is drawn below the title.
        description?.invoke()
    }
}

/**
 * Uses the same column layout as EmptyScreen, but shows a different illustration with different
 * scaling.
 */
@Composable
fun ErrorScreen(
    title: String,
    description: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image stretches to the full width, and FillHeight scales it with its aspect ratio
        // kept so that its height matches the bounds. Its drawn width may therefore differ from
        // the available width.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(UikitDrawableIds.drawableIdI),
            contentScale = ContentScale.FillHeight,
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(top = 16.dp),
            text = title,
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title_M_24_Bold,
        )
        description?.invoke()
    }
}

/**
 * Wraps the button in UiKitTheme, so it gets that theme's styling whatever theme the caller is
 * using.
 */
@Composable
fun QrButton(addQrButton: () -> Unit) {
    UiKitTheme {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp)

        // This padding adds to the padding on the shared modifier. The button ends up with 20dp on
        // each side, 10dp above and 32dp below.
        AnimatedButton(
            modifier = modifier.padding(top = 10.dp, bottom = 32.dp),
            onClick = addQrButton,
            text = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_button_text),
            heightState = ButtonSize.LARGE,
            buttonTypeState = ButtonVariant.SECONDARY,
        )
    }
}

@Composable
fun QrCodeElement(
    title: String,
    description: String,
    tintColor: Color,
    onItemClicked: () -> Unit
) {
    // Because clickable comes before padding, the whole row, padding included, is the touch target
    // and shows the click feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onItemClicked)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(ru.calrerel.dbosme.sbpqr.R.drawable.ic_qr),
            tint = tintColor,
            modifier = Modifier.size(24.dp),
            contentDescription = null
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column whatever width is left after the 24dp icon and the 16dp
        // spacer. Without it, long text could push past the row instead of being ellipsized.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Limited to one line, so a long title is cut off with an ellipsis rather than
            // wrapping and making the row taller.
            Text(
                text = title,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            // Uses a different neutral color and a smaller style from the title, and is also
            // capped at one ellipsized line.
            Text(
                text = description,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
