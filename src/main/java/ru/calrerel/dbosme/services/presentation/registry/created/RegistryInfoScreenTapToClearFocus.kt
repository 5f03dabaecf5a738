/*
 * Pointer-input helper that routes every detected tap to a RegistryInfoScreenTapHandler.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears focus whenever the screen is tapped
internal suspend fun PointerInputScope.registryInfoScreenTapToClearFocus(focusManager: FocusManager) {
    // detectTapGestures keeps suspending while the pointer input block is active.
    detectTapGestures(
        onTap = RegistryInfoScreenTapHandler(focusManager)
    )
}
