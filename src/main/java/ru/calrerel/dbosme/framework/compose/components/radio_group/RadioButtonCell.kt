/*
 * Draws a selectable row made of a round indicator and a text label, for use in a radio group.
 * RadioButtonCell owns the click handling and the label colour, and passes the selection, enabled
 * and error flags down to RadioButtonIndicator, which paints the circle on a Canvas. The cell
 * keeps no selection state of its own: the caller supplies isSelected and must change it in
 * onClick for the indicator to update. Colour changes are animated, while border width changes
 * happen at once.
 */
package ru.calrerel.dbosme.framework.compose.components.radio_group

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * Renders one option row; when isEnabled is false, clicks are ignored and the label and indicator
 * switch to their disabled colours.
 */
@Composable
fun RadioButtonCell(
    isSelected: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    hasError: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = LocalIndication.current
) {
    // animateColorAsState fades the label to the new colour instead of swapping it when isEnabled
    // changes.
    val textColor by animateColorAsState(
        when (isEnabled) {
            true -> MaterialTheme.colors.colorNeutral100
            false -> MaterialTheme.colors.colorNeutral400
        }
    )

    // clickable is applied before the caller's modifier, so any padding passed in lies inside the
    // touch area and the whole padded row responds to taps.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isEnabled,
                onClickLabel = null,
                role = Role.RadioButton,
                onClick = onClick
            )
            .then(modifier)
    ) {
        // The indicator receives the flags unchanged; how they map to colours and widths is
        // decided there.
        RadioButtonIndicator(
            isSelected = isSelected,
            isEnabled = isEnabled,
            hasError = hasError
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }
}

/**
 * Studio preview showing the states side by side: unselected, unselected with error, selected, and
 * the two disabled variants.
 */
@Composable
@Preview
private fun RadioButtonCellPreviews() {
    Column(Modifier) {
        RadioButtonCell(
            isSelected = false,
            text = "Большой перечень документов",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            isEnabled = true,
            hasError = false
        )

        RadioButtonCell(
            isSelected = false,
            text = "Большой перечень документов",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            isEnabled = true,
            hasError = true
        )

        RadioButtonCell(
            isSelected = true,
            text = "Высокая процентная ставка",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            isEnabled = true,
            hasError = false
        )

        // hasError is left at its default false for the disabled rows, since the indicator ignores
        // the error flag while disabled.
        RadioButtonCell(
            isSelected = false,
            text = "Маленькая сумма кредита",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            isEnabled = false
        )

        RadioButtonCell(
            isSelected = true,
            text = "Маленький срок кредитования",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            isEnabled = false
        )
    }
}

@Composable
private fun RadioButtonIndicator(isSelected: Boolean, isEnabled: Boolean, hasError: Boolean) {
    // Only a selected, enabled option gets the thick 6.dp ring. Selected but disabled falls back
    // to 2.dp and gets a centre dot instead.
    val borderWidth = remember(isSelected, isEnabled) {
        if (isSelected && isEnabled) {
            6.dp
        } else {
            2.dp
        }
    }

    // Radius of the stroke's center line, so the border stays inside the indicator bounds
    val borderRadius = remember(borderWidth) {
        // For example, a 24.dp size with the 6.dp border gives 12 - 3 = 9.dp, so the stroke spans
        // 6 to 12.dp from the centre.
        RadioButtonIndicatorParams.size / 2 - borderWidth / 2
    }

    // The fill uses the same radius as the border's centre line, so the inner half of the stroke
    // covers the fill's edge.
    val backgroundColor by animateColorAsState(
        when (isEnabled) {
            true -> MaterialTheme.colors.colorNeutral800
            false -> MaterialTheme.colors.colorNeutral700
        }
    )

    // Border priority: disabled wins over everything, then selection, then error. hasError
    // therefore changes the colour only for an enabled, unselected option.
    val borderColor by animateColorAsState(
        when (isEnabled) {
            true -> {
                when (isSelected) {
                    true -> MaterialTheme.colors.colorRed100
                    false -> when (hasError) {
                        true -> MaterialTheme.colors.colorOrange100
                        false -> MaterialTheme.colors.colorNeutral500
                    }
                }
            }
            false -> MaterialTheme.colors.colorNeutral600
        }
    )

    // The theme colour is read here because MaterialTheme.colors is only available in composable
    // scope, not inside the onDraw lambda.
    val disabledExtraDotColor = MaterialTheme.colors.colorNeutral500

    Canvas(
        modifier = Modifier.size(RadioButtonIndicatorParams.size),
        onDraw = {
            drawCircle(
                color = backgroundColor,
                radius = borderRadius.toPx(),
                center = center,
                alpha = 1f
            )

            drawCircle(
                color = borderColor,
                radius = borderRadius.toPx(),
                style = Stroke(width = borderWidth.toPx())
            )

            if (isSelected && !isEnabled) {
                // This dot marks the selected option when disabled, since the thin disabled border
                // alone does not distinguish selected from unselected.
                drawCircle(
                    color = disabledExtraDotColor,
                    radius = RadioButtonIndicatorParams.extraDotRadius.toPx()
                )
            }
        }
    )
}
