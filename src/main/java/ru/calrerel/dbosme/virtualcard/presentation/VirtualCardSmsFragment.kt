/*
 * Shows the SMS confirmation step for a virtual card operation: it collects a four-digit code and
 * sends it for signing. Its arguments, built by getStartBundle, carry the pre-sign result and an
 * optional incoming reaction, and the companion helpers read them back. A code sent by SMS through
 * smsRetrieve, or typed into the hidden field, goes to viewModel.sendSign. The screen is a
 * ComposeView that redraws FullLayout from viewModel.stateFlow, so the view model's state decides
 * whether the loader, an error, a result screen or the code entry is shown. The last code used is
 * kept in the companion's codeEntered, so a network-error retry signs the same code again.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_L_32_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Regular
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsretrieve.SmsRetrieve
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.IVirtualCardPreSignResult
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Extends AbstractPhoneCallFragment and overrides its navigator; requestPermissionLauncher and
 * makeCall, used by requestCallPermission, are not declared in this class.
 */
class VirtualCardSmsFragment : AbstractPhoneCallFragment() {

    private val smsRetrieve: SmsRetrieve by inject()

    /**
     * The view model gets the optional incoming reaction from the arguments as its Koin parameter;
     * the delegate is lazy, so it is resolved on first use, after the arguments have been set.
     */
    private val viewModel: VirtualCardSmsViewModel by viewModel {
        parametersOf(getIncomingReaction())
    }

    /**
     * Koin receives this fragment as the navigator's parameter.
     */
    override val navigator: IVirtualCardNavigator by inject {
        parametersOf(this@VirtualCardSmsFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code is stored in codeEntered before signing, so that a later retry from the
        // network-error screen resends the same code.
        smsRetrieve.observeIncomingSms(this) { code ->
            codeEntered = code
            viewModel.sendSign(codeEntered, getPreSignResult(), getOperationType())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour is switched before the Compose view is built and returned.
        with(StatusBarColorManager) {
            this@VirtualCardSmsFragment.useAlternativeColorStatusBar()
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    // Each new ViewState from stateFlow recomposes FullLayout.
                    val state by viewModel.stateFlow.collectAsState()
                    FullLayout(state)
                }
            }
        }
    }

