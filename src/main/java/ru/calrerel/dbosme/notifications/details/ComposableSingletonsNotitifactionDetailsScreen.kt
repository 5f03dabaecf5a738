/*
 * Defines two composable lambdas for the notification details toolbar: a title taken from string
 * resources, and the framework back icon.
 */
package ru.calrerel.dbosme.notifications.details

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.notifications.R

/**
 * As a top-level value, one lambda instance is shared by every caller instead of being recreated
 * in each composition.
 */
@Suppress("ObjectPropertyName")
internal val toolbarTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.notifications_history_toolbar_title),
        style = MaterialTheme.typography.text_L_17_Medium
    )
}

/**
 * contentDescription is null, so accessibility services get no label from this icon.
 */
@Suppress("ObjectPropertyName")
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_back),
        contentDescription = null
    )
}
