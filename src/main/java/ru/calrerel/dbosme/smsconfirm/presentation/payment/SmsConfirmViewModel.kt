/*
 * Confirms one or several payment documents by SMS. On creation it presigns the documents and
 * keeps the presign response; checkCode then signs them with the entered code and publishes the
 * outcome. Results reach the screen through two single-shot LiveData streams and the base-class
 * actions, and both coroutine launches pass provideError to handlerException, which picks a
 * handler by error type. lastRequest records whether presign or sign ran last, so a network error
 * shows the matching UI. A feature toggle chooses between an async sign followed by a status query
 * and a legacy sign that returns success and fail counts.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.math.BigDecimal

import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.MultipleDocumentsSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.ISmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.StatusSavePayRuDocUi
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignRequestResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.mapToOperationsResultDataList
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignDocumentsModel
import ru.calrerel.dbosme.smsconfirm.api.model.SmsConfirmMode
import ru.calrerel.dbosme.smsconfirm.api.model.SmsDocument
import ru.calrerel.dbosme.smsconfirm.model.LastRequest
import ru.calrerel.dbosme.smsconfirm.presentation.base.BaseSmsViewModel

/**
 * signData decides the whole flow: SingleSignData selects SINGLE mode and single-result screens,
 * while MultipleSignData selects MANY mode and list results.
 */
