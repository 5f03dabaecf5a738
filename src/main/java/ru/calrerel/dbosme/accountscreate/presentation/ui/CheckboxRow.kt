/*
 * Draws a checkbox row where the whole row, not the checkbox, handles taps: the row's clickable
 * modifier calls onCheckedChanged with the negated isChecked. The row keeps no checked state of
 * its own and always shows the isChecked value the caller passes in. isEnabled turns the click
 * off, uses the disabled checkbox colour and switches the text to the dimmer neutral colour.
 */
package ru.calrerel.dbosme.accountscreate.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider

/**
 * Row в модальном окошке, содержащий в себе Checkbox в компоном.
 */
@Composable
fun CheckboxRow(
    isChecked: Boolean,
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    paddings: PaddingValues = PaddingValues(vertical = 8.dp),
    isEnabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    checkboxColors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.colors.colorRed100,
        disabledColor = MaterialTheme.colors.colorSnackbarDivider
    ),
    onCheckedChanged: (Boolean) -> Unit
) {
    // The whole row toggles the checkbox, without a ripple indication
    val resolvedModifier = modifier
        .padding(paddings)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = isEnabled,
            onClick = { onCheckedChanged(!isChecked) }
        )

    // Top alignment keeps the checkbox level with the first line of text when the label wraps onto
    // several lines.
    Row(
        modifier = resolvedModifier,
        verticalAlignment = Alignment.Top
    ) {
        // With a null onCheckedChange the Checkbox only shows state, so a tap on it falls through
        // to the row's clickable and toggles once; giving it a handler would create a second,
        // separate tap target.
        Checkbox(
            checked = isChecked,
            enabled = isEnabled,
            onCheckedChange = null,
            colors = checkboxColors
        )

        // Weight 1f gives the label all width left after the checkbox and the optional icon, so
        // long text wraps instead of pushing the icon off the row.
        Text(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            text = text,
            style = textStyle,
            color = if (isEnabled) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral300
        )

        // The 4 dp gap is added only together with an icon, so rows without one end right at the
        // text.
        if (icon != null) {
            Spacer(modifier = Modifier.width(4.dp))

            icon()
        }
    }
}
