/*
 * Installs the settings icon's tap handling: a long press goes to MoreScreenOffsetHandler and a
 * plain tap to MoreScreenSettingsClick, both bound to the fragment.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.handleMoreScreenGestures(
    fragment: MoreFragment
) {
    detectTapGestures(
        onLongPress = MoreScreenOffsetHandler(fragment),
        onTap = MoreScreenSettingsClick(fragment)
    )
}
