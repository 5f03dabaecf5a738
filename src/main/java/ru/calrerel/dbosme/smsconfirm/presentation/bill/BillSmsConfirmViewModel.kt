/*
 * Drives an SMS-code confirmation screen for a bill. On creation it sends an analytics event and
 * requests a pre-sign, and sign later submits the entered code together with values from that
 * pre-sign result. Outcomes reach the base class through sendAction and reach the view as one-off
 * BillSmsConfirmEvent values on event. Each request records itself in lastRequest so repeatRequest
 * can rerun it, and provideError turns failures into timer, field-focus and error events.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.bill

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.repository.IBillSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsViewModel

class BillSmsConfirmViewModel(
    private val preSignData: BillPreSignData,
    private val repository: IBillSmsConfirmRepository,
    private val analyticsSender: IAnalyticsSender,
) : BaseSmsViewModel() {

    /**
     * One-off commands for the view; TimerController groups the start and stop signals for the
     * resend timer.
     */
    sealed interface BillSmsConfirmEvent {

        object ClearHideEditText : BillSmsConfirmEvent

        class HideEditTextFocus(val showKeyBoard: Boolean) : BillSmsConfirmEvent

        class SmsCodeError(val errorText: String?) : BillSmsConfirmEvent

        class GeneralError(val title: String? = null) : BillSmsConfirmEvent

        object ConnectionError : BillSmsConfirmEvent

        object Success : BillSmsConfirmEvent

        sealed interface TimerController : BillSmsConfirmEvent {
            object StartTimer : TimerController
            object StopTimer : TimerController
        }
    }

    private val _event = SingleLiveEvent<BillSmsConfirmEvent>()
    val event: LiveData<BillSmsConfirmEvent>
        get() = _event

    /**
     * Set at the start of each request coroutine, before the network call, so a request that fails
     * can still be repeated.
     */
    private var lastRequest: LastRequest? = null
    private lateinit var preSignResult: BillPreSignResult

    init {
        analyticsSender.sendEvent(AnalyticsEvent(
            "Счет_Выставить счет_Подтверждение_-_показ"
        ))
        preSign()
    }

    /**
     * BusinessError codes 1202 and 1204 show the message as a code error under the field, and 1204
     * also stops the timer and offers a resend. Code 1205 is handled as a successful sign. Any
     * other code stops the timer and shows a general error.
     */
    private fun provideError(e: BaseStateViewModel.Error) {
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> {
                _event.value = BillSmsConfirmEvent.ConnectionError
            }
            is BaseStateViewModel.Error.BusinessError -> {
                when (e.code) {
                    1202,
                    1204 -> {
                        if (e.code == 1204) {
                            sendAction(Action.ShowResendCode)
                            _event.value = BillSmsConfirmEvent.TimerController.StopTimer
                        }
                        sendAction(Action.Error)
                        _event.value = BillSmsConfirmEvent.HideEditTextFocus(true)
                        _event.value = BillSmsConfirmEvent.SmsCodeError(e.message)
                    }
                    1205 -> {
                        sendAction(Action.SignSuccess)
                        _event.postValue(BillSmsConfirmEvent.Success)
                    }
                    else -> {
                        _event.value = BillSmsConfirmEvent.TimerController.StopTimer
                        _event.value = BillSmsConfirmEvent.GeneralError(e.message)
                    }
                }
            }
            else -> {
                _event.value = BillSmsConfirmEvent.GeneralError()
            }
        }
    }

    fun preSign() {
        viewModelScope.launch(handlerException(::provideError)) {
            lastRequest = LastRequest.PRESIGN
            sendAction(Action.LoadingPresign)
            preSignResult = repository.preSign(
                preSignData.orgId,
                preSignData.docId,
                preSignData.hash
            )
            sendAction(Action.PreSignSuccess)
            // setValue must run on the main thread, so this block switches to it. Consecutive
            // setValue calls reach active observers one by one, whereas postValue would keep only
            // the last value.
            withContext(Dispatchers.Main) {
                _event.value = BillSmsConfirmEvent.ClearHideEditText
                _event.value = BillSmsConfirmEvent.HideEditTextFocus(true)
                _event.value = BillSmsConfirmEvent.TimerController.StartTimer
            }
        }
    }

    /**
     * Does nothing while lastRequest is null, that is, before either request has started.
     */
    fun repeatRequest() {
        when (lastRequest) {
            LastRequest.PRESIGN -> preSign()
            LastRequest.SIGN -> sign()
            else -> {}
        }
    }

    /**
     * Requires a finished preSign, because crc and otpId are read from preSignResult.
     */
    fun sign() {
        // Codes shorter than four characters are ignored without sending any event.
        if (code.length < 4) return
        viewModelScope.launch(handlerException(::provideError)) {
            lastRequest = LastRequest.SIGN
            sendAction(Action.LoadingSign)
            repository.sign(
                preSignData.orgId,
                preSignData.docId,
                preSignResult.signRequest.crc,
                preSignResult.signRequest.otpId,
                code,
            )
            sendAction(Action.SignSuccess)
            _event.postValue(BillSmsConfirmEvent.Success)
        }
    }
}
