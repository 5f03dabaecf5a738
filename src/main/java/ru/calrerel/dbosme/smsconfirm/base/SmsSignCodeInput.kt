/*
 * Renders an SMS-code signing screen with Jetpack Compose, driven entirely by a SmsSignViewState.
 * SmsSignScreen switches on the state's screen state. The Loading and AwaitingInput states share a
 * code-entry layout, or show a bare spinner when no phone number is known. Error, result and
 * result-loading states are drawn by composable slots the caller passes in. Code entry works
 * through a hidden one-dp TextField that holds the real text; a row of digit boxes mirrors it and
 * blinks a cursor on the next empty box. User actions leave only as SmsSignViewEvent values
 * through onViewEvent, and the private preview functions feed fixed states with no-op slots.
 */
package ru.calrerel.dbosme.smsconfirm.base

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Regular
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.smsscreen.R

@Composable
private fun CodeInputScreen(
    phoneNumber: String,
    code: String,
    codeLength: Int,
    errorMessage: String?,
    isLoading: Boolean,
    timerState: SmsSignViewState.TimerState,
    onViewEvent: (SmsSignViewEvent) -> Unit
) {
    // Splits the number at its midpoint to insert a dash. For example, "9999" gives "99" and "99",
    // so the phone shows as "99-99". An odd length such as "12345" gives "12" and "345".
    // SmsSignScreen only calls this with a non-empty number.
    val part1 = phoneNumber.substring(0, phoneNumber.length / 2)
    val part2 = phoneNumber.substring(phoneNumber.length / 2)
    val phone = "$part1-$part2"

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .background(color = Color.Transparent),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                R.string.sms_screen_sign_phone,
                phone
            ),
            modifier = Modifier
                .padding(top = 94.dp),
            color = if (isLoading) {
                // While loading, the prompt is dimmed to the same neutral shade that
                // DigitContainer uses for inactive digits.
                MaterialTheme.colors.colorNeutral500
            } else {
                MaterialTheme.colors.colorNeutral100
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.text_L_17_Regular
        )

        // Passing isLoading as isInactive hides the cursor, disables taps on the boxes and hides
        // the keyboard for as long as a request is in progress.
        DigitsView(
            code = code,
            codeLength = codeLength,
            isInactive = isLoading,
            onCodeChanged = { onViewEvent(SmsSignViewEvent.OnCodeChanged(it)) }
        )

        // The spinner takes the error text's place, so an error message is shown only while not
        // loading.
        if (isLoading) {
            UiKitTheme {
                CircularProgressIndicator()
            }
        } else if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colors.colorOrange100,
                style = MaterialTheme.typography.text_M_14_Regular,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp)
            )
        }

        // The weighted spacer takes all remaining height, which pins the timer line to the bottom
        // of the column.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        SmsTimer(
            timerState = timerState,
            onResendCodeClicked = { onViewEvent(SmsSignViewEvent.OnResendCodeClicked) }
        )
    }
}

/**
 * The glyph drawn in the box that receives the next digit; DigitContainer alternates between it
 * and an empty string.
 */
private const val CURSOR = "|"
/**
 * Half-period of the blink in milliseconds: the cursor shows for 350 ms, then hides for 350 ms.
 */
private const val CURSOR_DELAY = 350L

