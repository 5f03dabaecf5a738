/*
 * Draws the settings icon inside a row and attaches the gesture handling from
 * handleMoreScreenGestures through pointerInput.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.tertiary
import ru.calrerel.dbosme.more.R

/**
 * Settings icon: a tap opens settings, and a long press opens the developer options.
 */
@Composable
internal fun RowScope.MoreScreenSettingsIcon(fragment: MoreFragment) {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings),
        contentDescription = null,
        modifier = Modifier
            .pointerInput(Unit) {
                handleMoreScreenGestures(fragment)
            }
            .padding(horizontal = 20.dp),
        tint = MaterialTheme.colors.tertiary
    )
}
