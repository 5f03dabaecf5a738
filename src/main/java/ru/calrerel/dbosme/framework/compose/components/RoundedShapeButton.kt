/*
 * Draws a full-width, fixed-height tile with rounded corners, showing a leading icon followed by a
 * text label, and calls onClick when tapped. The isEnabled flag both blocks clicks and switches
 * the label colour, and the colour change is animated rather than immediate. Only the label colour
 * reacts to isEnabled, while the icon and the background stay the same in both states.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.annotation.DrawableRes
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

@Composable
fun RoundedShapeButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes
    icon: Int,
    onClick: () -> Unit,
    isEnabled: Boolean = true
) {
    // The result is a State, and the Text reads it through .value, so each animation frame
    // recomposes the label. For example, when isEnabled turns false, the label fades from
    // colorNeutral300 to colorNeutral500.
    val colorText = animateColorAsState(
        if (isEnabled) {
            MaterialTheme.colors.colorNeutral300
        } else {
            MaterialTheme.colors.colorNeutral500
        }
    )

    // This local val shadows the parameter. The caller's modifier is applied first, so any padding
    // it carries sits outside the tile. Clipping comes before clickable and background so that the
    // ripple and the fill both stay inside the 12-dimen rounded corners.
    val modifier = modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.framework_dimen_12)))
        .clickable(enabled = isEnabled) { onClick.invoke() }
        .background(MaterialTheme.colors.colorNeutral700)
        .height(dimensionResource(R.dimen.framework_dimen_76))
        .fillMaxWidth()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the text. The 20-dimen start padding matches the text's 20-dimen end
        // padding, keeping the row's content evenly inset on both sides.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.framework_dimen_20))
        )
        Text(
            text = text,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.framework_dimen_12),
                end = dimensionResource(R.dimen.framework_dimen_20)
            ),
            color = colorText.value,
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }
}
