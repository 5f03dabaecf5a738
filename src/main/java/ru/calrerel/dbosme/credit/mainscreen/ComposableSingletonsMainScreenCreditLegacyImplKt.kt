/*
 * Holds two reusable composable lambdas for the credit main screen: a caption label and a centred
 * "show more" text row. Both read their text from string resources and take colour and typography
 * from the theme, so they follow the current locale and theme.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * This content runs with RowScope as its receiver, so it can only be used where that scope is supplied.
 */
internal val creditsSignContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.credits_sign),
        color = MaterialTheme.colors.colorNeutral100,
        style = MaterialTheme.typography.text_M_14_Regular,
    )
}

/**
 * The Row arguments are positional: full width, content centred horizontally and aligned to the
 * vertical centre.
 */
internal val showMoreContent: @Composable () -> Unit = {
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.Center,
        Alignment.CenterVertically,
    ) {
        // The 10 dp vertical padding adds space above and below the label, and the colour is
        // passed by position after the modifier.
        Text(
            stringResource(R.string.credits_main_show_more),
            Modifier.padding(vertical = 10.dp),
            MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Medium,
        )
    }
}
