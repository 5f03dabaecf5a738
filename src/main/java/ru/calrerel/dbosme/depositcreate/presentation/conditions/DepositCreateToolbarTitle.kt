/*
 * Holds a composable lambda that draws the deposit creation toolbar title in the theme's
 * title_S_20_Medium style. The string comes from this module's R, while the style comes from the
 * framework theme.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

internal val depositCreateToolbarTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.deposit_create_toolbar_title),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}
