/*
 * Reusable Compose pieces for product screens: a red-dot bullet row, text whose tapped annotation
 * yields a URL, and a title/value row with a copy button. BulletPointCell wraps
 * ClickableAnnotatedText and passes its onClick straight through, so both report a URL string to
 * the caller. ClipBoardCell puts the value on the clipboard, replaces any snackbar coroutine it
 * started earlier, then notifies the caller. A String extension builds an AnnotatedString through
 * the description-model helpers.
 */
package ru.calrerel.dbosme.products.presentation.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.domain.model.getDescription
import ru.calrerel.dbosme.products.api.domain.model.getDescriptionModel

/**
 * The default modifier adds only 16dp top padding, so a caller's own modifier replaces that
 * spacing unless it adds padding itself.
 */
@Composable
fun BulletPointCell(
    text: AnnotatedString,
    buttonUrl: String? = null,
    modifier: Modifier = Modifier.padding(top = 16.dp),
    onClick: (String) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        val dotColor = MaterialTheme.colors.colorRed100
        // The canvas is fixed at 8dp, so drawCircle's default radius, half the smaller side, gives
        // a 4dp-radius dot. dotColor is read before this block because the draw lambda cannot read
        // the composable theme.
        Canvas(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(8.dp)
        ) {
            drawCircle(dotColor)
        }
        // weight(1f) gives the text the width left after the dot and the 12dp gap, so long text
        // wraps beside the dot.
        ClickableAnnotatedText(
            text = text,
            buttonUrl = buttonUrl,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            onClick = onClick
        )
    }
}

/**
 * The theme font is merged with the neutral colour, and maxLines is unlimited by default.
 */
@Composable
fun ClickableAnnotatedText(
    text: AnnotatedString,
    buttonUrl: String? = null,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(top = 20.dp),
    maxLines: Int = Int.MAX_VALUE,
    onClick: (String) -> Unit
) {
    val style = MaterialTheme.typography.text_L_17_Regular.merge(
        TextStyle(color = MaterialTheme.colors.colorNeutral100)
    )

    // Passing the tapped offset as both start and end returns annotations whose range covers that
    // offset, and the first wins if several overlap. For example, with a tagged range 5..10
    // carrying "x", a tap at 7 gives "x", while a tap at 2 gives buttonUrl, or "" when buttonUrl
    // is null.
    ClickableText(
        text = text,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
        onClick = {
            val foundResult = text.getStringAnnotations(
                tag = "clickable.text.tag",
                start = it,
                end = it
            ).firstOrNull()

            // Without a tagged annotation at the clicked offset, fall back to buttonUrl
            onClick(foundResult?.item ?: buttonUrl.orEmpty())
        }
    )
}

@Composable
fun ClipBoardCell(
    title: String,
    text: String,
    showSnackbarCallback: suspend (String) -> Unit,
    modifier: Modifier = Modifier,
    onCopyClicked: () -> Unit
) {
    // The snackbar text is resolved during composition with title as the format argument.
    val clipboardManager = LocalClipboardManager.current
    // The IconButton and the tint share this interaction source, so the icon recolours while
    // pressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val snackbarText = stringResource(R.string.products_offer_snackbar_message, title)
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            Text(
                text,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }
        // cancelChildren stops a still-running snackbar call from an earlier tap before a new one
        // starts, so repeated taps show only the latest message. onCopyClicked runs at once,
        // without waiting for the snackbar.
        IconButton(
            onClick = {
                clipboardManager.setText(AnnotatedString(text))
                coroutineScope.coroutineContext.cancelChildren()
                coroutineScope.launch {
                    showSnackbarCallback(snackbarText)
                }
                onCopyClicked()
            },
            interactionSource = interactionSource
        ) {
            // With a null contentDescription, the icon has no spoken label.
            Icon(
                painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_copy),
                contentDescription = null,
                tint = if (isPressed) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral400
            )

        }
    }
}

@Composable
fun String.getDescription(): AnnotatedString = getDescriptionModel().getDescription()
