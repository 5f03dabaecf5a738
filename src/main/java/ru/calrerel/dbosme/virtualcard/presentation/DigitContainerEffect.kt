/*
 * Blinks a text cursor by toggling a shared MutableState between a bar and an empty string. Each
 * call launches one coroutine that waits 350 ms and then makes a single toggle.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.framework.utils.emptyString

private class DigitContainerEffect(
    private val isCursorVisible: Boolean,
    private val scope: CoroutineScope,
    private val cursorSymbol: MutableState<String>
) {
    operator fun invoke() {
        // When the cursor is not visible nothing is launched, so the symbol keeps its last value.
        if (isCursorVisible) {
            scope.launch {
                delay(350)
                // Switches the cursor symbol between shown and hidden
                cursorSymbol.value = if (cursorSymbol.value.isEmpty()) "|" else emptyString()
            }
        }
    }
}
