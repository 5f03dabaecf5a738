/*
 * Keeps composable pieces in one object: a spinner, a lazy list item that wraps that same spinner
 * in UiKitTheme, a styled title and a back icon. Each lambda is created once, and the list item
 * calls the spinner field, so changing spinner changes both.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.virtualcard.R as VirtualCardR

internal object ComposableSingletonsVirtualCardSmsFragment {

    /**
     * Applies no theme itself; themedSpinnerItem supplies UiKitTheme when the spinner is used
     * inside a lazy list.
     */
    internal val spinner: @Composable () -> Unit = {
        Spinners.Spinner()
    }

    // Lazy list item showing the themed spinner
    internal val themedSpinnerItem: @Composable LazyItemScope.() -> Unit = {
        UiKitTheme { spinner() }
    }

    internal val smsTitle: @Composable () -> Unit = {
        Text(
            stringResource(VirtualCardR.string.virtual_card_sms_title),
            style = MaterialTheme.typography.title_S_20_Medium
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back), null)
    }
}
