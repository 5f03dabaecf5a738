/*
 * Draws a step counter: a counter icon with the text "step / stepCount" centred on top of it. A
 * preview renders one sample.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular

@Composable
fun StepView(
    modifier: Modifier,
    step: Int,
    stepCount: Int,
) {
    // Box stacks its children in order, so the Text is drawn over the Image, and both are centred.
    Box(modifier, contentAlignment = Alignment.Center) {
        // The null contentDescription leaves the icon without an accessibility label; only the
        // text carries the numbers.
        Image(
            painter = painterResource(R.drawable.ic_counter),
            contentDescription = null
        )
        Text(
            text = "$step / $stepCount",
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_S_12_Regular
        )
    }
}

@Preview
@Composable
fun StepViewPreview() {
    StepView(Modifier.padding(8.dp), step = 1, stepCount = 3)
}
