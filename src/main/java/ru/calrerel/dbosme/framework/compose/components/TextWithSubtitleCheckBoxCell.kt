/*
 * Renders a settings-style row: a fixed-size leading image, a text column with an optional
 * one-line subtitle above a one-line title, and a trailing Switch, all on a neutral background at
 * least 72dp tall. The cell keeps no state of its own. The caller passes isChecked and receives
 * each toggle through onCheckedChange, so the switch moves only when the caller updates its state.
 * The preview wires two cells to one remembered Boolean to show this.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.color04Apple
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

@Composable
@Preview(showBackground = true)
private fun TextWithCheckBoxCellPreview() {
    // One remembered flag drives both preview cells, and the second cell shows its negation, so
    // toggling either cell flips both in opposite directions.
    var isChecked by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextWithSubtitleCheckBoxCell(
            text = "не очень длинный тект, но тоже пойдет",
            subtitle = "а это сабтайтл посмотреть как это",
            isChecked = isChecked,
            onCheckedChange = { isChecked = !isChecked },
        )
        TextWithSubtitleCheckBoxCell(
            text = "Очень длинный текст, который перейдет на следующую строчку",
            isChecked = !isChecked,
            onCheckedChange = { isChecked = !isChecked },
        )
    }
}

/**
 * The text column and the Switch split the width left after the unweighted image in a 2.5 to 0.5
 * ratio, giving five sixths and one sixth. For example, 300dp left over gives 250dp for the text
 * and 50dp for the switch slot, with its start padding included.
 */
private const val COLUMN_WEIGHT_COEF = 2.5f
private const val SWITCHER_WEIGHT_COEF = 0.5f

@Composable
fun TextWithSubtitleCheckBoxCell(
    text: String,
    subtitle: String? = null,
    imagePainter: Painter = painterResource(id = R.drawable.icon_ruble_on_background),
    imageSize: Dp = 52.dp,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // heightIn sets only a minimum, so the cell grows past 72dp if its content needs more height,
    // and the row is centered inside it.
    Box(
        modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .background(MaterialTheme.colors.colorNeutral800),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes before fillMaxSize, so the horizontal inset lies inside the row's bounds
        // rather than outside them.
        Row(
            modifier = Modifier
                .padding(horizontal = contentHorizontalPadding)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier.size(imageSize))
            // Each Text inside repeats contentHorizontalPadding as start padding, which puts that
            // gap between the image and the text.
            Column(
                modifier = Modifier.fillMaxWidth().weight(COLUMN_WEIGHT_COEF),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With a null subtitle nothing is emitted here, and the title becomes the column's
                // only line.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colors.colorNeutral300,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        modifier = Modifier.padding(start = contentHorizontalPadding),
                    )
                }
                // softWrap set to false and maxLines of 1 keep the title on one line cut with an
                // ellipsis, so the long preview text is truncated rather than wrapped.
                Text(
                    text = text,
                    color = MaterialTheme.colors.colorNeutral100,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    modifier = Modifier.padding(start = contentHorizontalPadding),
                )

            }
            // Both thumb colors match the cell background, and both track alphas are 1, so the
            // track color alone shows the state: color04Apple when on and colorNeutral400 when
            // off.
            Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 12.dp, end = 0.dp)
                    .weight(SWITCHER_WEIGHT_COEF),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colors.colorNeutral800,
                    uncheckedThumbColor = MaterialTheme.colors.colorNeutral800,
                    checkedTrackColor = MaterialTheme.colors.color04Apple,
                    checkedTrackAlpha = 1f,
                    uncheckedTrackColor = MaterialTheme.colors.colorNeutral400,
                    uncheckedTrackAlpha = 1f,
                )
            )
        }
    }
}
