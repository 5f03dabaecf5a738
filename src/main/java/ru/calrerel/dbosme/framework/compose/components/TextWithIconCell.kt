/*
 * Draws a clickable list row of fixed height with up to two lines of text, a trailing arrow icon
 * and a divider along its bottom edge. The public composable layers a Row and a Divider inside one
 * Box, and the Row gives the text whatever width the icon leaves. Colors and typography come from
 * theme extensions on MaterialTheme.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

@Composable
private fun TextWithIconCell() {
    Surface(
        color = Color.Transparent,
    ) {

    }
}

@Composable
fun TextWithIconCell(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentHorizontalPadding: Dp = 20.dp

) {
    // Clickable comes before padding and background after it, so with the default 20.dp the side
    // strips still react to taps but are not painted with colorNeutral800.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = contentHorizontalPadding)
            .height(72.dp)
            .background(MaterialTheme.colors.colorNeutral800),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight(1f) text is measured after the icon, so long text wraps to two lines and
            // then ellipsizes instead of pushing the arrow out of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.colorNeutral100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            // A null contentDescription leaves the arrow out of accessibility output.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_more),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp),
                tint = MaterialTheme.colors.colorNeutral400,
            )
        }
        // The Divider is the Box's second child, so it draws over the Row at the bottom, inside
        // the horizontal padding.
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            color = MaterialTheme.colors.colorNeutral600,
        )
    }
}
