/*
 * Drives a screen that shows one invoice and pays it from one of the user's accounts.
 * getPresentationData turns InvoiceDetails into an InvoiceDetailsViewState and keeps it in
 * detailsViewState, which the commission, save, tax and destination code all read, so it must run
 * before any of them. checkAccount or obtainAccountDetails picks the payer account through
 * setParticipant, and loadCommission, savePayment and showAllAccounts need that account to be set
 * first. obtainPayment builds a PaymentRequest from the payer's fetched requisites, the payee
 * fields of the view state and derived payment details; both the commission flow and the save flow
 * run it through the limit check. Results, errors and progress reach the UI only through
 * invoiceOperationResultData and loadingStatus.progress.
 */
package ru.calrerel.dbosme.invoice.presentation.details

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.invoice.R
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationError
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.api.presentation.utils.TaxCalculatorFactory
import ru.calrerel.dbosme.paymentcreate.presentation.base.BasePaymentCreatorViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.PaymentRequestMapper
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Reports to the UI by posting one-shot results to invoiceOperationResultData and by toggling
 * loadingStatus.progress; Context is only borrowed per call to build strings.
 */
class InvoiceDetailsViewModel(
    accountCacheHelper: AccountCacheHelper,
    private val requisitesInteractor: IRequisitesInteractor,
    private val checkPaymentinteractor: ICheckPaymentInteractor,
    private val saveInteractor: ISavePaymentInteractor,
    private val docNumberInteractor: IDocNumberInteractor,
    private val organizationStorage: OrganizationStorage,
    private val clockDocExchange: ClockDocExchange
) : BasePaymentCreatorViewModel(accountCacheHelper, PaymentType.INVOICE) {

    /**
     * Set only by setParticipant; obtainPayer also writes the fetched inn, kpp and name back into
     * it. Reading it before an account is chosen throws UninitializedPropertyAccessException.
     */
    private lateinit var accountPayerDetails: PaymentPayeeParticipant

    /**
     * Position handed to obtainParticipant; it is stored before the coroutine starts, so the
     * coroutine reads the latest selection.
     */
    private var accountPositionSelected: Int = 0
    /**
     * Document number, fetched on the first obtainPayment and then reused, so repeated commission
     * checks and the final save carry the same number; null until that first fetch.
     */
    private var number: Int? = null

    /**
     * Posted with postValue, so results can be sent from any coroutine thread; each result is a
     * single event for the observer.
     */
    private val invoiceOperationResultData = SingleLiveEvent<InvoiceDetailsOperationResult>()

    /**
     * Replaced by each getPresentationData call; setTax changes its taxMode in place.
     */
    private lateinit var detailsViewState: InvoiceDetailsViewState

    /**
     * Read once when the view model is built, so later changes in organizationStorage are not
     * reflected.
     */
    val sendEnabled: Boolean = organizationStorage.userCanSignEverything()

    /**
     * Cleared after a successful save; otherwise changed only through setWasReading.
     */
    private var wasReading = false

    /**
     * Discounted amount when there is one, else the full amount; for example amount 1000 with
     * discountedAmount 500 gives 500.
     */
    private fun getActualAmount(details: InvoiceDetails): BigDecimal = details.discountedAmount ?: details.amount

    /**
     * The discount text wins over the plain deadline. With discountSize and discountDate both set,
     * the discount string is used even if validUntil is set; with only validUntil, the plain
     * deadline; with neither, the result is (false, null). The Boolean is simply whether any text
     * was built.
     */
    private fun getDeadLineData(context: Context, details: InvoiceDetails): Pair<Boolean, String?> {
        val discountSize = details.discountSize
        val discountDate = details.discountDate
        val validDate = details.validUntil

        val textView =
            if (discountSize != null && discountDate != null) context.getString(
                R.string.invoice_details_deadline_with_discount,
                discountSize,
                DateUtil.formatDateMonthLetterWithoutYear(discountDate)
            ) else if (validDate != null) context.getString(
                R.string.invoice_details_deadline,
                DateUtil.formatDateMonthLetterWithoutYear(validDate)
            ) else null

        return Pair(first = textView != null, second = textView)
    }

    /**
     * True when the balance text is missing or empty, or when the amount to pay is larger than the
     * balance. For example, a target of 1500 against a balance of 1000 gives true.
     * getPresentationData always fills targetAmount, so the plain amount is compared only when
     * that text is empty. If the stripped text is not a number, BigDecimal throws; inside
     * loadCommission that reaches its handler, which posts InternetErrorDialog.
     */
    private fun accountAmountNotValid(accountAmount: String?): Boolean {
        if (accountAmount.isNullOrEmpty()) {
            return true
        }
        return if (detailsViewState.targetAmount.isNullOrEmpty()) {
            BigDecimal(DigitsUtil.deleteFormat(detailsViewState.amount)) > BigDecimal(DigitsUtil.deleteFormat(accountAmount))
        } else {
            BigDecimal(DigitsUtil.deleteFormat(detailsViewState.targetAmount)) > BigDecimal(DigitsUtil.deleteFormat(accountAmount))
        }
    }

    /**
     * Missing account number or balance is sent as an empty string, so the UI always gets both
     * parts of the pair.
     */
    private fun showAmountError() {
        invoiceOperationResultData.postValue(
            InvoiceDetailsOperationResult.AccountAmountErrorResult(
                Pair(
                    first = accountPayerDetails.accountNumber.get() ?: "",
                    second = accountPayerDetails.accountAmount?.get() ?: ""
                )
            )
        )
    }

    /**
     * Uses the first account available for outgoing payments. It posts whether the list was empty
     * before choosing, and when the list is empty accountPayerDetails stays as it was.
     */
    fun checkAccount() {
        viewModelScope.launch {
            val accounts = getAccountsForOutPayment()
            invoiceOperationResultData.postValue(
                InvoiceDetailsOperationResult.AccountViewStateClosed(accounts.isEmpty())
            )
            if (accounts.isNotEmpty()) {
                val firstAccount = accounts.first()
                setParticipant(
                    Pair(
                        first = mapToModel(firstAccount),
                        second = firstAccount.currency
                    )
                )
            }
        }
    }

    /**
     * Turns progress off only on success; on failure the handler in loadCommission resets it. The
     * posted commission text comes from the limit-check result.
     */
    private suspend fun commissionRequest(context: Context) {
        loadingStatus.progress.set(true)
        val request = obtainPayment(context)
        // Copies these fields from the built request so the limit check sees exactly the accounts
        // and amount that the payment would use.
        val checkPayLimitRequest = CheckPayLimitRequest(
            organizationId = request.organizationId,
            amount = request.amount,
            payerAccountNumber = request.payerAccountNumber,
            payeeAccountNumber = request.payeeAccountNumber,
            payeeBankBIC = request.payeeBankBIC
        )
        val result = checkPaymentinteractor.checkPaymentAndLimit(request, checkPayLimitRequest)
        val commission = result.comission
        invoiceOperationResultData.postValue(
            InvoiceDetailsOperationResult.InvoiceCommissionResult(
                CurrencyUtils.combineWithCurrency("810", commission)
            )
        )
        loadingStatus.progress.set(false)
    }

    /**
     * The empty handler drops any failure, so recording the send time never reports an error.
     */
    fun commitTimeSend() {
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            clockDocExchange.setLastTimeDocSend()
        }
    }

    /**
     * Returns the mutable event stream itself, not a read-only view.
     */
    fun getInvoiceOperationResultData() = invoiceOperationResultData

    /**
     * Builds the view state and also stores it as detailsViewState. taxMode is not passed in, so a
     * tax type chosen with setTax on an earlier state is not copied into the new one.
     */
    fun getPresentationData(details: InvoiceDetails, context: Context): InvoiceDetailsViewState {
        val deadLineData = getDeadLineData(context, details)
        val dateConstraintTextData = context.getString(
            ru.calrerel.dbosme.framework.R.string.framework_from_date,
            DateUtil.formatDateMonthLetterWithoutYear(details.chargeDate)
        )
        // When there is no discount, targetAmount falls back to the full amount, so both texts are
        // equal; discountVisible tells the UI whether they differ.
        val amountTextData: String = CurrencyUtils.combineWithCurrency("810", details.amount)
        val discountedAmountTextData: String =
            CurrencyUtils.combineWithCurrency("810", details.discountedAmount ?: details.amount)
        val wasDiscountData: Boolean = details.discountedAmount != null

        // The offense date is formatted with time only when it is non-empty; otherwise the view
        // gets null.
        val dateOfOffenseTextData: String? =
            if (!details.offenseDate.isNullOrEmpty()) DateUtil.formatDateMonthLetterWithTime(details.offenseDate!!)
            else null

        val overPayMistakeTextData: String? =
            if (details.isTaxMode) context.getString(R.string.invoice_tax_notify) else null

        val isTaxModeData: Boolean = details.isTaxMode
        val isDeadLineVisibleData: Boolean = deadLineData.first
        val deadLineTextData: String? = deadLineData.second
        // The notice shows only when validUntil exists and discountDate does not. With both dates
        // set it is false, even though the deadline text then describes the discount.
        val isDiscountVisibleData: Boolean =
            details.validUntil != null && details.discountDate == null

        val buyValueTextData = context.getString(
            R.string.invoice_buy_value,
            CurrencyUtils.combineWithCurrency("810", getActualAmount(details))
        )

        // The optional block shows if any of these four fields is non-null; an empty string still
        // counts as present.
        val isAdditionalDetailsVisibleData: Boolean =
            details.offenseName != null
                    || details.offenseDate != null
                    || details.offensePlace != null
                    || details.registrationPlate != null

        detailsViewState = InvoiceDetailsViewState(
            chargeDate = dateConstraintTextData,
            amount = amountTextData,
            targetAmount = discountedAmountTextData,
            discountVisible = wasDiscountData,
            chargeType = details.chargeType,
            chargeTypeName = details.chargeTypeName,
            chargeReason = details.chargeReason,
            chargeStatus = details.chargeStatus,
            payeeName = details.payeeName,
            payeeINN = details.payeeINN,
            payeeKPP = details.payeeKPP,
            payeeOGRN = details.payeeOGRN,
            payeeAccountNumber = details.payeeAccountNumber,
            payeeBankName = details.payeeBankName,
            payeeBankBIC = details.payeeBankBIC,
            payeeBankAccount = details.payeeBankAccount,
            BCC = details.bcc,
            OKTMO = details.oktmo,
            taxStatus = details.taxStatus,
            pmtBasisCode = details.pmtBasisCode,
            taxPeriod = details.taxPeriod,
            taxDocNum = details.taxDocNum,
            taxDocDt = details.taxDocDt,
            taxModeDescription = overPayMistakeTextData,
            taxEnable = isTaxModeData,
            buyValue = buyValueTextData,
            deadLine = isDeadLineVisibleData,
            deadLineNotify = isDiscountVisibleData,
            deadLineText = deadLineTextData,
            taxPmtType = details.taxPmtType,
            tofk = details.tofk,
            treasureBranch = details.treasureBranch,
            foname = details.foname,
            UIN = details.uin,
            validUntil = details.validUntil,
            discountDate = details.discountDate,
            discountSize = details.discountSize,
            offenseName = details.offenseName,
            offenceDate = dateOfOffenseTextData,
            offencePlace = details.offensePlace,
            registrationPlate = details.registrationPlate,
            departmentName = details.departmentName,
            taxKind = details.taxKind,
            taxType = details.taxType,
            imageId = details.imageId,
            optionalDetailsVisible = isAdditionalDetailsVisibleData
        )
        return detailsViewState
    }

    fun getWasReading(): Boolean {
        return wasReading
    }

    /**
     * Any error on PaymentField.DETAILS_AMOUNT turns the whole exception into LimitError;
     * otherwise every message in the list is shown.
     */
    internal fun handleValidationError(e: PaymentValidationException) {
        val commissionError = e.list.firstOrNull { it.typeField == PaymentField.DETAILS_AMOUNT }
        if (commissionError != null) {
            invoiceOperationResultData.postValue(
                InvoiceDetailsOperationResult.LimitError
            )
        } else {
            showValidationError(e.list)
        }
    }

    /**
     * ignoreAmount skips the balance check and goes straight to the commission request. The
     * handler always resets progress before reporting.
     */
    fun loadCommission(context: Context, ignoreAmount: Boolean = false) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e ->
                loadingStatus.progress.set(false)
                if (e is PaymentValidationException) {
                    handleValidationError(e)
                } else {
                    invoiceOperationResultData.postValue(InvoiceDetailsOperationResult.InternetErrorDialog)
                }
            }
        ) {
            val accountAmount = accountPayerDetails.accountAmount?.get()
            // accountAmountNotValid is the left operand, so it runs even when ignoreAmount is
            // true.
            if (accountAmountNotValid(accountAmount) && !ignoreAmount) {
                showAmountError()
            } else {
                commissionRequest(context)
            }
        }
    }

    /**
     * On failure accountPayerDetails keeps its previous value and only InternetErrorDialog is
     * posted.
     */
    fun obtainAccountDetails(accountPositionSelected: Int) {
        this.accountPositionSelected = accountPositionSelected
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                invoiceOperationResultData.postValue(InvoiceDetailsOperationResult.InternetErrorDialog)
            }
        ) {
            setParticipant(obtainParticipant(this@InvoiceDetailsViewModel.accountPositionSelected))
        }
    }

    /**
     * Fetches requisites for the current payer account, writes them into accountPayerDetails, then
     * returns a separate PaymentParticipant. For a 12-character INN with no KPP, kpp becomes "0"
     * and the name gets "//" plus the address: name X and address Y give "X//Y". For other INNs a
     * missing KPP becomes "" and the name is unchanged.
     */
    private suspend fun obtainPayer(): PaymentParticipant {
        val requisitesDetailsModel = requisitesInteractor.getRequisites(
            accountPayerDetails.accountNumber.get() ?: ""
        )
        accountPayerDetails.apply {
            inn.set(requisitesDetailsModel.customerINN)
            kpp.set(requisitesDetailsModel.customerKPP)
            name.set(requisitesDetailsModel.customerName)
        }
        return PaymentParticipant(
            accountNumber = ObservableField(
                accountPayerDetails.accountNumber.get() ?: ""
            )
        ).apply {
            inn.set(accountPayerDetails.inn.get())
            kpp.set(
                accountPayerDetails.kpp.get() ?: if (accountPayerDetails.inn.get()?.length == 12) "0" else ""
            )
            if (accountPayerDetails.inn.get()?.length == 12) {
                name.set("${accountPayerDetails.name.get()}//${requisitesDetailsModel.customerAddress}")
            } else
                name.set(accountPayerDetails.name.get())
        }
    }

    /**
     * Built only from the stored view state, with no network call.
     */
    private fun obtainPayee(): PaymentPayeeParticipant {
        return PaymentPayeeParticipant(
            accountNumber = ObservableField(detailsViewState.payeeAccountNumber)
        ).apply {
            inn.set(detailsViewState.payeeINN)
            kpp.set(detailsViewState.payeeKPP)
            name.set(detailsViewState.payeeName)
            bik.set(detailsViewState.payeeBankBIC)
            uin.set(detailsViewState.UIN)
            bankAccount.set(detailsViewState.payeeBankAccount)
            bankName.set(detailsViewState.payeeBankName)
        }
    }

    /**
     * The details subtype comes from getScriptType, and getPaymentMapper uses the same type, so
     * the mapper matches these details. totalAmount copies origAmount, so no commission is added
     * here. taxValue is null when no calculator exists for the current taxMode.
     */
    private fun obtainDetails(context: Context): DetailsBasePayment {
        val details = DetailsBasePayment.Factory.obtainDetailsByPaymentType(getScriptType())
        details.destinations.set(getDestination(context))
        details.origAmount.set(
            if (detailsViewState.targetAmount != null) {
                detailsViewState.targetAmount
            } else {
                detailsViewState.amount
            }
        )
        details.totalAmount.set(details.origAmount.get())
        details.taxValue.set(
            getTaxAmount(details)?.toString()
        )
        when (details) {
            is DetailsCompanyPayment -> {
                details.taxType = detailsViewState.taxMode
            }

            is DetailsBudgetPayment -> {
                details.bcc.set(detailsViewState.BCC)
                details.compilerStatus.set(detailsViewState.taxStatus)
                // OKTMO is set only when it is non-empty, so the field's own default stays in
                // place otherwise.
                if (detailsViewState.OKTMO.isNullOrEmpty().not()) {
                    details.oktmo.set(detailsViewState.OKTMO!!)
                }
                // A null document number or tax period is sent as an empty string, while dateTax
                // and baseTaxPayment take the raw values.
                details.numberTax.set(detailsViewState.taxDocNum ?: "")
                details.dateTax.set(detailsViewState.taxDocDt)
                details.taxPeriod.set(detailsViewState.taxPeriod ?: "")
                details.baseTaxPayment.set(detailsViewState.pmtBasisCode)
            }
        }
        return details
    }

    /**
     * DestinationFactory writes its result into the ObservableField seeded with chargeReason. This
     * requires targetAmount to be non-null, which getPresentationData guarantees.
     */
    private fun getTaxDestination(context: Context, chargeReason: String): String {
        val destination = ObservableField(chargeReason)
        DestinationFactory(context).obtainDestination(
            destination,
            detailsViewState.taxMode,
            detailsViewState.targetAmount!!,
            "810"
        )
        return destination.get() ?: ""
    }

    /**
     * Keeps the purpose text within MAX_PAYMENT_DESC_LENGTH. In tax mode, shift is the length the
     * factory adds around the reason, and the reason is cut by that much and rebuilt. For example,
     * a 200-character reason that grows to 230 gives shift 30, so the reason is cut to 180
     * characters. Outside tax mode the reason is simply truncated.
     */
    private fun getDestination(context: Context): String {
        return if (detailsViewState.taxEnable) {
            var description = getTaxDestination(context, detailsViewState.chargeReason)
            if (description.length > MAX_PAYMENT_DESC_LENGTH) {
                val shift = description.length - detailsViewState.chargeReason.length
                val newText = detailsViewState.chargeReason.substring(0, MAX_PAYMENT_DESC_LENGTH - shift)
                description = getTaxDestination(context, newText)
            }
            description
        } else {
            if (detailsViewState.chargeReason.length > MAX_PAYMENT_DESC_LENGTH)
                detailsViewState.chargeReason.substring(0, MAX_PAYMENT_DESC_LENGTH)
            else
                detailsViewState.chargeReason
        }
    }

    /**
     * A null or empty taxStatus means a plain payment; anything else is a tax payment.
     * obtainDetails, getPaymentMapper and obtainPayment all use this, so they stay consistent.
     */
    private fun getScriptType(): ScriptType {
        return if (detailsViewState.taxStatus.isNullOrEmpty()) {
            ScriptType.PAYMENT
        } else {
            ScriptType.TAX_PAYMENT
        }
    }

    /**
     * The factory is keyed by the same script type that obtainDetails used, so the mapper accepts
     * the details subtype built there.
     */
    @Suppress("UNCHECKED_CAST") // cast to PaymentRequestMapper<DetailsBasePayment>
    private fun getPaymentMapper(): PaymentRequestMapper<DetailsBasePayment> {
        return PaymentRequestMapper.Factory.instance(getScriptType()) as PaymentRequestMapper<DetailsBasePayment>
    }

    /**
     * Runs in this order: payer (network), payee, details, then the document number on first use.
     * The number is requested for the payer account of that first call and is kept even if the
     * account changes later.
     */
    private suspend fun obtainPayment(
        context: Context,
        documentDateMillis: Long = System.currentTimeMillis()
    ): PaymentRequest {
        val payerParticipant = obtainPayer()
        val payeeParticipant = obtainPayee()
        val details = obtainDetails(context)
        if (number == null) {
            number = docNumberInteractor.getNumber(
                ClassTypeRequest.payRuDoc,
                payerParticipant.accountNumber.get().orEmpty()
            )
        }
        val request = getPaymentMapper().mapSpecialField(
            paymentType = getScriptType().type,
            organizationId = organizationStorage.organizationId,
            payer = payerParticipant,
            payee = payeeParticipant,
            details = details,
            documentDateMillis = documentDateMillis
        ).apply {
            documentNum = number.toString()
            // Uses the mapper's own UIP when the invoice has no UIN; extId stays null in that
            // case.
            UIP = detailsViewState.UIN ?: UIP
            extType = "CHARGES"
            extId = detailsViewState.UIN
            taxMode = detailsViewState.taxMode.mapTaxMode()
        }
        return request
    }

    /**
     * Posts the participant's own observable fields, so the UI binds to the same objects that
     * obtainPayer later updates.
     */
    private fun setParticipant(participantInfo: Pair<PaymentPayeeParticipant, String?>) {
        accountPayerDetails = participantInfo.first
        invoiceOperationResultData.postValue(
            InvoiceDetailsOperationResult.AccountViewStateResult(
                AccountViewState(participantInfo.first.accountNumber, participantInfo.first.accountAmount)
            )
        )
    }

    /**
     * Only the messages are sent; the field of each error is dropped.
     */
    private fun showValidationError(list: List<PaymentValidationError>) {
        invoiceOperationResultData.postValue(
            InvoiceDetailsOperationResult.ValidationErrorResult(list.map { it.message })
        )
    }

    /**
     * Any PaymentValidationException becomes LimitError here, unlike loadCommission, which looks
     * at the field first. One timestamp serves both as the document date of the request and in the
     * signing info.
     */
    fun savePayment(context: Context) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            loadingStatus.progress.set(false)
            if (e is PaymentValidationException) {
                invoiceOperationResultData.postValue(InvoiceDetailsOperationResult.LimitError)
            } else {
                invoiceOperationResultData.postValue(InvoiceDetailsOperationResult.InternetErrorDialog)
            }
        }) {
            loadingStatus.progress.set(true)
            val time = System.currentTimeMillis()
            val request = obtainPayment(context, time)
            val checkPayLimitRequest = CheckPayLimitRequest(
                organizationId = request.organizationId,
                amount = request.amount,
                payerAccountNumber = request.payerAccountNumber,
                payeeAccountNumber = request.payeeAccountNumber,
                payeeBankBIC = request.payeeBankBIC
            )
            // The limit check must succeed before saving; if it throws, savePayment is never
            // reached.
            checkPaymentinteractor.checkPaymentAndLimit(request, checkPayLimitRequest)
            val savePaymentInfo = saveInteractor.savePayment(request)

            // A missing hash becomes an empty string rather than failing.
            val hash = savePaymentInfo.statusResult.hash ?: emptyString()
            val documentId = savePaymentInfo.statusResult.documentId
            val signData = SignData.SingleSignData(
                hash,
                OperationInfo.SingleOperationInfo.Invoice(
                    documentId = documentId,
                    amount = request.amount,
                    documentDateMillis = time,
                    payeeName = request.payeeName,
                    payerAccount = request.payerAccountNumber
                )
            )
            // The flag is reset before the paid result is posted, so an observer reacting to that
            // result already sees false.
            setWasReading(false)
            invoiceOperationResultData.postValue(
                InvoiceDetailsOperationResult.InvoicePayedResult(
                    signData
                )
            )
            clockDocExchange.setLastTimeDocSave()
            loadingStatus.progress.set(false)
        }
    }

    /**
     * Changes taxMode on the current state, which later affects the tax amount, the destination
     * text, the company taxType and the request's taxMode. getPresentationData must have run
     * first.
     */
    fun setTax(type: TaxType) {
        detailsViewState.taxMode = type
    }

    fun setWasReading(value: Boolean) {
        wasReading = value
    }

    /**
     * Returns a new LiveData on each call and fills it asynchronously, passing the current payer
     * account number along.
     */
    fun showAllAccounts(): MutableLiveData<ArrayList<Selectable>> {
        val dataLocal = MutableLiveData<ArrayList<Selectable>>()
        viewModelScope.launch {
            dataLocal.postValue(
                getSelectableListForOutPayment(accountPayerDetails.accountNumber.get() ?: "")
            )
        }
        return dataLocal
    }

    /**
     * The tax is computed on origAmount after its formatting is stripped; toBigDecimal throws if
     * what remains is not a number.
     */
    private fun getTaxAmount(details: DetailsBasePayment) =
        TaxCalculatorFactory.createTaxCalculator(
            detailsViewState.taxMode,
            sum = DigitsUtil.deleteFormat(details.origAmount.get()).toBigDecimal()
        )?.getTax()

    companion object {
        // Character limit applied by getDestination to the payment purpose text.
        private const val MAX_PAYMENT_DESC_LENGTH = 210
    }
}
