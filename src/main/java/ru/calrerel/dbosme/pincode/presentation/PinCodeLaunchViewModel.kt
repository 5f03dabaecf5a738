/*
 * Drives a four-digit PIN screen that either authenticates the user at launch or confirms the
 * current PIN before a change, with optional biometric unlock. The constructor builds the first
 * state, and init then chooses one path: logout, a logout dialog, a biometric prompt, or plain PIN
 * entry. Typed digits build up in pinInput. Actions are mapped to copies of the current state in
 * onUpdateState, and one-shot navigation goes out through the event LiveData. Wrong-try counters
 * are stored persistently in PinCodeTryStorage, with one counter per launch type, while the screen
 * state holds a copy that is updated only on errors.
 */
package ru.calrerel.dbosme.pincode.presentation

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import javax.crypto.Cipher
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.FingerprintLockoutStorage
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.pincode.data.PinCodeTryStorage
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState.AwaitingInput
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState.FillError
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState.FillInProgress
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState.FillSuccess
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.PinCodeLaunchAction
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.PinCodeLaunchViewState
import ru.calrerel.dbosme.settings.api.IFingerprintValidator

/**
 * The initial state shows the header only for AUTHENTICATE and starts with the tries counter
 * hidden and the logout dialog closed.
 */
class PinCodeLaunchViewModel(
    private val launchType: LaunchType,
    private val savedPinCode: String?,
    private val secureEntityFinger: SecureEntity?,
    hasFingerprint: Boolean,
    private val pinCodeTryStorage: PinCodeTryStorage,
    private val logoutInteractor: ILogoutInteractor,
    private val decryptor: Decryptor?,
    fingerprintValidator: IFingerprintValidator,
    clockDocExchange: ClockDocExchange,
    private val lockoutErrorStorage: FingerprintLockoutStorage,
    private val analyticsSender: IAnalyticsSender,
    private val appCoroutineScope: CoroutineScope,
    private val appJobHelper: IAppJobHelper
) : BaseStateViewModel<PinCodeLaunchViewState, PinCodeLaunchAction>(
    PinCodeLaunchViewState(
        hasFingerprint,
        launchType == LaunchType.AUTHENTICATE,
        AwaitingInput,
        when (launchType) {
            /**
             * AUTHENTICATE reads the launch counter, and every other launch type reads the
             * settings counter, which matches decrementTryPin.
             */
            LaunchType.AUTHENTICATE -> pinCodeTryStorage.tryPinCode
            else -> pinCodeTryStorage.tryPinCodeSettings
        },
        false,
        false
    )
) {

    companion object {
        /**
         * Zero serves both as "no tries left" and as "no digits entered".
         */
        private const val NONE = 0
        /**
         * The PIN length: input stops growing at this count and is checked at once.
         */
        private const val FILLED = 4
        /**
         * Both delays are in milliseconds, as taken by delay().
         */
        private const val INPUT_CLEAR_DELAY = 500L
        private const val CONTINUE_DELAY = 300L
    }

    sealed class PinCodeLaunchEvent {
        class ShowBiometricPrompt(val cipher: Cipher): PinCodeLaunchEvent()
        class ShowInitialBiometricPrompt(val cipher: Cipher): PinCodeLaunchEvent()
        object AuthenticationSuccessful : PinCodeLaunchEvent()
        object InitFinished : PinCodeLaunchEvent()
        object LogoutSuccess : PinCodeLaunchEvent()
    }

    sealed class FillState {
        object AwaitingInput : FillState()
        /**
         * Carries the count of entered digits, which is always 1 to 3 here because an empty input
         * maps to AwaitingInput.
         */
        class FillInProgress(val filled: Int) : FillState()
        object FillError : FillState()
        object FillSuccess : FillState()
    }

    data class PinCodeLaunchViewState(
        val showButtonAsFingerprint: Boolean,
        val showHeader: Boolean,
        val fillState: FillState,
        val triesLeft: Int,
        val showTries: Boolean,
        val showLogoutDialog: Boolean
    ) : BaseViewState

    sealed interface PinCodeLaunchAction : BaseAction {
        object ShowLogoutDialog : PinCodeLaunchAction
        object UpdateFilledCircles : PinCodeLaunchAction
        object ShowFillSuccess : PinCodeLaunchAction
        class ShowFillError(val triesLeft: Int) : PinCodeLaunchAction
    }

    // Never holds more than FILLED characters. After a successful match it stays full, so further
    // clicks are ignored.
    private val pinInput = StringBuilder()
    private val _event: SingleLiveEvent<PinCodeLaunchEvent> = SingleLiveEvent()
    val event: LiveData<PinCodeLaunchEvent> = _event

    // Cached from the first decryptWithAuth callback, so later prompts reuse it instead of
    // requesting a new one.
    private var cipher: Cipher? = null

    // Requires decryptor, secureEntityFinger and its ivBuffer to be non-null, so init calls it
    // only when hasFingerprint is true.
    private fun checkValidFinger(): Boolean {
        return decryptor!!.checkCipherValid(
            secureEntityFinger!!.alias,
            secureEntityFinger.ivBuffer!!
        )
    }

    // Keeps the error state visible for half a second. Clearing to length zero then maps the state
    // back to AwaitingInput.
    private fun clearUserInputAfterDelay() {
        viewModelScope.launch {
            delay(INPUT_CLEAR_DELAY)
            pinInput.clear()
            sendAction(PinCodeLaunchAction.UpdateFilledCircles)
        }
    }

    // Lets the success state show for 300 ms before the screen is told to move on.
    private fun continueAppFlowAfterDelay() {
        viewModelScope.launch {
            delay(CONTINUE_DELAY)
            _event.value = PinCodeLaunchEvent.AuthenticationSuccessful
        }
    }

    // Only the stored counter changes here. The caller works out the displayed value from the
    // state.
    private fun decrementTryPin() {
        if (launchType == LaunchType.AUTHENTICATE)
            pinCodeTryStorage.tryPinCode = pinCodeTryStorage.tryPinCode - 1
        else
            pinCodeTryStorage.tryPinCodeSettings = pinCodeTryStorage.tryPinCodeSettings - 1
    }

    private fun onLoginSuccess() {
        // Resets the stored try counters so the next entry starts from the full allowance.
        pinCodeTryStorage.resetTryPinCodeValues()
        sendAction(PinCodeLaunchAction.ShowFillSuccess)
    }

    private fun sendScreenShowAnalytics() {
        // The screen-show event is sent only when confirming before a PIN change.
        if (launchType == LaunchType.CONFIRM_FOR_CHANGE) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "-_Настройки_Текущий ПИН-код_-_показ"
                )
            )
        }
    }

    private fun showBiometricPrompt() {
        // Once a cipher is cached, the prompt is shown again only while tries remain. Without a
        // cached cipher or a decryptor, nothing happens.
        cipher?.let {
            if (state.triesLeft != NONE) {
                _event.value = PinCodeLaunchEvent.ShowBiometricPrompt(it)
            }
        } ?: decryptor?.let { decryptor ->
            decryptor.decryptWithAuth(
                secureEntityFinger!!.alias,
                secureEntityFinger.ivBuffer
            ) { cipher ->
                this.cipher = cipher
                // Analytics for the biometric path are sent here, after the cipher arrives,
                // instead of in init.
                sendScreenShowAnalytics()
                _event.value = PinCodeLaunchEvent.ShowInitialBiometricPrompt(cipher)
            }
        }
    }

    init {
        // Exceptions from clearing clockDocExchange are ignored, so they cannot stop the screen
        // from starting.
        launchWithIgnoreException {
            clockDocExchange.clearAll()
        }
        // No saved PIN means nothing can be checked, so the session is ended.
        if (savedPinCode == null) {
            logout()
        } else if (fingerprintValidator.areAllFingerprintsRemoved() ||
            (hasFingerprint && !checkValidFinger())
        ) {
            // Removed fingerprints or an invalid biometric key lead to a logout dialog instead of
            // a prompt.
            sendAction(PinCodeLaunchAction.ShowLogoutDialog)
        } else {
            when {
                hasFingerprint -> {
                    showBiometricPrompt()
                }
                else -> {
                    sendScreenShowAnalytics()
                    _event.value = PinCodeLaunchEvent.InitFinished
                }
            }
        }
    }

    // Decrypts the stored PIN with the cipher unlocked by biometrics and compares it with
    // savedPinCode. A missing decryptor returns silently, a thrown exception logs out, and a
    // mismatch changes nothing.
    fun decryptPin(cipher: Cipher) {
        val matches = try {
            val decrypted = decryptor?.decrypt(
                secureEntityFinger!!.encrypted,
                cipher
            ) ?: return
            decrypted == savedPinCode
        } catch (e: Exception) {
            logout()
            false
        }
        if (matches) {
            onLoginSuccess()
        }
    }

    fun deleteSymbol() {
        if (pinInput.isEmpty()) return
        pinInput.deleteCharAt(pinInput.length - 1)
        sendAction(PinCodeLaunchAction.UpdateFilledCircles)
    }

    // Returns the absolute gap in milliseconds between now and the last biometric error. For
    // example, an error stored at 10,000 and a clock reading of 40,000 give 30,000.
    fun getRemainingLockoutTime(): Long =
        abs(SystemClock.elapsedRealtime() - lockoutErrorStorage.lockoutTime)

    fun logout() {
        // Revoking runs in the app-wide scope so it can finish after this view model is cleared.
        // The event below is set without waiting for it.
        appCoroutineScope.launch(Dispatchers.Main.immediate) {
            logoutInteractor.revoke()
        }
        _event.value = PinCodeLaunchEvent.LogoutSuccess
    }

    fun onBiometricError() {
        // Stamps the error time with the same clock that getRemainingLockoutTime reads.
        lockoutErrorStorage.lockoutTime = SystemClock.elapsedRealtime()
    }

    fun onClick(symbol: String) {
        // With no tries left, any key press ends the session.
        if (state.triesLeft == NONE) {
            logout()
            return
        }
        if (pinInput.length == FILLED) return
        pinInput.append(symbol)
        if (pinInput.length < FILLED) {
            sendAction(PinCodeLaunchAction.UpdateFilledCircles)
        } else if (pinInput.length == FILLED) {
            // The PIN is compared as soon as the fourth digit arrives.
            if (savedPinCode == pinInput.toString()) {
                onLoginSuccess()
            } else {
                decrementTryPin()
                // Derived from the state, not from storage. With 3 tries shown, a wrong PIN stores
                // one fewer and shows 2. With 1 shown, it reaches 0, triggers logout, and still
                // shows the error.
                val triesLeft = state.triesLeft - 1
                if (triesLeft == NONE) logout()
                sendAction(PinCodeLaunchAction.ShowFillError(triesLeft))
            }
        }
    }

    fun onObtainBiometricPromptClicked() {
        showBiometricPrompt()
    }

    fun onStart() {
        if (launchType == LaunchType.AUTHENTICATE) {
            appJobHelper.onPinCodeShown()
        }
    }

    // Handles each action once per dispatch. ShowFillSuccess and ShowFillError also start their
    // delayed follow-ups, so sending either twice schedules the follow-up twice.
    override fun onUpdateState(
        viewAction: PinCodeLaunchAction
    ): PinCodeLaunchViewState {
        return when (viewAction) {
            PinCodeLaunchAction.UpdateFilledCircles -> {
                // The circle count is read from pinInput at the time the action is handled, not
                // when it was sent.
                state.copy(
                    fillState = if (pinInput.length == NONE) AwaitingInput else FillInProgress(pinInput.length)
                )
            }
            PinCodeLaunchAction.ShowFillSuccess -> {
                continueAppFlowAfterDelay()
                state.copy(
                    fillState = FillSuccess
                )
            }
            is PinCodeLaunchAction.ShowFillError -> {
                clearUserInputAfterDelay()
                // The tries counter becomes visible from the first wrong entry onward.
                state.copy(
                    fillState = FillError,
                    triesLeft = viewAction.triesLeft,
                    showTries = true
                )
            }
            PinCodeLaunchAction.ShowLogoutDialog -> {
                state.copy(
                    showLogoutDialog = true
                )
            }
        }.exhaustive
    }

}
