/*
 * Drives a multi-step payment form. It holds the steps in a view state and reacts to user events
 * arriving through onViewEvent and button clicks. It calls interactors to check the payee account,
 * validate the document, compute commission and save it, then hands signing data to SMS
 * confirmation. Each reaction either goes through sendAction to change state or sets eventLiveData
 * for one-off dialogs and navigation. Flows on stateFlow, started from the init block, report
 * screens to metrics, snapshot the starting field values once payer requisites exist, and decide
 * when to fetch a new payment number. Subclasses supply the payment kind, flow flags, customer
 * name format and the screen mapping.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.action.CommonAction
import ru.calrerel.dbosme.payment.presentation.common.action.PaymentAction
import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentScreen
import ru.calrerel.dbosme.payment.presentation.common.error.InitError
import ru.calrerel.dbosme.payment.presentation.common.error.PaymentError
import ru.calrerel.dbosme.payment.presentation.common.error.RequisitesLoadingError
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.event.CommonViewEvent
import ru.calrerel.dbosme.payment.presentation.common.event.PaymentEvent
import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankAccountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankNameField
import ru.calrerel.dbosme.payment.presentation.common.field.DateInputField
import ru.calrerel.dbosme.payment.presentation.common.field.ErrorPresentablePaymentField
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeAccountNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeBikField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectPayerRequisitesField
import ru.calrerel.dbosme.payment.presentation.common.field.TextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.info.FieldsInfoResolver
import ru.calrerel.dbosme.payment.presentation.common.mapper.IRequestMapper
import ru.calrerel.dbosme.payment.presentation.common.model.PaymentNumberTrackingData
import ru.calrerel.dbosme.payment.presentation.common.model.mapToPaymentNumberUpdatingFlow
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

/**
 * The type parameters tie the view state to the screen type used by metrics. Lookups of
 * PayeeBikField and similar use firstNotNullOf, so they throw NoSuchElementException when no step
 * of a subclass form holds that field.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class BasePaymentViewModel<ViewState : BasePaymentViewModel.PaymentViewState, PaymentScreen : IPaymentScreen>(
    initialState: ViewState,
    private val requisitesInteractor: IRequisitesInteractor,
    private val interactor: ICheckPaymentInteractor,
    private val accountInteractor: ICheckAccountInteractor,
    private val saveInteractor: ISavePaymentInteractor,
    private val fieldsInfoResolver: FieldsInfoResolver,
    metrics: IPaymentMetrics<PaymentScreen>,
    val resourceProvider: ResourceProvider,
    private val docNumberInteractor: IDocNumberInteractor,
    private val requestMapper: IRequestMapper,
    private val clockDocExchange: ClockDocExchange
) : BaseStateViewModel<ViewState, PaymentAction>(initialState) {

    /**
     * Carries one-off UI events such as dialogs, navigation and result screens. Several handlers
     * set it twice in a row, for example a result flag followed by a navigation event.
     */
    val eventLiveData: SingleLiveEvent<PaymentEvent> = SingleLiveEvent()

    /**
     * Also serves as the retry action of the error built in onInitError.
     */
    abstract fun init()

    /**
     * Selects the OperationInfo branch in getSignData: ScriptType.PAYMENT gives a company payment
     * and any other value a budget payment. It is also passed to checkAccountForBikAndZkh.
     */
    abstract fun getScriptType(): ScriptType

    /**
     * This getter and the next ones are copied into every request built by requestMapper, in the
     * check, commission and save paths alike.
     */
    abstract fun getPayDocumentType(): String?

    abstract fun getPaymentType(): Int

    abstract fun getTaxPmtType(): String?

    abstract fun isQrPaymentFlow(): Boolean

    /**
     * Passed into request mapping, and into the payment-number decision as ::isEditFlow.
     */
    abstract fun isEditFlow(): Boolean

    /**
     * Called from loadRequisites with the INN and address already required non-null. The result
     * becomes the payer name stored in PayerInputModel.
     */
    abstract fun mapCustomerName(
        customerName: String,
        customerAddress: String,
        customerInn: String
    ): String

    /**
     * Holds the field values captured once by saveInitialFieldsData. It stays null until payer
     * requisites with a non-empty INN appear, and wasPaymentEdited compares against it.
     */
    private var initialFieldsData: List<Any?>? = null
    /**
     * Holds the running fetch from updatePaymentNumber, so that a newer fetch or
     * cancelPaymentNumberUpdating can cancel it.
     */
    private var updatePaymentNumberJob: Job? = null

    /**
     * Runs on the IO context with a SupervisorJob whose parent is the viewModelScope job. It
     * therefore ends when the ViewModel is cleared, while a failure in one of its coroutines does
     * not cancel the others.
     */
    private val paymentNumberUpdatingScope =
        CoroutineScope(coroutineContextProvider.IO + SupervisorJob(viewModelScope.coroutineContext[Job]))

    private val metrics: IPaymentMetrics<PaymentScreen> = metrics

    /**
     * Has the same parentage as paymentNumberUpdatingScope but is kept separate, so metrics
     * collection is not tied to payment-number collection.
     */
    private val screenTrackingScope =
        CoroutineScope(coroutineContextProvider.IO + SupervisorJob(viewModelScope.coroutineContext[Job]))

    /**
     * Null until checkEditFlowDocumentDate finds the document date more than
     * PREPARED_DOCUMENT_MAX_DAYS away from today. It then holds today's date, which every request
     * carries as editFlowDocumentNewDate and which turns isDocDateUpdatedFlow true.
     */
    private val editFlowDocNewDate = MutableStateFlow<String?>(null)

    /**
     * Waits for non-empty steps, because currentStep indexes into steps. After that it emits only
     * when the step index changes, so updates within one step are not counted as a new screen.
     */
    private val screenTrackingFlow: Flow<ViewState> =
        stateFlow.dropWhile { it.steps.isEmpty() }.distinctUntilChangedBy { it.currentStepIdx }

    // Значения полей собираются только после того, как загружены реквизиты плательщика
    private val fieldsData: Flow<List<Any?>> =
        stateFlow
            .dropWhile { state ->
                val payer = state.steps.fields()
                    .takeValueFromList<SelectPayerRequisitesField, PayerInputModel>()
                // An empty or null payer INN keeps this flow waiting. The first state that has an
                // INN is switched to a snapshotFlow of every field's current value, which never
                // completes, so flatMapConcat never reads later states. A form opened before
                // requisites arrive emits nothing until loadRequisites fills the payer field.
                payer?.inn.isNullOrEmpty()
            }
            .flatMapConcat { state ->
                snapshotFlow { state.steps.fields().map { it.currentValue.value } }
            }
            .flowOn(coroutineContextProvider.IO)

    /**
     * Property initializers above run before this block, so the scopes and flows used here already
     * exist. All three start collecting at construction.
     */
    init {
        trackScreenChanges()
        saveInitialFieldsData()
        updatePaymentNumberWhenRequired()
    }

    /**
     * Does nothing when no fetch is running.
     */
    private fun cancelPaymentNumberUpdating() {
        updatePaymentNumberJob?.cancel()
        updatePaymentNumberJob = null
    }

    /**
     * Started by onNextPage. It reads the payee INN, account and BIK from whichever steps hold
     * them and asks the account interactor to check them. On success it marks BIK and account as
     * checked and moves forward one step.
     */
    private fun checkAccountForBik() {
        viewModelScope.launch(handlerException(::handleCheckAccountErrors)) {
            try {
                val bikField = state.steps
                    .firstNotNullOf { it.fields.findField<PayeeBikField>() }

                val correspondentAccountField = state.steps
                    .firstNotNullOf { it.fields.findField<PayeeAccountNumberField>() }

                // Проверка счета получателя по БИК и ИНН
                val innField = state.steps
                    .firstNotNullOf { it.fields.findField<PayeeInnField>() }

                // A failure here skips the marks and the step change. The exception goes to
                // handleCheckAccountErrors through the handler passed to launch.
                accountInteractor.checkAccountForBikAndZkh(
                    innField.currentValue.value.text,
                    correspondentAccountField.currentValue.value.text,
                    bikField.currentValue.value.text,
                    getScriptType()
                )

                // checkIsCorrectBikFields reads these marks later, so a failed recheck can still
                // advance once this pair has passed.
                bikField.setCorrectBik()
                correspondentAccountField.setCorrectAccountNumber()

                sendAction(CommonAction.GoToStep(state.currentStepIdx + 1))
            } finally {
                // Runs on success and failure alike, undoing the SetFieldsEnabled(false) sent by
                // onButtonClicked.
                sendAction(CommonAction.SetFieldsEnabled(true))
            }
        }
    }

    /**
     * Compares the document date with today in whole days since the epoch. Past the limit, it
     * stores today's date for the edited document.
     */
    private fun checkEditFlowDocumentDate(currentDate: String) {
        // The conversion from milliseconds truncates, so only whole days count. A document dated
        // 11 days before today gives dateDiff -11; abs 11 is greater than 10, so the date is
        // replaced. A gap of exactly 10 days keeps the date.
        val documentDays = TimeUnit.DAYS.convert(
            DateUtil
                .parseDate(currentDate)
                .time, TimeUnit.MILLISECONDS
        )
        // Today is formatted and parsed back through DateUtil, so both dates go through the same
        // parsing before the day conversion.
        val today = DateUtil.formatDateServerEasy(System.currentTimeMillis())

        val dateDiff = documentDays -
            TimeUnit.DAYS.convert(
                DateUtil
                    .parseDate(today)
                    .time,
                TimeUnit.MILLISECONDS
            )

        // abs drops the sign, so future dates are limited the same way as past ones.
        if (abs(dateDiff) > PREPARED_DOCUMENT_MAX_DAYS) {
            // This only ever sets a value. A later call within the limit does not clear an earlier
            // replacement.
            editFlowDocNewDate.value = DateUtil.formatDateWithZero(today)
        }
    }

    /**
     * Returns true and advances one step when both fields already carry the marks set by
     * checkAccountForBik. ignoreOrShowDialog uses this to skip its error dialog in that case.
     */
    private fun checkIsCorrectBikFields(): Boolean {
        val bikField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeBikField>() }

        val correspondentAccountField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeAccountNumberField>() }

        if (bikField.isCorrectBik() && correspondentAccountField.isCorrectAccountNumber()) {
            sendAction(CommonAction.GoToStep(state.currentStepIdx + 1))
            return true
        }

        return false
    }

    /**
     * Started by onSendPayment. It builds the request from all fields at the current time, runs
     * the payment and limit checks together, and shows the commission formatted in roubles.
     */
    private fun checkWithCommission() {
        viewModelScope.launch(handlerException(::handleSendErrors)) {
            val request = requestMapper.mapToRequestModel(
                fields = state.steps.fields(),
                documentDateMillis = System.currentTimeMillis(),
                editFlowDocumentNewDate = editFlowDocNewDate.value,
                paymentType = getPaymentType(),
                payDocumentType = getPayDocumentType(),
                taxPmtType = getTaxPmtType(),
                isEditFlow = isEditFlow()
            )

            // The limit request reuses five values of the payment request, so both checks see the
            // same organization, amount, accounts and BIK.
            val response = interactor.checkPaymentAndLimit(
                request,
                CheckPayLimitRequest(
                    request.organizationId,
                    request.amount,
                    request.payerAccountNumber,
                    request.payeeAccountNumber,
                    request.payeeBankBIC
                )
            )

            val formattedCommission =
                CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, response.comission)

            // On success the fields stay disabled and the button keeps performing. The
            // SaveAndNavToSign and OnSendingCancelled view events both undo this, and failures go
            // to handleSendErrors, which undoes it itself.
            eventLiveData.value = CommonEvent.ShowCommissionDialog(formattedCommission)
        }
    }

    /**
     * In the QR-payment flow, leaving goes back to the navigation fragment instead of one screen
     * up.
     */
    private fun defineNavigationEvent(isQrPaymentFlow: Boolean): CommonEvent {
        return if (isQrPaymentFlow) {
            CommonEvent.NavigateUpToNavigationFragment
        } else {
            CommonEvent.NavigateUp
        }
    }

    /**
     * Shared cleanup after send and save attempts: fields become editable again and the current
     * step's button stops performing.
     */
    private fun enableFieldsAndSetNotPerformingOnCurrStep() {
        sendAction(CommonAction.SetFieldsEnabled(true))
        sendAction(CommonAction.SetNotPerforming(state.currentStep))
    }

    /**
     * Поток значений, вычисляемых [block] по полю типа [T] из текущего состояния.
     */
    @ExperimentalCoroutinesApi
    private inline fun <reified T : FieldPayment<*>, R> Flow<ViewState>.fieldSnapshotFlow(
        noinline onSubscribe: ((T) -> Unit)? = null,
        crossinline block: (T) -> R
    ): Flow<R> {
        // For each state the field of type T is looked up. Without it, emptyFlow completes at once
        // and the next state is tried. With it, onSubscribe runs once and the never-completing
        // snapshotFlow becomes the only source, rerunning block whenever the snapshot state it
        // reads changes.
        return dropWhile { it.steps.isEmpty() }
            .map { state -> state.steps.fields().findField<T>() }
            .flatMapConcat { field ->
                if (field == null) {
                    emptyFlow()
                } else {
                    onSubscribe?.invoke(field)
                    snapshotFlow { block(field) }
                }
            }
    }

    /**
     * Builds the network error dialog from framework strings. Send, draft-save and BIK-check
     * errors all use it.
     */
    private fun fillInternetError(): ErrorScreenType.GeneralError {
        return ErrorScreenType.GeneralError(
            title = resourceProvider.getString(FrameworkR.string.framework_dialog_error_network_title),
            description = resourceProvider.getString(FrameworkR.string.framework_dialog_error_network_description)
        )
    }

    /**
     * For SAVE_BUSINESS_ERROR the dialog uses a fixed failure message from resources; for any
     * other code it uses the server message. The retry text is the same in both branches.
     */
    private fun fillSavePayRuDocBusinessError(error: BaseStateViewModel.Error.BusinessError): ErrorScreenType.GeneralError {

        val errorMassage: String?
        val title: String

        if (error.code == SAVE_BUSINESS_ERROR) {
            errorMassage = resourceProvider.getString(R.string.payment_failed_dialog_message)
            title = resourceProvider.getString(FrameworkR.string.framework_error_sorry_retry_pls)
        } else {

            errorMassage = error.message
            title = resourceProvider.getString(FrameworkR.string.framework_error_sorry_retry_pls)
        }

        return ErrorScreenType.GeneralError(
            title = errorMassage,
            description = title
        )
    }

    /**
     * True when a step holds a PaymentNumberField. This feeds the decision on whether a payment
     * number is fetched.
     */
    private val PaymentStep.hasPaymentNumberField: Boolean
        get() = fields.any { it is PaymentNumberField }

    /**
     * Builds signing data for the saved document. The document id and hash come from the save
     * response; the amount, payee and payer account come from the request. saveAndNavToSign passes
     * the same instant it used to build the request.
     */
    private fun getSignData(
        paymentType: ScriptType,
        saveResponseResult: SavePayRuDocResponse,
        request: PaymentRequest,
        wasTemplateSaved: Boolean?,
        documentDateMillis: Long
    ): SignData.SingleSignData {
        val operationInfo = when (paymentType) {
            ScriptType.PAYMENT -> {
                OperationInfo.SingleOperationInfo.BudgetOrCompany.Company(
                    saveResponseResult.statusResult.documentId,
                    request.amount,
                    documentDateMillis,
                    request.payeeName,
                    request.payerAccountNumber,
                    PaymentSourceTag.PAYMENT_CREATE,
                    wasTemplateSaved
                )
            }

            else -> {
                OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget(
                    saveResponseResult.statusResult.documentId,
                    request.amount,
                    documentDateMillis,
                    request.payeeName,
                    request.payerAccountNumber,
                    PaymentSourceTag.PAYMENT_CREATE,
                    wasTemplateSaved
                )
            }
        }

        // requireNotNull throws IllegalArgumentException when the save response has no hash.
        // Inside saveAndNavToSign that exception goes to handleSendErrors.
        return SignData.SingleSignData(
            requireNotNull(saveResponseResult.statusResult.hash),
            operationInfo
        )
    }

    /**
     * A validation failure from the account check marks the offending fields. Any other failure
     * goes through ignoreOrShowDialog, which may advance the step instead of showing a dialog. The
     * current step's button stops performing at the end in every case.
     */
    private fun handleCheckAccountErrors(e: BaseStateViewModel.Error) {
        when (e) {
            is BaseStateViewModel.Error.UnknownError -> {
                if (e.throwable is PaymentValidationException) {
                    setErrorValidation(
                        e.throwable as PaymentValidationException,
                        resourceProvider
                    )
                } else {
                    ignoreOrShowDialog(e)
                }
            }
            else -> {
                ignoreOrShowDialog(e)
            }
        }
        sendAction(CommonAction.SetNotPerforming(state.currentStep))
    }

    private fun handleNetworkError() {
        eventLiveData.value = CommonEvent.ShowDialogError(
            fillInternetError()
        )
    }

    private fun handleSavePayRuDocBusinessError(e: BaseStateViewModel.Error.BusinessError) {
        eventLiveData.value = CommonEvent.ShowDialogError(
            fillSavePayRuDocBusinessError(e)
        )
    }

    /**
     * Used only by onSaveInDraftButtonClick. Its finally block already re-enables the fields, so
     * this handler does not.
     */
    private fun handleSaveToDraftErrors(e: BaseStateViewModel.Error) {
        when (e) {
            BaseStateViewModel.Error.NetworkError -> {
                handleNetworkError()
            }
            is BaseStateViewModel.Error.SsoError -> {
                handleSsoError(e)
            }
            is BaseStateViewModel.Error.BusinessError -> {
                handleSavePayRuDocBusinessError(e)
            }
            is BaseStateViewModel.Error.UnknownError -> {
                handleSaveUnknownError(e)
            }
            else -> Unit
        }
    }

    /**
     * A validation exception marks the fields, then either lists the messages no field could show
     * or jumps to the first step with an error. Any other failure opens the save error result
     * screen.
     */
    private fun handleSaveUnknownError(e: BaseStateViewModel.Error.UnknownError) {
        if (e.throwable is PaymentValidationException) {
            setErrorValidation(
                e.throwable as PaymentValidationException,
                resourceProvider
            )

            val unknownErrors =
                getUnrecognizedErrors(e.throwable as PaymentValidationException)
            if (unknownErrors.isNotEmpty()) {
                showUnrecognizedErrorsDialog(unknownErrors)
            } else {
                navigateToStepWithError()
            }
        } else {
            showSaveError()
        }
    }

    /**
     * Routes errors the same way as the draft handler except in the unknown-error branch. Every
     * branch, including the ignored ones, ends by re-enabling fields and stopping the button.
     */
    private fun handleSendErrors(e: BaseStateViewModel.Error) {
        when (e) {
            BaseStateViewModel.Error.NetworkError -> {
                handleNetworkError()
            }

            is BaseStateViewModel.Error.SsoError -> {
                handleSsoError(e)
            }

            is BaseStateViewModel.Error.BusinessError -> {
                handleSavePayRuDocBusinessError(e)
            }

            is BaseStateViewModel.Error.UnknownError -> {
                handleSendUnknownError(e)
            }

            else -> Unit
        }
        enableFieldsAndSetNotPerformingOnCurrStep()
    }

    /**
     * Handles validation the same way as handleSaveUnknownError. A non-validation failure shows a
     * generic send error dialog instead of a result screen.
     */
    private fun handleSendUnknownError(e: BaseStateViewModel.Error.UnknownError) {
        if (e.throwable is PaymentValidationException) {
            setErrorValidation(
                e.throwable as PaymentValidationException,
                resourceProvider
            )

            val unknownErrors =
                getUnrecognizedErrors(e.throwable as PaymentValidationException)
            if (unknownErrors.isNotEmpty()) {
                showUnrecognizedErrorsDialog(unknownErrors)
            } else {
                navigateToStepWithError()
            }
        } else {
            eventLiveData.value = CommonEvent.ShowDialogError(
                ErrorScreenType.GeneralError(
                    resourceProvider.getString(R.string.payment_send_general_error_dialog_title),
                    resourceProvider.getString(R.string.payment_send_general_error_dialog_description)
                )
            )
        }
    }

    /**
     * Only the description is filled, from the SSO error message; the title keeps the GeneralError
     * default.
     */
    private fun handleSsoError(e: BaseStateViewModel.Error.SsoError) {
        eventLiveData.value = CommonEvent.ShowDialogError(
            ErrorScreenType.GeneralError(
                description = e.message
            )
        )
    }

    /**
     * Returns without a dialog when BIK and account were confirmed earlier, because
     * checkIsCorrectBikFields has then already moved to the next step. Otherwise it shows a
     * network or generic load error.
     */
    private fun ignoreOrShowDialog(e: BaseStateViewModel.Error) {
        if (checkIsCorrectBikFields()) return

        eventLiveData.value = CommonEvent.ShowDialogError(
            when (e) {
                BaseStateViewModel.Error.NetworkError -> fillInternetError()
                else -> ErrorScreenType.GeneralError(
                    title = resourceProvider.getString(FrameworkR.string.framework_error_cannot_load_data),
                    description = resourceProvider.getString(FrameworkR.string.framework_error_sorry_retry_pls)
                )
            }
        )
    }

    /**
     * Removes formatting from the amount with DigitsUtil.deleteFormat and parses it as BigDecimal;
     * a non-numeric remainder throws NumberFormatException. The value is formatted in roubles with
     * a leading minus and paired with the payee name for the success screen.
     */
    private fun makeSaveResultModel(amount: String): SaveResultModel.Success {

        val requiredAmount =
            "-${CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, BigDecimal(DigitsUtil.deleteFormat(amount)))}"

        val payeeNameField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeNameField>() }

        val receiverName = payeeNameField.currentValue.value.text

        return SaveResultModel.Success(
            receiverName,
            requiredAmount,
            null
        )
    }

    /**
     * An SMS error simply leaves the form. When no confirmation is needed, the sent-result flag is
     * set before leaving. A contractor limit error keeps the form open and shows the message under
     * the amount field.
     */
    private fun navigationAfterResult(container: OperationResultContainer) {
        when (container) {
            is OperationResultContainer.SmsConfirmError -> {
                eventLiveData.value = defineNavigationEvent(isQrPaymentFlow())
            }

            is OperationResultContainer.SmsConfirmNone -> {
                eventLiveData.value = CommonEvent.SetSendPaymentResult
                eventLiveData.value = defineNavigationEvent(isQrPaymentFlow())
            }

            is OperationResultContainer.SmsConfirmLimitErrorContractor -> {
                showAmountFieldError(container.error)
            }

            else -> Unit
        }
    }

    /**
     * Writes the chosen bank's BIK, name and correspondent account into their fields and reveals
     * the bank name field. Each lookup throws if no step holds that field.
     */
    private fun onBikSelected(bic: Bic) {
        val bankBic = bic.bankBIC
        val bankName = bic.bankName
        val bankAccount = bic.bankAccount

        val bikField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeBikField>() }

        bikField.onValueChanged(TextFieldValue(bankBic))

        val bankNameField = state.steps
            .firstNotNullOf { it.fields.findField<BankNameField>() }

        bankNameField.onValueChanged(TextFieldValue(bankName))
        bankNameField.onVisibleChanged(true)

        val correspondentAccountField = state.steps
            .firstNotNullOf { it.fields.findField<BankAccountField>() }

        correspondentAccountField.onValueChanged(bankAccount)
    }

    private fun onButtonClicked(
        button: PaymentButton,
        conjugatedButton: PaymentButton? = null,
        sendAnalytics: (() -> Unit)? = null,
        action: () -> Unit
    ) {
        // Analytics fire before the guards, so a tap that is ignored or fails validation is still
        // reported.
        sendAnalytics?.invoke()

        // A button that is already performing ignores further taps, which blocks double
        // submissions.
        if (button.isPerforming.value) return

        // Only the current step's fields are validated here.
        if (!validate(state.currentStep.fields)) return

        // The button is marked performing and the fields disabled before the action runs. Whatever
        // the action starts must undo both.
        sendAction(CommonAction.SetPerforming(button, conjugatedButton))
        sendAction(CommonAction.SetFieldsEnabled(false))

        action()
    }

    /**
     * Only the selected index changes and the account list is copied as is. selectedAccountFlow
     * observes the new value when deciding on a new payment number.
     */
    private fun onDebitAccountSelected(which: Int) {
        val field: SelectAccountFieldPayment = state.steps
            .firstNotNullOf { it.fields.findField<SelectDebitAccountFieldPayment>() }

        val data = field.currentValue.value

        field.currentValue.value = data.copy(selectedAccountIdx = which)
    }

    /**
     * A missing INN, KPP or name in the chosen entry becomes an empty string, so that field is
     * cleared rather than left holding its old value.
     */
    private fun onInnSelected(inn: Inn) {
        val selectedInn = inn.receiverInn.orEmpty()
        val selectedName = inn.receiverName.orEmpty()
        val selectKpp = inn.receiverKpp.orEmpty()

        val innField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeInnField>() }

        innField.onValueChanged(TextFieldValue(selectedInn))

        val kppField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeKppField>() }

        kppField.onValueChanged(TextFieldValue(selectKpp))

        val nameField = state.steps
            .firstNotNullOf { it.fields.findField<PayeeNameField>() }

        nameField.onValueChanged(TextFieldValue(selectedName))
    }

    /**
     * Once the pager settles on the last step, the button of the previous step, which started the
     * move, stops performing.
     */
    private fun onPagerScrollFinished() {
        if (state.isLastStep) {
            sendAction(CommonAction.SetNotPerforming(state.previousStep))
        }
    }

    /**
     * The first action retries loadCurrentAccountRequisites; the second leaves the screen.
     */
    private fun onRequisitesLoadingError(e: BaseStateViewModel.Error) {
        sendAction(
            CommonAction.SetError(
                RequisitesLoadingError(
                    e.toErrorScreenType(),
                    ::loadCurrentAccountRequisites,
                    ::navigateUp
                )
            )
        )
    }

    /**
     * Undoes the performing and disabled state that the success path of checkWithCommission leaves
     * behind.
     */
    private fun onSendingCancelled() {
        enableFieldsAndSetNotPerformingOnCurrStep()
    }

    /**
     * Saves the document and opens SMS confirmation. documentDateMillis is taken once so the
     * request and the sign data carry the same instant.
     */
    private fun saveAndNavToSign() {
        viewModelScope.launch(handlerException(::handleSendErrors)) {
            val documentDateMillis = System.currentTimeMillis()
            val request =
                requestMapper.mapToRequestModel(
                    fields = state.steps.fields(),
                    documentDateMillis = documentDateMillis,
                    editFlowDocumentNewDate = editFlowDocNewDate.value,
                    paymentType = getPaymentType(),
                    payDocumentType = getPayDocumentType(),
                    taxPmtType = getTaxPmtType(),
                    isEditFlow = isEditFlow()
                )

            val saveResponseResult =
                saveInteractor.savePayment(request)

            // The save time is recorded only after savePayment returns without throwing.
            clockDocExchange.setLastTimeDocSave()

            // The saved-result flag is set before the navigation event, so observers receive it
            // first.
            eventLiveData.value = CommonEvent.SetSavePaymentResult
            val signData = getSignData(
                paymentType = getScriptType(),
                saveResponseResult = saveResponseResult,
                request = request,
                wasTemplateSaved = null,
                documentDateMillis = documentDateMillis
            )
            eventLiveData.value = CommonEvent.NavigateToSmsConfirm(signData)

            // Reached only on success; on failure, handleSendErrors does the same cleanup.
            enableFieldsAndSetNotPerformingOnCurrStep()
        }
    }

    /**
     * Takes the first list emitted by fieldsData, which appears only once payer requisites with an
     * INN are present, as the baseline for wasPaymentEdited.
     */
    private fun saveInitialFieldsData() {
        viewModelScope.launch {
            initialFieldsData = fieldsData.first()
        }
    }

    /**
     * Asks for confirmation only when the form differs from its baseline. With no baseline yet,
     * wasPaymentEdited returns true and the confirmation is shown.
     */
    private fun sendExitEvent() {
        eventLiveData.value = if (wasPaymentEdited()) {
            CommonEvent.ShowExitConfirmationDialog
        } else {
            CommonEvent.NavigateUp
        }
    }

    /**
     * Shows the error result screen with the amount in roubles, without the minus sign used on the
     * success screen. The amount is parsed the same way as in makeSaveResultModel.
     */
    private fun showSaveError() {
        val amount = state.steps
            .firstNotNullOf { it.fields.findField<AmountField>() }
            .currentValue.value.text

        val name = state.steps
            .firstNotNullOf { it.fields.findField<PayeeNameField>() }
            .currentValue.value.text

        val requiredAmount =
            CurrencyUtils.combineWithCurrency(
                CurrencyCode.RUBLE.code,
                BigDecimal(DigitsUtil.deleteFormat(amount))
            )

        eventLiveData.value = CommonEvent.ShowSaveScreenResult(
            SaveResultModel.Error(
                name,
                requiredAmount,
                null
            )
        )
    }

    /**
     * Numbers the messages from 1, one per line. For ["A", "B"] the text is "1. A\n2. B\n".
     */
    private fun showUnrecognizedErrorsDialog(errors: List<String>) {
        val formattedErrors = errors
            .mapIndexed { index, error -> "${index.inc()}. $error\n" }
            .fold(String()) { acc, str -> acc.plus(str) }

        eventLiveData.value = CommonEvent.ShowUnrecognizedErrors(formattedErrors)
    }

    /**
     * Reports each newly shown step that maps to a screen; states whose screen is null are
     * skipped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun trackScreenChanges() {
        screenTrackingFlow
            .onEach { state -> state.screen?.let { screen -> metrics.onScreenShown(screen) } }
            .launchIn(screenTrackingScope)
    }

    /**
     * Cancels any running fetch first, so only the newest request can write the number. Returns
     * without fetching when no debit account is selected.
     */
    private fun updatePaymentNumber() {
        cancelPaymentNumberUpdating()
        val selectedDebitAccount = state.steps
            .firstNotNullOf { it.fields.findField<SelectDebitAccountFieldPayment>() }

        val selectedAccount = selectedDebitAccount
            .currentValue
            .value
            .selectedAccount ?: return

        val field = state.steps
            .firstNotNullOf { it.fields.findField<PaymentNumberField>() }

        // The loading flag is cleared in the finally block below, so it also resets on failure and
        // on cancellation.
        field.isLoading.value = true

        // A failed request offers the retry dialog; it must not cancel the jobs in compositeJob.
        updatePaymentNumberJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            eventLiveData.value = CommonEvent.ShowDocNumberError
        }) {
            try {
                // The number is requested for the selected account and written through
                // onValueChanged like user input, which makes isPaymentNumberEmptyFlow emit false.
                val paymentNumber = docNumberInteractor.getNumber(ClassTypeRequest.payRuDoc, selectedAccount.number).toString()
                field.onValueChanged(TextFieldValue(paymentNumber))
            } finally {
                field.isLoading.value = false
            }
        }
    }

    /**
     * Combines four signals: whether the step has a number field, the selected account, whether
     * the document date was replaced, and whether the number is empty.
     * mapToPaymentNumberUpdatingFlow uses them to decide when to call updatePaymentNumber or
     * cancel a running fetch.
     */
    private fun updatePaymentNumberWhenRequired() {
        val hasPaymentNumberFieldFlow = screenTrackingFlow
            .map { it.currentStep.hasPaymentNumberField }

        var initialAccId: Int? = null
        // fieldSnapshotFlow uses flatMapConcat over a snapshotFlow that never completes, so only
        // the first state that has the field is ever observed. onSubscribe keeps the account index
        // the field started with, so an unchanged edited document keeps its number.
        val selectedAccountFlow = stateFlow
            .fieldSnapshotFlow<SelectDebitAccountFieldPayment, SelectAccountFieldPayment.AccountFieldData>(
                onSubscribe = { initialAccId = it.currentValue.value.selectedAccountIdx }
            ) { it.currentValue.value }

        // True once checkEditFlowDocumentDate has replaced the date of an edited document.
        val isDocDateUpdatedFlow = editFlowDocNewDate.map { it != null }

        // distinctUntilChanged keeps edits within a non-empty number from emitting again.
        val isPaymentNumberEmptyFlow = stateFlow
            .fieldSnapshotFlow<PaymentNumberField, String> { it.currentValue.value.text }
            .map { it.isEmpty() }
            .distinctUntilChanged()

        mapToPaymentNumberUpdatingFlow(
            PaymentNumberTrackingData.flowByCombining(
                hasPaymentNumberFieldFlow,
                selectedAccountFlow,
                isDocDateUpdatedFlow,
                isPaymentNumberEmptyFlow
            ),
            fetchInitialAccId = { initialAccId },
            isEditFlow = ::isEditFlow,
            onUpdatingPaymentNumber = ::updatePaymentNumber,
            onCancelUpdatingPaymentNumber = ::cancelPaymentNumberUpdating
        ).launchIn(paymentNumberUpdatingScope)
    }

    /**
     * Returns false at the first field already showing an error, without validating the rest.
     * Otherwise map runs validate on every error-presentable field before all() combines the
     * results, so each invalid field shows its own error rather than only the first. Fields that
     * cannot present errors are not checked.
     */
    private fun validate(fields: List<FieldPayment<*>>): Boolean {
        // Для начала нужно узнать на наличие ошибок
        // для всех полин, которые могут отобразить их.
        val hasErrorList = fields
            .filterIsInstance<ErrorPresentablePaymentField<*>>()
            .map { field ->
                val hasError = field.hasError.value
                // Because map is inline, this return leaves validate itself, not just the lambda.
                if (hasError) return false

                when (field) {
                    is TextFieldPayment -> field.validate()
                    is DateInputField -> field.validate()
                    else -> false
                }
            }

        return hasErrorList.all { it }
    }

    /**
     * Compares the lists of field values by List equality, so a value typed and then restored to
     * its original counts as unedited.
     */
    private fun wasPaymentEdited(): Boolean {
        val initialFieldsData = initialFieldsData
        val curFieldsData = state
            .steps
            .flatMap { it.fields }
            .map { it.currentValue.value }

        return initialFieldsData != curFieldsData
    }

    /**
     * Runs the date check. If a new date is in place, it returns a dialog naming that date with
     * the month in letters; otherwise it returns null.
     */
    fun checkEditFlowDocumentNewDateError(documentDate: String): ErrorScreenType.GeneralError? {
        checkEditFlowDocumentDate(documentDate)
        return editFlowDocNewDate.value?.let {
            ErrorScreenType.GeneralError(
                title = resourceProvider.getString(
                    R.string.payment_prepared_document_date_updated_title,
                    DateUtil.formatDateMonthLetter(it)
                ),
                description = resourceProvider.getString(R.string.payment_prepared_document_date_updated_message)
            )
        }
    }

    /**
     * Returns an error only when no debit account index is given.
     */
    fun checkNotFoundDebitAccountError(debitAccountIdx: Int?): ErrorScreenType.GeneralError? {

        debitAccountIdx ?: return ErrorScreenType.GeneralError(
            title = resourceProvider.getString(R.string.payment_debit_account_not_found_error_description)
        )

        return null
    }

    /**
     * Returns the first field of type T, or null. The reified T makes the is check work at
     * runtime.
     */
    inline fun <reified T : FieldPayment<*>> List<FieldPayment<*>>.findField(): T? {
        return firstOrNull { it is T } as T?
    }

    fun getInteractor(): ICheckPaymentInteractor {
        return interactor
    }

    /**
     * The launched job is handed to compositeJob. Loading shows for the whole run and is cleared
     * in finally, and failures go to onRequisitesLoadingError. With no selected account, nothing
     * is requested.
     */
    fun loadCurrentAccountRequisites() {
        compositeJob.refilledWith(
            viewModelScope.launch(handlerException(::onRequisitesLoadingError)) {
                try {
                    sendAction(CommonAction.SetLoading(true))
                    resetError()

                    val debitAccount = state.steps
                        .firstNotNullOf { it.fields.findField<SelectDebitAccountFieldPayment>() }

                    val accountNumber = debitAccount.currentValue.value.selectedAccount?.number

                    if (accountNumber != null) {
                        loadRequisites(accountNumber)
                    }
                } finally {
                    sendAction(CommonAction.SetLoading(false))
                }
            }
        )
    }

    /**
     * Fetches requisites for the account and stores the INN, the name from mapCustomerName and the
     * KPP in the payer field. A missing INN or address throws IllegalArgumentException; a missing
     * KPP becomes "0". Filling the payer INN releases fieldsData and therefore the baseline
     * snapshot.
     */
    suspend fun loadRequisites(accountNumber: String) {
        val requisites = requisitesInteractor.getRequisites(accountNumber)

        val payerRequisitesField = state.steps
            .firstNotNullOf { it.fields.findField<SelectPayerRequisitesField>() }

        val customerInn = requireNotNull(requisites.customerINN)
        val customerName = mapCustomerName(
            customerName = requisites.customerName,
            customerAddress = requireNotNull(requisites.customerAddress),
            customerInn = requireNotNull(requisites.customerINN)
        )

        payerRequisitesField.onValueChanged(
            PayerInputModel(
                customerInn,
                customerName,
                requisites.customerKPP ?: "0"
            )
        )
    }

    /**
     * Finds the first field with an error across all steps and switches to its step only when that
     * is not the current one.
     */
    fun navigateToStepWithError() {
        val field = state.steps.fields()
            .filterIsInstance<ErrorPresentablePaymentField<*>>()
            .firstOrNull { it.hasError.value } ?: return

        val errorStepIdx = state.steps.indexOfFirst { it.fields.contains(field) }

        if (state.currentStepIdx != errorStepIdx) {
            sendAction(CommonAction.GoToStep(errorStepIdx))
        }
    }

    fun navigateUp() {
        eventLiveData.value = CommonEvent.NavigateUp
    }

    fun onBikClick(accountId: String) {
        eventLiveData.value = CommonEvent.NavigateToBik(accountId)
    }

    /**
     * Nothing happens when the resolver has no info for the field. Metrics are sent only when the
     * state maps to a screen.
     */
    fun onInfoIconClick(field: FieldPayment<*>) {
        val params = fieldsInfoResolver.resolve(field, state.steps.fields()) ?: return
        state.screen?.also { screen ->
            sendInfoClicksMetrics(screen, params.title.text)
        }
        eventLiveData.value = CommonEvent.NavigateToFieldInfo(params)
    }

    /**
     * The retry action reruns init; the other action leaves the screen.
     */
    fun onInitError(error: BaseStateViewModel.Error) {
        sendAction(
            CommonAction.SetError(
                InitError(
                    error.toErrorScreenType(),
                    ::init,
                    ::navigateUp
                )
            )
        )
    }

    fun onInnClick(accountId: String) {
        eventLiveData.value = CommonEvent.NavigateToInn(accountId)
    }

    /**
     * Starts checkAccountForBik; moving forward happens only after that check succeeds.
     */
    fun onNextPage() {
        checkAccountForBik()
    }

    fun onPayerRequisitesClick() {
        val field = state.steps
            .firstNotNullOf { it.fields.findField<SelectPayerRequisitesField>() }

        eventLiveData.value =
            CommonEvent.NavigateToPayerRequisites(field.currentValue.value)
    }

    /**
     * On the first step, going back means leaving the form, which may ask for confirmation first.
     */
    fun onPreviousPage() {
        if (state.currentStepIdx == FIRST_STEP_IDX) {
            sendExitEvent()
        } else {
            sendAction(CommonAction.GoToStep(state.currentStepIdx - 1))
        }
    }

    /**
     * Checks the document before saving, so a validation failure stops the save; on success it
     * shows the success result screen. The finally block re-enables the fields whatever the
     * outcome.
     */
    fun onSaveInDraftButtonClick() {
        viewModelScope.launch(handlerException(::handleSaveToDraftErrors)) {
            try {
                val request = requestMapper.mapToRequestModel(
                    fields = state.steps.fields(),
                    documentDateMillis = System.currentTimeMillis(),
                    editFlowDocumentNewDate = editFlowDocNewDate.value,
                    paymentType = getPaymentType(),
                    payDocumentType = getPayDocumentType(),
                    taxPmtType = getTaxPmtType(),
                    isEditFlow = isEditFlow()
                )

                interactor.checkPayment(request)
                saveInteractor.savePayment(request)

                val amount = state.steps
                    .firstNotNullOf { it.fields.findField<AmountField>() }
                    .currentValue.value.text

                val saveResultModel = makeSaveResultModel(amount)

                clockDocExchange.setLastTimeDocSave()

                eventLiveData.value = CommonEvent.SetSavePaymentResult
                eventLiveData.value = CommonEvent.ShowSaveScreenResult(saveResultModel)
            } finally {
                enableFieldsAndSetNotPerformingOnCurrStep()
            }
        }
    }

    fun onSelectDebitAccountClick(data: SelectAccountFieldPayment.AccountFieldData) {
        eventLiveData.value = CommonEvent.NavigateToSelectDebitAccount(
            data.accounts,
            data.selectedAccountIdx
        )
    }

    /**
     * Starts only the commission check; saving follows later through the SaveAndNavToSign event.
     */
    fun onSendPayment() {
        checkWithCommission()
    }

    /**
     * Dispatches view events; any event not listed here is ignored.
     */
    fun onViewEvent(event: CommonViewEvent) {
        when (event) {
            is CommonViewEvent.DebitAccountSelected -> {
                onDebitAccountSelected(event.accountIdx)
            }

            is CommonViewEvent.BikSelected -> {
                onBikSelected(event.bic)
            }

            is CommonViewEvent.InnSelected -> {
                onInnSelected(event.inn)
            }

            CommonViewEvent.OnPagerScrollFinished -> {
                onPagerScrollFinished()
            }

            // Retry for the ShowDocNumberError dialog shown when a fetch fails.
            CommonViewEvent.OnRetryLoadDocNumberClicked -> {
                updatePaymentNumber()
            }

            is CommonViewEvent.OnButtonClicked -> {
                onButtonClicked(
                    button = event.button,
                    conjugatedButton = event.conjugatedButton,
                    sendAnalytics = event.sendAnalytics,
                    action = event.action
                )
            }

            CommonViewEvent.SaveAndNavToSign -> {
                saveAndNavToSign()
            }

            CommonViewEvent.OnClosePaymentClick -> {
                sendExitEvent()
            }

            CommonViewEvent.OnSendingCancelled -> {
                onSendingCancelled()
            }

            is CommonViewEvent.NavigateAfterOperationResult -> {
                navigationAfterResult(event.result)
            }

            else -> Unit
        }
    }

    /**
     * Clears any error in state; loadCurrentAccountRequisites calls this at the start of every
     * load.
     */
    fun resetError() {
        sendAction(CommonAction.SetError(null))
    }

    /**
     * Matches the clicked info title against the known payee field titles; the first matching
     * string wins. Any other title is reported as a generic info click. Subclasses can override
     * this to add titles.
     */
    open fun sendInfoClicksMetrics(screen: PaymentScreen, fieldName: String) {
        when (fieldName) {
            resourceProvider.getString(R.string.payment_field_payee_kpp_info_title) -> {
                metrics.onRecipientKppInfoClicked(screen)
            }

            resourceProvider.getString(R.string.payment_field_payee_inn_info_title) -> {
                metrics.onRecipientInnInfoClicked(screen)
            }

            resourceProvider.getString(R.string.payment_field_payee_name_info_title) -> {
                metrics.onRecipientNameInfoClicked(screen)
            }

            resourceProvider.getString(R.string.payment_field_payee_account_number_info_title) -> {
                metrics.onRecipientAccountNumberInfoClicked(screen)
            }

            resourceProvider.getString(R.string.payment_field_payee_bik_info_title) -> {
                metrics.onRecipientBikInfoClicked(screen)
            }

            resourceProvider.getString(R.string.payment_field_payee_purpose_of_payment_info_title) -> {
                metrics.onPurposeOfPaymentInfoClicked(screen)
            }

            else -> {
                metrics.onInfoButtonClicked(screen, null)
            }
        }
    }

    /**
     * Maps a state to the screen used for analytics; null means the state is not reported.
     */
    abstract val ViewState.screen: PaymentScreen?

    fun setEnableFields(fields: List<PaymentStep>, enable: Boolean) {
        // Sets isEnabled directly on every field of the given steps, without going through
        // sendAction.
        fields.fields().forEach {
            it.isEnabled.value = enable
        }
    }

    /**
     * Throws if no step has an AmountField.
     */
    fun showAmountFieldError(error: String) {
        val amount = state.steps
            .firstNotNullOf { it.fields.findField<AmountField>() }

        amount.showError(error)
    }

    /**
     * Returns null when no field of type T exists. The cast to V is unchecked, so a value of
     * another type fails where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified T : FieldPayment<*>, V> List<FieldPayment<*>>.takeValueFromList(): V? {
        return (firstOrNull { it is T } as T?)?.currentValue?.value as V?
    }

    /**
     * FIRST_STEP_IDX is the step where going back exits the form. PREPARED_DOCUMENT_MAX_DAYS
     * bounds the date gap in checkEditFlowDocumentDate, and SAVE_BUSINESS_ERROR selects the fixed
     * message in fillSavePayRuDocBusinessError.
     */
    companion object {
        const val FIRST_STEP_IDX = 0
        private const val PREPARED_DOCUMENT_MAX_DAYS = 10
        private const val SAVE_BUSINESS_ERROR = 101
    }

    /**
     * Base for each form's state. currentStep throws when currentStepIdx is outside steps, which
     * is why the flows above wait for non-empty steps.
     */
    abstract class PaymentViewState : BaseViewState {
        abstract val currentStepIdx: Int
        abstract val steps: List<PaymentStep>
        abstract val loading: Boolean
        abstract val reverseAnimation: Boolean
        abstract val error: PaymentError?

        val currentStep: PaymentStep
            get() = steps[currentStepIdx]

        /**
         * Null on the first step.
         */
        val previousStep: PaymentStep?
            get() = steps.getOrNull(currentStepIdx - 1)

        /**
         * False for an empty list, since lastIndex is then -1.
         */
        val isLastStep: Boolean
            get() = currentStepIdx == steps.lastIndex
    }
}
