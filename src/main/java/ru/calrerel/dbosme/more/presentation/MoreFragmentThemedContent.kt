/*
 * Wraps the More screen content in a Surface and renders MoreScreenContent inside it. The
 * Surface's background colour depends on the fragment's isAddUserEnabled flag.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

internal class MoreFragmentThemedContent(
    private val fragment: MoreFragment
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The background is colorNeutral700 when adding a user is enabled and colorNeutral800
        // otherwise. The flag is read from the fragment each time this runs.
        Surface(
            color = if (fragment.isAddUserEnabled) MaterialTheme.colors.colorNeutral700 else MaterialTheme.colors.colorNeutral800,
            content = { MoreScreenContent(fragment).invoke() }
        )
    }
}
