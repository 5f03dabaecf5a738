/*
 * Draws a settings-style row with a label on the left, a switch on the right and a thin divider
 * along the bottom edge. The cell keeps no state of its own: the caller passes `isChecked` and
 * must update it from `onCheckedChange`, or the switch will not move. A preview holds one boolean
 * that drives two cells so both short and wrapping labels can be checked.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.color04Apple
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * `contentHorizontalPadding` is used three times: before the text, after the switch and on both
 * sides of the divider, so all three line up with the same inset.
 */
@Composable
fun TextWithCheckBoxCell(
    text: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // A `Box` is used rather than a plain `Row` so the divider can be laid over the row's bottom
    // edge. The fixed 72dp height must fit the two-line label.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(color = MaterialTheme.colors.colorNeutral800),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text all width the switch does not need, which keeps the switch
            // against the right edge. A long label wraps to two lines and then ends in an
            // ellipsis.
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = contentHorizontalPadding)
                    .weight(weight = 1f),
                color = MaterialTheme.colors.colorNeutral100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            // Both thumb colours are the same, so only the track shows the state. Track alpha 1f
            // makes the track colours fully opaque.
            Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 16.dp, end = contentHorizontalPadding),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colors.colorNeutral800,
                    checkedTrackColor = MaterialTheme.colors.color04Apple,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = MaterialTheme.colors.colorNeutral800,
                    uncheckedTrackColor = MaterialTheme.colors.colorNeutral400,
                    uncheckedTrackAlpha = 1f
                )
            )
        }

        // Aligned to `BottomCenter` inside the `Box`, the divider is drawn over the row's lower
        // edge rather than below it.
        Divider(
            modifier = Modifier
                .padding(horizontal = contentHorizontalPadding)
                .align(Alignment.BottomCenter),
            color = MaterialTheme.colors.colorNeutral600
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TextWithCheckBoxCellPreview() {
    // One state drives both cells, so the second cell always shows the opposite value.
    var isChecked: Boolean by remember {
        mutableStateOf(false)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The callback ignores the value it receives and flips the state. Toggling either cell
        // therefore flips both.
        TextWithCheckBoxCell(
            text = "Push-уведомления",
            isChecked = isChecked,
            onCheckedChange = { isChecked = !isChecked }
        )
        TextWithCheckBoxCell(
            text = "Очень длинный текст, который перейдет на следующую строчку",
            isChecked = !isChecked,
            onCheckedChange = { isChecked = !isChecked },
            modifier = Modifier.padding(top = 25.dp)
        )
    }
}
