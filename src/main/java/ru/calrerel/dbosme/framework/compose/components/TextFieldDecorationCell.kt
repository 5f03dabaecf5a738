/*
 * Draws the decoration around a text field: a label, the caller's inner field with an optional
 * hint drawn over it, an underline divider and optional helper text, stacked in a column. The
 * label, divider and helper text each animate their colour from the enabled, error and focus
 * flags. When a HintKeeper is given, its current text decides whether the top label or the overlay
 * carries the label. A preview at the end renders only a text on a dark surface.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.utils.emptyString

@Composable
fun TextFieldDecorationCell(
    label: String,
    helperText: String?,
    isError: Boolean,
    isEnabled: Boolean,
    hasFocus: Boolean,
    innerTextField: @Composable () -> Unit,
    hintKeeper: HintKeeper? = null
) {
    // Disabled is checked before error, so a disabled field with an error still gets the neutral
    // colour, not orange.
    val labelColor = animateColorAsState(
        when {
            !isEnabled -> MaterialTheme.colors.colorNeutral500
            isError -> MaterialTheme.colors.colorOrange100
            else -> MaterialTheme.colors.colorNeutral300
        }
    )

    // Only the divider reacts to focus, and only when the field is enabled and not in error.
    val dividerColor = animateColorAsState(
        when {
            !isEnabled -> MaterialTheme.colors.colorNeutral600
            isError -> MaterialTheme.colors.colorOrange100
            hasFocus -> MaterialTheme.colors.colorBlue100
            else -> MaterialTheme.colors.colorNeutral600
        }
    )

    val helperTextColor = animateColorAsState(
        when {
            !isEnabled -> MaterialTheme.colors.colorNeutral500
            isError -> MaterialTheme.colors.colorOrange100
            else -> MaterialTheme.colors.colorNeutral400
        }
    )


    // animateContentSize smooths height changes, such as the helper text row appearing or
    // disappearing.
    Column(
        modifier = Modifier.animateContentSize()
    ) {
        // the label is hidden while the empty field shows it as a hint
        val hintLabel = if (!hasFocus && hintKeeper?.textFieldValue?.text?.isEmpty() == true)
            emptyString()
        else
            label

        // label
        Text(
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 4.dp
            ),
            color = labelColor.value,
            text = hintLabel,
            style = MaterialTheme.typography.text_M_14_Regular
        )

        // Children of a Box are stacked, so the hint Text, placed after innerTextField, is drawn
        // over the field.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            innerTextField()

            // hint drawn over the empty text field
            if (hintKeeper != null) {
                if (hintKeeper.textFieldValue.text.isEmpty()) {
                    // Unfocused and empty: the top label is blanked and the label shows here
                    // instead. Focused and empty: the label returns to the top and this shows the
                    // hint.
                    Text(
                        text = if (hasFocus) hintKeeper.hint else label,
                        color = MaterialTheme.colors.colorNeutral400,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                }
            }
        }

        // The 5 dp top padding separates the underline from the field.
        Divider(
            color = dividerColor.value,
            modifier = Modifier.padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
        )

        // helper text
        if (helperText != null) {
            // With a null helperText this row is left out, and the column shrinks.
            Text(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = helperTextColor.value,
                text = helperText,
                style = MaterialTheme.typography.text_S_12_Regular
            )
        }
    }
}


/**
 * Does not call TextFieldDecorationCell, so it shows only the surface colour and a plain text.
 */
@Preview
@Composable
fun DepositCreateScreenPreview() {
    Surface(
        color = MaterialTheme.colors.colorNeutral800
    ) {
        Text(
            text = "Text"
        )
    }
}
