package ru.calrerel.dbosme.more.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.framework.compose.theme.tertiary
import ru.calrerel.dbosme.more.R

/**
 * Retry icon shown next to the tariff row when the tariff failed to load.
 */
@Composable
internal fun TariffRetryIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_repeat),
        contentDescription = null,
        tint = MaterialTheme.colors.tertiary
    )
}
