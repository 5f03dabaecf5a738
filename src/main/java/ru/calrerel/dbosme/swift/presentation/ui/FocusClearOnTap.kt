/*
 * Drops focus when the user taps the area this pointer input covers.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/** Снятие фокуса при тапе. */
private suspend fun PointerInputScope.clearFocusOnTap(focusManager: FocusManager) {
    // detectTapGestures suspends until the scope is cancelled, so this never returns normally.
    detectTapGestures(onTap = { focusManager.clearFocus() })
}
