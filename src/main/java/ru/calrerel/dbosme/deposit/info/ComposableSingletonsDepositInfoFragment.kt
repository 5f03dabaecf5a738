/*
 * Builds two composable lambdas once, as fields of a single object, so each caller reuses the same
 * instance. One is the toolbar title, taken from string resources in a theme typography style. The
 * other is the toolbar navigation icon, drawn from a uikit drawable.
 */
package ru.calrerel.dbosme.deposit.info

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.telvolin.money.uikit.UikitDrawableIds

internal object ComposableSingletonsDepositInfoFragment {
    // Toolbar title
    val toolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.deposit_info_toolbar_title),
            style = MaterialTheme.typography.title_S_20_Medium
        )
    }
    /**
     * The icon has a null contentDescription, so accessibility services treat it as decorative and
     * announce nothing for it.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(UikitDrawableIds.toolbarIcon),
            contentDescription = null
        )
    }
}
