/*
 * Keeps a title and a back icon as composable lambdas, each created once in this object and shared
 * by every caller.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.virtualcard.R as VirtualCardR

internal object ComposableSingletonsFragmentVirtualCardProcessing {

    /**
     * Shows the module's landing title string in the title_S_20_Medium style of the current
     * MaterialTheme typography.
     */
    internal val landingTitle: @Composable () -> Unit = {
        Text(
            stringResource(VirtualCardR.string.virtual_card_landing_title),
            style = MaterialTheme.typography.title_S_20_Medium
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back), null)
    }
}