    @Composable
    private fun AppBar() {
        // Empty title; the back arrow leaves through navigateUpToNavigationFragment, like the
        // result and error screens.
        TopAppBar(
            title = { Text(text = emptyString()) },
            navigationIcon = {
                IconButton(onClick = {
                    navigator.navigateUpToNavigationFragment()
                }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
        )
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun FullLayout(state: VirtualCardSmsViewModel.ViewState) {
        // A local copy lets the null check in the when branch smart-cast and keeps one value for
        // the retry lambda.
        val networkError = state.networkError
        // The branch order sets priority: loading wins over a network error, which wins over
        // success and then failure. Code entry shows only when none of them holds. For example,
        // with resultLoading true and networkError set, only the loader appears.
        when {
            state.resultLoading -> {
                FullScreenLoader {
                    // Only an issue operation gets a title under the loader. getOperationType
                    // throws if the arguments hold no known pre-sign result.
                    val title = when (getOperationType()) {
                        IVirtualCardInteractor.VirtCardReqType.Issue -> {
                            stringResource(id = R.string.virtual_card_issue_success_title)
                        }

                        IVirtualCardInteractor.VirtCardReqType.Status -> {
                            emptyString()
                        }
                    }
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(top = 60.dp)
                            .align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.title_L_32_Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            networkError != null -> {
                ErrorScreenCell(
                    ErrorScreenType.NetworkError,
                    {
                        // Repeats the request that failed: the pre-sign or the sign with the code entered.
                        if (networkError == VirtualCardSmsViewModel.NetworkError.PreSignError) {
                            viewModel.resendCode(getPreSignResult())
                        } else {
                            viewModel.sendSign(codeEntered, getPreSignResult(), getOperationType())
                        }
                    },
                    {
                        navigator.navigateUpToNavigationFragment()
                    }
                )
            }

            // Success and failure share VirtualCardResultScreen and differ only in the Result
            // value. The second callback starts the phone-call permission flow.
            state.resultSuccess -> {
                VirtualCardResultScreen(Result.Success, {
                    navigator.navigateUpToNavigationFragment()
                }, {
                    requestCallPermission()
                }, getOperationType())
            }

            state.resultError -> {
                VirtualCardResultScreen(Result.Fail, {
                    navigator.navigateUpToNavigationFragment()
                }, {
                    requestCallPermission()
                }, getOperationType())
            }

            else -> {
                // The lint warning is suppressed because the Scaffold's content padding is not
                // applied to the Column.
                Scaffold(
                    topBar = { AppBar() },
                    content = {
                        Column {
                            DigitsView(state)
                            // A wrong code: the bank's text and a new code instead of the timer.
                            val businessErrorText = state.businessErrorText
                            if (businessErrorText != null) {
                                Text(
                                    text = businessErrorText,
                                    modifier = Modifier.padding(top = 20.dp),
                                    color = MaterialTheme.colors.colorOrange100,
                                    style = MaterialTheme.typography.text_M_14_Regular
                                )
                                // Requests a new code with the same pre-sign result from the
                                // arguments.
                                ResendCode { viewModel.resendCode(getPreSignResult()) }
                            } else {
                                // With no business error, the countdown shows in place of the
                                // resend link.
                                SmsTimer()
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The real input is a 1 dp transparent TextField. The row of boxes below only mirrors
     * editValue, and tapping a box focuses that hidden field. Reaching exactly DIGIT_COUNT
     * characters signs at once, so no confirm button is needed.
     */
    @Composable
    fun DigitsView(
        state: VirtualCardSmsViewModel.ViewState,
        isInactive: Boolean = false,
    ) {
        var editValue by remember {
            mutableStateOf("")
        }
        val focusRequester = FocusRequester()
        val keyboardController = LocalSoftwareKeyboardController.current
        // Keyed on the received code, so the same code arriving twice does not run again. Setting
        // editValue here does not go through onValueChange, so this path does not call sendSign.
        LaunchedEffect(key1 = state.smsCodeReceived) {
            state.smsCodeReceived?.let {
                editValue = it
            }
        }
        TextField(
            value = editValue,
            onValueChange = {
                if (it.length <= DIGIT_COUNT) {
                    editValue = it
                    if (it.length == DIGIT_COUNT) {
                        codeEntered = it
                        viewModel.sendSign(codeEntered, getPreSignResult(), getOperationType())
                    }
                }
            },
            modifier = Modifier
                .size(1.dp)
                .background(Color.Transparent)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
            )
        )
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Box i shows the character at index i or nothing, and the cursor sits in the box
            // whose index equals the current length. For "12" the boxes show 1 and 2, the third
            // has the cursor, and the fourth is empty. At length 4 no box has the cursor.
            for (i in 0 until DIGIT_COUNT) {
                DigitContainer(
                    value = editValue.getOrNull(i)?.toString() ?: emptyString(),
                    isCursorVisible = editValue.length == i,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .width(52.dp)
                        .height(68.dp)
                        .background(
                            MaterialTheme.colors.colorNeutral700,
                            RoundedCornerShape(8.dp),
                        )
                        .composed {
                            // No ripple; a tap focuses the hidden field and asks for the soft
                            // keyboard, which may have been closed after the first automatic
                            // focus.
                            clickable(
                                enabled = true,
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                            ) {
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                        },
                    isInactive = isInactive
                )
            }
        }
        // The Unit key makes this run once when DigitsView enters the composition, so the field is
        // focused without a tap.
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * Its own editValue is only the blink state of the cursor; the digit to show comes in through
     * value.
     */
    @Composable
    fun DigitContainer(
        value: String,
        isCursorVisible: Boolean = false,
        modifier: Modifier,
        isInactive: Boolean = false
    ) {
        val scope = rememberCoroutineScope()
        var editValue by remember {
            mutableStateOf("")
        }

        // Blinking cursor: toggles between the cursor sign and an empty string
        LaunchedEffect(key1 = editValue, key2 = isCursorVisible) {
            // Each change of editValue restarts the effect, which gives the blink. Starting from
            // "" it becomes "|" after 350 ms, then "" 350 ms later, and so on. Once
            // isCursorVisible is false it settles on "", and because the value no longer changes
            // the effect stops restarting.
            scope.launch {
                delay(CURSOR_DELAY)
                editValue = if (isCursorVisible && editValue.isEmpty()) CURSOR else ""
            }
        }
        Box(
            modifier = modifier,
        ) {
            // The cursor box shows the blink state instead of value, which is empty there anyway
            // since its index equals the input length.
            val textValue = if (isCursorVisible) editValue else value
            Text(
                text = textValue,
                modifier = Modifier.align(Alignment.Center),
                color = if (isInactive) {
                    MaterialTheme.colors.colorNeutral500
                } else {
                    MaterialTheme.colors.colorNeutral100
                },
                style = MaterialTheme.typography.title_S_20_Regular.copy(textAlign = TextAlign.Center)
            )
        }
    }

    /**
     * Counts down from TIMER_DURATION in steps of TIMER_INTERVAL. currentTime is an effect key, so
     * each decrement restarts the effect, which waits one more second. The label shows whole
     * seconds: 30000 shows 30, the last number shown is 1, and at 0 the resend link replaces it.
     */
    @Composable
    private fun SmsTimer(isRunning: Boolean = true) {
        // This state lives only while SmsTimer is in the composition. If a business error replaces
        // it and it comes back later, the countdown starts again from 30 seconds.
        var currentTime by remember { mutableStateOf(TIMER_DURATION) }
        var isTimerRunning by remember { mutableStateOf(isRunning) }

        LaunchedEffect(key1 = currentTime, key2 = isTimerRunning) {
            while (isTimerRunning && currentTime > 0L) {
                delay(TIMER_INTERVAL)
                currentTime -= TIMER_INTERVAL
            }
        }

        if (currentTime == 0L) {
            // Stops the loop; a tap on the link then resends the code and restarts the count from
            // 30 seconds.
            isTimerRunning = false
            ResendCode {
                viewModel.resendCode(getPreSignResult())
                currentTime = TIMER_DURATION
                isTimerRunning = true
            }
        } else {
            Text(
                text = stringResource(
                    R.string.virtual_card_sms_new_code_timer,
                    (currentTime / 1000L).toString()
                ),
                modifier = Modifier
                    .padding(top = 48.dp),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun ResendCode(
        resendAction: () -> Unit
    ) {
        // The link takes any action. It is shared by the timer, which also resets its count, and
        // by the business-error branch, which only resends.
        val resendCodeStr = stringResource(R.string.virtual_card_sms_resend_code)
        Text(
            text = resendCodeStr,
            modifier = Modifier
                .padding(top = 48.dp)
                .composed {
                    clickable(
                        enabled = true,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                    ) {
                        resendAction()
                    }
                },
            color = MaterialTheme.colors.colorBlue100,
            style = MaterialTheme.typography.text_M_14_Regular,
        )
    }

    /**
     * There are three paths. If the permission is already granted, the call is made. If Android
     * says a rationale should be shown, the settings dialog with the denied message appears.
     * Otherwise the system permission prompt is launched.
     */
    private fun requestCallPermission() {
        val message = getString(
            ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message,
        )
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE,
            ) == PackageManager.PERMISSION_GRANTED -> {
                makeCall()
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE,
            ) -> {
                showPermissionSettingsDialog(
                    this,
                    this,
                    message,
                )
            }

            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    @Composable
    @Preview
    fun PreviewFullLayout() {
        // Previews the default ViewState; this branch still reads the arguments through
        // getPreSignResult and getOperationType only when its callbacks or the loader run.
        FullLayout(VirtualCardSmsViewModel.ViewState())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard from whatever view has focus in the activity, since the hidden field
        // may have left it open.
        KeyboardUtil.keyboardHide(
            requireActivity().currentFocus,
        )
    }

    companion object {
        /**
         * Length of the SMS code; it sets both the input limit and the number of boxes.
         */
        private const val DIGIT_COUNT = 4
        private const val EXTRA_PRE_SIGN_RESULT = "virtual_card_pre_sign_result"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"
        private const val CURSOR = "|"
        private const val CURSOR_DELAY = 350L
        /**
         * Index at which getPhoneNumber inserts the dash.
         */
        private const val MIDDLE_OF_PHONE = 2
        /**
         * The countdown length, in milliseconds.
         */
        const val TIMER_DURATION = 30000L
        const val TIMER_INTERVAL = 1000L
        /**
         * Kept in the companion, so one value is shared by every instance of the fragment and
         * outlives any single one. It is written by the SMS observer and by typing, and read by
         * the network-error retry.
         */
        private var codeEntered = emptyString()

        /**
         * Returns null when there are no arguments or when getStartBundle was given no reaction.
         */
        private fun VirtualCardSmsFragment.getIncomingReaction(): ReactionIncomingEntity? =
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }

        /**
         * Reads the same key as getPreSignResult, but as a plain Parcelable, so the concrete class
         * picks the operation. A missing value or any other class throws IllegalArgumentException.
         */
        fun VirtualCardSmsFragment.getOperationType(): IVirtualCardInteractor.VirtCardReqType =
            requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        EXTRA_PRE_SIGN_RESULT,
                        Parcelable::class.java
                    )
                }
            ).let { preSignResult ->
                when (preSignResult) {
                    is VirtualCardIssuePreSignResult -> IVirtualCardInteractor.VirtCardReqType.Issue
                    is VirtualCardStatusPreSignResult -> IVirtualCardInteractor.VirtCardReqType.Status
                    else -> throw IllegalArgumentException("Unknown virtual card request type $preSignResult")
                }
            }

        fun VirtualCardSmsFragment.getPhoneNumber(): String {
            // requireNotNull throws if the pre-sign result has no phone.
            val phone = requireNotNull(getPreSignResult().phone)
            val firstPart: String = phone.substring(0, MIDDLE_OF_PHONE)
            // For "abcdef" this gives "ab" and "cdef", so the result is "ab-cdef". A phone shorter
            // than two characters makes substring throw.
            val secondPart: String = phone.substring(MIDDLE_OF_PHONE, phone.length)
            return "$firstPart-$secondPart"
        }

        /**
         * Throws IllegalArgumentException when the arguments are missing or hold no value under
         * this key, so every caller depends on getStartBundle having been used.
         */
        fun VirtualCardSmsFragment.getPreSignResult(): IVirtualCardPreSignResult = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_PRE_SIGN_RESULT,
                    IVirtualCardPreSignResult::class.java
                )
            }
        )

        fun getStartBundle(
            preSignResult: IVirtualCardPreSignResult,
            incomingReaction: ReactionIncomingEntity?
        ): Bundle = Bundle().apply {
            putParcelable(EXTRA_PRE_SIGN_RESULT, preSignResult)
            // The reaction key is written only when a reaction is given, and getIncomingReaction
            // then returns null.
            incomingReaction?.let { putParcelable(EXTRA_INCOMING_REACTION, it) }
        }
    }
}
