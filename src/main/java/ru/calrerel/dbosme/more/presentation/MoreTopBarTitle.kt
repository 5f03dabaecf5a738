/*
 * Draws a single Text whose string, colour and style all come from resources and MaterialTheme, so
 * it takes no parameters and follows locale and theme.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.more.R

/**
 * Title of the More screen's top bar.
 */
@Composable
internal fun MoreTopBarTitle() {
    Text(
        text = stringResource(R.string.more_more),
        color = MaterialTheme.colors.colorNeutral100,
        style = MaterialTheme.typography.title_S_20_Medium
    )
}
