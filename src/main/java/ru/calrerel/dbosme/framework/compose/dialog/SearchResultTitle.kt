/*
 * Draws the fixed search-result heading as a full-width line of text in the title_S_20_Medium
 * typography style.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

@Composable
fun SearchResultTitle() {
    // Spacing of 36dp above and 12dp below sets the heading apart from the content around it; no
    // color is set here, so it comes from the surrounding content color.
    Text(
        text = stringResource(id = R.string.framework_search_result),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 36.dp, bottom = 12.dp),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}
