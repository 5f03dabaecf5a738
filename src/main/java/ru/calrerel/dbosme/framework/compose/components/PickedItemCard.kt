/*
 * Draws a tappable card that shows a small label above a picked value, with an icon on the right,
 * in the app's theme colors and type styles. The card sends each tap to the caller's onClick and
 * shows no ripple. Inside, a row puts a weighted text column first and then the icon, so the icon
 * keeps its size and the texts get the rest of the width. The preview beside it shows the card
 * with sample strings.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Preview only, wrapped in AppTheme so the theme colors and typography resolve; its empty click
 * lambda does nothing.
 */
@Preview
@Composable
private fun ItemCardPreview() {
    AppTheme {
        PickedItemCard(
            label = "Название",
            itemName = "Выбор из списка",
            icon = R.drawable.ic_cursor_down,
            iconColor = MaterialTheme.colors.colorNeutral400
        ) {

        }
    }
}

/**
 * icon has no default but comes after the defaulted modifier, so callers that skip modifier must
 * name the later arguments; onClick can be passed as a trailing lambda.
 */
@Composable
fun PickedItemCard(
    label: String,
    itemName: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconColor: Color = MaterialTheme.colors.colorNeutral400,
    onClick: () -> Unit
) {
    // composed lets remember run inside the modifier chain, so the interaction source is kept
    // across recompositions at this call site instead of being recreated.
    Card(
        // Clickable without a ripple indication
        modifier = modifier.composed {
            val interactionSource = remember { MutableInteractionSource() }
            // enabled is fixed to true, so the card always reacts to taps.
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = { onClick() }
            )
        },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 8.dp,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the column the width left after the icon is measured, so long text
            // is cut off instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each text keeps to one line with an ellipsis; heightIn with wrapContentHeight
                // centers it in a slot at least 20dp tall.
                Text(
                    text = label,
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                )
                // With the 24dp slot here and the 4dp gap, the text column is at least 20 + 4 + 24
                // = 48dp tall.
                Text(
                    text = itemName,
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .heightIn(min = 24.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                )
            }
            // contentDescription is null, so accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = iconColor
            )
        }
    }
}
