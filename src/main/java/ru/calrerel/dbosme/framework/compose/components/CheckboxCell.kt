/*
 * Draws a full-width row that pairs a checkbox with a label, and the whole row is the tap target
 * rather than the checkbox alone. The caller owns the checked state. The row reports the flipped
 * value through onCheckChanged and shows the change only after the caller passes the new isChecked
 * back, as the preview does with remembered state. When disabled, the row ignores taps and greys
 * out its label.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CheckboxColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

@Composable
fun CheckboxCell(
    isChecked: Boolean,
    label: String,
    textStyle: TextStyle,
    paddingValues: PaddingValues = PaddingValues(horizontal = 20.dp),
    onCheckChanged: (Boolean) -> Unit,
    enabled: Boolean = true,
    boxColors: CheckboxColors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.colorRed100),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    // Remembered so the same source survives recomposition. It is passed with indication = null,
    // so tapping the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable sits before padding, so the padded margin also accepts taps. The enabled check
    // lives inside onClick, so a disabled row still takes the click but does nothing. For example,
    // with isChecked = false a tap calls onCheckChanged(true).
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { if (enabled) onCheckChanged(!isChecked) }
        ).padding(paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment,
    ) {
        // A null onCheckedChange leaves the box without its own click handling, so the row's click
        // is the only path to a change.
        Checkbox(
            checked = isChecked,
            onCheckedChange = null,
            enabled = enabled,
            colors = boxColors,
        )
        // The label uses neutral100 while enabled and neutral400 while disabled, and the checkbox
        // dims itself through enabled.
        Text(
            modifier = Modifier.padding(start = 12.dp),
            text = label,
            color = if (enabled) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral400,
            style = textStyle,
        )
    }
}

@Preview
@Composable
fun PreviewCheckboxCell() {
    // Local state closes the loop: onCheckChanged writes it, and the next recomposition feeds it
    // back as isChecked.
    var isChecked by remember { mutableStateOf(false) }
    CheckboxCell(
        isChecked = isChecked,
        label = "Запомнить карту",
        textStyle = MaterialTheme.typography.text_L_17_Regular,
        onCheckChanged = { isChecked = it },
    )
}
