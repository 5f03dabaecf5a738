/*
 * Shows and fills the payer step of a payment form, and lets the user change the account the
 * payment is taken from. onAttach finds the parent's optional interfaces. onViewCreated subscribes
 * to the view model's LiveData and then calls getDetailsAndTemplatesIfNeed. That call either
 * requests an edit template, whose arrival calls getDetails(null), or passes the parent's payer to
 * getDetails. getDetails and setAccount load a participant off the main thread and ask for account
 * requisites. The requisites observer then writes INN, name, KPP and address into the shared payer
 * participant. doOnRepeat holds the last load, so repeatRequest can rerun it after the full-screen
 * error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_CREATE
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_EDIT
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_QR
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_REPEAT
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.ScriptType.PAYMENT
import ru.calrerel.dbosme.core.domain.ScriptType.TAX_PAYMENT
import ru.calrerel.dbosme.framework.base.FocusChangeObserver
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentPayerBinding
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPartyListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPayerAddress
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnErrorScreenListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnMonitoredDataSetListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ParticipantValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayerViewModel
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import ru.calrerel.dbosme.template.api.model.TemplateType

/**
 * Implements ParticipantValidator.OnErrorProvider so the validator built in checkInput can read
 * the localized error texts defined near the end of the class from this fragment.
 */
