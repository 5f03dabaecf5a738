/*
 * Draws the title and the body text of a tips sheet as two full-width Text composables with 20 dp
 * side insets, each taking its text style and color from the MaterialTheme extensions.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

/**
 * Body text: heightIn sets a 24 dp minimum and wrapContentHeight centers the content vertically
 * within it. Padding comes after both, so it sits inside that minimum; 12 dp top plus 28 dp bottom
 * already add up to 40 dp, which is more than 24 dp even before the text is added.
 */
@Composable
internal fun TipsSheetContent(tip: String) {
    val textStyle: TextStyle = MaterialTheme.typography.text_L_17_Regular
    val titleColor: Color = MaterialTheme.colors.textLightPrimary
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 28.dp),
        text = tip,
        color = titleColor,
        style = textStyle,
    )
}

/**
 * Header: uses the same modifier chain with a 28 dp minimum height and 16 dp of vertical padding
 * on each side, and is colored colorNeutral100 rather than the body's textLightPrimary.
 */
@Composable
internal fun TipsSheetHeader(title: String) {
    val textStyle: TextStyle = MaterialTheme.typography.title_M_24_Bold
    val textColor: Color = MaterialTheme.colors.colorNeutral100
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 28.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        text = title,
        color = textColor,
        style = textStyle,
    )
}
