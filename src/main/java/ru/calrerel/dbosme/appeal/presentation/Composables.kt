/*
 * Renders a file attachment card in Jetpack Compose: a rounded, flat surface holding an icon, the
 * file name and size, and a spinner while the model reports a download in progress. The whole card
 * handles taps without a ripple and passes them to the caller's onClick. A preview shows the card
 * in its downloading state.
 */
package ru.calrerel.dbosme.appeal.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.telvolin.design.icons.IconResources
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.presentation.message.AttachmentUiModel
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * Stateless, because every visual detail comes from the model, so callers redraw it by passing a
 * new AttachmentUiModel. The default onClick does nothing, so the card stays tappable but inert.
 */
@Composable
fun Attachment(
    model: AttachmentUiModel,
    onClick: () -> Unit = {},
) {
    // Padding comes before the click modifier and the surface background, so the 12dp gap above
    // stacked cards is neither drawn nor tappable.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .noRippleClickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
    ) {
        // The content inset is asymmetric, 28dp at the start and 20dp at the end. Top alignment
        // keeps the icon level with the first text line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 28.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Color.Unspecified turns off tinting, so the icon keeps its own colours. The icon is
            // decorative, so it has no content description.
            Icon(painterResource(model.icon), contentDescription = null, tint = Color.Unspecified)
            // weight(1f) gives the text column all width left after the icon and the optional
            // spinner, which keeps the spinner at the end edge.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = model.fileName,
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
                // The size suffix resource is appended right after model.fileSize, with no
                // separator added.
                Text(
                    text = model.fileSize + stringResource(id = R.string.appeal_one_mb),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
            // The spinner appears only while isDownloading is true. Otherwise the row holds just
            // the icon and the text.
            if (model.isDownloading) {
                // The spinner is drawn inside UiKitTheme. align(CenterVertically) overrides the
                // row's top alignment for this child alone.
                UiKitTheme {
                    SpinnerDS(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colors.colorNeutral100,
                    )
                }
            }
        }
    }
}

/**
 * A design-time preview with isDownloading set to true, so the spinner branch is rendered.
 */
@Preview
@Composable
fun Preview() {
    Attachment(
        AttachmentUiModel(
            fileId = "1122",
            fileName = "Суперфайл",
            fileType = "zip",
            fileSize = "6.6МБ",
            icon = IconResources.iconBack,
            isDownloading = true,
        )
    )
}
