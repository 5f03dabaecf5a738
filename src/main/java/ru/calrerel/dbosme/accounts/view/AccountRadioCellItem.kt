/*
 * Renders one selectable account row in Jetpack Compose: a radio indicator, a one-line value with
 * an optional one-line subtitle, and an optional bottom divider. The whole 64dp cell is the click
 * target and the radio gets no handler of its own, so the caller owns the selection: it passes
 * `checked` and flips it in `onClick`. Disabling the row turns off clicks and animates both text
 * colors to the same neutral tone. The preview shows this wiring with locally remembered state.
 */
package ru.calrerel.dbosme.accounts.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.compose.components.radio.RadioButtonDS
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * `checked` only drives what the radio shows; nothing here changes it, so a tap has a visible
 * effect only if the caller updates `checked` from `onClick`.
 */
@Composable
internal fun AccountRadioCellItem(
    modifier: Modifier = Modifier,
    value: String,
    title: String? = null,
    onClick: (() -> Unit)? = null,
    checked: Boolean = false,
    isEnabled: Boolean = true,
    isWithDivider: Boolean = true,
) {
    // Both colors animate toward colorNeutral500 when disabled, so value and subtitle look
    // identical then; toggling `isEnabled` fades between tones instead of jumping.
    val titleColor: Color by animateColorAsState(
        targetValue = if (isEnabled) {
            MaterialTheme.colors.colorNeutral100
        } else {
            MaterialTheme.colors.colorNeutral500
        },
    )
    val titleSubColor: Color by animateColorAsState(
        targetValue = if (isEnabled) {
            MaterialTheme.colors.colorNeutral300
        } else {
            MaterialTheme.colors.colorNeutral500
        },
    )
    Row(
        modifier = modifier,
    ) {
        // Clicks are enabled only when the row is enabled and a handler exists, so a null
        // `onClick` leaves the cell inert. The padding has no bottom, so the content area runs
        // from 10dp down to the cell's bottom edge (64 - 10 = 54dp).
        Box(
            modifier = Modifier
                .noRippleClickable(
                    enabled = isEnabled && onClick != null,
                    onClick = { onClick?.invoke() },
                )
                .fillMaxWidth()
                .height(64.dp)
                .padding(
                    start = 20.dp,
                    top = 10.dp,
                    end = 20.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // `align(Alignment.TopCenter)` pins this row to the top of the box, overriding the
            // box's centered content alignment.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The padding sits inside the fixed 24dp height, so the radio is laid out in the
                // space left after an 8dp top gap and has a 12dp gap before the text.
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .padding(
                            top = 8.dp,
                            end = 12.dp,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    UiKitTheme {
                        // The radio gets no click handler; changes to its state come only through
                        // the cell's click and the caller's new `checked` value.
                        RadioButtonDS(
                            selected = checked,
                            onClick = null,
                            enabled = isEnabled,
                        )
                    }
                }

                // `weight(1f)` gives the text column all width left after the radio, so long text
                // is cut with an ellipsis instead of pushing the row wider.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(
                                end = 12.dp,
                            ),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Row(
                            modifier = Modifier.height(24.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = value,
                                color = titleColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.text_L_17_Regular,
                            )
                        }
                        // Only a null title drops the subtitle row; an empty string still reserves
                        // its 20dp height.
                        if (title != null) {
                            Row(
                                modifier = Modifier.height(20.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = title,
                                    modifier = Modifier.padding(
                                        end = 8.dp,
                                    ),
                                    color = titleSubColor,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.text_M_14_Regular,
                                )
                            }
                        }
                    }
                    // The divider is aligned to the bottom of the weighted box, so it spans only
                    // the text column, not the radio, and lies on the cell's bottom edge.
                    if (isWithDivider) {
                        Divider(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            color = MaterialTheme.colors.colorNeutral600,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun AccountRadioCellItemPreview() {
    var checked by remember { mutableStateOf(true) }
    AccountRadioCellItem(
        value = "value",
        title = "title",
        onClick = remember { { checked = !checked } },
        checked = checked,
    )
}
