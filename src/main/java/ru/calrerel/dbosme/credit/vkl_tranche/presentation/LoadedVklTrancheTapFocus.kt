package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears the current focus whenever the user taps inside this pointer input area.
internal suspend fun PointerInputScope.detectTapsClearFocus(focusManager: FocusManager) {
    // Suspends for as long as the pointer input lives; only cancellation ends it.
    detectTapGestures(onTap = FocusClearOnTap(focusManager))
}