class PaymentPayerFragment :
    BasePaymentFragment(),
    ParticipantValidator.OnErrorProvider {

    /**
     * Set in onAttach from the parent. Index 1 is read and written as the payer everywhere in this
     * class, and index 2 is cast to PaymentPayeeParticipant for the non-resident flag. It stays
     * null when the parent lacks the interface, and the calls through it then do nothing.
     */
    private var obtainListener: OnObtainPartyListener? = null
    /**
     * Gives access to the payer address field filled from requisites data. It is the only listener
     * cleared in onDetach.
     */
    private var obtainPayerAddress: OnObtainPayerAddress? = null
    /**
     * Shows, hides and reports the parent's full-screen error. It is used before each load and
     * checked by repeatRequest.
     */
    private var onErrorScreenListener: OnErrorScreenListener? = null

    /**
     * The view model is created with paymentType, a property inherited from BasePaymentFragment,
     * as its parameter.
     */
    private val viewModelPayment: PaymentPayerViewModel by viewModel { parametersOf(paymentType) }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * The navigator receives this fragment as its parameter, so selection screens are opened
     * relative to it.
     */
    private val navigator: IFieldSelectionNavigator by inject { parametersOf(this) }

    // Action retried when the full-screen error is shown
    private var doOnRepeat: () -> Unit = { getDetailsAndTemplatesIfNeed(true) }

    /**
     * Assigned in onCreateView. Any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPaymentPayerBinding

    /**
     * Base value for the binding's tax-box flags. Every binding update copies it with isTaxBox
     * replaced by viewModelPayment.isTaxBox, so the isTaxBox computed here is never applied as is.
     */
    private val taxBoxFlags = TaxBoxFlags(
        isTaxBox = scriptType == ScriptType.TAX_PAYMENT
    )

    /**
     * Returns null when there is no listener, when participant 2 is not a PaymentPayeeParticipant,
     * or when the checkbox holds null. That nullable value is passed on to the view model
     * unchanged.
     */
    private fun getCheckBoxNonResident(): Boolean? {
        return (obtainListener?.getParticipant(2) as? PaymentPayeeParticipant)?.checkBoxNonResident?.get()
    }

    /**
     * Only the PAYMENT script gets an observer. It sends the KPP click event on every focus
     * change, gaining or losing, because isFocused is never checked. Other script types pass null
     * to setHintForInput.
     */
    private fun getKppFocusChangeObserver() =
        if (scriptType == ScriptType.PAYMENT) {
            object : FocusChangeObserver {
                override fun observe(isFocused: Boolean) {
                    analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж по реквизитам 1_Редактировать КПП_клик")
                    )
                }
            }
        } else {
            null
        }

    /**
     * A null payer starts a fresh load of the account participant. A non-null payer reuses the
     * participant already held by the parent and only refreshes tax-box state and display.
     */
    private fun getDetails(payer: PaymentParticipant?) {
        if (payer == null) {
            onErrorScreenListener?.hideFullScreenError()
            onProgressListener?.showProgress(true)
            viewLifecycleOwner.lifecycleScope.launch {
                // The participant lookup runs on Dispatchers.Default. The result pairs the
                // participant (first) with its currency (second).
                val result = withContext(Dispatchers.Default) {
                    if (scriptType == ScriptType.TAX_PAYMENT) viewModelPayment.obtainParticipantForTaxBoxTransfer()
                    else viewModelPayment.obtainParticipant(0)
                }
                // Flags are pushed twice: once here with the view model's current state, and again
                // after setIsTaxBoxAccount has judged the newly loaded account.
                binding.setIsTaxBoxFlags(taxBoxFlags.copy(isTaxBox = viewModelPayment.isTaxBox.get()))
                // Hands the new participant to the parent as index 1, so later getParticipant(1)
                // calls in this class see it.
                obtainListener?.onObtain(result.first, 1)

                // The account number must be non-null or this line throws. Requisites come back
                // through the accountRequisitesData observer, which also hides the progress.
                viewModelPayment.loadRequisites(
                    result.first.accountNumber.get()!!,
                    scriptType,
                    getCheckBoxNonResident(),
                    obtainPaymentSourceListener?.obtainPaymentSource(),
                    templateProvider?.templateType
                )

                currencyProvider?.currency = result.second
                viewModelPayment.setIsTaxBoxAccount(result.first.accountNumber.get())
                binding.setIsTaxBoxFlags(taxBoxFlags.copy(isTaxBox = viewModelPayment.isTaxBox.get()))
                binding.model = result.first
            }
        } else {
            viewModelPayment.setIsTaxBoxAccount(payer.accountNumber.get())

            // When the view model says a non-resident payer name must be edited, the name with
            // address is fetched, and accountPayerNameWithAddress later calls setPayerModel.
            // Otherwise the payer is shown at once. A null name throws here.
            if (viewModelPayment.ifNeedToEditPayerNameNonResident(
                    scriptType,
                    getCheckBoxNonResident(),
                    payer.name.get()!!
                )
            ) {
                viewModelPayment.getPayerNameWithAddress(payer, scriptType)
            } else {
                setPayerModel(payer)
            }
        }
    }

    /**
     * Resets the retry action, because setAccount may have replaced it with its own retry.
     */
    private fun getDetailsAndTemplatesIfNeed(update: Boolean = false) {
        doOnRepeat = { getDetailsAndTemplatesIfNeed(true) }

        // Example: a SEND template with no stored model on first display loads the template. With
        // update true it reloads even when a model is stored. The result arrives in
        // templateLiveData, which calls getDetails(null).
        if (isNeedToLoadTemplate(update)) {
            onErrorScreenListener?.hideFullScreenError()
            onProgressListener?.showProgress(true)
            viewModelPayment.getEditTemplate(
                templateProvider?.templateId!!,
                scriptType!!
            )
        } else {
            // update true ignores the parent's payer and forces a fresh load. This is how retries
            // after an error rebuild the participant.
            getDetails(
                if (update) null else obtainListener?.getParticipant(1)
            )
        }
    }

    /**
     * Read from the arguments on every access. It is null when there are no arguments or the key
     * is absent, and then no PAYMENT or TAX_PAYMENT branch in this class matches.
     */
    private val scriptType: ScriptType?
        get() = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "intent.extra.TYPE_PAYMENT",
                ScriptType::class.java
            )
        }

    /**
     * True only for SEND templates, and then only when no template model is stored yet or a forced
     * update was asked for.
     */
    private fun isNeedToLoadTemplate(update: Boolean): Boolean {
        return templateProvider?.templateType == TemplateType.SEND
            && (templateProvider?.getTemplateModel() == null || update)
    }

    /**
     * For each of INN, name and KPP, passes whether the field has text (null when the payer or the
     * value is missing) to setHintForInput with two string choices. Only KPP also gets the
     * analytics focus observer.
     */
    private fun setHintField(payer: PaymentParticipant?) {
        setHintForInput(
            payer?.inn?.get()?.isNotEmpty(),
            binding.inputInn,
            binding.innPayer,
            getString(R.string.input_inn),
            getString(R.string.inn_payer)
        )

        setHintForInput(
            payer?.name?.get()?.isNotEmpty(),
            binding.inputName,
            binding.namePayer,
            getString(R.string.input_name),
            getString(R.string.name_payer)
        )

        setHintForInput(
            payer?.kpp?.get()?.isNotEmpty(),
            binding.inputKpp,
            binding.kppPayer,
            getString(R.string.input_kpp),
            getString(R.string.kpp_payer),
            getKppFocusChangeObserver()
        )
    }

    /**
     * Final display step for an existing payer. It refreshes tax-box and individual state, binds
     * the model, sets hints, notifies the parent that monitored data is set, and hides the
     * progress. payer.inn must be non-null.
     */
    private fun setPayerModel(payer: PaymentParticipant) {
        viewModelPayment.setIsTaxBoxAccount(payer.accountNumber.get())
        viewModelPayment.checkPayerIsIndividual(payer.inn.get()!!, scriptType)
        binding.setIsTaxBoxFlags(taxBoxFlags.copy(isTaxBox = viewModelPayment.isTaxBox.get()))
        binding.model = payer
        binding.individual = viewModelPayment.individual

        setHintField(payer)

        (parentInterfaceImpl as? OnMonitoredDataSetListener)?.onMonitoredDataSet()

        onProgressListener?.showProgress(false)
    }

    /**
     * The cast requires participant 1 to exist and be a PaymentParticipant. A valid payer goes on
     * to the base step navigation.
     */
    override fun checkInput(stepFillingNavigation: () -> Unit, isLastEdit: Boolean) {
        if (PayerValidatorFactory().getInstance(scriptType)
                .validation(obtainListener?.getParticipant(1) as PaymentParticipant, this)
        ) {
            super.checkInput(stepFillingNavigation, isLastEdit)
        } else {
            // hasSubscribeError makes the error-clearing watchers attach only once. Repeated
            // failed checks therefore do not stack duplicate watchers on the same fields.
            if (!hasSubscribeError) {
                hasSubscribeError = true
                val participant = obtainListener?.getParticipant(1)
                // Each watcher gets the participant's error field and the field value at the
                // moment validation failed.
                binding.innPayer.addTextChangedListener(
                    CleanerErrorTextWatcher(
                        CleanerErrorHelper(
                            participant?.errorInn,
                            participant?.inn?.get()
                        )
                    )
                )
                binding.namePayer.addTextChangedListener(
                    CleanerErrorTextWatcher(
                        CleanerErrorHelper(
                            participant?.errorName,
                            participant?.name?.get()
                        )
                    )
                )
                binding.kppPayer.addTextChangedListener(
                    CleanerErrorTextWatcher(
                        CleanerErrorHelper(
                            participant?.errorKpp,
                            participant?.kpp?.get()
                        )
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Reads parentInterfaceImpl once. The three safe casts each leave their listener null when
        // the parent lacks that interface.
        val parentInterfaceImpl = parentInterfaceImpl

        obtainListener = parentInterfaceImpl as? OnObtainPartyListener

        onErrorScreenListener = parentInterfaceImpl as? OnErrorScreenListener

        obtainPayerAddress = parentInterfaceImpl as? OnObtainPayerAddress
    }

    /**
     * Inflates through DataBindingUtil, keeps the binding for later use, and wires the layout's
     * help action to helpClick.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<FragmentPaymentPayerBinding>(
        inflater,
        R.layout.fragment_payment_payer,
        container,
        false
    ).also {
        binding = it
    }.apply {
        help = this@PaymentPayerFragment::helpClick
    }.root

    /**
     * Clears the view model's error state when the view goes away, since the view model outlives
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModelPayment.clearErrorLiveData()
    }

    override fun onDetach() {
        super.onDetach()
        // Only the address listener is released here. obtainListener and onErrorScreenListener
        // keep their references.
        obtainPayerAddress = null
    }

    /**
     * Supplies empty creation extras in place of the fragment's defaults when the view model is
     * created.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override val errorInn: String get() = getString(R.string.inn_payer_is_empty)

    override val errorInnInCorrect: String get() = getString(R.string.inn_payer_length_not_valid)

    override val errorKppForIndividual: String get() =
        getString(R.string.kpp_payer_is_empty_individual)

    override val errorKpp: String get() = getString(R.string.kpp_payer_is_empty)

    override val errorKppInCorrect: String get() = getString(R.string.kpp_payer_length_not_valid)

    override val errorKppNotSetForIndividual: String get() = getString(R.string.kpp_not_set_individual)

    /**
     * Picks the bank-specific empty-name text when the view model's useBankEmptyNameErrorText flag
     * is set.
     */
    override val errorName: String get() =
        if (viewModelPayment.useBankEmptyNameErrorText) getString(R.string.name_payer_is_empty_bank)
        else getString(R.string.name_payer_is_empty)

    /**
     * Null here, since this error text applies only to a payee.
     */
    override val errorNamePayeeNotCorrect: String? get() = null

    /**
     * Observers are registered before getDetailsAndTemplatesIfNeed runs, so every result of the
     * first load reaches this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // INN and name are always overwritten from requisites. KPP is written only while it is
        // null, so a KPP already set, even an empty string, is kept.
        viewModelPayment.accountRequisitesData.observe(viewLifecycleOwner) { requisitesData ->
            obtainListener?.getParticipant(1)?.let { payer ->
                payer.inn?.set(requisitesData?.customerINN)
            }
            obtainListener?.getParticipant(1)?.let { payer ->
                payer.name?.set(requisitesData?.customerName)
            }
            if (obtainListener?.getParticipant(1)?.kpp?.get() == null) {
                obtainListener?.getParticipant(1)?.let { payer ->
                    payer.kpp?.set(requisitesData?.customerKPP)
                }
            }
            // Fills the shared payer address when the parent supports OnObtainPayerAddress.
            obtainPayerAddress?.getPayerAddress()?.set(requisitesData?.customerAddress)
            setHintField(obtainListener?.getParticipant(1))
            binding.individual = viewModelPayment.individual
            binding.setIsTaxBoxFlags(taxBoxFlags.copy(isTaxBox = viewModelPayment.isTaxBox.get()))
            // A new ExtraSpaceWatcher is added to the name field on every requisites emission.
            binding.namePayer.addTextChangedListener(TextFormatter.ExtraSpaceWatcher(binding.namePayer))

            // Show events for the create and QR sources are sent here, once requisites arrive.
            // They are sent only for the PAYMENT and TAX_PAYMENT scripts.
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PAYMENT_CREATE ->
                    when (scriptType) {
                        PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Создать платеж_Платеж по реквизитам 1_-_показ")
                            )
                        TAX_PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 1_-_показ")
                            )

                        else ->
                            Unit
                    }

                PAYMENT_QR ->
                    when (scriptType) {
                        PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Оплата счета по QR_Оплата по QR из Создать_Платеж по реквизитам 1_-_показ")
                            )
                        TAX_PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Оплата счета по QR_Оплата по QR из Создать_Платеж в бюджет 1_-_показ")
                            )

                        else ->
                            Unit
                    }

                else ->
                    Unit
            }
            // Loading ends here. The progress is hidden and the parent is told that the monitored
            // payer data is set.
            onProgressListener?.showProgress(false)
            (parentInterfaceImpl as? OnMonitoredDataSetListener)?.onMonitoredDataSet()
        }

        // Completes the non-resident branch of getDetails by displaying the payer with the fetched
        // name.
        viewModelPayment.accountPayerNameWithAddress.observe(viewLifecycleOwner) { payerFullName ->
            setPayerModel(payerFullName)
        }

        // Enables dividends only when the template carries them, stores the template in the
        // provider, then runs a fresh payer load.
        viewModelPayment.templateLiveData.observe(viewLifecycleOwner) { templateWithSource ->
            dividendsListener?.setEnableDividends(templateWithSource.templateModel?.dividends != null)
            templateProvider?.setTemplateModel(templateWithSource)
            getDetails(null)
        }

        viewModelPayment.dividendsLiveData.observe(viewLifecycleOwner) { dividends ->
            dividendsListener?.setEnableDividends(dividends)
        }

        // Any load error replaces the progress with the full-screen error. repeatRequest can then
        // rerun doOnRepeat.
        viewModelPayment.errorLiveData.observe(viewLifecycleOwner) { messageType ->
            onProgressListener?.showProgress(false)
            onErrorScreenListener?.showFullScreenError(messageType)
        }

        getDetailsAndTemplatesIfNeed()

        // Show events for the repeat and edit sources are sent once per view creation, unlike
        // create and QR, which follow the requisites data.
        when (obtainPaymentSourceListener?.obtainPaymentSource()) {
            PAYMENT_REPEAT ->
                when (scriptType) {
                    PAYMENT ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("Счет_Повторить_Платеж по реквизитам 1_-_показ ")
                        )
                    TAX_PAYMENT ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("Счет_Повторить_Платеж в бюджет 1_-_показ")
                        )

                    else -> Unit
                }

            PAYMENT_EDIT ->
                when (scriptType) {
                    PAYMENT ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("Счет_Черновики Редактировать_Платеж по реквизитам 1_-_показ ")
                        )
                    TAX_PAYMENT ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 1_-_показ")
                        )

                    else -> Unit
                }

            else -> Unit
        }

        // Sends the click event for the current source and script, then builds the selectable
        // account list from the current payer account and opens selection.
        binding.account.setOnClickListener {
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PAYMENT_REPEAT ->
                    when (scriptType) {
                        PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Повторить_Платеж по реквизитам 1_Селект счета_клик")
                            )
                        TAX_PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Повторить_Платеж в бюджет 1_Селект счета_клик")
                            )

                        else ->
                            Unit
                    }

                PAYMENT_EDIT ->
                    when (scriptType) {
                        PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Черновики Редактировать_Платеж по реквизитам 1_Селект счета_клик")
                            )
                        TAX_PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 1_Селект счета_клик")
                            )

                        else ->
                            Unit
                    }

                PAYMENT_CREATE ->
                    when (scriptType) {
                        PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Создать платеж_Платеж по реквизитам 1_Счет списания_клик")
                            )
                        TAX_PAYMENT ->
                            analyticsSender.sendEvent(
                                AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 1_Счет списания_клик")
                            )

                        else ->
                            Unit
                    }

                else -> Unit
            }

            // Requires participant 1 and its account number to be non-null, otherwise the
            // assertion throws inside the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                viewModelPayment
                    .getSelectableListForOutPayment(obtainListener?.getParticipant(1)?.accountNumber!!.get()!!)
                    .let { list ->
                        navigator.navigateToSelection(
                            SelectionType.ACCOUNT,
                            list,
                            getString(R.string.select_account_payer),
                            paymentSource = obtainPaymentSourceListener?.obtainPaymentSource()
                        )
                    }
            }
        }

        // The IME Next action on KPP runs the step check through stepFillingNavigation and
        // consumes the event. Other actions are left to the default handling.
        binding.kppPayer.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                stepFillingNavigation?.checkInput()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The digit watcher receives 9 for KPP and 12 for INN.
        TextFormatter.addDigitTextWatcher(binding.kppPayer, 9)
        TextFormatter.addDigitTextWatcher(binding.innPayer, 12)
    }

    /**
     * Acts only while the full-screen error is visible. It shows the progress, then reruns
     * whichever load last set doOnRepeat.
     */
    override fun repeatRequest() {
        if (onErrorScreenListener?.isFullScreenErrorVisible == true) {
            onProgressListener?.showProgress(true)
            doOnRepeat()
        }
    }

    /**
     * Records itself as the retry, so an error during account change repeats the same index
     * instead of the initial load.
     */
    override fun setAccount(index: Int) {
        doOnRepeat = { setAccount(index) }

        onProgressListener?.showProgress(true)
        onErrorScreenListener?.hideFullScreenError()

        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.Default) {
                viewModelPayment.obtainParticipant(index)
            }

            val payer = result.first
            // Copies only the account number and balance into the existing payer object. The
            // parent keeps the same participant instance and its other fields.
            obtainListener?.getParticipant(1)?.accountNumber?.set(payer.accountNumber.get())
            obtainListener?.getParticipant(1)?.accountAmount?.set(payer.accountAmount?.get())

            currencyProvider?.currency = result.second
            viewModelPayment.setIsTaxBoxAccount(payer.accountNumber.get())
            binding.setIsTaxBoxFlags(taxBoxFlags.copy(isTaxBox = viewModelPayment.isTaxBox.get()))

            // Unlike getDetails, this request passes no payment source or template type. The
            // requisites observer then refreshes INN, name and address.
            viewModelPayment.loadRequisites(
                obtainListener?.getParticipant(1)?.accountNumber!!.get()!!,
                scriptType,
                getCheckBoxNonResident()
            )

            // Notifies the account listener with an empty string when the new account number is
            // null.
            newPayerAccountListener?.onPayerAccountSelected(payer.accountNumber.get().orEmpty())
        }
    }

    /**
     * These source callbacks are empty in this fragment, so calling them does nothing.
     */
    override fun createSource(source: String) {}

    override fun editSource(source: String) {}

    override fun repeatSource(source: String) {}
}
