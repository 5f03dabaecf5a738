/*
 * Tap callback that clears focus through the given focus manager; the tap offset is ignored.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class RegistryInfoScreenTapHandler(private val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
