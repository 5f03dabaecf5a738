/*
 * Drives a two-step form for a budget (tax) payment, from loading the payer's debit accounts to
 * building the field steps, and checks the payee requisites against GIS GMP as the user types. The
 * starting document depends on the flow: create starts from a blank template, while QR, edit and
 * repeat start from the document they carry. init() loads accounts and sends ShowData, whose
 * reducer calls buildFieldsList to rebuild both steps, the observed GIS GMP fields and the
 * observer coroutine. The observer calls checkGisGmp on every change of an observed field, and
 * checkGisGmp only sends a request when all of those fields are valid. Results from picker and
 * calendar screens come back through onViewEvent and are written into the matching fields.
 * gisGmpField and the observed list exist only after the first build, so every GIS GMP path
 * depends on ShowData having run.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.math.BigDecimal
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.model.CalendarResult
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentDocument
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.presentation.budget.action.BudgetAction
import ru.calrerel.dbosme.payment.presentation.budget.analytics.BudgetPaymentScreen
import ru.calrerel.dbosme.payment.presentation.budget.analytics.IBudgetPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.budget.event.BudgetEvent
import ru.calrerel.dbosme.payment.presentation.budget.event.BudgetViewEvent
import ru.calrerel.dbosme.payment.presentation.budget.field.CompilerStatusField
import ru.calrerel.dbosme.payment.presentation.budget.field.GisGmpField
import ru.calrerel.dbosme.payment.presentation.budget.field.KbkField
import ru.calrerel.dbosme.payment.presentation.budget.field.OktmoField
import ru.calrerel.dbosme.payment.presentation.budget.field.PayeeUinField
import ru.calrerel.dbosme.payment.presentation.budget.field.PriorityField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxBaseField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocNumberField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocumentDateField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxPeriodField
import ru.calrerel.dbosme.payment.presentation.common.BasePaymentViewModel
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.PaymentButton
import ru.calrerel.dbosme.payment.presentation.common.PaymentStep
import ru.calrerel.dbosme.payment.presentation.common.action.CommonAction
import ru.calrerel.dbosme.payment.presentation.common.action.PaymentAction
import ru.calrerel.dbosme.payment.presentation.common.error.PaymentError
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.event.CommonViewEvent
import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankAccountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankNameField
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeAccountNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeBikField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PurposeOfPaymentField
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectPayerRequisitesField
import ru.calrerel.dbosme.payment.presentation.common.field.TitleFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.info.FieldsInfoResolver
import ru.calrerel.dbosme.payment.presentation.common.mapper.IRequestMapper
import ru.calrerel.dbosme.payment.presentation.common.validator.AccountNumberPayeeBudgetValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.BikPayeeValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.EmptyValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.InnBaseValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.InnPayeeBudgetValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.KppPayeeValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.MaxLengthValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.OktmoValidators
import ru.calrerel.dbosme.payment.presentation.common.validator.PaymentNumberStartsWithNoZeroValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.TaxDocNumberUnacceptableValueValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.TaxPeriodValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.UinPayeeValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidationModel
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpRequestModel
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

/**
 * The four constructor parameters declared as private val are used directly in this class, and
 * metrics is also forwarded. The remaining parameters are only passed to the base constructor
 * together with a fresh default view state.
 */