@Composable
private fun DigitContainer(value: String, isCursorVisible: Boolean, isInactive: Boolean, modifier: Modifier) {
    // Toggles are launched in this composition-scoped scope rather than in the effect's own
    // coroutine. A pending toggle therefore survives a key change and is only cancelled when this
    // box leaves the composition.
    val scope = rememberCoroutineScope()
    // Starts empty, so a newly focused box stays blank for the first 350 ms before the cursor
    // appears.
    var cursorSymbol by remember { mutableStateOf("") }
    // Toggles the cursor symbol once per change, which restarts the effect and keeps it blinking
    LaunchedEffect(cursorSymbol, isCursorVisible) {
        // When the cursor turns off, nothing new is launched. A toggle already waiting may still
        // flip cursorSymbol once, which re-runs the effect, but with isCursorVisible false that
        // run does nothing.
        if (isCursorVisible) {
            scope.launch {
                delay(CURSOR_DELAY)
                cursorSymbol = if (cursorSymbol == CURSOR) "" else CURSOR
            }
        }
    }

    Box(
        modifier = modifier
    ) {
        // A box showing the cursor sits at index code.length, so it has no digit of its own to
        // hide.
        Text(
            text = if (isCursorVisible) cursorSymbol else value,
            modifier = Modifier.align(Alignment.Center),
            color = if (isInactive) MaterialTheme.colors.colorNeutral500 else MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Regular.copy(
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
private fun DigitsView(
    code: String,
    codeLength: Int,
    isInactive: Boolean = false,
    onCodeChanged: (String) -> Unit
) {
    // This is shared by the hidden field, every box's click handler and the effect at the end, so
    // all three address the same input.
    val focusRequester = FocusRequester()
    val keyboard = LocalSoftwareKeyboardController.current
    // The visible boxes never take input themselves. Typing goes into this transparent 1-dp field
    // with a numeric keyboard, and the raw text is handed to onCodeChanged unfiltered. The row
    // below shows at most the first codeLength characters of whatever code holds.
    TextField(
        value = code,
        onValueChange = onCodeChanged,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Transparent,
            backgroundColor = Color.Transparent
        ),
        modifier = Modifier
            .size(1.dp)
            .background(color = Color.Transparent)
            .focusRequester(focusRequester)
    )

    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        (0 until codeLength).map { index ->
            val char = code.getOrNull(index)?.toString() ?: emptyString()
            // Only the box at index code.length gets the cursor. With "12" that is the third box.
            // Once code.length reaches codeLength, no index matches and no cursor is drawn; while
            // inactive, none is drawn either.
            val isFocused = code.length == index && !isInactive
            DigitContainer(
                value = char,
                isCursorVisible = isFocused,
                isInactive = isInactive,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .width(52.dp)
                    .height(68.dp)
                    .background(
                        color = MaterialTheme.colors.colorNeutral700,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .composed {
                        // Wrapped in composed so remember can keep one interaction source per box
                        // across recompositions. Taps are switched off while inactive.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, // disable ripple
                            enabled = !isInactive
                        ) {
                            // Tapping any box, not only the cursor box, refocuses the hidden field
                            // and raises the keyboard; new digits always append at the end of the
                            // code.
                            focusRequester.requestFocus()
                            keyboard?.show()
                        }
                    }
            )
        }
    }

    // Hide the keyboard while inactive, otherwise request focus and show it
    LaunchedEffect(isInactive) {
        if (isInactive) {
            keyboard?.hide()
        } else {
            // This also runs on first composition, so the screen opens with the keyboard up unless
            // it starts out inactive.
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }
}

@Composable
private fun SmsSignInitialLoadingPreview() {
    // Only the three positional arguments are given here; code, timer and screen state come from
    // the constructor's defaults.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу"
        )
    )
}

@Composable
private fun SmsSignNoPhonePreview() {
    // Passes null as the first positional argument. When that leaves the phone number empty in a
    // Loading or AwaitingInput state, SmsSignScreen shows only a centred spinner.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            null,
            "Подтверждение",
            "Не удалось загрузить\nстраницу"
        )
    )
}

@Composable
private fun SmsSignFilledLoadingPreview() {
    // Four filled, dimmed boxes with the spinner below and no cursor, because CodeInputScreen
    // passes Loading on to DigitsView as inactive.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            code = "1234",
            screenState = ScreenState.Loading
        )
    )
}

@Composable
private fun SmsSignFilledPreview() {
    // AwaitingInput with a null message shows no error line; the Resend timer state draws the
    // clickable resend text.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            code = "1234",
            _timerState = SmsSignViewState.TimerState.Resend,
            screenState = ScreenState.AwaitingInput(null)
        )
    )
}

@Composable
private fun SmsSignPartiallyFilledPreview() {
    // Code "12" puts the blinking cursor in the third box, and Countdown(13) shows the countdown
    // line.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            code = "12",
            _timerState = SmsSignViewState.TimerState.Countdown(13),
            screenState = ScreenState.AwaitingInput(null)
        )
    )
}

@Composable
private fun SmsSignAwaitingInputPreview() {
    // With no code given, the cursor sits in the first box, assuming the default code is empty.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            _timerState = SmsSignViewState.TimerState.Countdown(29),
            screenState = ScreenState.AwaitingInput(null)
        )
    )
}

