/*
 * Renders the tranche screen from a view state and turns every user action into a view event;
 * apart from scroll position it keeps no state of its own. A toolbar with a back button sits above
 * one of three bodies. The first is a full-screen loader. The second is an error cell whose retry
 * goes to onViewEvent and whose close goes to the back dispatcher. The third is the form. In the
 * form, the text fields and sliders show only what the state holds and report each change as an
 * event, so what they show next depends entirely on the state the view model sends back.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LargeSlider
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState

/**
 * Tranche form: amount and term, each as a text field with a slider, and the send button.
 */
@Composable
fun VklTrancheScreen(state: VklTrancheViewState, onViewEvent: (VklTrancheViewEvent) -> Unit) {
    // Null when no back-press owner is provided; it is passed on unchanged to both back actions
    // below.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Read here during composition because the pointerInput block below is a suspend lambda, where
    // CompositionLocals cannot be read.
    val focusManager = LocalFocusManager.current
    Scaffold(topBar = {
        TopAppBar(title = toolbarTitle, navigationIcon = { IconButton(onClick = BackPressAction(dispatcher), content = backIcon) })
    }) { padding ->
        when (state) {
            // The loader does not receive the Scaffold padding, unlike the form below.
            VklTrancheViewState.Loading -> FullScreenLoader()
            is VklTrancheViewState.LoadError -> ErrorScreenCell(
                state.type,
                onRetryClick = OnRetryClickAction(onViewEvent),
                onCloseClick = BackPressFallbackAction(dispatcher)
            )
            is VklTrancheViewState.Loaded -> Column(
                Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())
                    .pointerInput(Unit) { detectTapsClearFocus(focusManager) }.padding(20.dp)
            ) {
                // The TextFieldValue is rebuilt from state.textAmount on every recomposition with
                // the selection at the end, so the cursor always sits after the last character;
                // for "1500" that is TextRange(4). Typed text appears only once the view model
                // puts it back into the state.
                OldTextField(
                    label = stringResource(R.string.credit_vkl_tranche_sum),
                    value = TextFieldValue(state.textAmount, TextRange(state.textAmount.length)),
                    onValueChange = { onViewEvent(VklTrancheViewEvent.OnAmountChanged(it.text)) },
                    modifier = Modifier.fillMaxWidth(),
                    isError = state.showAmountError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // The slider takes both its value and its range from the state, and each drag only
                // sends OnSliderAmountChanged, so the thumb moves once the state carries the new
                // value.
                LargeSlider(
                    value = state.sliderAmountValue,
                    onValueChange = { onViewEvent(VklTrancheViewEvent.OnSliderAmountChanged(it)) },
                    valueRange = state.sliderRangeAmount,
                )
                // Follows the same pattern as the amount field: the cursor is forced to the end
                // and edits are sent as OnPeriodChanged, 24dp below the amount slider.
                OldTextField(
                    label = stringResource(R.string.credit_vkl_tranche_term),
                    value = TextFieldValue(state.textTerm, TextRange(state.textTerm.length)),
                    onValueChange = { onViewEvent(VklTrancheViewEvent.OnPeriodChanged(it.text)) },
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp).onFocusChanged {
                        // OnPeriodFocusLost is sent on any focus change that leaves this field
                        // unfocused; typing itself only produces OnPeriodChanged events.
                        if (!it.isFocused) onViewEvent(VklTrancheViewEvent.OnPeriodFocusLost)
                    },
                    isError = state.showTermError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // The term slider works like the amount slider, with its own value and range from
                // the state.
                LargeSlider(
                    value = state.sliderTermValue,
                    onValueChange = { onViewEvent(VklTrancheViewEvent.OnSliderPeriodChanged(it)) },
                    valueRange = state.sliderRangeTerm,
                )
                // Only the button is wrapped in UiKitTheme; the fields and sliders above render
                // outside it.
                UiKitTheme {
                    // The button is clickable only when isSendButtonEnabled is true and
                    // isSendButtonLoaded is false; for example, enabled=true with loaded=true
                    // gives a button that ignores taps. enabledState follows isSendButtonLoaded
                    // alone.
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        onClick = OnSendClickAction(onViewEvent),
                        text = stringResource(R.string.credit_vkl_tranche_button),
                        heightState = ButtonSize.LARGE,
                        enabledState = if (state.isSendButtonLoaded) EnabledState.ENABLED else EnabledState.DISABLED,
                        buttonTypeState = ButtonVariant.PRIMARY,
                        enabled = state.isSendButtonEnabled && !state.isSendButtonLoaded,
                    )
                }
            }
        }
    }
}
