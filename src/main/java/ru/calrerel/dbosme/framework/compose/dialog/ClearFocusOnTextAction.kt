package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Clears focus from the given [focusManager] when a keyboard action is triggered.
 */
internal class ClearFocusOnTextAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    /**
     * Every keyboard action this is attached to just clears focus; the scope is ignored.
     */
    override fun invoke(value: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
