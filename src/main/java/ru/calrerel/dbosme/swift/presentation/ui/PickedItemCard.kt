/*
 * Renders a tappable card that shows a small caption above a larger item name, with an icon on the
 * right, on the app's dark neutral surface. The caller supplies the texts, the drawable and the
 * click handler. The layout is a Row: a weighted text Column followed by the Icon. Colors and text
 * styles are read from MaterialTheme extension properties, so the card must be composed inside the
 * app theme, as the preview does.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.swift.R

/**
 * icon and onClick have no defaults, so callers usually pass them by name. iconColor's default is
 * read from the theme each time the card is composed.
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
    // The caller's modifier comes first in the chain, so the click handler from noRippleClickable
    // is appended after it and covers the whole card.
    Card(
        modifier = modifier.noRippleClickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the texts whatever width is left after the icon is measured. A long
            // name is then cut with an ellipsis instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // heightIn sets a minimum height of 20dp, and wrapContentHeight centres a shorter
                // line inside that slot, which keeps the row height steady.
                Text(
                    label,
                    modifier = Modifier
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Text(
                    itemName,
                    modifier = Modifier
                        .heightIn(min = 24.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    style = MaterialTheme.typography.text_L_17_Medium,
                    color = MaterialTheme.colors.textLightPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // With a null contentDescription, accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = iconColor
            )
        }
    }
}

@Preview
@Composable
private fun ItemCardPreview() {
    AppTheme {
        PickedItemCard(
            label = "Окружение",
            itemName = "EXAMPLE_BANK_TEST",
            icon = R.drawable.ic_chevron_right,
            onClick = {}
        )
    }
}
