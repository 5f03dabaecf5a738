/*
 * Reports whether the soft keyboard is open as Compose State. A global layout listener updates
 * that state, and a DisposableEffect registers it on the current view and removes it on dispose or
 * when the view changes. keyboardAsState measures the uncovered gap below the visible window
 * frame, while rememberKeyboardState reads IME visibility from the window insets. Both report
 * CLOSED until the first layout callback fires.
 */
@file:JvmName("KeyboardStateKt")

package ru.calrerel.dbosme.framework.compose.helpers

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun keyboardAsState(): State<KeyboardState> {
    val keyboardState = remember { mutableStateOf(KeyboardState.CLOSED) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keyPadHeight = screenHeight - rect.bottom
            // Example: a root height of 2000 and a frame bottom of 1200 give a gap of 800, which
            // is above 300 (15%), so the state is OPEN; a 100 gap, such as a navigation bar, stays
            // CLOSED.
            keyboardState.value = if (keyPadHeight > screenHeight * KEYBOARD_VISIBILITY_RATIO) {
                KeyboardState.OPEN
            } else {
                KeyboardState.CLOSED
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}

@Composable
fun rememberKeyboardState(): State<KeyboardState> {
    val keyboardState = remember { mutableStateOf(KeyboardState.CLOSED) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // When no root insets are available, the keyboard counts as closed.
            val isImeVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            keyboardState.value = if (isImeVisible) {
                KeyboardState.OPEN
            } else {
                KeyboardState.CLOSED
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}

/**
 * The gap must exceed this fraction of the root view height to count as an open keyboard.
 */
private const val KEYBOARD_VISIBILITY_RATIO = 0.15
