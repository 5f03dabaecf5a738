/*
 * Draws one form cell: an optional one-line caption over a value of up to two lines, a divider
 * along its bottom, and optional orange error text below. Two animated colors follow the flags:
 * isTitle dims the value, and a disabled cell greys both caption and value. Only the boxed area
 * above the error text reacts to taps, and only when the cell is enabled and a handler is given.
 */
package ru.calrerel.dbosme.bill.presentation.requisites

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular

/**
 * The caller's modifier goes only on the outer column, so sizing and padding passed in wrap the
 * error text too.
 */
@Composable
internal fun InnItemCell(
    modifier: Modifier = Modifier,
    value: String,
    title: String? = null,
    onClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    isTitle: Boolean = false,
    errorText: String? = null,
) {
    // isTitle is checked before isEnabled, so isTitle = true with isEnabled = false still gives
    // colorNeutral300, not colorNeutral500; flag changes fade to the new color rather than jump.
    val colorPrimary by animateColorAsState(
        if (isTitle) MaterialTheme.colors.colorNeutral300 else
            if (isEnabled) MaterialTheme.colors.colorNeutral100 else
                MaterialTheme.colors.colorNeutral500
    )
    // The caption color ignores isTitle and depends only on isEnabled.
    val colorSecondary by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral300 else
            MaterialTheme.colors.colorNeutral500
    )
    Column(
        modifier = modifier
    ) {
        // The tap target and divider share this box, while the error text stays outside it, so
        // taps on the error do nothing.
        Box(
            modifier = Modifier
                .clickable(enabled = isEnabled && onClick != null) {
                    onClick?.invoke()
                }
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The content sits at the top with 5dp below it, which keeps the text clear of the
            // divider drawn at the bottom of the same box.
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(bottom = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this column all the row width left over, minus the end padding
                // from the framework dimension.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(end = dimensionResource(R.dimen.framework_dimen_12)),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The caption row appears only for a non-null title and keeps at least 20dp of
                    // height.
                    title?.let {
                        Row(
                            modifier = Modifier
                                .defaultMinSize(minHeight = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = colorSecondary,
                                style = MaterialTheme.typography.text_M_14_Regular,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // The value row keeps at least 24dp of height; longer text wraps to two lines
                    // and then ends with an ellipsis.
                    Row(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = value,
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorPrimary,
                            style = MaterialTheme.typography.text_L_17_Regular,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
            }

            // Aligned to the bottom of the box, the divider draws across the full width under the
            // text.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colors.colorNeutral600
            )
        }

        // The error text shows whenever errorText is non-null, whatever isEnabled is, and always
        // in colorOrange100.
        errorText?.let {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colors.colorOrange100,
                style = MaterialTheme.typography.text_S_12_Regular,
            )
        }

    }
}
