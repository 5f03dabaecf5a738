package ru.calrerel.dbosme.smsconfirm.base

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ru.calrerel.dbosme.framework.utils.emptyString

// Toggles the cursor symbol between "|" and empty after a short pause
internal suspend fun blinkCursor(cursorSymbol: MutableState<String>) {
    // One call makes one toggle after a 350 ms pause. A steady blink needs repeated calls.
    delay(350)
    // Any non-empty value counts as visible and becomes empty.
    cursorSymbol.value = if (cursorSymbol.value.isNotEmpty()) emptyString() else "|"
}
