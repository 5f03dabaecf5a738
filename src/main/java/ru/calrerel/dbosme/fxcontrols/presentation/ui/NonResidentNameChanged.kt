/*
 * Text-change callback for the non-resident name field that passes every new value to the success
 * state and, while the field has focus, scrolls it back into view.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@OptIn(ExperimentalFoundationApi::class)
internal class NonResidentNameChanged(
    private val success: FxControlsViewModel.UiState.Success,
    private val hasFocus: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (TextFieldValue) -> Unit {
    override fun invoke(text: TextFieldValue) {
        success.onNonResidentNameChanged(text)
        // Focus is read on each call, so an unfocused field never scrolls.
        if (hasFocus.value) {
            // bringIntoView suspends, so it runs in the given scope; the callback returns at once,
            // before scrolling ends.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}