@Composable
private fun SmsSignErrorMessagePreview() {
    // The message inside AwaitingInput is drawn in orange under the boxes because the state is not
    // Loading.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            code = "1234",
            screenState = ScreenState.AwaitingInput(
                "Неверный код смс"
            ),
            _timerState = SmsSignViewState.TimerState.Resend
        )
    )
}

@Composable
private fun SmsSignNetworkErrorPreview() {
    // The networkError slot is a no-op here, so this preview renders little beyond the scaffold
    // and any toolbar.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            screenState = ScreenState.NetworkError()
        )
    )
}

@Composable
private fun SmsSignOtherErrorPreview() {
    // Like the network-error preview, this renders only what the scaffold and toolbar provide,
    // because otherError is a no-op here.
    SmsSignScreenPreview(
        state = SmsSignViewState(
            "9999",
            "Подтверждение",
            "Не удалось загрузить\nстраницу",
            screenState = ScreenState.OtherError()
        )
    )
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
private fun SmsSignScreenPreview(state: SmsSignViewState) {
    // The outer scaffold only supplies the dark background that the screen's own Scaffold draws
    // over.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = MaterialTheme.colors.colorNeutral800
    ) {
        // Every slot is an empty lambda with matching arity, so previews show real content only
        // for the Loading and AwaitingInput states.
        SmsSignScreen(
            state = state,
            onViewEvent = { },
            signSuccess = { _, _, _, _, _ -> },
            signFailure = { _, _, _, _, _, _ -> },
            signWarning = { _, _, _, _, _ -> },
            shortResultLoading = { _ -> },
            longResultLoading = { _, _, _, _, _ -> },
            networkError = { _, _, _ -> },
            otherError = { _, _, _, _ -> },
            businessError = { _, _, _, _, _ -> }
        )
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SmsSignScreen(
    state: SmsSignViewState,
    onViewEvent: (SmsSignViewEvent) -> Unit,
    signSuccess: @Composable (String?, String?, Boolean, Boolean, () -> Unit) -> Unit,
    signFailure: @Composable (String?, String?, Boolean, Boolean, () -> Unit, () -> Unit) -> Unit,
    signWarning: @Composable (String?, String?, Boolean, Boolean, () -> Unit) -> Unit,
    shortResultLoading: @Composable (Boolean) -> Unit,
    longResultLoading: @Composable (String?, String?, Boolean, Boolean, () -> Unit) -> Unit,
    networkError: @Composable (Boolean, () -> Unit, () -> Unit) -> Unit,
    otherError: @Composable (String?, Boolean, () -> Unit, () -> Unit) -> Unit,
    businessError: @Composable (String, String?, Boolean, () -> Unit, () -> Unit) -> Unit
) {
    // The top bar is drawn only when showToolbar is set. Its back arrow sends the same
    // OnCloseClicked event that the error and result slots receive.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            if (state.showToolbar) {
                AppBar(
                    title = state.toolbarTitle,
                    navigationIcon = ru.calrerel.dbosme.framework.R.drawable.ic_back3,
                    onBackPressed = { onViewEvent(SmsSignViewEvent.OnCloseClicked) }
                )
            }
        }
    ) { _ ->
        val onCloseClicked = { onViewEvent(SmsSignViewEvent.OnCloseClicked) }
        // A single retry callback is shared by the network, other, business and sign-failure
        // branches.
        val onRetryClicked = { onViewEvent(SmsSignViewEvent.OnRetryClicked) }
        // Ending the when with exhaustive turns it into an expression, so a new ScreenState
        // subtype fails to compile until it gets a branch here.
        when (val screenState = state.screenState) {
            // Both states keep the code-entry layout on screen, so switching to Loading after a
            // code is entered does not tear down the boxes.
            ScreenState.Loading,
            is ScreenState.AwaitingInput -> {
                val phoneNumber = state.phoneNumber
                // A missing or empty phone number replaces the whole layout with a spinner. This
                // also keeps the substring split in CodeInputScreen from ever getting an empty
                // string.
                if (phoneNumber.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        UiKitTheme {
                            CircularProgressIndicator()
                        }
                    }
                } else {
                    // These values are re-derived from state.screenState. The error message exists
                    // only for AwaitingInput, and isLoading is true only for Loading.
                    CodeInputScreen(
                        phoneNumber = phoneNumber,
                        code = state.code,
                        codeLength = state.codeLength,
                        errorMessage = (state.screenState as? ScreenState.AwaitingInput)?.errorMessage,
                        isLoading = state.screenState is ScreenState.Loading,
                        timerState = state.timerState,
                        onViewEvent = onViewEvent
                    )
                }
            }

            is ScreenState.NetworkError -> {
                // The network-error slot gets only its fade-in flag and the two callbacks; no text
                // from the state is passed to it.
                networkError(
                    screenState.fadeInAnimation,
                    onCloseClicked,
                    onRetryClicked
                )
            }

            is ScreenState.OtherError -> {
                // The title comes from the view state rather than from the screen state; unlike
                // the business branch, no message is passed.
                otherError(
                    state.generalErrorScreenTitle,
                    screenState.fadeInAnimation,
                    onCloseClicked,
                    onRetryClicked
                )
            }

            is ScreenState.BusinessError -> {
                // A null title in the screen state falls back to the view state's business error
                // title. The slot's first parameter is a non-null String, so that fallback is
                // always non-null.
                businessError(
                    screenState.title ?: state.businessErrorScreenTitle,
                    screenState.message,
                    screenState.fadeInAnimation,
                    onCloseClicked,
                    onRetryClicked
                )
            }

            is ScreenState.SignResult.SignSuccess -> {
                // Success gets only the close callback. Failure, below, is the one sign result
                // that also offers retry.
                signSuccess(
                    screenState.title,
                    screenState.message,
                    screenState.fadeInAnimation,
                    screenState.expandAnimation,
                    onCloseClicked
                )
            }

            is ScreenState.SignResult.SignWarning -> {
                // Gets the same arguments as success, with only a close action.
                signWarning(
                    screenState.title,
                    screenState.message,
                    screenState.fadeInAnimation,
                    screenState.expandAnimation,
                    onCloseClicked
                )
            }

            is ScreenState.SignResult.SignFailure -> {
                // Receives both close and retry, unlike success and warning.
                signFailure(
                    screenState.title,
                    screenState.message,
                    screenState.fadeInAnimation,
                    screenState.expandAnimation,
                    onCloseClicked,
                    onRetryClicked
                )
            }

            is ScreenState.ShortResultLoading -> {
                // The short loader takes only the fade-in flag, with no title, message or close
                // action.
                shortResultLoading(screenState.fadeInAnimation)
            }

            is ScreenState.LongResultLoading -> {
                // The long loader receives the same argument shape as the success and warning
                // results, including the close callback.
                longResultLoading(
                    screenState.title,
                    screenState.message,
                    screenState.fadeInAnimation,
                    screenState.expandAnimation,
                    onCloseClicked
                )
            }
        }.exhaustive
    }
}

