/*
 * Drives a payment screen that pays a registry amount from one of the organization's accounts.
 * Data goes one way: the UI calls onInteract, which turns each interaction into Actions.
 * onUpdateState reduces each Action into a new ViewState, and one-off navigation and dialog
 * requests go out through the event LiveData. Accounts, dictionaries, requisites and the document
 * number are cached in private fields by coroutines, and the reducer and the request builders read
 * those fields. Sending runs in order: balance check, pay-limit check, payment check, save, then
 * navigation to signing.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel
import ru.calrerel.dbosme.select.api.domain.DictionaryModel
import ru.calrerel.dbosme.select.api.domain.IDictionaryInteractor
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentViewModel.Action
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentViewModel.ViewState
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Holds the cached load results outside ViewState, so ShowContent can rebuild Content from them
 * and later requests can read requisites that are not shown on screen.
 */
class RegistryPaymentViewModel(
    private val initData: RegistryPaymentData,
    private val accountCacheInteractor: IAccountCacheInteractor,
    private val checkPaymentInteractor: ICheckPaymentInteractor,
    private val docNumberInteractor: IDocNumberInteractor,
    private val incomeCodeInteractor: IDictionaryInteractor,
    private val organizationStorage: OrganizationStorage,
    private val priorityCodeInteractor: IDictionaryInteractor,
    private val requisitesInteractor: IRequisitesInteractor,
    private val savePaymentInteractor: ISavePaymentInteractor,
    private val resourceProvider: ResourceProvider,
) : BaseStateViewModel<ViewState, Action>(initialState = ViewState.Loading) {

    /**
     * Last known document number as plain text. It is written by the loaders and by user edits,
     * and read when Content is rebuilt and by the snackbar check.
     */
    private var numberFieldValue: String = emptyString()

    /**
     * Only accounts whose currency matches the registry currency and whose type code is RKO. The
     * first of them becomes the default payment account.
     */
    private var accounts: List<AccountEntity> = listOf()
    private var incomeCodes: List<DictionaryModel> = listOf()
    private var priorityCodes: List<DictionaryModel> = listOf()
    /**
     * Stays null until a requisites load finishes, and getHasFieldsError counts null as an error.
     */
    private var requisitesDetails: RequisitesDetailsModel? = null

    /**
     * Makes the first number edit after each document number load recompute the error snackbar
     * once. loadAndUpdateDocNumber resets it.
     */
    private var hasNumberFieldChanged = false

    /**
     * Carries one-off UI requests (dialogs, toast, navigation) apart from ViewState, so they are
     * not part of the rendered state.
     */
    private val eventLiveData = SingleLiveEvent<Event>()
    val event: LiveData<Event> = eventLiveData

    /**
     * Loading starts at construction, while the state is still ViewState.Loading.
     */
    init {
        loadData()
    }

    /**
     * Maps UI interactions to reducer Actions. Only the send button, the number edits and retry
     * also run logic of their own here.
     */
    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnShowIncomeCodeSheet -> sendAction(Action.ShowIncomeCodeSheet)
            Interaction.OnShowPriorityCodeSheet -> sendAction(Action.ShowPriorityCodeSheet)
            Interaction.OnShowPaymentAccountSheet -> sendAction(Action.ShowAccountSheet)
            Interaction.OnPaymentSheetClosed -> sendAction(Action.ClosePaymentSheet)
            is Interaction.OnIncomeCodeSelected -> {
                // The sheet is closed first, so the selection Action then copies a Content state
                // that is already closed.
                sendAction(Action.ClosePaymentSheet)
                sendAction(Action.SelectIncomeCode(interaction.model))
            }
            is Interaction.OnPriorityCodeSelected -> {
                sendAction(Action.ClosePaymentSheet)
                sendAction(Action.SelectPriorityCode(interaction.model))
            }
            is Interaction.OnPaymentAccountSelected -> {
                sendAction(Action.ClosePaymentSheet)
                sendAction(Action.SelectPaymentAccount(interaction.account))
            }
            is Interaction.OnPaymentFieldPurposeChanged -> {
                sendAction(Action.UpdateFieldPurpose(interaction.value))
            }
            is Interaction.OnPaymentFieldNumberChanged -> {
                // The snackbar flag is recomputed only on the first edit. Later edits only update
                // the text until a new document number is loaded.
                sendAction(Action.UpdateFieldNumber(interaction.value))
                if (!hasNumberFieldChanged) {
                    sendAction(Action.UpdateShowErrorSnackbar)
                    hasNumberFieldChanged = true
                }
            }
            is Interaction.OnSendButtonClicked -> {
                getContentState()?.let { state ->
                    if (state.data.amountSum > state.fields.paymentAccount?.amount?.toBigDecimal()!! && !interaction.isForceSend) {
                        eventLiveData.value = Event.ShowAmountErrorDialog
                    } else if (state.fields.number.text.isNotEmpty() &&
                        state.incomeCodes.isNotEmpty() &&
                        state.priorityCodes.isNotEmpty() &&
                        (state.fields.purpose.text.isNotEmpty() && checkIsPurposeFieldNonResidentValid(state.fields.purpose.text) || state.data.residentCode!= ResidentCode.NO_REZ)
                    ) {
                        // The Sending flag also clears isValidateFields before the network chain
                        // starts.
                        sendAction(Action.Sending(isSending = true))
                        checkPayLimitAndSavePayment()
                    } else {
                        // Turns on field validation highlighting instead of sending.
                        sendAction(Action.ValidateFields)
                    }
                }
            }
            Interaction.OnErrorRetryClicked -> {
                // Goes back to Loading before reloading. The getContentState lookup inside
                // loadData then yields null, and the first account is used.
                sendAction(Action.ShowLoading)
                loadData()
            }
            Interaction.OnBackClicked -> eventLiveData.value = Event.ShowCloseDialog
            Interaction.OnCloseAmountLimitDialog -> sendAction(Action.CloseAmountLimitDialog)
            Interaction.OnPaymentFieldPurposeIconClicked -> sendAction(Action.ShowPurposeInfoSheet)
        }
    }

    /**
     * Each branch that needs Content returns null when the current state is not Content. The
     * trailing elvis then keeps the current state, so those Actions are ignored while loading or
     * after an error.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoading -> ViewState.Loading
            is Action.ShowError -> ViewState.Error(viewAction.type)
            // Builds Content from the cached fields. Every Fields value other than the number, the
            // purpose suffix and the first account returns to its default.
            Action.ShowContent -> ViewState.Content(
                data = initData,
                accounts = accounts,
                fields = Fields(
                    purposeFieldSuffix = getPurposeFieldTextWithSuffix(),
                    number = TextFieldValue(numberFieldValue),
                    paymentAccount = accounts.firstOrNull()
                ),
                incomeCodes = incomeCodes,
                priorityCodes = priorityCodes
            )
            Action.ShowIncomeCodeSheet -> getContentState()?.copy(
                paymentSheetType = PaymentSheetType.Income,
                isPaymentSheetOpen = true
            )
            Action.ShowPriorityCodeSheet -> getContentState()?.copy(
                paymentSheetType = PaymentSheetType.Priority,
                isPaymentSheetOpen = true
            )
            Action.ShowAccountSheet -> getContentState()?.let {
                // With a null account list the branch yields null and the state stays unchanged.
                val accounts = it.accounts ?: return@let null
                it.copy(
                    paymentSheetType = PaymentSheetType.Account(accounts),
                    isPaymentSheetOpen = true
                )
            }
            Action.ClosePaymentSheet -> getContentState()?.copy(
                paymentSheetType = null,
                isPaymentSheetOpen = false
            )
            is Action.SelectIncomeCode -> getContentState()?.let {state ->
                state.copy(fields = state.fields.copy(income = viewAction.model))
            }
            is Action.SelectPriorityCode -> getContentState()?.let {state ->
                state.copy(fields = state.fields.copy(priority = viewAction.model))
            }
            is Action.SelectPaymentAccount -> getContentState()?.let { state ->
                loadRequisitesDetails(viewAction.account.number)
                // Selecting an account reloads its requisites and a fresh document number. The
                // number load uses the selected account.
                loadAndUpdateDocNumber(viewAction.account.number)
                // The two loads above run in new coroutines, so this copy is returned before
                // either of them finishes.
                state.copy(fields = state.fields.copy(paymentAccount = viewAction.account))
            }
            is Action.Sending -> getContentState()?.copy(
                isSending = viewAction.isSending,
                isValidateFields = false
            )
            is Action.UpdateFieldDate -> getContentState()?.let { state ->
                state.copy(fields = (state.fields.copy(date = viewAction.date)))
            }
            is Action.UpdateFieldPurpose -> getContentState()?.let { state ->
                state.copy(
                    fields = state.fields.copy(
                        purpose = viewAction.value,
                        purposeFieldSuffix = getPurposeFieldTextWithSuffix()
                    ),
                    isValidateFields = !(checkIsPurposeFieldNonResidentValid(viewAction.value.text) || state.data.residentCode != ResidentCode.NO_REZ)
                )
            }

            is Action.UpdateFieldNumber -> {
                // The cached number is stored before the Content check, so a later ShowContent
                // keeps it even if this Action arrives while the state is not Content.
                numberFieldValue = viewAction.value.text
                getContentState()?.let { state ->
                    state.copy(
                        fields = state.fields.copy(number = viewAction.value)
                    )
                }
            }
            Action.ValidateFields -> getContentState()?.copy(isValidateFields = true)
            // The flag comes from the cached data, not from the fields on screen, so a number
            // typed after an empty load clears it only once numberFieldValue is no longer empty.
            Action.UpdateShowErrorSnackbar -> getContentState()?.copy(isShowErrorSnackbar = getHasFieldsError())
            is Action.ShowAmountLimitDialog -> getContentState()?.copy(amountLimitDialogValue = viewAction.availableAmount)
            Action.CloseAmountLimitDialog -> getContentState()?.copy(amountLimitDialogValue = null)
            Action.ShowPurposeInfoSheet -> getContentState()?.copy(
                paymentSheetType = PaymentSheetType.Purpose,
                isPaymentSheetOpen = true
            )
        } ?: state
    }

    /**
     * Runs the sending chain. Its errors go to handleSendPaymentError, which shows a toast or the
     * error screen instead of rebuilding the content.
     */
    private fun checkPayLimitAndSavePayment() {
        // Breaking any jobs currently active in on the Job instance associated with the coroutineContext
        viewModelScope.coroutineContext.cancelChildren()
        // Starts only after the other jobs in the scope are cancelled, including any requisites or
        // document number load still running.
        viewModelScope.launch(handlerException(::handleSendPaymentError)) {
            // The payer account is the one currently selected, and the bank BIC comes from the
            // cached requisites, so both must be present before sending.
            val payLimitResponse = checkPaymentInteractor.checkPayLimit(
                CheckPayLimitRequest(
                    organizationId = organizationStorage.organizationId,
                    amount = initData.amountSum,
                    payerAccountNumber = getContentState()?.fields?.paymentAccount?.number!!,
                    payeeAccountNumber = initData.payeeAccountNumber,
                    payeeBankBIC = requisitesDetails?.bik!!
                )
            ).payLimitResult
            // If the amount is allowed, the chain goes on to checkPayment in the same coroutine.
            if (payLimitResponse.allowAmount) {
                checkPayment()
            } else {
                // The remaining daily limit is maxperday minus accepted. For example, 100000 minus
                // 30000 gives 70000.
                val maxPerDay = payLimitResponse.maxperday.subtract(payLimitResponse.accepted)

                sendAction(Action.Sending(isSending = false))

                // A negative remainder is shown as zero. For example, 50000 minus 60000 gives
                // -20000, and "0" is shown.
                sendAction(Action.ShowAmountLimitDialog(maxPerDay.takeIf { it >= BigDecimal.ZERO }?.toString() ?: BigDecimal.ZERO.toString()))
            }
        }
    }

    /**
     * First sends the request as a check, without extType. A non-empty result list stops the flow.
     * Otherwise the same data is saved and passed to signing.
     */
    private suspend fun checkPayment() {
        val checkPaymentResponse =
            checkPaymentInteractor.checkPayment(getPaymentRequest(isCheck = true))
        if (checkPaymentResponse.list.isNotEmpty()) {
            // Check findings are reported as a BusinessError with no details.
            // handleSendPaymentError sends that to its non-network branch, so the user gets the
            // error toast.
            handleSendPaymentError(BaseStateViewModel.Error.BusinessError(0, null, null))
        } else {
            val savePayRuDocResponse = savePaymentInteractor.savePayment(getPaymentRequest(isCheck = false))
            // Describes the saved document for the signing screen: the returned document id, the
            // registry amount, the chosen date, the payer account, and the bank name from
            // requisites as the payee name.
            val signData = OperationInfo.SingleOperationInfo.Invoice(
                documentId = savePayRuDocResponse.statusResult.documentId,
                amount = initData.amountSum,
                documentDateMillis = getContentState()?.fields?.date!!,
                payeeName = requisitesDetails?.bankName!!,
                payerAccount = getContentState()?.fields?.paymentAccount?.number!!
            )
            eventLiveData.value =
                Event.NavigateToSign(SignData.SingleSignData(savePayRuDocResponse.statusResult.hash!!, signData))
        }
    }

    /**
     * Handles loading errors. A network error replaces the screen with the error state. Any other
     * error rebuilds Content from the cached data, which resets the user's field choices, and then
     * recomputes the snackbar.
     */
    internal fun handleError(e: BaseStateViewModel.Error) {
        sendAction(Action.Sending(isSending = false))
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> {
                sendAction(Action.ShowError(e.toErrorScreenType()))
            }
            else -> {
                sendAction(Action.ShowContent)
                sendAction(Action.UpdateShowErrorSnackbar)
            }
        }
    }

    /**
     * Handles sending errors. Sending is turned off first, so the button is usable again whichever
     * branch runs next.
     */
    internal fun handleSendPaymentError(e: BaseStateViewModel.Error) {
        sendAction(Action.Sending(isSending = false))
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> {
                sendAction(Action.ShowError(e.toErrorScreenType()))
            }
            else -> {
                // A non-network error keeps the current content and posts a toast event.
                eventLiveData.postValue(Event.ShowErrorToast)
            }
        }
    }

    /**
     * Returns null for the Loading and Error states. Most reducer branches rely on this to ignore
     * Actions.
     */
    private fun getContentState(): ViewState.Content? = state as? ViewState.Content

    /**
     * True if any cached prerequisite is missing. For example, a load with no matching accounts
     * leaves accounts empty, so the snackbar is shown.
     */
    private fun getHasFieldsError(): Boolean =
        requisitesDetails == null ||
                accounts.isEmpty() ||
                incomeCodes.isEmpty() ||
                priorityCodes.isEmpty() ||
                numberFieldValue.length == 0

    /**
     * Puts the user's purpose text, followed by a comma and a space, in front of a fixed suffix
     * made of the registry title, the RBO document number between # marks and the no-tax phrase,
     * ended by a period. With an empty purpose, only the suffix is returned. The on-screen suffix
     * uses the default empty text, and only the request passes the typed purpose.
     */
    private fun getPurposeFieldTextWithSuffix(purposeFieldText: String = emptyString()): String {
        val formattedFieldText = with(purposeFieldText) {
            if (isNotEmpty()) "$this, " else this
        }
        return with(StringBuilder()) {
            append(formattedFieldText)
            append(resourceProvider.getString(R.string.services_payroll_project_payment_registry_title))
            append(" #${initData.rboDocNum}#, ")
            append("${resourceProvider.getString(R.string.services_payroll_project_payment_field_purpose_tax_not)}.")
            return@with toString()
        }
    }

    /**
     * Builds the same request for the check and the save calls, and only extType differs. The
     * payer data and the payee data both use the customer fields from requisites.
     */
    private fun getPaymentRequest(isCheck: Boolean): PaymentRequest {
        return PaymentRequest(
            organizationId = organizationStorage.organizationId,
            documentId = null,
            documentNum = getContentState()?.fields?.number?.text!!,
            documentDate = DateUtil.formatDateServerEasy(getContentState()?.fields?.date!!),
            paymentType = DEFAULT_CODE_PAYMENT,
            payeeState = initData.residentCode == ResidentCode.NO_REZ,
            dividends = null,
            payeeName = requisitesDetails?.customerName!!,
            payeeINN = requisitesDetails?.customerINN ?: DEFAULT_VALUE_ZERO_STRING,
            payeeKPP = requisitesDetails?.customerKPP ?: DEFAULT_VALUE_ZERO_STRING,
            payeeAccountNumber = initData.payeeAccountNumber,
            payerAccountNumber = getContentState()?.fields?.paymentAccount?.number!!,
            payerName = requisitesDetails?.customerName!!,
            payerINN = requisitesDetails?.customerINN ?: DEFAULT_VALUE_ZERO_STRING,
            payerKPP = requisitesDetails?.customerKPP ?: DEFAULT_VALUE_ZERO_STRING,
            payeeBankBIC = requisitesDetails?.bik!!,
            payeeBankName = requisitesDetails?.bankName!!,
            payeeBankAccount = requisitesDetails?.bankAccount.orEmpty(),
            paymentDesc = getPurposeFieldTextWithSuffix(
                purposeFieldText = getContentState()?.fields?.purpose?.text.orEmpty()
            ),
            incomeCode = getContentState()?.fields?.income?.id?.toIntOrNull(),
            amount = initData.amountSum,
            payDocumentType = DEFAULT_DOC_TYPE,
            paymentPriority = getContentState()?.fields?.priority?.id!!.toInt(),
            taxAmount = BigDecimal.ZERO,
            origAmount = initData.amountSum,
            scriptType = ScriptType.TRANSFER.type,
            extType = EXT_TYPE.takeIf { !isCheck },
            extId = initData.registryId
        )
    }

    /**
     * Loads a fresh document number for the given account and pushes it through UpdateFieldNumber,
     * which updates both the cache and the field.
     */
    private fun loadAndUpdateDocNumber(accountNumber: String) {
        // Reset before the load, so the next manual edit recomputes the snackbar.
        hasNumberFieldChanged = false
        viewModelScope.launch(handlerException(::handleError)) {
            // The number is converted to Int and back to text, so the field holds a plain integer.
            numberFieldValue = docNumberInteractor.getNumber(
                classType = ClassTypeRequest.payRuDoc,
                account = accountNumber
            ).toInt().toString()
            sendAction(Action.UpdateFieldNumber(TextFieldValue(numberFieldValue)))
        }
    }

    /**
     * Loads every piece of data the screen needs, then shows Content. Registering the job in
     * compositeJob lets a retry cancel a load that is still running before starting a new one.
     */
    private fun loadData() {
        compositeJob.cancelAll()
        val loadJob = viewModelScope.launch(handlerException(::handleError)) {
            accounts = accountCacheInteractor.getAccount()
                .filter {
                    it.currency == initData.currency && it.typeCode == AccountTypeCode.RKO.value
                }
            val accountNumber = accounts.firstOrNull()?.number
            // The requisites load runs in its own coroutine and is not awaited, so
            // requisitesDetails may still be null at the snackbar check below.
            accountNumber?.let {
                loadRequisitesDetails(it)
            }
            incomeCodes = incomeCodeInteractor.getDictionaryModel(null)
            priorityCodes = priorityCodeInteractor.getDictionaryModel(null)
            // The state is not Content during loading, so the number is requested for the first
            // filtered account, or for an empty account string if there is none.
            numberFieldValue = docNumberInteractor.getNumber(
                classType = ClassTypeRequest.payRuDoc,
                account = getContentState()?.fields?.paymentAccount?.number
                    ?: accountNumber.orEmpty()
            ).toInt().toString()
            // Content is built only after the accounts, codes and number have loaded. The snackbar
            // is then set only when some of them are missing.
            sendAction(Action.ShowContent)
            if (getHasFieldsError()) {
                sendAction(Action.UpdateShowErrorSnackbar)
            }
        }
        compositeJob.add(loadJob)
    }

    /**
     * Replaces the cached requisites when it finishes. Errors go to handleError, which rebuilds
     * Content.
     */
    private fun loadRequisitesDetails(accountNumber: String) {
        viewModelScope.launch(handlerException(::handleError)) {
            requisitesDetails = requisitesInteractor.getRequisites(accountNumber = accountNumber)
        }
    }

    sealed interface ViewState : BaseViewState {
        /**
         * The whole editable screen state. A null accounts list stops the account sheet from
         * opening, and a non-null amountLimitDialogValue shows the limit dialog.
         */
        data class Content(
            val data: RegistryPaymentData,
            val accounts: List<AccountEntity>? = null,
            val fields: Fields = Fields(),
            val paymentSheetType: PaymentSheetType? = null,
            val incomeCodes: List<DictionaryModel> = emptyList(),
            val priorityCodes: List<DictionaryModel> = emptyList(),
            val isSending: Boolean = false,
            val isPaymentSheetOpen: Boolean = false,
            val isValidateFields: Boolean = false,
            val isShowErrorSnackbar: Boolean = false,
            val amountLimitDialogValue: String? = null,
        ) : ViewState

        class Error(val type: ErrorScreenType) : ViewState
        data object Loading : ViewState
    }

    /**
     * The default date is taken when Fields is created, so each rebuilt Content starts with the
     * current time. The income and priority defaults are dictionary ids "1" and "3".
     */
    data class Fields(
        val purpose: TextFieldValue = TextFieldValue(),
        val purposeFieldSuffix: String = emptyString(),
        val number: TextFieldValue = TextFieldValue(),
        val date: Long = System.currentTimeMillis(),
        val income: DictionaryModel = DictionaryModel(DEFAULT_CODE_INCOME.toString(), emptyList()),
        val priority: DictionaryModel = DictionaryModel(DEFAULT_CODE_PRIORITY.toString(), emptyList()),
        val paymentAccount: AccountEntity? = null
    )

    sealed interface Interaction {
        data object OnShowIncomeCodeSheet : Interaction
        data object OnShowPriorityCodeSheet : Interaction
        data object OnShowPaymentAccountSheet : Interaction
        data object OnPaymentSheetClosed : Interaction
        class OnIncomeCodeSelected(val model: DictionaryModel) : Interaction
        class OnPriorityCodeSelected(val model: DictionaryModel) : Interaction
        class OnPaymentAccountSelected(val account: AccountEntity) : Interaction
        class OnPaymentFieldPurposeChanged(val value: TextFieldValue) : Interaction
        data object OnPaymentFieldPurposeIconClicked : Interaction
        class OnPaymentFieldNumberChanged(val value: TextFieldValue) : Interaction
        /**
         * True sends even when the amount is larger than the account amount.
         */
        class OnSendButtonClicked(val isForceSend: Boolean = false) : Interaction
        data object OnErrorRetryClicked : Interaction
        data object OnBackClicked : Interaction
        data object OnCloseAmountLimitDialog : Interaction
    }

    sealed interface Event {
        class NavigateToSign(val signData: SignData.SingleSignData) : Event
        data object NavigateBack : Event
        data object ShowCloseDialog : Event
        data object ShowAmountErrorDialog : Event
        data object ShowErrorToast : Event
    }

    /**
     * Reducer inputs. Apart from SelectPaymentAccount, which also starts loads, each one only
     * copies or replaces the ViewState.
     */
    sealed interface Action : BaseAction {
        data object ShowLoading : Action
        class ShowError(val type: ErrorScreenType) : Action
        data object ShowContent : Action
        data object ShowIncomeCodeSheet : Action
        data object ShowPriorityCodeSheet : Action
        data object ShowAccountSheet : Action
        data object ShowPurposeInfoSheet : Action
        data object ClosePaymentSheet : Action
        class Sending(val isSending: Boolean) : Action
        class UpdateFieldPurpose(val value: TextFieldValue) : Action
        class UpdateFieldNumber(val value: TextFieldValue) : Action
        data object ValidateFields : Action
        data object UpdateShowErrorSnackbar : Action
        class UpdateFieldDate(val date: Long) : Action
        class SelectPaymentAccount(val account: AccountEntity) : Action
        class SelectIncomeCode(val model: DictionaryModel) : Action
        class SelectPriorityCode(val model: DictionaryModel) : Action
        class ShowAmountLimitDialog(val availableAmount: String) : Action
        data object CloseAmountLimitDialog : Action
    }

    /**
     * Selects what the single bottom sheet shows. The account variant carries the list to pick
     * from.
     */
    sealed interface PaymentSheetType {
        data object Purpose: PaymentSheetType
        class Account(val list: List<AccountEntity>) : PaymentSheetType
        data object Income : PaymentSheetType
        data object Priority : PaymentSheetType
    }

    /**
     * Fixed values placed in the payment request and in the default Fields.
     */
    companion object {
        const val DEFAULT_CODE_INCOME = 1
        const val DEFAULT_CODE_PRIORITY = 3
        const val DEFAULT_CODE_PAYMENT = 3
        const val DEFAULT_VALUE_ZERO_STRING = "0"
        const val DEFAULT_DOC_TYPE = "01"
        const val EXT_TYPE = "ZP"

        /**
         * Requires the whole text to start with "{VO", then exactly five digits and "}", and
         * allows anything after that. For example, "{VO12345} pay" matches, "pay {VO12345}" does
         * not, and "{VO1234}" does not.
         */
        internal fun checkIsPurposeFieldNonResidentValid(text: String): Boolean {
            val pattern = Regex("\\{VO\\d{5}\\}.*")
            return pattern.matches(text)
        }
    }
}
