/*
 * Draws a tappable row of fixed height. The title sits on the left and an optional description and
 * a right arrow sit at the end, all on a colorNeutral800 background.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * TextWithIconCell with a short description (for example a setting's state) before the arrow.
 */
@Composable
fun TextWithIconAndDescriptionCell(
    text: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    onClick: () -> Unit
) {
    // clickable and background come before padding and height, so the whole row, including its 20
    // dp side padding, reacts to taps and is filled with the background.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(MaterialTheme.colors.colorNeutral800)
            .padding(horizontal = 20.dp)
            .height(72.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title whatever width the description and the arrow leave. The title
        // wraps to two lines before it ends in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.colorNeutral100,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
        // The description takes its natural width and has no ellipsis, so a long description
        // shrinks the space left for the title.
        description?.let {
            Text(text = it, color = MaterialTheme.colors.colorNeutral300, style = MaterialTheme.typography.text_L_17_Regular)
        }
        // The arrow is decorative, with no contentDescription, and sits 8 dp after the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_more),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            tint = MaterialTheme.colors.colorNeutral400,
        )
    }
}
