/*
 * Drives the screen shown after one or several payment documents are sent. It starts from the
 * given result model, polls the document status while the server asks for retries, and republishes
 * each changed model as a view state. Every state change goes through sendAction, and
 * onUpdateState turns each action into a Loading, ShowOperations or Error state. Repeat and
 * save-as-template requests fetch repeat data and pass navigation to the UI through the one-shot
 * event. On creation it loads the first cached account, starts the analytics timer and looks up a
 * poll address when the result qualifies for one.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.documents.api.domain.IRepeatPaymentInteractor
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.domain.PollEvent
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.ISmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.mapToOperationsResultDataList
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

internal class OperationResultViewModel(
    private val operationResultModel: OperationResultModel,
    private val pollManager: IPollManager,
    private val repeatPaymentInteractor: IRepeatPaymentInteractor,
    private val templateMapper: ITemplateEditRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val interactor: ISmsConfirmInteractor,
    private val analyticsSender: IAnalyticsSender,
    accountsCashInteractor: IAccountCacheInteractor
) :
    BaseStateViewModel<OperationResultViewModel.OperationResultState, OperationResultViewModel.OperationResultAction>(
        OperationResultState.ShowOperations(operationResultModel)
    ) {

    /**
     * Holds the start time for the payment duration metric; it is set in init, and null means the
     * metric has already been handled, which keeps it to one send per view model.
     */
    private var metricsStartTimeMs: Long? = 0L

    /**
     * One-shot navigation requests emitted through event, carrying the data the next screen needs.
     */
    interface OperationEvent {
        class NavigateToRepeatedDocument(val repeatedData: RepeatedData) : OperationEvent
        class NavigateToSaveTemplateResult(val templateModel: TemplateTransportModel) : OperationEvent
    }

    companion object {
        /**
         * Upper bound for retriesProceed: polling repeats while the counter is at most 22, so up
         * to 23 repeat requests at RETRY_DELAY of two seconds each can follow the first one.
         */
        const val RETRY_COUNT = 22
        const val RETRY_DELAY = 2_000L
    }

    interface OperationResultState : BaseViewState {
        class ShowOperations(val model: OperationResultModel) : OperationResultState
        class Error(
            val type: ErrorScreenType,
            val message: String? = null,
            val onRetryLoading: (() -> Unit)? = null,
        ) : OperationResultState
        object Loading : OperationResultState
    }

    /**
     * First account from the account cache, loaded asynchronously in init; it stays null until
     * that load finishes or when the cache has no accounts.
     */
    var defaultAccountNumber: AccountEntity? = null

    /**
     * Inputs to the state machine; onUpdateState maps each one onto the OperationResultState of
     * the same meaning.
     */
    sealed interface OperationResultAction : BaseAction {
        object ShowLoading : OperationResultAction
        class ShowOperations(val model: OperationResultModel) : OperationResultAction
        data class ShowError(
            val type: ErrorScreenType, val message: String? = null,
            val onRetryLoading: (() -> Unit)? = null
        ) : OperationResultAction
    }

    /**
     * Latest model rebuilt from a status response; it is null until the first response arrives, so
     * the first response is always published.
     */
    var operationResult: OperationResultModel? = null

    private var retriesProceed = 0

    var isPollShown = false

    /**
     * Filled asynchronously by loadPollAddress and left null when the result has no poll event.
     */
    var pollAddress: String? = null
        private set

    init {
        launchWithIgnoreException {
            defaultAccountNumber = accountsCashInteractor.getAccount().firstOrNull()
        }

        // Starts the analytics timer here, so the metric measures the time from screen creation to
        // the first status response.
        metricsStartTimeMs = System.currentTimeMillis()
        loadPollAddress()
    }

    /**
     * Picks a poll event only for single results whose payment source passes isPaymentSourceValid;
     * for example a Transfer with a Fail status gives TRANSFER_FAILURE, while any InProgress
     * status, any Invoice and any multiple result give none.
     */
    private fun getPollEvent(model: OperationResultModel): PollEvent? {
        return when (model) {
            is OperationResultModel.MultipleOperationResult -> null
            is OperationResultModel.SingleOperationResult -> {
                val operationInfo = model.operationInfo
                if (!isPaymentSourceValid(operationInfo)) {
                    null
                } else {
                    when (operationInfo) {
                        is OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget -> {
                            when (model.sentStatus) {
                                DocumentSentStatus.Success -> PollEvent.TAX_PAYMENT_SUCCESS
                                is DocumentSentStatus.Fail -> PollEvent.TAX_PAYMENT_FAILURE
                                is DocumentSentStatus.InProgress -> null
                            }
                        }
                        is OperationInfo.SingleOperationInfo.BudgetOrCompany.Company -> {
                            when (model.sentStatus) {
                                DocumentSentStatus.Success -> PollEvent.PAYMENT_SUCCESS
                                is DocumentSentStatus.Fail -> PollEvent.PAYMENT_FAILURE
                                is DocumentSentStatus.InProgress -> null
                            }
                        }
                        is OperationInfo.SingleOperationInfo.Transfer -> {
                            when (model.sentStatus) {
                                DocumentSentStatus.Success -> PollEvent.TRANSFER_SUCCESS
                                is DocumentSentStatus.Fail -> PollEvent.TRANSFER_FAILURE
                                is DocumentSentStatus.InProgress -> null
                            }
                        }
                        is OperationInfo.SingleOperationInfo.Invoice -> null
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Only an InProgress status starts a request; every other status returns at once, so calling
     * this for a final result does nothing.
     */
    internal fun getStatusResult(model: OperationResultModel) {

        when (val status = model.documentSentStatus) {
            is DocumentSentStatus.InProgress -> {
                val groupId = status.groupId
                viewModelScope.launch(handlerException(::provideError)) {
                    val infoStatus = interactor.getStatusResult(groupId)
                    // Maps the server text onto a status: "finished" gives Success, "error" gives
                    // Fail with no detail, and "inprogress" or any unknown text stays InProgress
                    // with the same group id.
                    val singleStatus: SingleDocumentSentStatus =
                        when (infoStatus.processingStatus) {
                            "inprogress" -> DocumentSentStatus.InProgress(groupId)
                            "finished" -> DocumentSentStatus.Success
                            "error" -> DocumentSentStatus.Fail(null)
                            else -> DocumentSentStatus.InProgress(groupId)
                        }
                    // Rebuilds and publishes the model only when the status differs from the last
                    // published one, so repeated in-progress answers do not redraw the screen.
                    if (operationResult?.documentSentStatus != singleStatus) {
                        operationResult =
                            when (model) {
                                is OperationResultModel.MultipleOperationResult -> {
                                    // For several documents the operation list is rebuilt from the
                                    // response rather than kept from the incoming model.
                                    val operationInfoList = infoStatus.mapToOperationsResultDataList()

                                    OperationResultModel.MultipleOperationResult(
                                        singleStatus,
                                        operationInfoList
                                    )
                                }
                                is OperationResultModel.SingleOperationResult -> {
                                    // Takes the operation info from the constructor model and
                                    // writes the new document id into it, so that object is
                                    // changed in place and shared with the initial state.
                                    val operationInfo =
                                        (operationResultModel as OperationResultModel.SingleOperationResult).operationInfo

                                    // The metric is sent only for Budget and Company payments;
                                    // clearing the start time afterwards prevents a second send on
                                    // later polls.
                                    if (metricsStartTimeMs != null) {
                                        when (operationInfo) {
                                            is OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget,
                                            is OperationInfo.SingleOperationInfo.BudgetOrCompany.Company -> {
                                                sendAnalyticMetrics()
                                                metricsStartTimeMs = null
                                            }
                                            else -> {}
                                        }
                                    }

                                    // Uses the first document of the response, preferring its new
                                    // id and falling back to the original document id when the new
                                    // one is null.
                                    operationInfo.newDocumentID =
                                        infoStatus.documentsList[0].newDocumentId
                                            ?: infoStatus.documentsList[0].documentId

                                    OperationResultModel.SingleOperationResult(
                                        singleStatus, operationInfo,
                                        infoStatus.documentsList[0].repeat == true
                                    )
                                }
                            }
                        sendAction(OperationResultAction.ShowOperations(operationResult!!))
                    }

                    // Polls again after a two-second pause while the server sets retry; the
                    // recursive call re-enters with the original model, so the InProgress group id
                    // stays the same.
                    if (infoStatus.retry && retriesProceed <= RETRY_COUNT) {
                        delay(RETRY_DELAY)
                        retriesProceed += 1
                        getStatusResult(model)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Shows the repeat-payment error message with a retry action that switches to loading and
     * repeats the same request with the same account and document id.
     */
    private fun handleRepeatError(
        e: BaseStateViewModel.Error,
        account: String? = null,
        documentId: String,
    ) {
        sendAction(
            OperationResultAction.ShowError(
                e.toErrorScreenType(),
                resourceProvider.getString(R.string.operation_result_repeat_payment_error)
            ) {
                sendAction(OperationResultAction.ShowLoading)
                repeatPayment(account, documentId)
            }
        )
    }

    /**
     * Does nothing when no poll event applies; otherwise the address is fetched in the view model
     * scope and stored for later reads.
     */
    private fun loadPollAddress() {
        val pollEvent = getPollEvent(operationResultModel)
        pollEvent ?: return
        viewModelScope.launch {
            pollAddress = pollManager.getPollAddress(pollEvent)
        }
    }

    /**
     * Same retry pattern as handleRepeatError, but the retry re-runs template creation.
     */
    private fun handleTemplateError(
        e: BaseStateViewModel.Error,
        account: String?,
        documentId: String,
    ) {
        sendAction(
            OperationResultAction.ShowError(
                e.toErrorScreenType(),
                resourceProvider.getString(R.string.operation_result_template_error)
            ) {
                sendAction(OperationResultAction.ShowLoading)
                createTemplate(account, documentId)
            }
        )
    }

    /**
     * Generic error state with no message and no retry action, used for status polling failures.
     */
    private fun provideError(e: BaseStateViewModel.Error) {
        sendAction(
            OperationResultAction.ShowError(
                e.toErrorScreenType(),
            )
        )
    }

    /**
     * Only PAYMENT_CREATE and PAYMENT_TEMPLATE sources qualify; an Invoice has no tag and
     * therefore never qualifies.
     */
    private fun isPaymentSourceValid(info: OperationInfo.SingleOperationInfo): Boolean {
        val paymentSourceTag = when (info) {
            is OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget -> info.paymentSourceTag
            is OperationInfo.SingleOperationInfo.BudgetOrCompany.Company -> info.paymentSourceTag
            is OperationInfo.SingleOperationInfo.Transfer -> info.paymentSourceTag
            is OperationInfo.SingleOperationInfo.Invoice -> null
        }
        return paymentSourceTag == PaymentSourceTag.PAYMENT_CREATE ||
                paymentSourceTag == PaymentSourceTag.PAYMENT_TEMPLATE
    }

    override fun onUpdateState(viewAction: OperationResultAction): OperationResultState {
        return when (viewAction) {
            is OperationResultAction.ShowLoading -> OperationResultState.Loading
            is OperationResultAction.ShowOperations -> {
                OperationResultState.ShowOperations(
                    viewAction.model,
                )
            }
            is OperationResultAction.ShowError ->
                OperationResultState.Error(
                    viewAction.type,
                    viewAction.message,
                    viewAction.onRetryLoading,
                )
        }
    }

    /**
     * Shows loading, loads repeat data for the document, maps it to a template model and emits a
     * navigation event; a failure shows the template error with a retry.
     */
    fun createTemplate(account: String?, documentId: String) {
        sendAction(OperationResultAction.ShowLoading)
        viewModelScope.launch(
            handlerException {
                handleTemplateError(it, account, documentId)
            }
        ) {
            val repeatData = repeatPaymentInteractor.repeatPayment(
                account = account,
                documentId = documentId
            )
            val template = templateMapper.mapFromRepeatToEntityModel(repeatData)
            event.value = OperationEvent.NavigateToSaveTemplateResult(template)
        }
    }

    /**
     * Shows loading and emits navigation to the repeated document once its data is loaded; a
     * failure shows the repeat error with a retry.
     */
    fun repeatPayment(account: String? = null, documentId: String) {
        sendAction(OperationResultAction.ShowLoading)

        viewModelScope.launch(
            handlerException {
                handleRepeatError(it, account, documentId)
            }
        ) {
            val repeatData = repeatPaymentInteractor.repeatPayment(
                account = account,
                documentId = documentId
            )
            event.value = OperationEvent.NavigateToRepeatedDocument(repeatData)
        }
    }

    /**
     * Single-shot event holder, so each navigation request is meant to be delivered once rather
     * than replayed to a new observer.
     */
    val event: SingleLiveEvent<OperationEvent> = SingleLiveEvent()

    /**
     * Reports the elapsed time as the current time minus the stored start, so a start of 1000 ms
     * and a send at 3500 ms gives a duration of 2500 ms; nothing is sent when the start is null.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            val startMeasureMs = metricsStartTimeMs
            if (startMeasureMs != null) {
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.PAYMENT,
                    eventAction = EventAction.SHOW,
                    eventActionElement = EventActionElement.SCREEN,
                    eventLabel = null,
                    eventContent = EventContent.SUCCESS,
                    eventContext = null,
                    productName = "platezh_po_rekvizitam",
                    actionGroup = EventActionGroup.NON_INTERACTIONS,
                    timeDuration = System.currentTimeMillis() - startMeasureMs
                )
            }
        }
    }
}
