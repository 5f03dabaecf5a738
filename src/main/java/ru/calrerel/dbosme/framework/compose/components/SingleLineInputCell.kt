/*
 * Wraps InputCell as a single-line field and derives two things from the current focus and text:
 * which icon to show and what clicking it does. Edits pass through finalOnValueChange. It calls
 * the caller's onValueChange first and can then ask the field to scroll into view. When the field
 * is read-only and a click callback is given, presses on the interactionSource shared with
 * InputCell are observed here. The same hasFocus state object is read here and handed to
 * InputCell.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import kotlinx.coroutines.launch

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.SingleLineFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Однострочное текстовое поле на основе [InputCell].
 *
 * Если поле в фокусе, не пустое и [showClearIcon] = true, вместо [icon] показывается иконка очистки,
 * клик по которой устанавливает значение [valueAfterClean].
 *
 * При [readOnly] = true и заданном [onClickIfReadonly] клик по полю (PressInteraction.Release)
 * вызывает [onClickIfReadonly] и сбрасывает фокус.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun SingleLineInputCell(
    label: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    config: InputCellConfig = InputCellConfig.Mid2023,
    helperText: String? = null,
    hasError: Boolean = false,
    hasFocus: MutableState<Boolean> = remember { mutableStateOf(false) },
    valueFilter: TextValueFilter? = null,
    focusChangeTransformation: FocusChangeTextValueTransformation = remember { SingleLineFocusChangeTextValueTransformation() },
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = config.getTextStyle(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    cursorBrush: Brush = SolidColor(Color.Black),
    hint: String? = null,
    isLoading: Boolean = false,
    isShowLabelForced: Boolean = false,
    icon: Int? = R.drawable.ic_info_squircle_small,
    onIconClick: (() -> Unit)? = null,
    showClearIcon: Boolean = true,
    valueAfterClean: String = emptyString(),
    // Опциональная прокрутка к полю через BringIntoViewRequester при изменении value и фокусе.
    // При переключении false/true создаётся новый BringIntoViewRequester через remember(useBringIntoViewRequester).
    useBringIntoViewRequester: Boolean = false,
    // Коллбек клика по readonly-полю. Если null — при readOnly = true просто ничего не происходит.
    onClickIfReadonly: (() -> Unit)? = null,
) {
    // The focus manager is read during composition because a composition local cannot be read
    // inside the collector coroutine below.
    val focusManager: FocusManager = LocalFocusManager.current
    // The requester is null when the flag is off, so both the modifier and finalOnValueChange skip
    // all scroll work.
    val bringIntoViewRequester: BringIntoViewRequester? = remember(useBringIntoViewRequester) {
        if (useBringIntoViewRequester) BringIntoViewRequester() else null
    }
    // bringIntoView is a suspend call, so it needs a scope tied to this composable; its coroutines
    // are cancelled when the field leaves composition.
    val scope = rememberCoroutineScope()
    // With a null requester the elvis yields the empty Modifier, and the caller's modifier passes
    // through unchanged.
    val modifierWithBringIntoView = modifier.then(
        bringIntoViewRequester?.let { Modifier.bringIntoViewRequester(it) } ?: Modifier,
    )

    // The source is remembered so the instance collected here is the same one given to InputCell;
    // a fresh instance on each recomposition would restart the effect and observe a source the
    // field no longer uses.
    val interactionSource = remember { MutableInteractionSource() }
    // The effect exists only while both conditions hold; once either one fails, this branch leaves
    // composition and the collection is cancelled.
    if (readOnly && onClickIfReadonly != null) {
        // The collector keeps running across recompositions, so it reads the latest lambda through
        // this state instead of restarting when the caller passes a new one.
        val currentOnClickIfReadonly = rememberUpdatedState(onClickIfReadonly)
        LaunchedEffect(interactionSource) {
            // Collection suspends for as long as the effect lives; Press and Cancel events are
            // ignored, so one completed tap triggers the callback once.
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) {
                    currentOnClickIfReadonly.value()
                    // Focus is cleared only after the callback has run.
                    focusManager.clearFocus()
                }
            }
        }
    }

    // For example, a focused field holding "abc" with showClearIcon true shows the cross, while an
    // empty or unfocused field shows icon, which may be null; this condition must stay identical
    // to the one below so icon and handler match.
    val visibleIcon = if (hasFocus.value && value.text.isNotEmpty() && showClearIcon) {
        R.drawable.ic_cross_squircle_small
    } else {
        icon
    }
    val onIconClickResolved = if (hasFocus.value && value.text.isNotEmpty() && showClearIcon) {
        // Clearing calls the raw onValueChange rather than finalOnValueChange, so it never
        // scrolls. TextFieldValue(text) puts the selection at offset zero.
        remember(onValueChange, valueAfterClean) {
            { onValueChange(TextFieldValue(valueAfterClean)) }
        }
    } else {
        // When the clear icon is not shown, the caller's handler is used as is, and it may be
        // null.
        onIconClick
    }

    // Объединённый onValueChange: исходный onValueChange + опциональный bringIntoView
    val finalOnValueChange: (TextFieldValue) -> Unit = { newValue ->
        onValueChange(newValue)
        if (bringIntoViewRequester != null && hasFocus.value) {
            // The scroll request is launched after the caller has received the value, and only
            // while focused; each edit launches its own coroutine.
            scope.launch { bringIntoViewRequester.bringIntoView() }
        }
    }

    // singleLine is fixed to true here and is not exposed as a parameter.
    InputCell(
        label = label,
        value = value,
        onValueChange = finalOnValueChange,
        modifier = modifierWithBringIntoView,
        config = config,
        helperText = helperText,
        hasError = hasError,
        hasFocus = hasFocus,
        valueFilter = valueFilter,
        focusChangeTransformation = focusChangeTransformation,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        hint = hint,
        isLoading = isLoading,
        icon = visibleIcon,
        onIconClick = onIconClickResolved,
        isShowLabelForced = isShowLabelForced,
    )
}
