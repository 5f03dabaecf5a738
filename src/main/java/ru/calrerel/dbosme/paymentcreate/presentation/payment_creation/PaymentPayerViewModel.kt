/*
 * Holds the payer side of a payment-creation screen: it loads the payer's account requisites,
 * decides whether the payer is an individual, builds the payer name and picks a default KPP. It
 * also filters payer account lists for tax-box transfers and loads a template for editing. Work
 * runs in viewModelScope coroutines, and results reach the screen through LiveData, single-shot
 * events and observable flags. Most coroutines use handlerException, so a failure becomes a
 * ConnectionError or GeneralError on errorLiveData. The three template collaborators are nullable
 * properties set from outside, and getEditTemplate needs all of them assigned first.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.select.api.domain.Selectable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.presentation.base.BasePaymentCreatorViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.domain.ITemplatePaymentModelMapper
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.requisites.api.model.AccountRequisites
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.template.api.model.TemplateType

class PaymentPayerViewModel constructor(
        accountCacheHelper: AccountCacheHelper,
        private val requisitesInteractor: IRequisitesInteractor,
        paymentType: PaymentType,
        private val tariffInteractor: ITariffMyInteractor,
        private val featureToggleManager: IFeatureToggleManager
) : BasePaymentCreatorViewModel(
        accountCacheHelper,
        paymentType) {

    /**
     * Caches built requisites keyed by account number. Only loadRequisites writes to it, and a
     * later load of the same account overwrites the entry.
     */
    private val mapRequisites = HashMap<String, AccountRequisites>()

    var templatePaymentMapper: ITemplatePaymentModelMapper? = null
    var editRequestMapper: ITemplateEditRequestMapper? = null
    var templateInteractor: ITemplateEditInteractor? = null

    private var errorEvent = MutableLiveData<ErrorType>()
    val errorLiveData: LiveData<ErrorType>
        get() = errorEvent

    private val selectableEvent = SingleLiveEvent<Pair<List<Selectable>, Int>>()
    val selectableLiveData: LiveData<Pair<List<Selectable>, Int>>
        get() = selectableEvent

    private val templateEvent = SingleLiveEvent<TemplatePaymentModel>()
    val templateLiveData: LiveData<TemplatePaymentModel>
        get() = templateEvent

    private val dividendsEvent = SingleLiveEvent<Boolean>()
    val dividendsLiveData: LiveData<Boolean>
        get() = dividendsEvent

    val accountRequisitesData = SingleLiveEvent<AccountRequisites>()
    val accountPayerNameWithAddress = SingleLiveEvent<PaymentParticipant>()

    /**
     * Reset to false on each combineCustomerName call. It becomes true when an address was
     * required but the name or address was empty.
     */
    var useBankEmptyNameErrorText = false
        private set
    /**
     * Participant code from the last finished selectable-list request, kept so the chosen item can
     * be routed back.
     */
    var settingParticipant: Int = 0

    var individual = ObservableBoolean(false)
    var isTaxBox = ObservableBoolean(false)

    /**
     * Looks the number up in the cached accounts. It throws NullPointerException if no cached
     * account matches, and returns an empty string when the match has no type code.
     */
    private suspend fun getAccountTypeByNumber(number: String): String {
        return accountCacheHelper.getAllAccounts().firstOrNull { account -> account.number == number }!!.typeCode ?: ""
    }

    /**
     * Keeps a non-empty KPP as is. Otherwise it gives "" for an individual payer and "0" for
     * others. For example, a null KPP with a 10-digit INN under PAYMENT gives "0", and with a
     * 12-digit INN gives "".
     */
    private fun getDefaultCustomerKpp(customerKPP: String?, customerInn: String, scriptType: ScriptType?) =
        if (customerKPP.isNullOrEmpty()) {
            if (isPayerIndividualForPaymentOrTransfer(customerInn, scriptType)) "" else "0"
        } else customerKPP

    /**
     * A new handler is built for each launch. It records the throwable, then posts ConnectionError
     * for UnknownHostException and GeneralError for any other failure.
     */
    private fun handlerException() =
            CoroutineExceptionHandler { _, throwable ->
                crashlytics.recordException(throwable)
                errorEvent.postValue(
                        when (throwable) {
                            is UnknownHostException -> ErrorType.ConnectionError
                            else -> ErrorType.GeneralError
                        }
                )
            }

    /**
     * TRANSFER always counts as individual. PAYMENT counts only for a 12-digit INN or the literal
     * "0". Every other script type, including null, counts as not individual.
     */
    private fun isPayerIndividualForPaymentOrTransfer(customerInn: String, scriptType: ScriptType?): Boolean {
        return scriptType == ScriptType.TRANSFER
                || (scriptType == ScriptType.PAYMENT && (customerInn.length == 12 || customerInn == "0"))
    }

    fun checkPayerIsIndividual(customerInn: String, scriptType: ScriptType? = null) {
        individual.set(
                isPayerIndividualForPaymentOrTransfer(customerInn, scriptType)
        )
    }

    /**
     * Replaces the LiveData instead of clearing its value, so later reads of errorLiveData return
     * a fresh instance with no value.
     */
    fun clearErrorLiveData() {
        errorEvent = MutableLiveData()
    }

    private fun combineCustomerName(
            name: String,
            customerAddress: String,
            customerInn: String,
            scriptType: ScriptType?,
            checkCondition: Boolean
    ): String {
        // Because && binds tighter than ||, the condition is (TAX_PAYMENT and 12-digit INN) or
        // checkCondition. When it holds, name "A" and address "B" become "A //B//". If either is
        // empty, the name is blanked and the error flag is set.
        var pairCustomerName = name
        useBankEmptyNameErrorText = false
        // для налоговых платежей с ИНН из 12 цифр или по условию к имени добавляется адрес в виде "имя //адрес//"
        if (scriptType == ScriptType.TAX_PAYMENT && customerInn.length == 12 || checkCondition) {
            if (pairCustomerName.isNotEmpty() && customerAddress.isNotEmpty()) {
                pairCustomerName = "$pairCustomerName //$customerAddress//"
            } else {
                useBankEmptyNameErrorText = true
                pairCustomerName = ""
            }
        }
        return pairCustomerName
    }

    private suspend fun loadTariffIfNeed(
        paymentSourceTag: PaymentSourceTag?,
        templateType: TemplateType?,
        scriptType: ScriptType?,
    ) {
        // Continues only for PAYMENT with the dividends toggle on, and when the source is
        // PAYMENT_CREATE or the template type is CREATE_NEW.
        if (
            scriptType != ScriptType.PAYMENT ||
            (paymentSourceTag != PaymentSourceTag.PAYMENT_CREATE && templateType != TemplateType.CREATE_NEW) ||
            !featureToggleManager.isFeatureEnabled("android_payment_dividends")
        ) return

        // Any failure here, including an empty tariffPacks list or a null tariff, is only
        // recorded. It does not reach errorLiveData, so requisites loading still finishes.
        try {
            val dividends = tariffInteractor.getTariff(true)!!.tariffPacks.first().dividends
            dividendsEvent.value = dividends
        } catch (throwable: Throwable) {
            crashlytics.recordException(throwable)
        }
    }

    /**
     * A NALOG_RKO payer sees only RKO accounts. A payer of any other type except RKO loses the
     * NALOG_RKO accounts. An RKO payer sees the whole list.
     */
    suspend fun filterForTaxBoxTransfer(accounts: List<AccountEntity>, accountNumber: String): List<AccountEntity> {
        val payerAccountType = getAccountTypeByNumber(accountNumber)
        return when {
            payerAccountType == AccountTypeCode.NALOG_RKO.value -> {
                accounts.filter { it.typeCode == AccountTypeCode.RKO.value  }
            }
            payerAccountType != AccountTypeCode.RKO.value -> {
                accounts.filter { it.typeCode != AccountTypeCode.NALOG_RKO.value }
            }
            else -> accounts
        }
    }

    suspend fun getAccountListForTransferIn(): List<AccountEntity> = accountCacheHelper.getAccountsFromInPayment(ScriptType.TRANSFER.type)

    fun getEditTemplate(templateId: String, scriptType: ScriptType) {
        // Requires all three template collaborators to be set. A null one throws inside the
        // coroutine and ends as GeneralError.
        viewModelScope.launch(handlerException()) {
            val editTemplate = templateInteractor!!.getEditTemplate(templateId)
            val editTemplateModel = editRequestMapper!!.mapToEntityModel(editTemplate)
            val payeeParticipant = templatePaymentMapper!!.mapPayee(editTemplateModel)
            val payDetails = templatePaymentMapper!!.mapDetails(editTemplateModel, scriptType)
            templateEvent.postValue(TemplatePaymentModel(payeeParticipant, payDetails, editTemplateModel))
        }
    }

    fun loadRequisites(
            account: String,
            scriptType: ScriptType? = null,
            checkBoxNonResident: Boolean? = null,
            paymentSourceTag: PaymentSourceTag? = null,
            templateType: TemplateType? = null,
    ): LiveData<AccountRequisites> {
        // Returns accountRequisitesData right away, and the value arrives later through postValue.
        // Any missing required field (the !! calls) aborts the whole load and shows as
        // GeneralError.
        viewModelScope.launch(handlerException()) {
            val requisites = requisitesInteractor.getRequisites(account)
            // Sets the individual flag before building requisites, so the flag is already updated
            // when the requisites are emitted.
            checkPayerIsIndividual(requisites.customerINN!!, scriptType)
            mapRequisites[account] = AccountRequisites(
                    account = requisites.accountNumber,
                    customerName = combineCustomerName(
                        requisites.customerName,
                        requisites.customerAddress!!,
                        requisites.customerINN!!,
                        scriptType,
                        ifNeedToEditPayerNameNonResident(scriptType, checkBoxNonResident, requisites.customerName)
                    ),
                    customerAddress = requisites.customerAddress!!,
                    customerINN = requisites.customerINN!!,
                    ogrn = requisites.customerOGRN ?: requisites.customerOGRNIP ?: "",
                    hasOgrnIp = requisites.customerOGRNIP != null,
                    customerKPP = getDefaultCustomerKpp(requisites.customerKPP, requisites.customerINN!!, scriptType),
                    bankName = requisites.bankName!!,
                    bankAddress = requisites.bankAddress!!,
                    bankAccount = requisites.bankAccount!!,
                    bankINN = requisites.bankINN ?: "",
                    BIK = requisites.bik!!)

            // The tariff is loaded before the requisites are posted, so dividendsLiveData is set
            // first when the tariff loads.
            loadTariffIfNeed(paymentSourceTag, templateType, scriptType)
            accountRequisitesData.postValue(mapRequisites[account])
        }

        return accountRequisitesData
    }

    fun getPayerSelectableListForTaxBoxTransfer(
        selectedNumber: String,
        accountNumber: String,
        participantCode: Int,
        accountsList: suspend () -> List<AccountEntity>
    ) {
        // Launched without handlerException, so failures in accountsList or the filter are not
        // turned into errorLiveData values.
        viewModelScope.launch {
            val rawAccountList = accountsList()
            val filteredAccountList = filterForTaxBoxTransfer(rawAccountList, accountNumber)
            val selectableAccountList = filteredAccountList.mapToSelectableList(selectedNumber)
            selectableEvent.value = Pair(selectableAccountList,participantCode)
            // Set after the event value is emitted, so observers that react to the event
            // synchronously still read the previous code.
            settingParticipant = participantCode
        }
    }

    fun ifNeedToEditPayerNameNonResident(
        scriptType: ScriptType?,
        checkBoxNonResident: Boolean?,
        name: String
    ): Boolean {
        // The "//" check stops the address from being appended twice, because a name already
        // combined by combineCustomerName contains "//".
        return scriptType == ScriptType.PAYMENT &&
                checkBoxNonResident == true && !name.contains("//")
    }

    fun getPayerNameWithAddress(
        paymentParticipant: PaymentParticipant,
        scriptType: ScriptType? = null,
    ) {
        // Fetches requisites only to get the address. It passes checkCondition as true, so the
        // address is always appended, or the name is blanked when something is empty.
        viewModelScope.launch(handlerException()) {
            val customerInn = requisitesInteractor.getRequisites(paymentParticipant.accountNumber.get()!!)
            val pairPayerName =
                combineCustomerName(
                    paymentParticipant.name.get()!!,
                    customerInn.customerAddress!!,
                    paymentParticipant.inn.get()!!,
                    scriptType,
                    true
                )
            // Assigns a new ObservableField instead of setting the old one, then emits the same
            // participant object through accountPayerNameWithAddress.
            paymentParticipant.name = ObservableField(pairPayerName)
            accountPayerNameWithAddress.value = paymentParticipant
        }
    }

    fun setIsTaxBoxAccount(acctNum: String?) {
        // A null account number clears the flag without a cache lookup.
        viewModelScope.launch {
            when (acctNum) {
                null -> isTaxBox.set(false)
                else -> isTaxBox.set(accountCacheHelper.isTaxBoxAccount(acctNum))
            }
        }
    }
}