internal class SmsConfirmViewModel(
    val signData: SignData,
    private val interactor: ISmsConfirmInteractor,
    private val resourceProvider: ResourceProvider,
    private val toggleManager: IFeatureToggleManager,
    private val analyticsSender: IAnalyticsSender
) : BaseSmsViewModel() {

    // Признак множественного платежа
    var hasManyDoc = false

    // Признак ошибки лимита
    var isLimitError: Boolean? = null
    /**
     * preSign sets this to PRESIGN and checkCode sets it to SIGN; handleNetworkException reads it,
     * and null leads only to the generic Error action.
     */
    var lastRequest: LastRequest? = null
    /**
     * Assigned only when preSignPayRuDocs returns. Both sign paths read it, so signing before
     * presign has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var presignResult: SignRequestResponse

    /**
     * Only for multiple payments: each item becomes a display line of formatted amount plus ruble
     * symbol and payee name, together with the commission from signData.
     */
    val signDocumentsModel: SignDocumentsModel? = if (signData is SignData.MultipleSignData) {
        val list = signData.list.map { item ->
            SmsDocument(
                "${DigitsUtil.formatMoney(item.operationInfo.amount)} ${CurrencyCode.RUBLE.symbol}",
                item.operationInfo.payeeName
            )
        }
        SignDocumentsModel(list, signData.comission)
    } else {
        null
    }
    /**
     * Sums every amount starting from zero, so 100.50 and 200 give 300.50, which is then formatted
     * with the ruble symbol. An empty list yields a formatted zero, and a single payment yields
     * null.
     */
    val totalSum = if (signData is SignData.MultipleSignData) {
        var initial = BigDecimal.valueOf(0L)
        signData.list.forEach {
            initial = initial.add(it.operationInfo.amount)
        }
        "${DigitsUtil.formatMoney(initial)} ${CurrencyCode.RUBLE.symbol}"
    } else {
        null
    }

    /**
     * Carries one-off screen events such as timer control, focus changes and result screens;
     * several are often set back to back in a fixed order.
     */
    private val mutableEvent = SingleLiveEvent<SignatureResult>()
    val event: LiveData<SignatureResult> get() = mutableEvent

    private val mutableErrorEvent = SingleLiveEvent<NewSmsConfirmRequestError>()
    val errorEvent: LiveData<NewSmsConfirmRequestError> get() = mutableErrorEvent

    /**
     * Captured at construction and read by sendAnalyticMetrics, so the reported duration spans
     * from creation to a successful presign.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    /**
     * Presign starts as soon as the view model exists. The property initializers above run first
     * because Kotlin runs them in declaration order, so moving this block higher would let preSign
     * touch uninitialised fields.
     */
    init {
        preSign()
    }

    private fun getMode() = when (signData) {
        is SignData.SingleSignData -> SmsConfirmMode.SINGLE
        is SignData.MultipleSignData -> SmsConfirmMode.MANY
    }

    /**
     * Builds one request item per document, pairing its document id with its hash; a single
     * payment gives a one-element list.
     */
    private fun getSourceList() = when (signData) {
        is SignData.SingleSignData -> {
            listOf(
                StatusSavePayRuDocUi(signData.operationInfo.documentId, signData.hash)
            )
        }

        is SignData.MultipleSignData -> signData.list.map {
            StatusSavePayRuDocUi(it.operationInfo.documentId, it.hash)
        }
    }.exhaustive

    /**
     * Maps the server's processing status onto a multiple-documents status. "warning" means
     * partial success, and any unknown string is treated like "inprogress", carrying groupID into
     * the result.
     */
    private suspend fun getStatusResultMultiple(groupID: String) {
        val result = interactor.getStatusResult(groupID)
        val status: MultipleDocumentsSentStatus = when (result.processingStatus) {
            "inprogress" -> DocumentSentStatus.InProgress(groupID)
            "finished" -> DocumentSentStatus.Success
            "error" -> DocumentSentStatus.Fail(null)
            "warning" -> DocumentSentStatus.PartlySuccess
            else -> DocumentSentStatus.InProgress(groupID)
        }
        val list = result.mapToOperationsResultDataList()
        val multipleOperationResult =
            OperationResultModel.MultipleOperationResult(status, list)
        mutableEvent.value = SignatureResult.ShowOperationResult(multipleOperationResult)
    }

    /**
     * Unlike the multiple variant, there is no "warning" branch here, so that value falls to
     * InProgress.
     */
    private suspend fun getStatusResultSingle(groupID: String) {
        val result = interactor.getStatusResult(groupID)
        val status: SingleDocumentSentStatus = when (result.processingStatus) {
            "inprogress" -> DocumentSentStatus.InProgress(groupID)
            "finished" -> DocumentSentStatus.Success
            "error" -> DocumentSentStatus.Fail(null)
            else -> DocumentSentStatus.InProgress(groupID)
        }

        (signData as SignData.SingleSignData).operationInfo.newDocumentID =
            result.documentsList[0].newDocumentId ?: result.documentsList[0].documentId
        // Repeatable only when the flag is exactly true; null counts as false.
        val repeatable = result.documentsList[0].repeat == true
        val singleOperationResult =
            OperationResultModel.SingleOperationResult(status, signData.operationInfo, repeatable)
        mutableEvent.value = SignatureResult.ShowOperationResult(singleOperationResult)
    }

    private fun handleAnotherError() {
        showOperationResultAfterError(DocumentSentStatus.Fail(null))
    }

    /**
     * Turns a business error code into a result screen, or into null when the user should stay on
     * the input screen to retry the code (1202 and 1204). For example, 1226 with a null message
     * sets isLimitError and fails with the sms_error_limit text, while 1211 with a null message
     * fails without repeat and an empty text.
     */
    private fun handleBusinessError(error: BaseStateViewModel.Error.BusinessError) {
        val status: SingleDocumentSentStatus? = when (error.code) {
            1201 -> {
                DocumentSentStatus.Fail(error.message)
            }
            1202, 1204 -> {
                // 1204 additionally offers code resend and stops the countdown before the shared
                // wrong-code handling.
                if (error.code == 1204) {
                    sendAction(BaseSmsViewModel.Action.ShowResendCode)
                    mutableEvent.value = SignatureResult.TimerController.StopTimer
                }
                sendAction(BaseSmsViewModel.Action.Error)
                mutableEvent.value = SignatureResult.HideEditTextFocus(true)
                mutableErrorEvent.value = SmsConfirmRequestError.SmsCodeError(error.message)
                null
            }
            //ошибка подписи документа
            1203 -> {
                DocumentSentStatus.Fail(resourceProvider.getString(R.string.sms_error_check_sign))
            }
            //документ подписан
            1205 -> {
                DocumentSentStatus.Success
            }
            //ошибка отправки документа
            1221 -> {
                DocumentSentStatus.Fail(resourceProvider.getString(R.string.sms_error_send_document))
            }
            //ошибка presign doc
            1223 -> {
                DocumentSentStatus.Fail(resourceProvider.getString(R.string.sms_error_presign_doc))
            }
            //ошибка presign hash
            1224 -> {
                DocumentSentStatus.Fail(resourceProvider.getString(R.string.sms_error_presign_hash))
            }
            //ошибка подписи
            1225 -> {
                DocumentSentStatus.Fail(
                    error.message
                        ?: resourceProvider.getString(R.string.error_with_error_code, error.code.toString())
                )
            }
            //превышение лимита
            1226 -> {
                isLimitError = true
                DocumentSentStatus.Fail(
                    error.message
                        ?: resourceProvider.getString(R.string.sms_error_limit)
                )
            }
            1211 -> {
                DocumentSentStatus.FailWithoutRepeat(error.message.orEmpty())
            }
            1212 -> {
                DocumentSentStatus.FailWithoutRepeat(resourceProvider.getString(R.string.sms_error_presign_hash))
            }
            else -> {
                DocumentSentStatus.Fail(null)
            }
        }

        // A null status means no result screen, so the error is shown inline on the SMS screen.
        status?.let { showOperationResultAfterError(it) }
    }

    /**
     * The Error action is always sent first. A presign failure then shows the network-error state,
     * and a sign failure opens a dialog instead.
     */
    private fun handleNetworkException() {
        sendAction(BaseSmsViewModel.Action.Error)
        when (lastRequest) {
            LastRequest.PRESIGN -> sendAction(BaseSmsViewModel.Action.ShowNetworkError)
            LastRequest.SIGN -> {
                mutableEvent.value = SignatureResult.ShowSignNetworkErrorDialog
            }
            null -> Unit
        }.exhaustive
    }

    /**
     * Anything that is neither a network nor a business error ends in a generic failure result.
     */
    private fun provideError(error: BaseStateViewModel.Error) {
        when (error) {
            is BaseStateViewModel.Error.NetworkError -> handleNetworkException()
            is BaseStateViewModel.Error.BusinessError -> handleBusinessError(error)
            else -> handleAnotherError()
        }
    }

    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            with(analyticsSender) {
                sendEventMetrics(
                    eventCategory = EventCategory.PAYMENT,
                    eventAction = EventAction.SHOW,
                    eventActionElement = EventActionElement.SCREEN,
                    eventContent = EventContent.SMS,
                    eventLabel = "platezh_po_rekvizitam",
                    eventValue = null,
                    actionGroup = EventActionGroup.NON_INTERACTIONS,
                    timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
                )
            }
        }
    }

    /**
     * In multiple mode, the same status is applied to every document and to the group. The timer
     * is stopped before the result is published so the countdown does not keep running under the
     * result screen.
     */
    private fun showOperationResultAfterError(status: SingleDocumentSentStatus) {
        val stateValue = when (signData) {
            is SignData.SingleSignData -> {
                OperationResultModel.SingleOperationResult(
                    status,
                    signData.operationInfo
                )
            }

            is SignData.MultipleSignData -> {
                val data = signData.list.map { item ->
                    ResultWrapper(status, item.operationInfo)
                }
                OperationResultModel.MultipleOperationResult(status, data)
            }
        }.exhaustive
        mutableEvent.value = SignatureResult.TimerController.StopTimer
        mutableEvent.value = SignatureResult.ShowOperationResult(stateValue)
    }

    /**
     * The toggle is checked on each call. The async path defers the final status to a group status
     * query, while the legacy path decides from counts.
     */
    private suspend fun signMultipleDocs() {
        if (toggleManager.isFeatureEnabled("android_async_payrudoc")) {
            val signResult = interactor.signPayRuDoc(
                presignResult.documents,
                presignResult.crc,
                presignResult.otpId,
                code
            )
            getStatusResultMultiple(signResult.groupId)
        } else {
            val signResult = interactor.signPayRuDocsLegacy(
                presignResult.documents,
                presignResult.crc,
                presignResult.otpId,
                code
            )
            // Branch order matters. fail 0 with success 3 gives Success, fail 2 with success 0
            // gives Fail, and fail 1 with success 2 gives PartlySuccess. When both counts are
            // zero, the first branch wins and reports Success.
            when {
                signResult.fail == 0 -> {
                    val data = OperationResultModel.MultipleOperationResult(
                        DocumentSentStatus.Success,
                        signResult.mapToOperationsResultDataList()
                    )
                    mutableEvent.value = SignatureResult.ShowOperationResult(data)
                }
                signResult.success == 0 -> {
                    val data = OperationResultModel.MultipleOperationResult(
                        DocumentSentStatus.Fail(null),
                        signResult.mapToOperationsResultDataList()
                    )
                    mutableEvent.value = SignatureResult.ShowOperationResult(data)
                }
                signResult.fail > 0 && signResult.success > 0 -> {
                    val data = OperationResultModel.MultipleOperationResult(
                        DocumentSentStatus.PartlySuccess,
                        signResult.mapToOperationsResultDataList()
                    )
                    mutableEvent.value = SignatureResult.ShowOperationResult(data)
                }
            }
        }
    }

    /**
     * Same toggle split as signMultipleDocs, but it publishes a single-document result.
     */
    private suspend fun signSingleDocument() {
        if (toggleManager.isFeatureEnabled("android_async_payrudoc")) {
            val signResult = interactor.signPayRuDoc(
                presignResult.documents,
                presignResult.crc,
                presignResult.otpId,
                code
            )
            getStatusResultSingle(signResult.groupId)
        } else {
            val signResult = interactor.signPayRuDocsLegacy(
                presignResult.documents,
                presignResult.crc,
                presignResult.otpId,
                code
            )
            // Only the first document is used; an empty list makes first() throw
            // NoSuchElementException.
            val singleResult = signResult.documentsList.first()
            val status: SingleDocumentSentStatus = when (singleResult.success) {
                true -> DocumentSentStatus.Success
                // A failure carries the server's error message, which may be null.
                false -> DocumentSentStatus.Fail(singleResult.errorMessage)
            }
            val singleOperationResult = OperationResultModel.SingleOperationResult(
                status,
                (signData as SignData.SingleSignData).operationInfo
            )
            mutableEvent.value = SignatureResult.ShowOperationResult(singleOperationResult)
        }
    }

    /**
     * Sets lastRequest before the length check, so a short code still marks the last request as
     * SIGN. Codes shorter than four characters send nothing. SignSuccess is sent only if the sign
     * step returns without throwing.
     */
    fun checkCode() {
        lastRequest = LastRequest.SIGN
        if (code.length < 4) {
            return
        }
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(BaseSmsViewModel.Action.LoadingSign)
            if (getMode() == SmsConfirmMode.SINGLE) {
                signSingleDocument()
            } else {
                signMultipleDocs()
            }
            sendAction(BaseSmsViewModel.Action.SignSuccess)
        }
    }

    /**
     * Only SetVisibilityList is handled here, by copying the current state with the new
     * visibility; every other action goes to the base class.
     */
    override fun onUpdateState(viewAction: BaseSmsViewModel.Action): BaseSmsViewModel.ViewState {
        return if (viewAction is BaseSmsViewModel.Action.SetVisibilityList) {
            state.copy(visibilityList = viewAction.visible)
        }else{
            super.onUpdateState(viewAction)
        }
    }

    /**
     * Public so it can run again after a presign error. hasManyDoc becomes true only when more
     * than one document is sent.
     */
    fun preSign() {
        lastRequest = LastRequest.PRESIGN
        val sourceList = getSourceList()
        hasManyDoc = sourceList.size > 1
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(BaseSmsViewModel.Action.LoadingPresign)
            presignResult = interactor.preSignPayRuDocs(sourceList)
            sendAction(BaseSmsViewModel.Action.PreSignSuccess)
            // After success, the screen is told that presign finished, input focus is hidden and
            // the countdown is started, in that order. Analytics are sent last.
            mutableEvent.value = SignatureResult.PreSignSuccess
            mutableEvent.value = SignatureResult.HideEditTextFocus(true)
            mutableEvent.value = SignatureResult.TimerController.StartTimer
            sendAnalyticMetrics()
        }
    }
}
