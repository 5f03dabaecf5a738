/*
 * Draws the inquiry cancellation flow in Compose from an InquiryCancelViewState alone: a loader, a
 * success result, an error or failure result, or the form of cancellation reasons. Nothing here
 * changes state. Each user action goes up through onViewEvent as an InquiryCancelViewEvent, except
 * the phone link, which calls onCallClicked, and retry, which runs the callback held in the error
 * state. The reasons form shows one radio row per reason, a description field under the selected
 * reason when that reason needs one, and a send button pinned below the scrolling list. Selection,
 * typed text and error flags all come back in the next state, so the screen changes only when the
 * caller passes one.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.components.radio_group.RadioButtonCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The content lambda never applies paddingValues to its children, which is the lint warning this
 * annotation silences.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun InquiryCancelScreen(
    state: InquiryCancelViewState,
    onViewEvent: (InquiryCancelViewEvent) -> Unit,
    onCallClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            if (
                state != InquiryCancelViewState.CancelSuccess &&
                state !is InquiryCancelViewState.LoadError &&
                (state == InquiryCancelViewState.LoadingReasons || state is InquiryCancelViewState.ReasonsLoaded)
            ) {
                // The app bar and its back action appear only for LoadingReasons and
                // ReasonsLoaded; the success, load error and failure result screens draw without
                // it.
                AppBar(
                    stringResource(R.string.credits_inquiry_cancel_toolbar_title),
                    onBackPressed = { onViewEvent(InquiryCancelViewEvent.OnBackPressed) }
                )
            }
        }
    ) { paddingValues ->
        when (state) {
            // While reasons load, only a full-screen loader shows under the app bar.
            InquiryCancelViewState.LoadingReasons -> FullScreenLoader()
            // After a successful cancellation the only way out is the close button, which sends
            // OnCloseClicked.
            InquiryCancelViewState.CancelSuccess -> ResultScreenCell(
                type = ResultType.Success,
                title = stringResource(R.string.credits_inquiry_cancel_success_title),
                closeButton = ResultScreenButtonData.close { onViewEvent(InquiryCancelViewEvent.OnCloseClicked) },
            )
            is InquiryCancelViewState.LoadError -> {
                // Compared with true, so both false and null fall through to the retryable error
                // screen.
                if (state.isResultScreen == true) {
                    // On the failure result screen, a tap on the phone number in the description
                    // goes to onCallClicked rather than through onViewEvent.
                    ResultScreenCell(
                        type = ResultType.Fail,
                        title = stringResource(R.string.credit_inquiry_cancel_fail_title),
                        description = MessageWithPhoneNumber(
                            stringResource(R.string.credits_inquiry_sms_fail_text),
                            { onCallClicked() }
                        ),
                        closeButton = ResultScreenButtonData.close { onViewEvent(InquiryCancelViewEvent.OnCloseClicked) }
                    )
                } else {
                    // Retry runs the callback stored in the error state, so whoever built that
                    // state decides what is retried; close still goes through onViewEvent.
                    ErrorScreenCell(
                        state.type,
                        onRetryClick = { state.retryCallback.invoke() },
                        onCloseClick = { onViewEvent(InquiryCancelViewEvent.OnCloseClicked) },
                    )
                }
            }

            is InquiryCancelViewState.ReasonsLoaded -> {
                InquiryReasons(state, onViewEvent)
            }
        }
    }
}

/**
 * Passes no-op handlers, so any state can be rendered for preview but taps do nothing.
 */
@Composable
fun InquiryCancelScreenPreview(
    state: InquiryCancelViewState
) {
    InquiryCancelScreen(state = state, onViewEvent = {}, onCallClicked = {})
}

/**
 * Every flag that enables rows, marks errors or gates the button is read from ReasonsLoaded;
 * nothing is kept in local composable state apart from the scroll position.
 */
@Composable
private fun InquiryReasons(
    state: InquiryCancelViewState.ReasonsLoaded,
    onViewEvent: (InquiryCancelViewEvent) -> Unit
) {
    // Kept so the keyboard's Done action can take focus off the description field.
    val focusManager = LocalFocusManager.current

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this scrolling column all the height left over after the button, so a
        // long reason list never pushes the send button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.credit_inquiry_cancel_reasons_title),
                modifier = Modifier.padding(20.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_M_24_Bold
            )

            // A reason's list position is its identity: OnReasonSelected carries the index, and a
            // row is checked only when selectedReasonIndex equals it. For example, with three
            // reasons and selectedReasonIndex 1, only the second row is checked.
            state.reasons.forEachIndexed { index, reason ->
                val isSelected = state.selectedReasonIndex == index

                Column {
                    // Rows are locked while showLoader is true or isSendEnabled is false, and when
                    // showSelectionError is set every row shows the error look at once.
                    RadioButtonCell(
                        text = reason.label,
                        isSelected = isSelected,
                        onClick = { onViewEvent(InquiryCancelViewEvent.OnReasonSelected(index)) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp),
                        isEnabled = !state.showLoader && state.isSendEnabled,
                        hasError = state.showSelectionError
                    )

                    // The field appears only under the selected reason and only when that reason
                    // has requiresDescription. Picking another reason hides the field, but
                    // state.description is not cleared here.
                    if (reason.requiresDescription && isSelected) {
                        // The value is rebuilt from state.description on each recomposition with
                        // the cursor after the last character, so "abc" gives TextRange(3). Only
                        // the new text is sent upward, which means the shown text always follows
                        // state.
                        OldTextField(
                            label = reason.label,
                            value = TextFieldValue(state.description, TextRange(state.description.length)),
                            onValueChange = {
                                onViewEvent(
                                    InquiryCancelViewEvent.OnDescriptionChanged(
                                        it.text
                                    )
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 8.dp),
                            helperText = if (state.showDescriptionError) {
                                // This message is shown under the field only while
                                // showDescriptionError is true.
                                stringResource(R.string.credits_inquiry_cancel_description_error)
                            } else {
                                // With no error, null leaves the field without helper text.
                                null
                            },
                            isError = state.showDescriptionError,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager.clearFocus()
                                }
                            )
                        )
                    }
                }
            }
        }

        // UiKitTheme wraps only the send button, so that theme applies to it and not to the reason
        // list above.
        UiKitTheme {
            // enabledState shows the spinner while the cancellation is sent; the button is not
            // clickable then, nor with errors shown or sending not allowed.
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                text = stringResource(R.string.credits_inquiry_cancel_button_label),
                heightState = ButtonSize.MEDIUM,
                enabledState = if (state.showLoader) EnabledState.ENABLED else EnabledState.DISABLED,
                buttonTypeState = ButtonVariant.PRIMARY,
                onClick = { onViewEvent(InquiryCancelViewEvent.OnCancelClicked) },
                enabled = !state.showLoader && !state.showErrors && state.isSendEnabled
            )
        }
    }
}
