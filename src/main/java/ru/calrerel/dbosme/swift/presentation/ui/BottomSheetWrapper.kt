/*
 * Wraps screen content in a Material modal bottom sheet with fixed styling, and reports each
 * settled sheet state to optional callbacks. An effect keyed on the current sheet value fires the
 * matching callback. Tapping anywhere in the layout clears focus.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun BottomSheetWrapper(
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetState: ModalBottomSheetState,
    onHidden: (() -> Unit)? = null,
    onExpanded: (() -> Unit)? = null,
    onHalfExpanded: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val focusManager = LocalFocusManager.current

    // Keying on currentValue restarts the effect only when the value changes. A callback therefore
    // runs once per transition rather than on every recomposition. Null callbacks are simply
    // skipped.
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> onHidden?.invoke()
            ModalBottomSheetValue.Expanded -> {
                // Focus is cleared before onExpanded runs, so a field behind the sheet loses focus
                // once the sheet opens fully.
                focusManager.clearFocus()
                onExpanded?.invoke()
            }
            ModalBottomSheetValue.HalfExpanded -> onHalfExpanded?.invoke()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = Modifier.pointerInput(Unit) {
            // With Unit as the pointerInput key, one tap detector is kept for the layout's whole
            // lifetime.
            detectTapGestures(
                onTap = { focusManager.clearFocus() }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 4.dp,
        sheetBackgroundColor = MaterialTheme.colors.colorNeutral800,
        scrimColor = MaterialTheme.colors.textLightPrimary.copy(alpha = 0.4f),
        content = content
    )
}
