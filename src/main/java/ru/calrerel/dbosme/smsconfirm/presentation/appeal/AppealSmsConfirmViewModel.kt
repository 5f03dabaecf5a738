/*
 * Runs the letter's presign and save in viewModelScope and reports progress two ways: actions
 * through sendAction and one-shot AppealSendResult values through singleEvent. preSign fills
 * preSignResult, and sendAppeal reads its otpId, so a save needs an earlier successful presign.
 * Every failure goes through handlerException to provideError. lastRequest records which of the
 * two calls ran last, so repeatRequest can run it again.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.appeal

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IAppealSaveInteractor
import ru.calrerel.dbosme.smsconfirm.model.AppealSendResult
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsViewModel

/**
 * A letter to the bank confirmed by SMS code: presign with the letter's hash, then save with the
 * code. Presign starts as soon as the view model is created.
 */
class AppealSmsConfirmViewModel(
    private val organizationId: String,
    private val dataToPresign: AppealAttachFileToPresign?,
    private val mailSaver: IAppealSaveInteractor,
    private val shaConverter: IShaConverter,
    private val featureToggleManager: IFeatureToggleManager,
    private val accountDao: AccountCacheDao,
    private val organizationStorage: OrganizationStorage
) : BaseSmsViewModel() {

    /**
     * Kept private so that only this class emits events; observers see it through event as
     * read-only LiveData.
     */
    private val singleEvent = SingleLiveEvent<AppealSendResult>()
    val event: LiveData<AppealSendResult> = singleEvent

    /**
     * Stays null until the first call, in which case repeatRequest does nothing.
     */
    private var lastRequest: LastRequest? = null
    /**
     * Assigned only after presign succeeds. If it is read before that, the coroutine in sendAppeal
     * throws.
     */
    private lateinit var preSignResult: AppealPreSignModelResponse
    /**
     * Computed once and reused, so presign and save send the same hash. Null parts are dropped
     * before joining: type "T" with message "Hi" hashes "T|Hi", and a null model hashes empty
     * text.
     */
    private val messageHash: String by lazy {
        shaConverter.calculateSha512FromString(
            listOfNotNull(dataToPresign?.appealType, dataToPresign?.message).joinToString("|")
        )
    }

    /**
     * Starting here means messageHash is first computed during construction.
     */
    init {
        preSign()
    }

    /**
     * Every error first sends Action.Error and hides the progress, and only then picks the message
     * to show.
     */
    private fun provideError(e: Error) {
        sendAction(Action.Error)
        singleEvent.value = AppealSendResult.ShowProgress(false)
        when {
            e is Error.NetworkError -> singleEvent.value = AppealSendResult.ConnectionError
            // A wrong or expired code keeps the screen open with the server's message.
            e is Error.BusinessError && (e.code == 1202 || e.code == 1204) -> {
                // Only code 1204 also offers a resend and stops the timer; for 1202 the countdown
                // keeps running.
                if (e.code == 1204) {
                    sendAction(Action.ShowResendCode)
                    singleEvent.value = AppealSendResult.TimerController.StopTimer
                }
                singleEvent.value = AppealSendResult.HideEditTextFocus(true)
                singleEvent.value = AppealSendResult.SmsCodeError(e.message.orEmpty())
            }
            else -> {
                singleEvent.value = AppealSendResult.TimerController.StopTimer
                singleEvent.value = AppealSendResult.GeneralError
            }
        }
    }

    /**
     * lastRequest is set before launching, so a failed presign can be retried through
     * repeatRequest.
     */
    fun preSign() {
        lastRequest = LastRequest.PRESIGN
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(Action.LoadingPresign)
            singleEvent.value = AppealSendResult.ShowProgress(true)
            preSignResult = mailSaver.preSignAppeal(organizationId, messageHash)
            sendAction(Action.PreSignSuccess)
            singleEvent.value = AppealSendResult.ShowProgress(false)
            singleEvent.value = AppealSendResult.PreSignSuccessAnalytics
            singleEvent.value = AppealSendResult.HideEditTextFocus(true)
            singleEvent.value = AppealSendResult.TimerController.StartTimer
        }
    }

    /**
     * lastRequest becomes SIGN even when one of the early returns below is taken, so a retry then
     * calls sendAppeal again. A null model sends nothing.
     */
    fun sendAppeal() {
        lastRequest = LastRequest.SIGN
        // Codes shorter than SMS_CODE_LENGTH are not sent.
        val model = dataToPresign ?: return
        if (code.length < SMS_CODE_LENGTH) return
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(Action.LoadingSign)
            singleEvent.value = AppealSendResult.ShowProgress(true)
            // messageHash goes as crc, the same hash the presign was made with.
            val id = mailSaver.saveAppeal(model, preSignResult.otpId, code, messageHash)
            sendAction(Action.SignSuccess)
            singleEvent.value = AppealSendResult.TimerController.StopTimer
            singleEvent.value = AppealSendResult.SaveAppealSuccess(id)
        }
    }

    /**
     * Repeats only the most recent kind of request, using current state such as the code typed
     * now.
     */
    fun repeatRequest() {
        when (lastRequest) {
            LastRequest.PRESIGN -> preSign()
            LastRequest.SIGN -> sendAppeal()
            null -> Unit
        }
    }
}
