/*
 * Drives a settings screen by keeping a ViewState, rebuilt from Action objects in onUpdateState,
 * and by sending one-off SettingsEvent values that the view observes through getEvents. Biometric
 * login is turned on in stages. onFingerPrintEnrollSwitchChanged checks the PIN, the lockout and
 * the enrolled fingerprints, then asks the encryptor for a cipher. The view shows a prompt with
 * that cipher, and onBiometryAuthSuccess re-encrypts the stored PIN under it. Push changes combine
 * a device check with a server call and report progress as bottom-sheet steps, while logout
 * revokes, removes the token and then navigates away.
 */
package ru.calrerel.dbosme.settings.presentation

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import javax.crypto.Cipher
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.FingerprintLockoutStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.notifications.api.domain.INotificationsManager
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet
import ru.calrerel.dbosme.settings.domain.ISettingInteractor

/**
 * The initial state reads hardware support and whether a PIN exists once, at construction.
 * Fingerprint enrollment starts false until onViewCreated loads the stored setting.
 */
class SettingsViewModel(
    private val encryptor: Encryptor,
    private val decryptor: Decryptor,
    private val lockoutErrorStorage: FingerprintLockoutStorage,
    private val repository: ISecureRepository,
    private val interactor: ISettingInteractor,
    private val logoutInteractor: ILogoutInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val userInfoStorage: UserInfoStorage,
    private val biometricStateHelper: BiometricStateHelper,
    internal val notificationsManager: INotificationsManager
) : BaseStateViewModel<SettingsViewModel.ViewState, SettingsViewModel.Action>(
    ViewState(
        isFingerPrintEnrolled = false,
        hasHardwareFingerPrint = biometricStateHelper.hasHardwareFingerPrint,
        pinMode = if (interactor.hasPincode()) {
            PinMode.CHANGE
        } else {
            PinMode.ADD
        }
    )
) {

    // Holds navigation and dialog requests apart from ViewState, which keeps only what the screen
    // renders.
    private val event: SingleLiveEvent<SettingsEvent> = SingleLiveEvent()

    // A PIN counts as saved when any encrypted record exists under the PIN key; the record's
    // content is not checked.
    private fun pinIsSaved() = repository.getEncryptData("key_pref_pin_code") != null

    init {
        // The switch is shown on only when both the server-side flag and the device setting are
        // on. The server check runs first, and && skips the device check when it is false.
        launchWithIgnoreException {
            val notificationsEnabled =
                notificationsManager.checkNotificationsEnabledOnServerLocal() &&
                        notificationsManager.areNotificationsEnabledOnDevice()

            sendAction(Action.UpdatePushSwitch(notificationsEnabled))
        }
    }

    // Error handler for notification coroutines. It re-sends the current switch value so the view
    // redraws the switch as it was before the failed toggle, then maps NetworkError to Fail and
    // any other error to UnknownError.
    internal fun provideError(error: BaseStateViewModel.Error) {
        sendAction(Action.UpdatePushSwitch(state.isPushSwitchChecked))
        val status = when (error) {
            is BaseStateViewModel.Error.NetworkError -> NotificationsProcessBottomSheet.Step.Fail
            else -> NotificationsProcessBottomSheet.Step.UnknownError
        }
        event.setValue(SettingsEvent.NotificationProcessStep(status))
    }

    // Needs a PIN record, which the !! assumes; the switch handler checks pinIsSaved before the
    // prompt that leads here. It decrypts with the stored alias and IV, encrypts again with the
    // biometric cipher, and stores the result under a second key with PIN_FINGER_ALIAS, leaving
    // the original record in place.
    private fun saveFingerMode(cipher: Cipher) {
        val storedEncryptData = repository.getEncryptData("key_pref_pin_code")!!
        val pin = decryptor.decryptData(
            storedEncryptData.alias,
            storedEncryptData.encrypted,
            storedEncryptData.ivBuffer
        )
        val cipherData = encryptor.encrypt(pin, cipher)

        val data = SecureEntity(
            cipherData.encrypt,
            cipherData.encryptCipher,
            PIN_FINGER_ALIAS
        )

        repository.saveEncryptData("key_pref_pin_code_finger", data)
        interactor.saveFingerPrint()
    }

    // Sends one event per switch change, with the name chosen by the new switch value.
    private fun sendFingerPrintEnrollAnalytics(isEnrolled: Boolean) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = if (isEnrolled) "-_Настройки_Настройки_Вход по биометрии_включил" else "-_Настройки_Настройки_Вход по биометрии_выключил"
            )
        )
    }

    fun enableNotification(isChecked: Boolean) {
        when {
            // Turning the switch on while device notifications are off pushes it back to off and
            // asks the user to enable them, with no server call.
            isChecked && !notificationsManager.areNotificationsEnabledOnDevice() -> {
                sendAction(Action.UpdatePushSwitch(false))
                event.setValue(SettingsEvent.ShowEnableNotificationsDialog)
            }
            else -> {
                event.setValue(SettingsEvent.NotificationProcessStep(NotificationsProcessBottomSheet.Step.Processing))

                viewModelScope.launch(handlerException(::provideError)) {
                    // The server is called only when the requested value differs from the
                    // server-side flag. For example, if isChecked is true and the flag is already
                    // true, Success is reported without calling enableNotifications.
                    if (isChecked != notificationsManager.checkNotificationsEnabledOnServerLocal()) {
                        val result = notificationsManager.enableNotifications(isChecked)
                        val status = when (result) {
                            true -> NotificationsProcessBottomSheet.Step.Success
                            false -> NotificationsProcessBottomSheet.Step.Fail
                        }

                        event.setValue(SettingsEvent.NotificationProcessStep(status))
                        // On failure the switch is set to the opposite of the request; for
                        // example, a failed attempt to turn it off leaves it on.
                        sendAction(Action.UpdatePushSwitch(if (result) isChecked else !isChecked))
                    } else {
                        event.setValue(SettingsEvent.NotificationProcessStep(NotificationsProcessBottomSheet.Step.Success))
                        sendAction(Action.UpdatePushSwitch(isChecked))
                    }
                }
            }
        }
    }

    fun getEvents(): LiveData<SettingsEvent> = event

    fun logout() {
        // On any failure the loader is hidden and an error dialog is shown instead of navigating.
        viewModelScope.launch(handlerException {
            event.setValue(SettingsEvent.ShowLogoutErrorDialog)
            sendAction(Action.UpdateLoaderVisibility(false))
        }) {
            sendAction(Action.UpdateLoaderVisibility(true))
            logoutInteractor.revoke()
            sendAction(Action.UpdateLoaderVisibility(false))
            // Token removal and navigation run only after revoke returns, so a throwing revoke
            // keeps the user on this screen.
            notificationsManager.removeFirebaseToken()
            event.setValue(SettingsEvent.NavigateToAuthorization)
        }
    }

    fun onBiometryAuthError(isFatal: Boolean) {
        if (isFatal) {
            // Only fatal errors record the lockout start. It uses elapsedRealtime, the same clock
            // read in onFingerPrintEnrollSwitchChanged, so wall-clock changes do not shift the
            // difference.
            lockoutErrorStorage.lockoutTime = SystemClock.elapsedRealtime()
        }
    }

    // Receives the cipher that was sent in ShowBiometricPrompt. The state flips to enrolled only
    // after the PIN copy is saved.
    fun onBiometryAuthSuccess(cipher: Cipher) {
        saveFingerMode(cipher)
        sendAction(Action.UpdateFingerPrintState(true))
    }

    // The checks run in order: turning the switch off asks for confirmation and leaves the state
    // unchanged until onRemoveFingerAuthConfirmed. Then come the PIN, the lockout and the enrolled
    // fingerprints, and only when all pass does the encryptor deliver a cipher.
    fun onFingerPrintEnrollSwitchChanged(isEnrolled: Boolean) {
        sendFingerPrintEnrollAnalytics(isEnrolled)     //Отлавливает любое изменение состояния свитча

        // These values are lazy, so the clock and lockout storage are read only when the lockout
        // branch is reached.
        val currentTime by lazy { SystemClock.elapsedRealtime() }
        val elapsedTime by lazy { currentTime - lockoutErrorStorage.lockoutTime }

        when {
            !isEnrolled -> {
                event.setValue(SettingsEvent.ShowRemoveFingerAuthConfirmDialog)
            }
            !pinIsSaved() -> {
                event.setValue(SettingsEvent.ShowPinRequiredDialog)
            }
            // Within 32000 ms of the recorded lockout, the remaining time is shown in rounded
            // seconds. For example, an elapsedTime of 10500 leaves 21500 ms, which is 21.5f and
            // rounds to 22.
            elapsedTime < 32000L -> {
                val secondsLeft = ((32000L - elapsedTime) / 1000f).roundToInt()
                event.setValue(SettingsEvent.ShowLockoutDialog(secondsLeft))
            }
            !biometricStateHelper.areDeviceFingerPrintsEnrolled -> {
                event.setValue(SettingsEvent.ShowNoFingerPrintsEnrolledDialog)
            }
            else -> {
                encryptor.encryptWithAuth(PIN_FINGER_ALIAS) { cipher ->
                    event.setValue(SettingsEvent.ShowBiometricPrompt(cipher))
                }
            }
        }.exhaustive
    }

    // Checks the device setting first. Otherwise it only opens the bottom sheet with the requested
    // value and does not change the switch state here.
    fun onPushSwitchChanged(isChecked: Boolean) {
        when {
            !notificationsManager.areNotificationsEnabledOnDevice() -> {
                event.setValue(SettingsEvent.ShowEnableNotificationsDialog)
            }
            else -> {
                event.setValue(SettingsEvent.ShowNotificationProcessBottomSheet(isChecked))
            }
        }
    }

    // Clears the fingerprint setting through the interactor and then unchecks the switch.
    fun onRemoveFingerAuthConfirmed() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = "-_Настройки_Настройки_Удалить биометрию_клик"
            )
        )
        interactor.clearFingerPrint()
        sendAction(Action.UpdateFingerPrintState(false))
    }

    // Reloads the company name (empty when null), the fingerprint flag and the PIN mode on each
    // view creation, replacing the values set at construction.
    fun onViewCreated() {
        launchWithIgnoreException {
            val companyName = userInfoStorage.getOrganizationInfo().orEmpty()
            val fingerSettings = interactor.loadSetting().prefAppSetting.hasFingerprint
            val pinMode = if (interactor.hasPincode()) PinMode.CHANGE else PinMode.ADD

            sendAction(
                Action.UpdateState(
                    newCompanyName = companyName,
                    isFingerPrintEnrolled = fingerSettings,
                    pinMode = pinMode
                )
            )
        }
    }

    sealed interface Action : BaseAction {
        class UpdateState(
            val newCompanyName: String,
            val isFingerPrintEnrolled: Boolean,
            val pinMode: PinMode
        ) : Action

        class UpdateLoaderVisibility(val isVisible: Boolean) : Action
        class UpdatePushSwitch(val isChecked: Boolean) : Action
        class UpdateFingerPrintState(val isEnabled: Boolean) : Action
    }

    // Each Action copies the current state, changing only its own fields; UpdateState keeps
    // progress as it was.
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.UpdateState -> state.copy(
                progress = state.progress,
                isFingerPrintEnrolled = viewAction.isFingerPrintEnrolled,
                pinMode = viewAction.pinMode,
                companyName = viewAction.newCompanyName
            )

            is Action.UpdateLoaderVisibility -> state.copy(progress = viewAction.isVisible)
            is Action.UpdatePushSwitch -> state.copy(isPushSwitchChecked = viewAction.isChecked)
            is Action.UpdateFingerPrintState -> state.copy(isFingerPrintEnrolled = viewAction.isEnabled)
        }
    }

    // onUpdateState never changes hasError or notificationsProcessStep. Process steps reach the
    // view as NotificationProcessStep events instead.
    data class ViewState(
        val progress: Boolean = false,
        val hasError: Boolean = false,
        val hasHardwareFingerPrint: Boolean,
        val isFingerPrintEnrolled: Boolean,
        val isPushSwitchChecked: Boolean = false,
        val pinMode: PinMode,
        val companyName: String = emptyString(),
        var notificationsProcessStep: NotificationsProcessBottomSheet.Step = NotificationsProcessBottomSheet.Step.Finish
    ) : BaseViewState

    enum class PinMode {
        ADD, CHANGE
    }

    sealed interface SettingsEvent {
        object NavigateToAuthorization : SettingsEvent

        object ShowEnableNotificationsDialog : SettingsEvent

        class ShowLockoutDialog(val secondsLeft: Int) : SettingsEvent

        object ShowLogoutErrorDialog : SettingsEvent

        object ShowNoFingerPrintsEnrolledDialog : SettingsEvent

        object ShowPinRequiredDialog : SettingsEvent

        object ShowRemoveFingerAuthConfirmDialog : SettingsEvent

        class ShowBiometricPrompt(val cipher: Cipher) : SettingsEvent

        class ShowNotificationProcessBottomSheet(val isChecked: Boolean) : SettingsEvent

        class NotificationProcessStep(
            val step: NotificationsProcessBottomSheet.Step
        ) : SettingsEvent
    }

    companion object {
        /**
         * Key alias used both to create the biometric cipher and to label the PIN copy encrypted
         * with it.
         */
        const val PIN_FINGER_ALIAS = "pin_finger"
    }
}