@Composable
private fun SmsTimer(timerState: SmsSignViewState.TimerState, onResendCodeClicked: () -> Unit) {
    // Exhaustive as well, so each TimerState subtype must decide what appears at the bottom of the
    // code-entry layout.
    when (timerState) {
        is SmsSignViewState.TimerState.Countdown -> {
            // Fills the resource's placeholder with the countdown's formattedSeconds.
            Text(
                text = stringResource(
                    R.string.sms_screen_new_code_countdown,
                    timerState.formattedSeconds
                ),
                modifier = Modifier
                    .padding(
                        bottom = 16.dp
                    ),
                color = MaterialTheme.colors.colorNeutral300,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }

        // Idle draws nothing, so the bottom of the column stays empty below the spacer.
        SmsSignViewState.TimerState.Idle -> {}
        SmsSignViewState.TimerState.Resend -> {
            // The only interactive timer state: tapping the text sends OnResendCodeClicked, with
            // the ripple turned off as on the digit boxes.
            Text(
                text = stringResource(
                    R.string.sms_screen_resend_code
                ),
                modifier = Modifier
                    .padding(
                        bottom = 16.dp
                    )
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, // disable ripple
                            enabled = true,
                            onClick = { onResendCodeClicked() }
                        )
                    },
                color = MaterialTheme.colors.colorBlue100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }.exhaustive
}