class BudgetPaymentViewModel(
    private val paymentFlow: BudgetPaymentFlow,
    private val accountCacheHelper: AccountCacheHelper,
    private val metrics: IBudgetPaymentMetrics,
    private val organizationStorage: OrganizationStorage,
    interactor: ICheckPaymentInteractor,
    accountInteractor: ICheckAccountInteractor,
    saveInteractor: ISavePaymentInteractor,
    docNumberInteractor: IDocNumberInteractor,
    resourceProvider: ResourceProvider,
    fieldsInfoResolver: FieldsInfoResolver,
    requisitesInteractor: IRequisitesInteractor,
    requestMapper: IRequestMapper,
    clockDocExchange: ClockDocExchange
) : BasePaymentViewModel<BudgetPaymentViewModel.BudgetPaymentViewState, BudgetPaymentScreen>(
    BudgetPaymentViewState(),
    requisitesInteractor,
    interactor,
    accountInteractor,
    saveInteractor,
    fieldsInfoResolver,
    metrics,
    resourceProvider,
    docNumberInteractor,
    requestMapper,
    clockDocExchange
) {

    companion object {
        /**
         * This is the account index preselected in the create and QR flows. The other flows search
         * the account list for the saved account instead.
         */
        private const val FIRST_ACCOUNT_IDX = 0

        /**
         * An INN of this length makes mapCustomerName append the address to the name.
         */
        private const val INN_INDIVIDUAL_LENGTH = 12
        /**
         * This is the status value an account must have to be preselected in the edit and repeat
         * flows. A matching number with any other status is not picked.
         */
        private const val ACCOUNT_STATUS_OPEN = "open"
        /**
         * This is the delay in milliseconds between showing Loading and sending the GIS GMP
         * request. A differing request that arrives during the wait cancels the job, so only the
         * last of a quick burst of edits reaches the interactor.
         */
        private const val GISGMP_DEBOUNCE_DELAY = 1000L

        private const val GISGMP_NOT_FOUND_UIN_CODE = 1793
        private const val GISGMP_NOT_CORRECT_UIN_CODE = 1602
    }

    /**
     * This is a data class so that reducers can derive new states with copy. The fields and
     * buttons inside steps hold their own mutable Compose state, so their changes reach the UI
     * without a new view state.
     */
    data class BudgetPaymentViewState(
        override val loading: Boolean = false,
        override val currentStepIdx: Int = 0,
        override val reverseAnimation: Boolean = false,
        override val steps: List<PaymentStep> = listOf(),
        override val error: PaymentError? = null
    ) : BasePaymentViewModel.PaymentViewState()

    /**
     * The document is fixed at construction. The when has no else branch, so every flow type must
     * be handled here, and a new flow type forces a new branch.
     */
    private val paymentDoc = when (paymentFlow) {
        BudgetPaymentFlow.CreatePaymentFlow -> BudgetPaymentDocument.INITIAL
        is BudgetPaymentFlow.QrPaymentFlow -> paymentFlow.doc
        is BudgetPaymentFlow.EditPaymentFlow -> paymentFlow.doc
        is BudgetPaymentFlow.RepeatPaymentFlow -> paymentFlow.doc
    }

    /**
     * This scope is kept apart from viewModelScope and runs on the Default dispatcher. The
     * SupervisorJob keeps the scope usable after a child fails, so a later build can launch a new
     * observer. Its children are cancelled on every rebuild and in onCleared.
     */
    private val gisGmpObserveFieldsScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * These are the fields whose values make up a GIS GMP request. The list is refilled by each
     * buildFieldsList call, and checkGisGmp looks up eleven field types in it.
     */
    private val gisGmpObservedFields = mutableListOf<FieldPayment<*>>()

    /**
     * These are read once from the starting document and returned unchanged by the overrides
     * below.
     */
    private val paymentType = paymentDoc.paymentType
    private val payDocumentType = paymentDoc.payDocumentType
    private val taxPmtType = paymentDoc.taxPmtType

    private val isEditFlow = paymentFlow is BudgetPaymentFlow.EditPaymentFlow
    private val isQrPaymentFlow = paymentFlow is BudgetPaymentFlow.QrPaymentFlow

    /**
     * This holds the job of the latest GIS GMP request. A newer request with different data
     * cancels it while it is still active.
     */
    private var checkGisGmpJob: Job? = null
    /**
     * This is the request sent most recently. A new request equal to it starts no job, so repeated
     * emissions with unchanged data cost nothing.
     */
    private var lastGisGmpRequest: GisGmpRequestModel? = null

    /**
     * This is assigned only inside buildFieldsList. checkGisGmp and handleGisGmpError touch it, so
     * they must not run before the first build, or the lateinit access throws. Starting the
     * observer at the end of the build keeps that order.
     */
    private lateinit var gisGmpField: GisGmpField

    init {
        // Property initializers run in declaration order, so paymentDoc, the scope and the flags
        // above are ready before init() runs from here.
        init()
    }

    /**
     * These overrides give the base class the document attributes and flow flags fixed at
     * construction, plus the tax payment script type.
     */
    override fun getPaymentType(): Int = paymentType

    override fun getPayDocumentType(): String? = payDocumentType

    override fun getScriptType(): ScriptType = ScriptType.TAX_PAYMENT

    override fun getTaxPmtType(): String? = taxPmtType

    override fun isEditFlow(): Boolean = isEditFlow

    override fun isQrPaymentFlow(): Boolean = isQrPaymentFlow

    override fun init() {
        // The loading work runs in viewModelScope, and handlerException routes its failures to
        // onInitError. refilledWith places the new job in compositeJob.
        compositeJob.refilledWith(
            viewModelScope.launch(handlerException(::onInitError)) {
                try {
                    // Loading is switched on before any work. The finally block switches it off
                    // again even when loading accounts fails or the job is cancelled.
                    sendAction(CommonAction.SetLoading(true))
                    resetError()
                    val debitAccounts =
                        accountCacheHelper.getAccountsForOutPayment(ScriptType.TAX_PAYMENT.type)
                    // In the edit and repeat flows this is null when no open account matches the
                    // saved one. The form is still built in that case.
                    val selectedDebitAccountIdx = resolveInitialDebitAccountId(debitAccounts)
                    // Error dialogs are posted before the form is shown. They do not stop
                    // ShowData, so the user still gets a filled form.
                    checkForInitErrors(selectedDebitAccountIdx)
                    // The following lines read state.steps right away, so they rely on this action
                    // having already rebuilt the steps through onUpdateStateBudgetAction.
                    sendAction(BudgetAction.ShowData(paymentDoc, debitAccounts, selectedDebitAccountIdx))

                    // firstNotNullOf throws if no step has the field. buildFieldsList always puts
                    // a SelectDebitAccountFieldPayment in the first step.
                    val selectDebitAccountField = state.steps
                        .firstNotNullOf { step -> step.fields.firstOrNull { it is SelectDebitAccountFieldPayment } }
                            as SelectDebitAccountFieldPayment
                    val selectedDebitAccountNumber = selectDebitAccountField
                        .currentValue
                        .value
                        .selectedAccount
                        ?.number
                    // When the field reports no selected account, for example after the edit flow
                    // finds no matching account, requisites are not loaded.
                    selectedDebitAccountNumber?.let { loadRequisites(it) }
                } finally {
                    sendAction(CommonAction.SetLoading(false))
                }
            }
        )
    }

    override val BudgetPaymentViewState.screen: BudgetPaymentScreen?
        get() = BudgetPaymentScreen.values().firstOrNull { it.value == currentStepIdx }

    override fun onUpdateState(viewAction: PaymentAction): BudgetPaymentViewState = when (viewAction) {
        is BudgetAction -> onUpdateStateBudgetAction(viewAction)
        is CommonAction -> onUpdateStateCommonAction(viewAction)
        else -> state
    }

    override fun sendInfoClicksMetrics(screen: BudgetPaymentScreen, title: String) =
        if (title == resourceProvider.getString(R.string.payment_field_priority_info_title)) {
            metrics.onPaymentPriorityInfoClicked()
        } else {
            super.sendInfoClicksMetrics(screen, title)
        }

    /**
     * Builds both steps in display order. Side effects: refills gisGmpObservedFields, assigns
     * gisGmpField and restarts the GIS GMP observer.
     */
    private fun buildFieldsList(
        invoiceDoc: BudgetPaymentDocument,
        debitAccounts: List<AccountEntity>,
        selectedDebitAccountIdx: Int?
    ): List<PaymentStep> {
        // The list is cleared first so that fields from an earlier build, which no step shows any
        // more, stop feeding the GIS GMP check.
        gisGmpObservedFields.clear()
        // The list order is the display order. The fields tagged with also are observed for GIS
        // GMP: payee INN, KPP, UIN, account number and BIK on this step.
        val firstStepFields =
            listOf(
                SelectPayerRequisitesField(
                    PayerInputModel(invoiceDoc.payerInn.orEmpty(), invoiceDoc.payerName.orEmpty(), invoiceDoc.payerKpp.orEmpty()),
                    ::onPayerRequisitesClick
                ),
                TitleFieldPayment(
                    resourceProvider.getString(R.string.payment_debit_account)
                ),
                SelectDebitAccountFieldPayment(
                    SelectAccountFieldPayment.AccountFieldData(
                        debitAccounts,
                        selectedDebitAccountIdx
                    ),
                    ::onSelectDebitAccountClick
                ),
                TitleFieldPayment(
                    resourceProvider.getString(R.string.payment_payee)
                ),
                PayeeInnField(
                    invoiceDoc.payeeInn.orEmpty(),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payee_inn_is_empty)),
                        InnBaseValidator(resourceProvider.getString(R.string.payment_field_payee_inn_not_valid)),
                        InnPayeeBudgetValidator(resourceProvider.getString(R.string.payment_field_payee_inn_not_valid))
                    ),
                    ::onInnClick,
                    ::onInfoIconClick
                ).also { gisGmpObservedFields.add(it) },
                PayeeNameField(
                    TextFieldValue(invoiceDoc.payeeName.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payee_name_is_empty)),
                        MaxLengthValidator(
                            limit = 160,
                            message = resourceProvider.getString(R.string.payment_field_payee_name_not_valid)
                        )
                    ),
                    ::onInfoIconClick
                ),
                PayeeKppField(
                    TextFieldValue(invoiceDoc.payeeKpp.orEmpty()),
                    listOf(KppPayeeValidator(::validateKpp)),
                    ::onInfoIconClick
                ).also { gisGmpObservedFields.add(it) },
                PayeeUinField(
                    TextFieldValue(invoiceDoc.uin.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payee_number_uin_is_empty)),
                        UinPayeeValidator(::validateUin)
                    )
                ).also { gisGmpObservedFields.add(it) },
                PayeeAccountNumberField(
                    TextFieldValue(invoiceDoc.payeeAccountNumber.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payee_account_is_empty)),
                        AccountNumberPayeeBudgetValidator(
                            resourceProvider.getString(R.string.payment_field_payee_account_not_correct)
                        )
                    ),
                    ::onInfoIconClick
                ).also { gisGmpObservedFields.add(it) },
                PayeeBikField(
                    invoiceDoc.payeeBankBIC.orEmpty(),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payee_bik_is_empty)),
                        BikPayeeValidator(resourceProvider.getString(R.string.payment_field_payee_bik_not_valid))
                    ),
                    ::onBikClick,
                    ::onInfoIconClick
                ).also { gisGmpObservedFields.add(it) },
                BankNameField(
                    invoiceDoc.payeeBankName.orEmpty(),
                    paymentFlow is BudgetPaymentFlow.EditPaymentFlow
                            || paymentFlow is BudgetPaymentFlow.RepeatPaymentFlow
                ),
                BankAccountField(invoiceDoc.payeeBankAccount.orEmpty())
            )

        // In this step OKTMO, KBK, tax period, tax base, document date and document number are
        // observed. GisGmpField comes last and is captured into gisGmpField, so the check can show
        // its result in the form.
        val secondStepFields =
            listOf(
                TitleFieldPayment(
                    resourceProvider.getString(R.string.payment_details_title)
                ),
                AmountField(
                    TextFieldValue(invoiceDoc.amount.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_sum_empty)),
                    ),
                    KeyboardType.Number,
                    resourceProvider,
                    CurrencyCode.RUBLE.code
                ),
                PurposeOfPaymentField(
                    invoiceDoc.paymentDesc.orEmpty(),
                    PurposeOfPaymentField.MAX_LENGTH,
                    null,
                    resourceProvider,
                    mutableStateOf(PurposeOfPaymentField.Mode.Budget)
                ),
                PaymentNumberField(
                    TextFieldValue(invoiceDoc.documentNum.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_payment_number_is_empty)),
                        PaymentNumberStartsWithNoZeroValidator(resourceProvider.getString(R.string.payment_field_payment_number_starts_with_zero))
                    ),
                    ImeAction.Next,
                    labelStringRes = R.string.payment_field_payment_number_label,
                    hintStringRes = R.string.payment_field_payment_number_hint
                ),
                PriorityField(
                    invoiceDoc.paymentPriority.orEmpty(),
                    listOf(EmptyValidator(resourceProvider.getString(R.string.payment_field_priority_is_empty))),
                    ::onPriorityClick,
                    ::onInfoIconClick
                ),
                OktmoField(
                    TextFieldValue(invoiceDoc.oktmo.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_oktmo_is_empty)),
                        OktmoValidators.OktmoNotFullLengthValidator(
                            resourceProvider.getString(R.string.payment_field_oktmo_not_full_length_error)
                        ),
                        OktmoValidators.OktmoFullLengthValidator(
                            resourceProvider.getString(R.string.payment_field_oktmo_is_not_valid)
                        )
                    )
                ).also { gisGmpObservedFields.add(it) },
                CompilerStatusField(
                    invoiceDoc.compilerStatus.orEmpty(),
                    listOf(EmptyValidator(resourceProvider.getString(R.string.payment_filed_compiler_status_is_empty))),
                    ::onCompilerStatusClick
                ),
                KbkField(
                    invoiceDoc.kbk.orEmpty(),
                    listOf(EmptyValidator(resourceProvider.getString(R.string.payment_field_kbk_is_empty))),
                    ::onKbkClick
                ).also { gisGmpObservedFields.add(it) },
                TaxPeriodField(
                    TextFieldValue(invoiceDoc.taxPeriod.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_tax_period_is_empty)),
                        TaxPeriodValidator(resourceProvider.getString(R.string.payment_field_tax_period_is_not_valid))
                    )
                ).also { gisGmpObservedFields.add(it) },
                TaxBaseField(
                    invoiceDoc.taxBase.orEmpty(),
                    listOf(EmptyValidator(resourceProvider.getString(R.string.payment_field_tax_base_is_empty))),
                    ::onTaxBaseClick
                ).also { gisGmpObservedFields.add(it) },
                TaxDocumentDateField(
                    // "0" means that the tax document date is not set
                    if (invoiceDoc.taxDocDt == BigDecimal.ZERO.toString()) {
                        SingleDate.Empty
                    } else {
                        // Only the exact string "0" maps to Empty. A null date becomes Filled("")
                        // through orEmpty, and any other value is passed through as Filled.
                        SingleDate.Filled(invoiceDoc.taxDocDt.orEmpty())
                    },
                    resourceProvider,
                    ::onDocumentDateClick
                ).also { gisGmpObservedFields.add(it) },
                TaxDocNumberField(
                    TextFieldValue(invoiceDoc.taxDocNum.orEmpty()),
                    listOf(
                        EmptyValidator(resourceProvider.getString(R.string.payment_field_tax_doc_number_is_empty)),
                        TaxDocNumberUnacceptableValueValidator(
                            resourceProvider.getString(R.string.payment_field_payee_error_field_value)
                        )
                    ),
                    TaxDocNumberField.MAX_LENGTH
                ).also { gisGmpObservedFields.add(it) },
                GisGmpField(GisGmpField.State.Initial)
                    .also { gisGmpField = it }
            )

        // Step 0 moves on with onNextPage, and step 1 sends with onSendPayment. Only the send
        // button names the step's second button as its conjugate, so SetPerforming disables the
        // save button while sending.
        val paymentSteps =
            listOf(
                PaymentStep(
                    fields = firstStepFields,
                    firstPaymentButton = PaymentButton(
                        paddingValues = PaddingValues(top = 24.dp),
                        type = ButtonVariant.PRIMARY,
                        textRes = R.string.payment_next_button_title,
                        action = {
                            onViewEvent(
                                CommonViewEvent.OnButtonClicked(
                                    button = it,
                                    sendAnalytics = { state.screen?.let(metrics::onNextButtonClicked) },
                                    action = ::onNextPage
                                )
                            )
                        }
                    ),
                    secondPaymentButton = buildSecondButtonForFirstStep()
                ),
                PaymentStep(
                    fields = secondStepFields,
                    firstPaymentButton = PaymentButton(
                        paddingValues = PaddingValues(top = 24.dp),
                        type = ButtonVariant.PRIMARY,
                        textRes = R.string.payment_send_button_title,
                        action = {
                            onViewEvent(
                                CommonViewEvent.OnButtonClicked(
                                    button = it,
                                    conjugatedButton = state.currentStep.secondPaymentButton,
                                    sendAnalytics = { state.screen?.let(metrics::onSendButtonClicked) },
                                    action = ::onSendPayment
                                )
                            )
                        }
                    ),
                    secondPaymentButton = buildSecondButtonForSecondStep()
                )
            )

        // The observer starts only after the list is filled and gisGmpField is set, because its
        // collector reads both. snapshotFlow emits the current values on first collect, so a
        // prefilled document is checked once straight after the build.
        initGisGmpObservableFieldsCallbacks()

        return paymentSteps
    }

    override fun onCleared() {
        // The observer scope is not tied to viewModelScope, so its collector must be cancelled
        // here. The request job lives in viewModelScope, which is cancelled when the ViewModel is
        // cleared.
        gisGmpObserveFieldsScope.coroutineContext.cancelChildren()
        super.onCleared()
    }

    /**
     * Only the edit flow adds a second button on the first step, a save-changes-to-draft button.
     * The other flows show just the Next button there.
     */
    private fun buildSecondButtonForFirstStep(): PaymentButton? {
        return when (paymentFlow) {
            is BudgetPaymentFlow.EditPaymentFlow ->
                saveChangesInDraftButton(R.string.payment_save_changes_in_draft_button_title)

            else -> null
        }
    }

    /**
     * The second step always has a save-to-draft button. Only its label differs between the edit
     * flow and the other flows.
     */
    private fun buildSecondButtonForSecondStep(): PaymentButton {
        return when (paymentFlow) {
            is BudgetPaymentFlow.EditPaymentFlow ->
                saveChangesInDraftButton(R.string.payment_save_changes_in_draft_button_title)

            else ->
                saveChangesInDraftButton(R.string.payment_save_in_draft_button_title)
        }
    }

    private fun saveChangesInDraftButton(
        textRes: Int
    ): PaymentButton {
        // This is a ghost button whose conjugate is the step's primary button. Pressing save
        // therefore disables send while it is performing.
        return PaymentButton(
            paddingValues = PaddingValues(top = 8.dp),
            type = ButtonVariant.GHOST,
            textRes = textRes,
            getTextColor = saveChangesInDraftButtonColor,
            action = {
                onViewEvent(
                    CommonViewEvent.OnButtonClicked(
                        button = it,
                        conjugatedButton = state.currentStep.firstPaymentButton,
                        sendAnalytics = { state.screen?.let(metrics::onSaveToDocumentsButtonClicked) },
                        action = ::onSaveInDraftButtonClick
                    )
                )
            }
        )
    }

    override fun mapCustomerName(
        customerName: String,
        customerAddress: String,
        customerInn: String
    ): String =
        if (customerInn.length == INN_INDIVIDUAL_LENGTH
            && customerName.isNotEmpty()
            && customerAddress.isNotEmpty()
        ) {
            "$customerName //$customerAddress//"
        } else {
            customerName
        }

    private fun checkForInitErrors(initialDebitAccountIdx: Int?): Unit =
        mutableListOf<ErrorScreenType.GeneralError>()
            .apply {
                when (paymentFlow) {
                    // The create and QR flows have no startup checks.
                    BudgetPaymentFlow.CreatePaymentFlow -> Unit
                    is BudgetPaymentFlow.QrPaymentFlow -> Unit
                    is BudgetPaymentFlow.EditPaymentFlow -> {
                        // The edit flow checks both the document date and whether its debit
                        // account was found. The repeat flow checks only the account.
                        checkEditFlowDocumentNewDateError(paymentFlow.doc.documentDate.orEmpty())
                            ?.let { add(it) }
                        checkNotFoundDebitAccountError(initialDebitAccountIdx)
                            ?.let { add(it) }

                    }
                    is BudgetPaymentFlow.RepeatPaymentFlow -> {
                        checkNotFoundDebitAccountError(initialDebitAccountIdx)
                            ?.let { add(it) }
                    }
                }
            }
            .forEach { eventLiveData.value = CommonEvent.ShowDialogError(it) }

    private fun resolveInitialDebitAccountId(accounts: List<AccountEntity>): Int? =
        when (paymentFlow) {
            BudgetPaymentFlow.CreatePaymentFlow,
            is BudgetPaymentFlow.QrPaymentFlow ->
                FIRST_ACCOUNT_IDX
            is BudgetPaymentFlow.EditPaymentFlow,
            is BudgetPaymentFlow.RepeatPaymentFlow -> {
                // Example: with accounts [X closed, Y open, X open] and a saved account X, the
                // result is index 2. If no account matches, indexOfFirst gives -1, which becomes
                // null.
                val index = accounts.indexOfFirst { account ->
                    isOpenAccountEqualsSaved(account)
                }
                if (index != -1) index else null
            }
        }

    private fun isOpenAccountEqualsSaved(account: AccountEntity): Boolean {
        // An account matches only when both its number equals the document's payer account and its
        // status is open.
        return account.number == paymentDoc.payerAccountNumber
                && account.status == ACCOUNT_STATUS_OPEN
    }

    private fun onUpdateStateBudgetAction(viewAction: BudgetAction): BudgetPaymentViewState =
        when (viewAction) {
            is BudgetAction.ShowData -> {
                // ShowData rebuilds every field from the document and restarts the GIS GMP
                // observer. Anything the user typed into the earlier fields is replaced.
                state.copy(
                    steps = buildFieldsList(
                        invoiceDoc = viewAction.paymentDocument,
                        debitAccounts = viewAction.debitAccounts,
                        selectedDebitAccountIdx = viewAction.selectedDebitAccountIdx
                    )
                )
            }
        }

    private fun onUpdateStateCommonAction(viewAction: CommonAction): BudgetPaymentViewState =
        when (viewAction) {
            is CommonAction.SetLoading ->
                state.copy(
                    loading = viewAction.loading
                )
            is CommonAction.SetFieldsEnabled -> {
                // This action, SetPerforming and SetNotPerforming change the Compose state inside
                // fields and buttons and then return the same state object. The UI sees them
                // through that mutable state, not through a new view state.
                setEnableFields(state.steps, viewAction.areEnabled)
                state
            }
            is CommonAction.SetPerforming -> {
                // The pressed button shows progress and its conjugate is disabled, so the two
                // actions of a step cannot both be triggered at once.
                viewAction.button.isPerforming.value = true
                viewAction.conjugatedButton?.isEnabled?.value = false
                state
            }
            is CommonAction.SetNotPerforming -> {
                viewAction.step?.resetButtonsIsPerformingAndIsEnabled()
                state
            }
            is CommonAction.SetError ->
                state.copy(
                    error = viewAction.error
                )
            is CommonAction.GoToStep ->
                state.copy(
                    currentStepIdx = viewAction.nextStep,
                    reverseAnimation = viewAction.nextStep < state.currentStepIdx
                )
        }

    fun onViewEvent(event: BudgetViewEvent) {
        // Picker and calendar results are written into the matching field. For observed fields
        // such as KBK or tax base, this change also triggers a new GIS GMP check through the
        // observer.
        when (event) {
            is BudgetViewEvent.CalendarDatesSelected ->
                onCalendarDatesSelected(event.result)
            is BudgetViewEvent.CompilerStatusSelected ->
                onCompilerStatusSelected(event.status)
            is BudgetViewEvent.KbkSelected ->
                onKbkSelected(event.kbk)
            is BudgetViewEvent.PrioritySelected ->
                onPrioritySelected(event.priority)
            is BudgetViewEvent.TaxBaseSelected ->
                onTaxBaseSelected(event.taxBase)
        }
    }

    @SuppressLint("VisibleForTests")
    fun setData(
        payeeInn: String,
        payeeName: String,
        payeeKpp: String,
        uin: String = emptyString(),
        payeeAccountNumber: String,
        payeeBik: String,
        bankName: String,
        bankAccount: String
    ) {
        // This writes the payee requisites into the first-step fields. Every lookup throws if the
        // steps have not been built yet.
        val steps = state.steps
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeInnField } } as PayeeInnField)
            .onValueChanged(TextFieldValue(payeeInn))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeNameField } } as PayeeNameField)
            .onValueChanged(TextFieldValue(payeeName))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeKppField } } as PayeeKppField)
            .onValueChanged(TextFieldValue(payeeKpp))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeUinField } } as PayeeUinField)
            .onValueChanged(TextFieldValue(uin))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeAccountNumberField } } as PayeeAccountNumberField)
            .onValueChanged(TextFieldValue(payeeAccountNumber))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeBikField } } as PayeeBikField)
            .onValueChanged(TextFieldValue(payeeBik))
        // The bank name field is made visible after its value is set, so it appears with the new
        // name.
        val bankNameField =
            steps.firstNotNullOf { step -> step.fields.firstOrNull { it is BankNameField } } as BankNameField
        bankNameField.onValueChanged(TextFieldValue(bankName))
        bankNameField.onVisibleChanged(true)
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is BankAccountField } } as BankAccountField)
            .onValueChanged(bankAccount)
    }

    @SuppressLint("VisibleForTests")
    fun setData(
        amount: String,
        purposeOfPayment: String = emptyString(),
        priority: String,
        oktmo: String,
        compilerStatus: String,
        kbk: String,
        taxPeriod: String,
        taxBase: String,
        taxDocumentDate: SingleDate,
        taxDocNumber: String
    ) {
        // This writes the payment details into the second-step fields. Several of these fields are
        // observed, and the debounce in checkGisGmp absorbs the resulting burst of changes.
        val steps = state.steps
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PriorityField } } as PriorityField)
            .onValueChanged(TextFieldValue(priority))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is AmountField } } as AmountField)
            .onValueChanged(TextFieldValue(amount))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PurposeOfPaymentField } } as PurposeOfPaymentField)
            .onValueChanged(TextFieldValue(purposeOfPayment))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is CompilerStatusField } } as CompilerStatusField)
            .onValueChanged(TextFieldValue(compilerStatus))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxBaseField } } as TaxBaseField)
            .onValueChanged(TextFieldValue(taxBase))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is KbkField } } as KbkField)
            .onValueChanged(TextFieldValue(kbk))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is OktmoField } } as OktmoField)
            .onValueChanged(TextFieldValue(oktmo))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxDocumentDateField } } as TaxDocumentDateField)
            .onDateChanged(taxDocumentDate)
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxPeriodField } } as TaxPeriodField)
            .onValueChanged(TextFieldValue(taxPeriod))
        (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxDocNumberField } } as TaxDocNumberField)
            .onValueChanged(TextFieldValue(taxDocNumber))
    }

    private fun onCalendarDatesSelected(result: CalendarResult) {
        with(state) {
            // Only the start date of the calendar result is used. When it is null, the document
            // date keeps its current value.
            result
                .from
                ?.let { selectedDate ->
                    (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxDocumentDateField } } as TaxDocumentDateField)
                        .onDateChanged(SingleDate.Filled(selectedDate))
                }
        }
    }

    private fun onCompilerStatusSelected(status: String) {
        with(state) {
            (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is CompilerStatusField } } as CompilerStatusField)
                .onValueChanged(TextFieldValue(status))
        }
    }

    private fun onKbkSelected(kbk: Bcc) {
        with(state) {
            (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is KbkField } } as KbkField)
                .onValueChanged(TextFieldValue(kbk.bcc))
        }
    }

    private fun onPrioritySelected(priority: String) {
        with(state) {
            (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is PriorityField } } as PriorityField)
                .onValueChanged(TextFieldValue(priority))
        }
    }

    private fun onTaxBaseSelected(taxBase: String) {
        with(state) {
            (steps.firstNotNullOf { step -> step.fields.firstOrNull { it is TaxBaseField } } as TaxBaseField)
                .onValueChanged(TextFieldValue(taxBase))
        }
    }

    private fun onKbkClick(kbk: String) {
        // The click handlers below post navigation events that carry the field's current value.
        // The chosen value comes back through onViewEvent.
        eventLiveData.value = BudgetEvent.NavigateToKbk(kbk)
    }

    private fun onCompilerStatusClick(status: String) {
        eventLiveData.value = BudgetEvent.NavigateToCompilerStatus(status)
    }

    private fun onTaxBaseClick(taxBase: String) {
        eventLiveData.value = BudgetEvent.NavigateToTaxBase(taxBase)
    }

    private fun onDocumentDateClick(date: SingleDate) {
        // This opens the calendar without passing the current date. The chosen date comes back as
        // CalendarDatesSelected.
        eventLiveData.value = BudgetEvent.NavigateToCalendar
    }

    private fun onPriorityClick(priority: String) {
        eventLiveData.value = BudgetEvent.NavigateToPriority(priority)
    }

    private fun checkGisGmp() {
        // The observer collector calls this on the Default dispatcher. While any observed field is
        // invalid, no request is built and gisGmpField keeps whatever state it had.
        if (!checkGisGmpObservedFieldsValid()) return

        val organizationId = organizationStorage.organizationId

        // The !! lookups rely on buildFieldsList having put all eleven observed field types into
        // the list.
        val uinField = (gisGmpObservedFields.firstOrNull { it is PayeeUinField } as? PayeeUinField)!!
        val innField = (gisGmpObservedFields.firstOrNull { it is PayeeInnField } as? PayeeInnField)!!
        val kppField = (gisGmpObservedFields.firstOrNull { it is PayeeKppField } as? PayeeKppField)!!
        val bikField = (gisGmpObservedFields.firstOrNull { it is PayeeBikField } as? PayeeBikField)!!
        val accountNumberField =
            (gisGmpObservedFields.firstOrNull { it is PayeeAccountNumberField } as? PayeeAccountNumberField)!!
        val kbkField = (gisGmpObservedFields.firstOrNull { it is KbkField } as? KbkField)!!
        val oktmoField = (gisGmpObservedFields.firstOrNull { it is OktmoField } as? OktmoField)!!
        val taxBaseField = (gisGmpObservedFields.firstOrNull { it is TaxBaseField } as? TaxBaseField)!!
        val taxPeriodField = (gisGmpObservedFields.firstOrNull { it is TaxPeriodField } as? TaxPeriodField)!!
        val taxDocNumberField = (gisGmpObservedFields.firstOrNull { it is TaxDocNumberField } as? TaxDocNumberField)!!
        val taxDocumentDateField =
            (gisGmpObservedFields.firstOrNull { it is TaxDocumentDateField } as? TaxDocumentDateField)!!

        // A Filled date uses its formatted string and a Partial date uses its raw string. Empty or
        // any other value falls back to the template's taxDocDt, or to "" when that is null.
        val taxDocumentDate = when (val value = taxDocumentDateField.currentValue.value) {
            is SingleDate.Filled -> value.formattedDateString
            is SingleDate.Partial -> value.dateString
            else -> null
        } ?: BudgetPaymentDocument.INITIAL.taxDocDt.orEmpty()

        val gisGmpRequest = GisGmpRequestModel(
            orgId = organizationId,
            uip = uinField.currentValue.value.text,
            payeeINN = innField.currentValue.value.text,
            payeeKPP = kppField.currentValue.value.text,
            payeeBankBIC = bikField.currentValue.value.text,
            payeeAccountNumber = accountNumberField.currentValue.value.text,
            bcc = kbkField.currentValue.value.text,
            oktmo = oktmoField.currentValue.value.text,
            pmtBasisCode = taxBaseField.currentValue.value.text,
            taxPeriod = taxPeriodField.currentValue.value.text,
            taxDocNum = taxDocNumberField.currentValue.value.text,
            taxDocDt = taxDocumentDate
        )

        // Same data as the last check: no new request
        if (lastGisGmpRequest != gisGmpRequest) {
            // The request is stored before the job starts, so equal emissions that arrive during
            // the debounce return early instead of restarting it.
            lastGisGmpRequest = gisGmpRequest
            // An active older job is cancelled, so its late response cannot overwrite the
            // indicator for newer data.
            if (checkGisGmpJob?.isActive == true) checkGisGmpJob?.cancel()
            // Failures inside the job reset the indicator through handleGisGmpError. Cancellation
            // is not passed to a CoroutineExceptionHandler, so a cancelled job leaves the
            // indicator to the job that replaced it.
            checkGisGmpJob = viewModelScope.launch(handleGisGmpError()) {
                // When the UIN is exactly "0", no request is sent and the indicator returns to
                // Initial.
                if (checkGisGmpUinFieldIsZero()) {
                    gisGmpField.onValueChanged(GisGmpField.State.Initial)
                    return@launch
                }
                gisGmpField.onValueChanged(GisGmpField.State.Loading)
                // The request waits here with the indicator on Loading. A differing request that
                // comes in during the wait cancels this job.
                delay(GISGMP_DEBOUNCE_DELAY)
                val gisGmpCheckResult = getInteractor().checkGisGmp(gisGmpRequest)
                val discrepancies = gisGmpCheckResult.discrepanciesUip

                // A null or empty discrepancy list counts as success.
                if (discrepancies.isNullOrEmpty()) {
                    gisGmpField.onValueChanged(GisGmpField.State.Success)
                } else {
                    gisGmpField.onValueChanged(
                        GisGmpField.State.Unsuccess.DiscrepanciesFound {
                            onShowGisGmpDiscrepancies(discrepancies)
                        }
                    )
                }
            }
        }
    }

    private fun checkGisGmpObservedFieldsValid(): Boolean {
        // all returns true for an empty list, but after any build the list holds all eleven
        // fields.
        return gisGmpObservedFields.all { it.isValid() }
    }

    private fun checkGisGmpUinFieldIsZero(): Boolean {
        val uinField = (gisGmpObservedFields.firstOrNull { it is PayeeUinField } as? PayeeUinField)!!
        // Only the exact text "0" counts. For example, "00" or " 0" still goes to the request.
        return uinField.currentValue.value.text == "0"
    }

    private fun handleGisGmpError() =
        CoroutineExceptionHandler { _, _ ->
            gisGmpField.onValueChanged(GisGmpField.State.Initial)
        }

    private fun onShowGisGmpDiscrepancies(discrepancies: List<GisGmpDiscrepancy>) {
        // The sheet event carries the discrepancy list captured by the Unsuccess state.
        eventLiveData.value = BudgetEvent.ShowGisGmpDiscrepanciesSheet(discrepancies)
    }

    private fun initGisGmpObservableFieldsCallbacks() {
        // The previous collector is cancelled so that only one observer watches the freshly built
        // fields.
        gisGmpObserveFieldsScope.coroutineContext.cancelChildren()
        // Re-check GIS GMP whenever a value of an observed field changes
        gisGmpObserveFieldsScope.launch {
            // The snapshot reads each observed field's current value. snapshotFlow emits a new
            // list only when it differs from the last one, and each emission runs checkGisGmp.
            snapshotFlow { gisGmpObservedFields.map { it.currentValue.value } }
                .collect { checkGisGmp() }
        }
    }

    private fun validateKpp(kpp: String): ValidationModel {
        // Whether a KPP is valid depends on the payee INN typed at that moment, which is read from
        // the built steps.
        val innField = state.steps
            .firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeInnField } } as PayeeInnField
        val innValue = innField.currentValue.value.text
        return KppPayeeValidator.validateKpp(kpp, innValue, resourceProvider)
    }

    private fun validateUin(uin: String): ValidationModel {
        // UIN validation is checked against the payee account number currently in the form.
        val accountNumberField = state.steps
            .firstNotNullOf { step -> step.fields.firstOrNull { it is PayeeAccountNumberField } } as PayeeAccountNumberField
        val accountNumberValue = accountNumberField.currentValue.value.text
        return UinPayeeValidator.validateUin(uin, accountNumberValue, resourceProvider)
    }

}
