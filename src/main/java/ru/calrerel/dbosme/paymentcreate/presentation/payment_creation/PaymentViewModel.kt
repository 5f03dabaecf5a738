/*
 * Drives the payment creation screen. It holds the payer, payee and details objects that the
 * screens fill in, turns them into a PaymentRequest through the injected mapper, and then checks
 * and saves the document, fetches its commission, or saves it and hands SignData to SMS
 * confirmation. Results reach the UI through SingleLiveEvent and LiveData streams, and
 * loadingStatus.progress is raised around the network work. For tax payments, property callbacks
 * on the payee and budget fields re-run a debounced GisGmp check that writes its progress into the
 * details' GisGmpViewState. The setters must run before anything that reads payer, payee or
 * details, and coroutine failures come back through the overridden error handlers.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseViewModel
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResult
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ITemplateSaveInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpRequestModel
import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.PaymentRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.TemplateRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.GisGmpViewState
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.template.TemplateResultEvent
import ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document.IPreparedDocumentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document.PreparedDocumentValidationResult
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Collaborators are injected through the constructor. isMyTemplate, templateInteractor and
 * templateMapper are set afterwards as public vars.
 */
@Suppress("LongParameterList")
class PaymentViewModel(
    private val interactor: ICheckPaymentInteractor,
    private val saveInteractor: ISavePaymentInteractor,
    private val docNumberInteractor: IDocNumberInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val mapper: PaymentRequestMapper<DetailsBasePayment>,
    private val organizationStorage: OrganizationStorage,
    private val clockDocExchange: ClockDocExchange,
    private val preparedDocumentValidator: IPreparedDocumentValidator,
    private val appCoroutineScope: CoroutineScope,
    private val paymentSourceTag: PaymentSourceTag,
    private val contextProvider: ContextProvider,
    private val scriptType: ScriptType
) : BaseViewModel<Unit, OperationResult>() {
    /**
     * Constants for the GisGmp check: the debounce pause and the two business error codes that
     * handleGisGmpError shows as discrepancies rather than as general errors.
     */
    companion object {
        /**
         * Milliseconds that checkGisGmp waits after the last field change before it sends the
         * request; a newer change cancels the waiting job.
         */
        private const val GISGMP_DEBOUNCE_DELAY = 1_000L
        /**
         * When a BusinessDataException carries this code or GISGMP_NOT_FOUND_UIN_CODE,
         * handleGisGmpError shows the discrepancy title instead of calling notifyOfError.
         */
        private const val GISGMP_NOT_CORRECT_UIN_CODE = 1602
        private const val GISGMP_NOT_FOUND_UIN_CODE = 1793
    }

    /**
     * Public observable holding the payer address, initialised empty; nothing else in this class
     * reads or writes it.
     */
    var payerAddress: ObservableField<String> = ObservableField(emptyString())
    /**
     * The next three properties are lateinit and are assigned by setDetails, setPayer and
     * setPayee. Reading them through details, payer or payee before that throws, so callers that
     * may run earlier test isInitialized first.
     */
    private lateinit var detailsData: DetailsBasePayment
    private lateinit var payerData: PaymentParticipant
    private lateinit var payeeData: PaymentPayeeParticipant

    /**
     * Null means the sign and edit rights come from the general canNotSignAll flag. True or false
     * is passed to the template-specific rights checks in getRightsErrorMessage,
     * isSaveInTemplateEnabled and isSendEnabled.
     */
    var isMyTemplate: Boolean? = null
    /**
     * Both must be assigned before any template save, because obtainTemplateRequest and
     * requestSaveTemplate dereference them with !!.
     */
    var templateInteractor: ITemplateSaveInteractor? = null
    var templateMapper: TemplateRequestMapper<DetailsBasePayment>? = null

    /**
     * Set through setEnableDividends; showDividendsIfNeed acts only when this is true.
     */
    private var isDividendsPaymentEnable = false

    /**
     * Turns true after the first prepared-document validation completes, so
     * validatePreparedDocumentIfNeeded runs its work at most once per ViewModel.
     */
    private var isPreparedDocumentValidated = false

    /**
     * The pending or running GisGmp check. checkGisGmp cancels it before starting a new one, which
     * gives the debounce.
     */
    private var checkGisGmpJob: Job? = null

    /**
     * One-shot navigation and result events for the screen: the save result screen, SMS
     * confirmation, and the exit dialog or plain exit.
     */
    var event: SingleLiveEvent<PaymentCreateEvent> = SingleLiveEvent()
    private var templateLiveData: SingleLiveEvent<TemplateResultEvent> = SingleLiveEvent()
    /**
     * Carries error messages from business, SSO and business-context errors for a general error
     * display.
     */
    private var generalErrorLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    private val preparedDocumentValidationLiveData: SingleLiveEvent<PreparedDocumentValidationResult> =
        SingleLiveEvent()
    /**
     * Receives the messages of validation errors whose field is PaymentField.NONE, since they
     * cannot be attached to an input.
     */
    private var unrecognizedErrorLiveData: SingleLiveEvent<List<String?>> = SingleLiveEvent()
    /**
     * True while checkAndSave runs, false for sign and checkWithCommission. handleAnotherError
     * uses it to choose between a failed save result screen and a generic error event.
     */
    private var isMethodOnlySave = false
    /**
     * Template outcome text shown on the save result screen. It is set to the failure text before
     * saving, so an error screen built mid-save still reports that the template was not saved.
     */
    private var templateMessage: String? = null
    /**
     * Set by onPaymentEdited or by onCloseClicked finding a changed snapshot. Once true it stays
     * true, and closing asks for confirmation.
     */
    private var wasPaymentEdited: Boolean = false
    /**
     * Snapshot from getCurrentData taken once by onMonitoredDataSet. An empty list means no
     * snapshot yet, and then only wasPaymentEdited decides the exit path.
     */
    private var initialMonitoredPaymentData: List<String?> = listOf()
    val details: DetailsBasePayment get() = detailsData
    val payer: PaymentParticipant get() = payerData
    val payee: PaymentPayeeParticipant get() = payeeData
    /**
     * Nullable view of the details for callers that may run before setDetails; details throws in
     * that case.
     */
    val paymentDetails: DetailsBasePayment?
        get() = if (::detailsData.isInitialized) detailsData else null
    val templateResultEvent: LiveData<TemplateResultEvent> get() = templateLiveData

    /**
     * Currency code combined with the amount on the save result screens; the commission in
     * checkWithCommission uses CurrencyCode.RUBLE instead.
     */
    var currency: String = "810"

    init {
        // Starts with the progress indicator off; network actions switch it on.
        loadingStatus.progress.set(false)
    }

    fun getGeneralErrorLiveData(): LiveData<String> = generalErrorLiveData

    fun getPreparedDocumentValidationLiveData(): LiveData<PreparedDocumentValidationResult> =
        preparedDocumentValidationLiveData

    fun getUnrecognizedErrorLiveData(): LiveData<List<String?>> = unrecognizedErrorLiveData

    fun areDetailsInitialized(): Boolean = ::detailsData.isInitialized

    /**
     * Makes sure the payer account is still available for outgoing payments of this script type;
     * transfers are skipped. If the current payer account is in the cached list nothing changes.
     * Otherwise the `also` block, which is bound only to accounts.last(), replaces the payer
     * account and balance with the last cached account and posts a validation result so the screen
     * can react. An empty list makes last() throw inside the coroutine.
     */
    fun changePayerCardsAccountIfNeeded(scriptType: ScriptType) {
        if (scriptType == ScriptType.TRANSFER) return
        CoroutineScope(Dispatchers.IO + handlerException()).launch {
            val accounts = accountCacheHelper.getAccountsForOutPayment(scriptType.type)
            // For example, with a payer account "A" and cached accounts [B, C], find returns null,
            // so C is chosen and its number and formatted balance are written to payer.
            accounts.find { payer.accountNumber.get() == it.number }
                ?: accounts.last()
                    .also { account ->
                        payer.accountNumber.set(account.number)
                        payer.accountAmount?.set(CurrencyUtils.combineWithCurrency(
                            account.currency,
                            BigDecimal(account.amount)
                        ))
                        // Posted from the IO dispatcher, hence postValue rather than setting
                        // value.
                        preparedDocumentValidationLiveData.postValue(
                            PreparedDocumentValidationResult(
                                null,
                                true,
                                false
                            )
                        )
                    }
        }
    }

    /**
     * Checks and then saves the payment without signing, optionally saving a template afterwards,
     * and reports a SaveResultModel.Success screen. It runs on the injected appCoroutineScope
     * rather than viewModelScope. If checkPayment or savePayment throws, the rest is skipped and
     * handleAnotherError shows SaveResultModel.Error, because isMethodOnlySave is true.
     */
    fun checkAndSave(
        paymentType: Int,
        context: Context,
        onPaymentSaved: () -> Unit,
        templateNeed: Boolean = false,
        templateName: String?
    ) {
        // Must be set before launching so that a failure in any step is reported as a failed save
        // result.
        isMethodOnlySave = true
        appCoroutineScope.launch(handlerException(context)) {
            templateMessage = if (templateNeed) context.getString(R.string.template_saved_receipt_error) else null
            loadingStatus.progress.set(true)
            val request = obtainRequest(paymentType)
            // The check runs first and its result is not used; if it throws, savePayment is never
            // called.
            interactor.checkPayment(request)
            saveInteractor.savePayment(request).also {
                // Template saving happens only after the payment was saved. saveTemplateResult
                // catches its own failures, so a failed template only changes the message, and
                // null here means no template was requested.
                templateMessage = saveTemplateResult(
                    context,
                    templateNeed,
                    paymentType,
                    templateName
                )?.first
                // Amount shown as a debit, for example details "1 000,00" becomes "-" plus the
                // combined value with currency; deleteFormat strips the formatting so BigDecimal
                // can parse the text.
                val amount = "-" + CurrencyUtils.combineWithCurrency(
                    currency,
                    BigDecimal(DigitsUtil.deleteFormat(details.origAmount.get()))
                )
                val result = SaveResultModel.Success(
                    payee.name.get()!!,
                    amount,
                    templateMessage
                )
                // Records the save time in the shared ClockDocExchange before notifying the caller
                // and posting the result screen.
                clockDocExchange.setLastTimeDocSave()
                onPaymentSaved.invoke()
                event.postValue(
                    PaymentCreateEvent.ShowSaveScreenResult(result)
                )
            }
            loadingStatus.progress.set(false)
        }
    }

    /**
     * Runs the payment check only to obtain the commission and returns a fresh LiveData that
     * receives it formatted with the ruble currency code. A new LiveData is returned per call, so
     * observers of an older call get no further values. The base class data holder is replaced at
     * the same time.
     */
    fun checkWithCommission(paymentType: Int, context: Context): LiveData<Any?> {
        data = MutableLiveData()
        isMethodOnlySave = false
        loadingStatus.progress.set(true)
        val liveData = MutableLiveData<Any?>()
        viewModelScope.launch(handlerException(context)) {
            val request = obtainRequest(paymentType)
            // The commission always uses CurrencyCode.RUBLE, whatever the currency property holds.
            liveData.postValue(CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, interactor.checkPayment(request).comission))
            loadingStatus.progress.set(false)
        }
        return liveData
    }

    /**
     * Asks for the next document number for the given payer account and writes it into the
     * details. The number is dropped when details are not yet set, since the response can arrive
     * before setDetails.
     */
    fun getNumber(context: Context, account: String) {
        viewModelScope.launch(handlerException(context)) {
            val number =
                docNumberInteractor.getNumber(ClassTypeRequest.payRuDoc, account).toString()
            if (::detailsData.isInitialized)
                details.number.set(number)
        }
    }

    /**
     * Step 1 returns the payer and every other step returns the payee, or null while that
     * participant has not been set.
     */
    fun getPaymentParticipant(step: Int): PaymentParticipant? {
        return when (step) {
            1 -> {
                if (::payerData.isInitialized) payer else null
            }
            else -> {
                if (::payeeData.isInitialized) payee else null
            }
        }
    }

    /**
     * Picks the restriction to show for signing. With a template flag, the template sign right
     * decides, for example isMyTemplate = false without the right gives
     * NotMyTemplateAndCanNotSign. Without a flag, canNotSignAll decides and the script type
     * chooses the message, with None for any other type. The elvis after let also applies when the
     * let block itself yields null, which it never does here.
     */
    fun getRightsErrorMessage(): RightsRestrictions =
        isMyTemplate?.let { isMyTemplate ->

            if (organizationStorage.userRights.canUserSignTemplate(isMyTemplate)) {
                RightsRestrictions.None
            } else {
                when (isMyTemplate) {
                    true -> RightsRestrictions.MyTemplateAndCanNotSign
                    false -> RightsRestrictions.NotMyTemplateAndCanNotSign
                }
            }
        } ?: if (userCanNotSignAll()) {
            when (scriptType) {
                ScriptType.TRANSFER -> RightsRestrictions.TransferCanNotSign
                ScriptType.TAX_PAYMENT -> RightsRestrictions.TaxPaymentCanNotSign
                ScriptType.PAYMENT -> RightsRestrictions.PaymentCanNotSign
                else -> RightsRestrictions.None
            }
        } else {
            RightsRestrictions.None
        }

    /**
     * Returns the first wizard step that has a visible error: 1 when any payer name, KPP or INN
     * error is set, else 2 when any payee account, INN, name or KPP error is set, else null. Payer
     * errors win when both steps have errors.
     */
    fun getShowErrorStep(): Int? = when {
        payer.errorName.get().isNullOrEmpty() &&
                payer.errorKpp.get().isNullOrEmpty() &&
                payer.errorInn.get().isNullOrEmpty()
        -> when {
            payee.errorAccount.get().isNullOrEmpty() &&
                    payee.errorInn.get().isNullOrEmpty() &&
                    payee.errorName.get().isNullOrEmpty() &&
                    payee.errorKpp.get().isNullOrEmpty() -> null
            else -> 2
        }
        else -> 1
    }

    /**
     * Проверяет - имеет ли право пользователь сохранить платёж как шаблон
     */
    fun isSaveInTemplateEnabled(): Boolean =
        isMyTemplate?.let { isMyTemplate ->
            organizationStorage.userRights.canUserEditTemplate(isMyTemplate)
        } ?: run {
            // With no template flag, saving as a template is allowed.
            true
        }

    /**
     * Проверяет - имеет ли право пользователь подписать созданный документ
     */
    fun isSendEnabled(): Boolean =
        isMyTemplate?.let { isMyTemplate ->
            organizationStorage.userRights.canUserSignTemplate(isMyTemplate)
        } ?: run {
            // With no template flag, sending depends only on the general canNotSignAll right.
            !userCanNotSignAll()
        }

    /**
     * Handles errors the base class does not handle itself. Validation errors are spread onto the
     * fields; other errors show a failed save result during checkAndSave, or a generic error event
     * otherwise.
     */
    override fun handleAnotherError(context: Context?, error: Throwable) {
        when (error) {
            is PaymentValidationException -> setErrorValidation(error, context)
            else -> {
                if (isMethodOnlySave) {
                    // Builds the failure screen from the same payee name and amount as the success
                    // path, but without the minus sign, and with the template message set at the
                    // start of checkAndSave.
                    val result = SaveResultModel.Error(
                            payee.name.get()!!,
                            CurrencyUtils.combineWithCurrency(
                                    currency,
                                    BigDecimal(DigitsUtil.deleteFormat(details.origAmount.get()))
                            ),
                            templateMessage
                    )
                    event.postValue(
                            PaymentCreateEvent.ShowSaveScreenResult(result)
                    )
                } else {
                    event.postValue(PaymentCreateEvent.ShowPaymentAnotherError)
                }
            }
        }
    }

    /**
     * After the base handling, business error code 101 is replaced by the localized payment
     * failure text; any other code keeps the server message.
     */
    override fun handleBusinessContextError(context: Context, e: BusinessDataException) {
        super.handleBusinessContextError(context, e)
        val message = when {
            e.code == 101 -> {
                context.resources.getString(
                    R.string.payment_failed_dialog_message
                )
            }
            else -> e.message
        }
        generalErrorLiveData.postValue(message)
    }

    override fun handleBusinessError(e: BusinessDataException) {
        super.handleBusinessError(e)
        generalErrorLiveData.postValue(e.message)
    }

    /**
     * Besides the base handling, SSO failures also publish their message to the general error
     * stream; other throwables only go through the base class.
     */
    override fun notifyOfError(e: Throwable) {
        super.notifyOfError(e)
        when (e) {
            is SsoException -> generalErrorLiveData.postValue(e.message)
        }
    }

    /**
     * Decides how closing the screen proceeds. If a snapshot exists and any of the four monitored
     * values differ from it, the payment counts as edited. An edited payment produces the exit
     * confirmation dialog event and an unedited one the direct exit event, both carrying
     * withDetailsEntry.
     */
    fun onCloseClicked(withDetailsEntry: Boolean = false) {
        if (initialMonitoredPaymentData.isNotEmpty()) {
                if (getCurrentData() != initialMonitoredPaymentData) wasPaymentEdited = true
        }

        // Set with value rather than postValue, so this must be called on the main thread.
        event.value = if (wasPaymentEdited)
            PaymentCreateEvent.ShowExitConfirmationDialog(withDetailsEntry)
        else PaymentCreateEvent.ExitWithoutSaving(withDetailsEntry)
    }

    /**
     * Takes the baseline snapshot only the first time, so later calls do not move the baseline
     * forward.
     */
    fun onMonitoredDataSet() {
        if (initialMonitoredPaymentData.isEmpty()) {
                initialMonitoredPaymentData = getCurrentData()
        }
    }

    /**
     * Changing the payer account refreshes the document number, because the number is requested
     * per account.
     */
    fun onPayerAccountSelected(account: String, context: Context) {
        getNumber(context, account)
    }

    fun onPaymentEdited() {
        wasPaymentEdited = true
    }

    /**
     * Saves only a template, without the payment. Failures go to handleTemplateSavedError, which
     * also hides progress, and on success the template result stream receives Saved.
     */
    fun saveTemplate(paymentType: Int, context: Context, templateName: String) {
        viewModelScope.launch(handleTemplateSavedError(context)) {
            loadingStatus.progress.set(true)
            requestSaveTemplate(paymentType, templateName)
            templateLiveData.value = TemplateResultEvent.Saved
            loadingStatus.progress.set(false)
        }
    }

    /**
     * Replaces the details object while moving the GisGmp listeners. Callbacks are removed from
     * the old fields before the swap and added to the new ones after it, because
     * getDetailsGisGmpFields reads the current detailsData. A check is then run in case the new
     * fields are already complete.
     */
    fun setDetails(details: DetailsBasePayment) {
        setupGisGmpFieldsCallbacks(getDetailsGisGmpFields(), true)
        detailsData = details
        setupGisGmpFieldsCallbacks(getDetailsGisGmpFields(), false)
        checkGisGmp()
    }

    fun setEnableDividends(isDividendsPaymentEnable: Boolean) {
        this.isDividendsPaymentEnable = isDividendsPaymentEnable
    }

    /**
     * Same listener move as setDetails, for the payee fields that take part in the GisGmp check.
     */
    fun setPayee(payee: PaymentPayeeParticipant) {
        setupGisGmpFieldsCallbacks(getPayeeGisGmpFields(), true)
        payeeData = payee
        setupGisGmpFieldsCallbacks(getPayeeGisGmpFields(), false)
        checkGisGmp()
    }

    /**
     * No GisGmp listeners are attached here, since payer fields are not part of that check.
     */
    fun setPayer(payer: PaymentParticipant) {
        payerData = payer
    }

    /**
     * For a PAYMENT script with dividends enabled, switches the dividends state off on the
     * existing details, or on new details from the factory when none are set yet. setDetails is
     * called again so the object becomes the current one.
     */
    fun showDividendsIfNeed() {
        if (scriptType == ScriptType.PAYMENT && isDividendsPaymentEnable) {
            val details = paymentDetails ?: DetailsBasePayment.Factory
                .obtainDetailsByPaymentType(ScriptType.PAYMENT)
            details.dividendsState.set(DividendsState.OFF)
            setDetails(details)
        }
    }

    /**
     * Saves the payment and prepares SMS confirmation instead of saving only. For transfers the
     * purpose text is overwritten first. The template is saved after the payment, and its outcome
     * flag goes into SignData. Any exception before that skips navigation and is handled with
     * isMethodOnlySave false.
     */
    fun sign(paymentType: ScriptType, context: Context, onPaymentSaved: () -> Unit, templateNeed: Boolean = false, templateName: String?) {
        isMethodOnlySave = false
        loadingStatus.progress.set(true)
        if (paymentType == ScriptType.TRANSFER) {
            details.destinations.set(context.getString(R.string.destination_transfer))
        }
        viewModelScope.launch(handlerException(context)) {
            templateMessage = if (templateNeed) context.getString(R.string.template_saved_receipt_error) else null
            // Taken once so the request and the operation info in SignData carry the same document
            // timestamp.
            val documentDateMillis = System.currentTimeMillis()
            val paymentRequest = obtainRequest(paymentType.type, documentDateMillis)
            val saveResult = saveInteractor.savePayment(paymentRequest)
            clockDocExchange.setLastTimeDocSave()
            onPaymentSaved.invoke()
            val isSuccess =
                saveTemplateResult(context, templateNeed, paymentType.type, templateName)?.second
            val sign = getSignData(paymentType, saveResult, paymentRequest, isSuccess, documentDateMillis)
            // Set with value inside viewModelScope, which runs on the main dispatcher.
            event.value = PaymentCreateEvent.NavigateToSmsConfirm(sign)
            loadingStatus.progress.set(false)
        }
    }

    fun userCanNotSignAll(): Boolean = organizationStorage.userRights.canNotSignAll

    /**
     * Validates a prepared document once, only when details exist and carry a documentDate. It may
     * replace the date, the payer account and the payee account with values from the validator,
     * refresh the document number, and then post the validator's result. The flag is set only
     * after the whole block completes, so a failure lets a later call try again.
     */
    fun validatePreparedDocumentIfNeeded(context: Context) {
        if (paymentDetails?.documentDate != null && !isPreparedDocumentValidated) {
            viewModelScope.launch(handlerException(context)) {
                details.documentDate?.let { preparedDocDate ->
                    preparedDocumentValidator.validateDate(preparedDocDate)?.let { newDate ->
                        details.documentDate = newDate
                    }
                }
                // Payer is validated before payee, so the payee check sees the payer account
                // possibly replaced just above.
                details.scriptType?.let { scriptType ->
                    preparedDocumentValidator.validatePayerAccount(
                        payerAccountNumber = payer.accountNumber.get().orEmpty(),
                        payeeAccountNumber = payee.accountNumber.get().orEmpty(),
                        accountList = accountCacheHelper.getAccountsForOutPayment(scriptType.type)
                    )?.let {
                        payer.accountNumber.set(it.number)
                        payer.accountAmount?.set(CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount)))
                    }
                    preparedDocumentValidator.validatePayeeAccount(
                        payeeAccountNumber = payee.accountNumber.get().orEmpty(),
                        payerAccountNumber = payer.accountNumber.get().orEmpty(),
                        scriptType = scriptType,
                        accountList = accountCacheHelper.getAccountsFromInPayment(scriptType.type)
                    )?.let {
                        payee.accountNumber.set(it.number)
                        payee.accountAmount?.set(CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount)))
                    }
                }
                // The number request uses the payer account after any replacement above.
                if (preparedDocumentValidator.documentNumberNeedsUpdate()) {
                    getNumber(context, payer.accountNumber.get().orEmpty())
                }
                preparedDocumentValidationLiveData.postValue(preparedDocumentValidator.getResult())
                isPreparedDocumentValidated = true
            }
        }
    }

    /**
     * Runs the GisGmp check for tax payments once every payee and budget field is filled and
     * passes local validation. Otherwise it returns without touching the state. A new call cancels
     * the previous job, so fast edits send only the last request after the debounce delay.
     */
    private fun checkGisGmp() {
        if (scriptType != ScriptType.TAX_PAYMENT ||
            !::payeeData.isInitialized ||
            !::detailsData.isInitialized ||
            !checkGisGmpFieldsNotEmpty() ||
            !checkGisGmpFieldsValid()
        ) {
            return
        }
        checkGisGmpJob?.run { if (isActive) cancel() }
        checkGisGmpJob = viewModelScope.launch(handleGisGmpError()) {
            // This cast relies on tax payments always using DetailsBudgetPayment details.
            val budgetPayment = details as DetailsBudgetPayment

            try {
                // A UIN of exactly "0" resets the panel to its initial state and sends no request.
                if (checkGisGmpUinFieldIsZero()) {
                    onGisGmpInitialState(budgetPayment.gisGmpViewState)
                    return@launch
                }

                onGisGmpLoading(budgetPayment.gisGmpViewState)

                delay(GISGMP_DEBOUNCE_DELAY)

                // The !! calls rely on checkGisGmpFieldsNotEmpty having confirmed these fields
                // hold values.
                val request = GisGmpRequestModel(
                    orgId = organizationStorage.organizationId,
                    uip = payeeData.uin.get()!!,
                    payeeINN = payeeData.inn.get()!!,
                    payeeKPP = payeeData.kpp.get()!!,
                    payeeBankBIC = payeeData.bik.get()!!,
                    payeeAccountNumber = payeeData.accountNumber.get()!!,
                    bcc = budgetPayment.bcc.get()!!,
                    oktmo = budgetPayment.oktmo.get()!!,
                    pmtBasisCode = budgetPayment.baseTaxPayment.get()!!,
                    taxPeriod = budgetPayment.taxPeriod.get()!!,
                    taxDocNum = budgetPayment.numberTax.get()!!,
                    taxDocDt = budgetPayment.dateTax.get()!!
                )

                val result = interactor.checkGisGmp(request)

                val discrepancies = result.discrepanciesUip
                // A null or empty discrepancy list counts as success.
                if (!discrepancies.isNullOrEmpty()) {
                    onGisGmpDiscrepanciesFound(budgetPayment.gisGmpViewState, discrepancies)
                } else {
                    onGisGmpSuccess(budgetPayment.gisGmpViewState)
                }

            } finally {
                // Runs on success, early return, failure and cancellation alike, so the loading
                // flag never stays on after the job ends.
                budgetPayment.gisGmpViewState.isLoading.set(false)
            }
        }
    }

    /**
     * Проверка для GisGmp - все ли поля заполнены
     */
    private fun checkGisGmpFieldsNotEmpty(): Boolean {
        // False when there are no fields at all, for example before the payee and budget details
        // are set, so the check cannot start with nothing to send.
        val fields = getPayeeGisGmpFields() + getDetailsGisGmpFields()
        return fields.all {
            val value = it.get()
            value != null && !(value is String && value.isEmpty())
        } && fields.isNotEmpty()
    }

    /**
     * Проверка для GisGmp - все ли поля проходят валидацию
     */
    private fun checkGisGmpFieldsValid(): Boolean {
        // Validation runs on a separate DetailsBudgetPayment and PaymentPayeeParticipant built
        // from the same value fields, and the errors are then read from those separate objects.
        // Any non-blank error makes the result false.
        val details = details as DetailsBudgetPayment
        val validatedDetails = DetailsBudgetPayment(
            bcc = details.bcc,
            baseTaxPayment = details.baseTaxPayment,
            dateTax = details.dateTax,
            taxPeriod = details.taxPeriod,
            numberTax = details.numberTax,
            oktmo = details.oktmo
        )
        DetailsBudgetPaymentValidator(
            object : ValidatorContentProvider {
                // The amount limit comes from the payer balance text with formatting removed and
                // parsed as a Float.
                override val maxValue: Float get() = DigitsUtil.deleteFormat(payer.accountAmount?.get()).toFloat()
            }
        ).validationTaxesField(contextProvider.currentContext, validatedDetails)

        listOf(
            validatedDetails.errorBcc,
            validatedDetails.errorOktmo,
            validatedDetails.errorBaseTaxPayment,
            validatedDetails.errorTaxPeriod,
            validatedDetails.errorNumberTax,
            validatedDetails.errorDateTax
        ).forEach { if (it.get().isNullOrBlank().not()) return false }

        val validatedPayee = PaymentPayeeParticipant(
            accountNumber = payeeData.accountNumber,
            inn = payeeData.inn,
            kpp = payeeData.kpp,
            uin = payeeData.uin,
            bik = payeeData.bik
        )
        BudgetParticipantPayeeValidator(ParticipantPayeeValidator()).validation(
            validatedPayee,
            GisGmpStubErrorProvider()
        )
        listOf(
            validatedPayee.errorUin,
            validatedPayee.errorInn,
            validatedPayee.errorKpp,
            validatedPayee.errorBik,
            validatedPayee.errorAccount
        ).forEach { if (it.get().isNullOrBlank().not()) return false }

        return true
    }

    /**
     * Compares against the string "0" exactly, so "00" or "0 " do not match.
     */
    private fun checkGisGmpUinFieldIsZero(): Boolean = payeeData.uin.get() == "0"

    @Suppress("MagicNumber")
    private fun getCurrentData(): List<String?> {
        val paymentParticipant = getPaymentParticipant(1)
        val payeeAccount = getPaymentParticipant(2) as? PaymentPayeeParticipant

        val detailsData = paymentDetails
        return listOf(
            paymentParticipant?.accountNumber?.get(),
            paymentParticipant?.kpp?.get(),
            payeeAccount?.accountNumber?.get(),
            detailsData?.origAmount?.get()
        )
    }

    /**
     * Budget fields that take part in the GisGmp check. The list is empty for non-budget details
     * or before setDetails.
     */
    private fun getDetailsGisGmpFields() =
        if (::detailsData.isInitialized && details is DetailsBudgetPayment)
            (details as DetailsBudgetPayment).let {
                listOf(
                    it.bcc,
                    it.oktmo,
                    it.baseTaxPayment,
                    it.taxPeriod,
                    it.numberTax,
                    it.dateTax
                )
            }
        else emptyList()

    /**
     * Payee fields that take part in the GisGmp check, or an empty list before setPayee.
     */
    private fun getPayeeGisGmpFields() =
        if (::payeeData.isInitialized)
            with(payeeData) {
                listOf(
                    uin,
                    inn,
                    kpp,
                    bik,
                    accountNumber
                )
            }
        else emptyList()

    /**
     * Формируем данные для СМС-подтверждения
     */
    private fun getSignData(
        paymentType: ScriptType,
        saveResponseResult: SavePayRuDocResponse,
        request: PaymentRequest,
        wasTemplateSaved: Boolean?,
        documentDateMillis: Long
    ): SignData.SingleSignData {
        // Chooses the operation info by script type: transfers carry both account numbers, while
        // budget and company payments carry the payee name and the template outcome. TEST is
        // treated as a budget payment.
        val documentOperationInfo = when (paymentType) {
            ScriptType.TRANSFER -> OperationInfo.SingleOperationInfo.Transfer(
                saveResponseResult.statusResult.documentId,
                request.amount,
                documentDateMillis,
                request.payerAccountNumber,
                request.payeeAccountNumber,
                paymentSourceTag
            )
            ScriptType.TEST,
            ScriptType.TAX_PAYMENT -> OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget(
                saveResponseResult.statusResult.documentId,
                request.amount,
                documentDateMillis,
                request.payeeName,
                request.payerAccountNumber,
                paymentSourceTag,
                wasTemplateSaved
            )
            ScriptType.PAYMENT -> OperationInfo.SingleOperationInfo.BudgetOrCompany.Company(
                saveResponseResult.statusResult.documentId,
                request.amount,
                documentDateMillis,
                request.payeeName,
                request.payerAccountNumber,
                paymentSourceTag,
                wasTemplateSaved
            )
        }
        // requireNotNull throws IllegalArgumentException when the save response has no hash, which
        // aborts sign before navigation.
        return SignData.SingleSignData(
            requireNotNull(saveResponseResult.statusResult.hash),
            documentOperationInfo
        )
    }

    /**
     * Errors from the GisGmp job always end the panel in the completed state with the warning
     * icon. The two known UIN codes show the discrepancy texts, and any other error, including
     * non-business ones, goes to notifyOfError. isLoading is reset by the job's finally block, not
     * here.
     */
    private fun handleGisGmpError(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val state = (details as DetailsBudgetPayment).gisGmpViewState
        onGisGmpResultCompleted(state)
        state.iconResult.set(R.drawable.ic_notify_warking)
        val code = (throwable as? BusinessDataException)?.code
        if (code == GISGMP_NOT_CORRECT_UIN_CODE || code == GISGMP_NOT_FOUND_UIN_CODE) {
            state.resultTitle.set(R.string.payment_gisgmp_result_discrepancies_title)
            state.resultDescription.set(R.string.payment_gisgmp_result_unsuccess_description)
        } else {
            notifyOfError(throwable)
        }
    }

    /**
     * Hides progress first because saveTemplate lowers it only on success.
     */
    private fun handleTemplateSavedError(context: Context): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            loadingStatus.progress.set(false)
            if (throwable is PaymentValidationException) {
                setErrorValidation(throwable, context)
            } else {
                notifyOfError(throwable)
            }
        }

    /**
     * The date defaults to the current time. sign passes its own timestamp so that the request
     * matches SignData.
     */
    private fun obtainRequest(paymentType: Int, documentDateMillis: Long = System.currentTimeMillis()): PaymentRequest =
        mapper.mapSpecialField(
            paymentType,
            organizationId = organizationStorage.organizationId,
            payer = payer,
            payee = payee,
            details = details,
            documentDateMillis = documentDateMillis,
        )

    /**
     * Builds the template request on the IO dispatcher supplied by the base class.
     */
    private suspend fun obtainTemplateRequest(
        paymentType: Int,
        templateName: String
    ): TemplateRequest = withContext(coroutineContextProvider.IO) {
        templateMapper!!.mapSpecialField(
            paymentType,
            templateName,
            organizationId = organizationStorage.organizationId,
            payer = payer,
            payee = payee,
            details = details
        )
    }

    /**
     * Replaces any earlier discrepancies with the new list before setting the warning texts and
     * icon.
     */
    private fun onGisGmpDiscrepanciesFound(
        state: GisGmpViewState,
        discrepancies: List<GisGmpDiscrepancy>
    ) {
        onGisGmpResultCompleted(state)
        state.discrepancies.clear()
        state.discrepancies.addAll(discrepancies)
        state.resultTitle.set(R.string.payment_gisgmp_result_discrepancies_title)
        state.resultDescription.set(R.string.payment_gisgmp_result_unsuccess_description)
        state.iconResult.set(R.drawable.ic_notify_warking)
    }

    /**
     * Resets every part of the panel so no earlier result stays visible when the UIN is "0".
     */
    private fun onGisGmpInitialState(state: GisGmpViewState) {
        state.isLoading.set(false)
        state.iconResult.set(R.drawable.ic_notify_process)
        state.status.set(R.string.payment_gisgmp_initial_status)
        state.resultTitle.set(R.string.payment_gisgmp_result_success_title)
        state.resultDescription.set(R.string.payment_gisgmp_result_success_description)
        state.discrepancies.clear()
        state.resultCompleted.set(false)
    }

    /**
     * Clears the earlier result and shows the loading status while the debounce delay and request
     * run.
     */
    private fun onGisGmpLoading(state: GisGmpViewState) {
        state.isLoading.set(true)
        state.resultCompleted.set(false)
        state.discrepancies.clear()
        state.iconResult.set(R.drawable.ic_notify_process)
        state.status.set(R.string.payment_gisgmp_loading_status)
    }

    /**
     * Shared step for every finished check: marks the result completed and shows the result status
     * text.
     */
    private fun onGisGmpResultCompleted(state: GisGmpViewState) {
        state.resultCompleted.set(true)
        state.status.set(R.string.payment_gisgmp_result_status)
    }

    private fun onGisGmpSuccess(state: GisGmpViewState) {
        onGisGmpResultCompleted(state)
        state.resultTitle.set(R.string.payment_gisgmp_result_success_title)
        state.resultDescription.set(R.string.payment_gisgmp_result_success_description)
        state.iconResult.set(R.drawable.ic_notify_like)
    }

    /**
     *  Отправляет запрос на сохранение шаблона.
     */
    private suspend fun requestSaveTemplate(paymentType: Int, templateName: String) {
        val templateRequest = obtainTemplateRequest(paymentType, templateName)
        templateInteractor!!.saveTemplate(templateRequest)
    }

    /**
     *  Отправляет запрос на сохранение шаблона.
     *  При успехе создает сообщение о результате об успешном сохранении.
     *  @return Если запрос на сохранение был, то возвращается Pair состоящий из
     *  сообщения о результате с результатом запроса.
     */
    private suspend fun saveTemplateResult(
        context: Context,
        templateNeed: Boolean,
        paymentType: Int,
        templateName: String?
    ): Pair<String, Boolean>? {
        if (!templateNeed) return null

        return try {
            // A null templateName makes !! throw inside this try, so the call reports the failure
            // text and false rather than failing the payment.
            requestSaveTemplate(paymentType, templateName!!)
            Pair(context.getString(R.string.template_saved_receipt_success), true)
        } catch (e: Exception) {
            Pair(context.getString(R.string.template_saved_receipt_error), false)
        }
    }


    /**
     * Spreads validation messages onto the matching error observables of payer, payee or details.
     * Details fields are written only when details exist, and budget-only fields only when the
     * details are DetailsBudgetPayment. Messages for PaymentField.NONE are collected in order and
     * posted together, even when the list is empty.
     */
    private fun setErrorValidation(paymentException: PaymentValidationException, context: Context?) {
        paymentException.list.filter {
            it.typeField != PaymentField.NONE
        }.forEach {
            when (it.typeField) {
                PaymentField.DOCUMENT_NUM -> if (::detailsData.isInitialized) details.errorNumber.set(it.message)
                PaymentField.PAYER_NAME -> payer.errorName.set(it.message)
                PaymentField.PAYER_INN -> payer.errorInn.set(it.message)
                PaymentField.PAYER_KPP -> payer.errorKpp.set(it.message)
                PaymentField.PAYEE_NAME -> payee.errorName.set(it.message)
                PaymentField.PAYEE_INN -> payee.errorInn.set(it.message)
                PaymentField.PAYEE_KPP -> payee.errorKpp.set(it.message)
                // The UIP error goes to details only when they are a DetailsCompanyPayment;
                // otherwise it is shown on the payee UIN field.
                PaymentField.UIP -> {
                    val detailsBudgetPayment = when (::detailsData.isInitialized) {
                        true -> detailsData as? DetailsCompanyPayment
                        false -> null
                    }
                    if (detailsBudgetPayment != null) (detailsBudgetPayment).errorUip.set(it.message)
                    else payee.errorUin.set(it.message)
                }
                PaymentField.PAYEE_ACCOUNT -> payee.errorAccount.set(it.message)
                PaymentField.PAYEE_BANK_BIK -> payee.errorBik.set(it.message)
                PaymentField.AMOUNT -> if (::detailsData.isInitialized) details.errorValue.set(it.message)
                PaymentField.PAYMENT_DESC -> if (::detailsData.isInitialized) details.errorDestinations.set(
                    it.message
                )
                //BudgetPayment
                PaymentField.TAX_STATUS -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorCompilerStatus?.set(it.message)
                }
                PaymentField.OKTMO -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorOktmo?.set(it.message)
                }
                PaymentField.TAX_DOCUMENT_NUMBER -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorNumberTax?.set(it.message)
                }
                PaymentField.TAX_DOC_DT -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorDateTax?.set(it.message)
                }
                PaymentField.TAX_PERIOD -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorTaxPeriod?.set(it.message)
                }
                PaymentField.PMT_BASIS_CODE -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorBaseTaxPayment?.set(it.message)
                }
                PaymentField.BCC -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorBcc?.set(it.message)
                }
                PaymentField.PAYMENT_PRIORITY -> if (::detailsData.isInitialized) {
                    (details as? DetailsBudgetPayment)?.errorStage?.set(it.message)
                }
                // The message is inserted into the localized amount limit text; with a null
                // context the error field is set to null.
                PaymentField.DETAILS_AMOUNT -> if (::detailsData.isInitialized) {
                    details.errorValue.set(
                        context?.getString(
                            R.string.error_field_amount_limit,
                            it.message
                        )
                    )
                }
                else -> Unit
            }
        }

        paymentException.list
            .filter { it.typeField == PaymentField.NONE }
            .map { it.message }
            .also { unrecognizedErrorLiveData.postValue(it) }
    }

    /**
     * Only tax payments get the callbacks, so other script types never start a GisGmp check from
     * field changes. The same callback instance is used each time so that removal can find it.
     */
    private fun setupGisGmpFieldsCallbacks(
        fields: List<ObservableField<String>>,
        shouldRemove: Boolean = false
    ) {
        if (scriptType == ScriptType.TAX_PAYMENT) {
            fields.forEach {
                if (shouldRemove) it.removeOnPropertyChangedCallback(gisGmpPropertyChangedCallback)
                else it.addOnPropertyChangedCallback(gisGmpPropertyChangedCallback)
            }
        }
    }

    /**
     * Any change to a watched field re-runs checkGisGmp, which handles cancelling and debouncing.
     */
    private val gisGmpPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            checkGisGmp()
        }
    }
}
