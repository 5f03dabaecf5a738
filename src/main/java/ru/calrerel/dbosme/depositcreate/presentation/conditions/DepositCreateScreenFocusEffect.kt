/*
 * Installs a tap detector on the given pointer input scope, so that every tap clears focus. The
 * call does not return while the detection runs.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun depositCreateScreenFocusEffect(
    pointerInputScope: PointerInputScope,
    focusManager: FocusManager,
) {
    pointerInputScope.detectTapGestures(onTap = DepositCreateScreenFocusClear(focusManager))
}
