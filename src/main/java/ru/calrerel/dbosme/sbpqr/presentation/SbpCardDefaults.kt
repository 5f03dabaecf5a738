/*
 * Provides reusable, stateless Compose pieces for an SBP card row: a round icon badge, a tinted
 * icon button, and a title with an optional description. Callers supply the painters, tint and
 * modifiers. The badge icon and both texts take their colour from the theme's colorNeutral100.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.UikitColorIds
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

internal object SbpCardDefaults {

    @Composable
    fun Icon(painter: Painter) {
        // The box is clipped to a circle before the background is drawn, so the fill is round.
        // wrapContentSize centres the 24dp icon in the 44dp box, leaving 10dp of background on
        // each side.
        Box(
            modifier = Modifier
                .size(size = 44.dp)
                .clip(shape = CircleShape)
                .background(color = colorResource(id = UikitColorIds.iconBackground))
                .wrapContentSize(align = Alignment.Center),
        ) {
            // This call uses the material Icon, because SbpCardDefaults.Icon takes only a painter
            // and cannot accept these arguments.
            Icon(
                modifier = Modifier
                    .size(24.dp),
                painter = painter,
                contentDescription = null,
                tint = MaterialTheme.colors.colorNeutral100,
            )
        }
    }

    @Composable
    fun IconButton(
        painter: Painter,
        tint: Color,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        IconButton(
            modifier = modifier,
            onClick = { onClick() },
        ) {
            // The icon has no content description, so this call gives accessibility services no
            // label. The tint comes from the caller rather than the theme.
            Icon(
                painter = painter,
                contentDescription = null,
                tint = tint
            )
        }
    }

    @Composable
    fun Content(
        title: String,
        description: String?,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
        ) {
            // The title is held to one line with an ellipsis, so a long title never makes the row
            // taller.
            Text(
                text = title,
                style = MaterialTheme.typography.text_L_17_Medium,
                color = MaterialTheme.colors.colorNeutral100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // With a null description, neither the 4dp spacer nor the second text is emitted.
            if (description != null) {
                Spacer(modifier = Modifier.height(4.dp))
                // The description may wrap to two lines before it is cut with an ellipsis.
                Text(
                    text = description,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
