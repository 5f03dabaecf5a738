package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * One line of text that, when it does not fit, drops characters from its start behind "…", so the
 * end (an account number's last digits) stays visible.
 */
@Composable
fun StartEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    var shown by remember(text) { mutableStateOf(text) }
    Text(
        text = shown,
        modifier = modifier,
        color = color,
        style = style,
        maxLines = 1,
        softWrap = false,
        onTextLayout = { if (it.hasVisualOverflow && shown.length > 1) shown = "…" + shown.drop(2) },
    )
}
