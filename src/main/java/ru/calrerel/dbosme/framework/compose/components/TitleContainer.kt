/*
 * Lays out a header row with the title text at the start and a dimmed arrow icon at the end,
 * turned by the angle the caller passes in. The preview renders it with a zero angle and padding.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

@Composable
fun TitleContainer(
    title: String,
    rotationState: Float,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.title_M_24_Bold
) {
    // Centering vertically keeps the icon lined up with the text when the style makes the title
    // taller than the icon.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, overflow = TextOverflow.Ellipsis, style = style)

        // The weighted spacer takes all the width left over after the text and icon, which pushes
        // the icon to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            modifier = Modifier
                .alpha(ContentAlpha.medium)
                .rotate(rotationState),
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null
        )
    }
}

@Preview
@Composable
fun TitleContainerPreview() {
    TitleContainer(
        title = "Page title",
        rotationState = 0f,
        modifier = Modifier.padding(16.dp)
    )
}
