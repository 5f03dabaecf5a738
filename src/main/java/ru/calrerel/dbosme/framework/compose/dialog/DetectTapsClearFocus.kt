/*
 * Suspends inside a pointer-input block and clears the given focus on every tap it detects.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Clears focus on every detected tap.
 */
internal suspend fun PointerInputScope.detectTapsClearFocus(focusManager: FocusManager) {
    // detectTapGestures keeps running until its coroutine is cancelled.
    detectTapGestures(onTap = FocusClearOnTapLambda(focusManager))
}
