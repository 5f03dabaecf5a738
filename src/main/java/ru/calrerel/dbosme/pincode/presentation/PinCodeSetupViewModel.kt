/*
 * Drives a PIN setup screen by collecting taps into one buffer that holds a four-digit PIN
 * followed by its four-digit confirmation. Each tap sends an action, and onUpdateState turns that
 * action into a view state. When all eight digits are in and both halves match, the PIN is
 * encrypted, saved to the secure repository and, after a short delay, posted through a
 * single-event LiveData. On a mismatch the buffer is cleared after a longer delay. Analytics
 * events depend on the setup type and are sent on creation and when the first four digits are
 * complete.
 */
package ru.calrerel.dbosme.pincode.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.framework.utils.exhaustive

class PinCodeSetupViewModel(
    private val setupType: PinCodeSetupFragment.SetupType,
    private val encryptor: Encryptor,
    private val pinCodeRepository: ISecureRepository,
    private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<PinCodeSetupViewModel.PinCodeSetupViewState, PinCodeSetupViewModel.PinCodeAction>(PinCodeSetupViewState.FillInProgress(0)) {

    sealed class PinCodeSetupViewState : BaseViewState {

        /**
         * filled is the buffer length while the first PIN is being typed, so it runs from 0 to 3.
         */
        class FillInProgress(val filled: Int) : PinCodeSetupViewState()

        /**
         * filled is the whole buffer length, from 4 to 7, not the count of confirmation digits
         * alone.
         */
        class ConfirmInProgress(val filled: Int) : PinCodeSetupViewState()

        object FillSuccess : PinCodeSetupViewState()

        object FillError : PinCodeSetupViewState()
    }

    sealed class PinCodeAction : BaseAction {
        object UpdateFilledCircles : PinCodeAction()

        object ShowFillSuccess : PinCodeAction()

        object ShowFillError : PinCodeAction()
    }

    companion object {

        private const val FILLED = 4

        private const val FILLED_WITH_CONFIRM = 8

        private const val PIN_ALIAS = "pin_hand"

        private const val INPUT_CLEAR_DELAY = 1000L

        private const val CONTINUE_DELAY = 500L
    }

    /**
     * Holds at most FILLED_WITH_CONFIRM characters, because baseTap stops appending once it is
     * full.
     */
    private val password = StringBuilder()

    private val pinSetupSuccessLiveData = SingleLiveEvent<String>()

    init {
        when (setupType) {
            PinCodeSetupFragment.SetupType.SET_AFTER_LOGIN -> analyticsSender.sendEvent(AnalyticsEvent("-_Авторизация_Короткий код_-_показ "))
            PinCodeSetupFragment.SetupType.ADD_FROM_SETTINGS, PinCodeSetupFragment.SetupType.CHANGE_FROM_SETTINGS -> analyticsSender.sendEvent(
                AnalyticsEvent("-_Настройки_Введите новый ПИН-код_-_показ")
            )
        }.exhaustive
    }

    /**
     * Fires only on the tap that makes the length exactly 4, so deleting back to 3 and typing
     * again sends the event again.
     */
    private fun checkAndSendAnalytics() {
        if (password.length == FILLED) {
            when (setupType) {
                PinCodeSetupFragment.SetupType.ADD_FROM_SETTINGS, PinCodeSetupFragment.SetupType.CHANGE_FROM_SETTINGS -> {
                    analyticsSender.sendEvent(AnalyticsEvent("-_Настройки_Повторите новый ПИН-код_-_показ"))
                }
                else -> Unit
            }
        }
    }

    /**
     * After 1000 ms the buffer is emptied and UpdateFilledCircles yields FillInProgress(0). Until
     * then the buffer stays full, so baseTap ignores new digits.
     */
    private fun clearUserInputAfterDelay() {
        viewModelScope.launch {
            delay(INPUT_CLEAR_DELAY)
            password.clear()
            sendAction(PinCodeAction.UpdateFilledCircles)
        }
    }

    private fun postPinCodeAfterDelay() {
        viewModelScope.launch {
            delay(CONTINUE_DELAY)
            // The buffer is read when the coroutine resumes, 500 ms after success, not when it was
            // launched.
            pinSetupSuccessLiveData.postValue(password.substring(0, FILLED))
        }
    }

    /**
     * Only the first half is encrypted under PIN_ALIAS, and the result is stored with the alias
     * under a fixed preference key.
     */
    private fun savePinCode() {
        val data = encryptor.encryptData(PIN_ALIAS, password.substring(0, FILLED))
        pinCodeRepository.saveEncryptData("key_pref_pin_code",
            SecureEntity(
                data.encrypt,
                data.encryptCipher,
                PIN_ALIAS
            )
        )
    }

    // The first FILLED digits are the new PIN, the rest is its confirmation.
    fun baseTap(title: String) {
        when {
            // A full buffer blocks new digits until it is cleared or a digit is deleted.
            password.length == FILLED_WITH_CONFIRM -> return
            else -> password.append(title)
        }
        checkAndSendAnalytics()
        when {
            password.length < FILLED_WITH_CONFIRM -> sendAction(PinCodeAction.UpdateFilledCircles)
            password.length == FILLED_WITH_CONFIRM -> when {
                // For example, "1234" followed by "1234" saves the PIN, while "1234" followed by
                // "1243" shows the error.
                password.substring(0, FILLED) == password.substring(FILLED) -> {
                    savePinCode()
                    sendAction(PinCodeAction.ShowFillSuccess)
                }
                else -> sendAction(PinCodeAction.ShowFillError)
            }
        }
    }

    fun deleteTap() {
        when (password.length) {
            // Deleting from an empty buffer sends no action and leaves the state unchanged.
            0 -> return
            else -> password.deleteCharAt(password.length - 1)
        }
        sendAction(PinCodeAction.UpdateFilledCircles)
    }

    val pinSetupSuccessLivaData: LiveData<String> get() = pinSetupSuccessLiveData

    /**
     * Besides choosing the state, this starts the delayed work: a success schedules posting the
     * PIN, and any other action reaching the else branch schedules clearing the input.
     */
    override fun onUpdateState(viewAction: PinCodeAction): PinCodeSetupViewState =
        when {
            viewAction is PinCodeAction.UpdateFilledCircles -> when {
                password.length < FILLED -> PinCodeSetupViewState.FillInProgress(password.length)
                else -> PinCodeSetupViewState.ConfirmInProgress(password.length)
            }
            viewAction == PinCodeAction.ShowFillSuccess -> {
                postPinCodeAfterDelay()
                PinCodeSetupViewState.FillSuccess
            }
            else -> {
                clearUserInputAfterDelay()
                PinCodeSetupViewState.FillError
            }
        }.exhaustive
}
