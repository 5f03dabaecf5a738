/*
 * Drives the company-payment details step, built on a DetailsCompanyPayment model that the parent
 * supplies through OnObtainDetailsListener. onAttach takes the listener and the validators from
 * the parent. onViewCreated binds the model and wires the tax-rate toggles, the income-code
 * picker, the ZKH switch and the dividends checkbox. onResume collects results returned from the
 * selection and ZKH screens. onTaxTypeChanged is the central path: it syncs the toggles and the
 * keyboard, may animate the fields container, stores the new type, then calls setDestination,
 * which has the view model recompute the destination text, tax value and total into the model's
 * observable fields.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ToggleButton

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.material.textfield.TextInputLayout

import java.math.BigDecimal

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.R as DictionaryR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.FocusChangeObserver
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.LazyDimensionDelegate.Companion.lazyDimension
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsCompanyBinding
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsMapper
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.IZkhFormatter
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DetailsCompanyPaymentTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DetailsCompanyPaymentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentDetailsCompanyViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ValidatorContentProvider
import ru.calrerel.dbosme.paymentcreate.presentation.utils.DifferentSpanTextWatcher
import ru.calrerel.dbosme.paymentcreate.presentation.utils.PaymentDestinationSuffixTextWatcher
import ru.calrerel.dbosme.select.api.domain.SelectableType

/**
 * Relies on the base class for paymentPayeeParticipant, templateProvider, currencyProvider, the
 * dividends and payment-source listeners, and the validator fields it fills in onAttach.
 */
class PaymentCompanyDetailsFragment : PaymentBaseDetailsFragment() {

    companion object {
        /**
         * Milliseconds to wait before scrollToSelectedTax scrolls to the checked toggle.
         */
        const val DELAY = 350L
    }

    /**
     * Koin-provided view model that holds the calculations this fragment calls: obtainTaxValue,
     * obtainResultAmount, obtainDestination and destinationSelectMaxValue.
     */
    private val viewModelPayment: PaymentDetailsCompanyViewModel by viewModel()

    /**
     * Set in onAttach and cleared in onDetach; every read of model goes through its getDetails.
     */
    private var obtainListener: OnObtainDetailsListener<DetailsCompanyPayment>? = null

    val analyticsSender: IAnalyticsSender by inject()
    private val zkhFormatter: IZkhFormatter by inject()

    /**
     * Mirrors model.taxType; it is read from the model in onViewCreated and updated together with
     * it in onTaxTypeChanged.
     */
    private var taxType = TaxType.NOT_TAX

    /**
     * Each navigator gets this fragment as its Koin parameter; their results are read back in
     * onResume rather than through callbacks passed here.
     */
    private val navigator: IFieldSelectionNavigator by inject {
        parametersOf(this)
    }

    private val zkhNavigator: IZkhNavigator by inject {
        parametersOf(this)
    }

    lateinit var binding: FragmentPaymentDetailsCompanyBinding

    /**
     * Used as animation offsets: the picker height when the picker is shown or hidden, the
     * manual-tax and result-sum heights when those sections appear or disappear.
     */
    private val taxTypePickerHeight by lazyDimension(R.dimen.payment_create_tax_picker_height)
    private val manualTaxContainerHeight by lazyDimension(R.dimen.payment_create_tax_container_height)
    private val resultSumContainerHeight by lazyDimension(R.dimen.payment_create_result_sum_height)

    /**
     * The view model is created without the fragment's default creation extras, such as its
     * arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout calls helpClick through the help variable.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_details_company, container, false)
        binding.help = this::helpClick

        return binding.root
    }

    /**
     * The parent is cast unchecked. If it implements another interface, obtainListener stays null
     * and model throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentInterfaceImpl
        obtainListener = parent as? OnObtainDetailsListener<DetailsCompanyPayment>
        // The validators are built around the parent as content provider; checkValid later casts
        // them back to these concrete types.
        if (parent is ValidatorContentProvider) {
            validatorBase = DetailsCompanyPaymentValidator(parent)
            validatorTemplateBase = DetailsCompanyPaymentTemplateValidator(parent)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops every reference taken from the parent, so none outlives attachment; model cannot
        // be read after this.
        stepFillingNavigation = null
        paramProvider = null
        validatorBase = null
        validatorTemplateBase = null
        obtainListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val payeeParticipant = paymentPayeeParticipant

        // One model instance is captured here for all listeners registered below, while other
        // methods fetch it again on each call.
        val model = this.model
        binding.model = model

        // Hides the number field when the template provider reports the payment is not available.
        goneFieldsIfTemplate()

        taxType = model.taxType
        binding.taxNot.setOnClickListener { onTaxTypeChanged(TaxType.NOT_TAX) }
        binding.taxTenIn.setOnClickListener { onTaxTypeChanged(TaxType.TEN_IN) }
        binding.taxTenOver.setOnClickListener { onTaxTypeChanged(TaxType.TEN_OVER) }
        binding.taxEighteenIn.setOnClickListener { onTaxTypeChanged(TaxType.EIGHTEEN_IN) }
        binding.taxEighteenOver.setOnClickListener {
            onTaxTypeChanged(TaxType.EIGHTEEN_OVER)
        }
        binding.taxTwentyIn.setOnClickListener { onTaxTypeChanged(TaxType.TWENTY_IN) }
        binding.taxTwentyOver.setOnClickListener { onTaxTypeChanged(TaxType.TWENTY_OVER) }
        binding.taxZero.setOnClickListener { onTaxTypeChanged(TaxType.TAX_ZERO) }
        binding.taxManualIn.setOnClickListener { onTaxTypeChanged(TaxType.TAX_MANUAL_IN) }
        binding.taxManualOver.setOnClickListener { onTaxTypeChanged(TaxType.TAX_MANUAL_OVER) }
        // The generic manual toggle keeps whichever manual variant is already chosen: from
        // TAX_MANUAL_OVER it stays TAX_MANUAL_OVER, and from NOT_TAX or any fixed rate it picks
        // TAX_MANUAL_IN.
        binding.taxManual.setOnClickListener {
            onTaxTypeChanged(binding.model?.taxType?.takeIf { it.isManual }
                ?: TaxType.TAX_MANUAL_IN)
        }
        binding.codeIncome.setOnClickListener {
            // The current code is passed so the list can mark it; the picked value comes back in
            // onResume through onValueSelected.
            navigator.navigateToSelection(
                selectionType = SelectionType.CODE_INCOME,
                title = getString(R.string.code_income),
                selectedItemId = model.codeIncome.get().orEmpty(),
                selectableType = SelectableType.DICTIONARY_INCOME_CODE
            )
        }

        // A restored state with ZKH on and a tax rate set is forced back to NOT_TAX; checkFocus
        // false skips the animation and the rate analytics.
        binding.inputPayment.zkhFormSwitch.checked = model.isZhk.get() == true
        if (model.isZhk.get() == true && model.taxType != TaxType.NOT_TAX) {
            onTaxTypeChanged(TaxType.NOT_TAX, false)
        }

        // The order inside matters: the model flag, the non-resident and dividends state and the
        // click handling are updated first, then the tax picker is hidden or shown.
        binding.inputPayment.zkhFormSwitch.checkedListener = {
            model.isZhk.set(it)
            updateNonResidentCheckBox(it)
            updateDividendsCheckBox(it)
            updateZkhFormClickListeners(model, it)

            if (it) {
                // Must run before onTaxTypeChanged, because the hide offset depends on the
                // previous tax type still held in model.taxType.
                playTaxPickerHideAnimation(model.taxType)
                onTaxTypeChanged(TaxType.NOT_TAX, false)
                // Saved after onTaxTypeChanged has recomputed the destination, and later passed to
                // the ZKH type screen so it can be restored.
                model.zkhInfoToRestore = model.destinations.get()
            } else {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "Счет_Создать платеж_Платеж по реквизитам 3_Радиобаттон Платеж ЖКХ_выкл"
                    )
                )
                playTaxPickerShowAnimation()

                // Turning ZKH off discards the selected data, the type label and both ZKH-related
                // errors.
                model.zkhData = null
                model.zkhTypeDescription.set(null)
                model.errorZkh.set(null)
                model.errorDestinations.set(null)
            }
        }
        // Applies the click handlers and the focusability for the restored switch state.
        updateZkhFormClickListeners(model, model.isZhk.get() == true)

        // The state is toggled first and then read back, so ON hides the picker and resets the tax
        // to NOT_TAX, while OFF or NONE shows the picker and recomputes the destination.
        binding.inputPayment.checkBoxDividends.setOnClickListener {
            changeDividendsStateByClick()
            if (obtainListener?.getDetails()?.dividendsState?.get() == DividendsState.ON) {
                playTaxPickerHideAnimation(model.taxType)
                onTaxTypeChanged(TaxType.NOT_TAX, false)
            } else {
                playTaxPickerShowAnimation()
                setDestination()
            }
            viewModelPayment.sendDividendsAnalyticMetrics()
        }

        // The flag is null when the field value is null; the base class decides which hint to show
        // for that case.
        setHintForInput(
            model.uip.get()?.isNotEmpty(),
            binding.inputUip,
            binding.uip,
            getString(R.string.input_uip_payment),
            getString(R.string.uip_title)
        )

        setHintForInput(
            model.codeIncome.get()?.isNotEmpty(),
            binding.inputCodeIncome,
            binding.codeIncome,
            getString(R.string.hint_code_income),
            getString(R.string.code_income)
        )

        setHintForInput(
            model.taxValue.get()?.isNotEmpty(),
            binding.inputManualTaxValue,
            binding.manualTaxValue,
            getString(R.string.tax_manual_hint),
            getString(R.string.tax_text),
            object : FocusChangeObserver {
                // When the manual tax field loses focus its value is reformatted with trailing
                // zeros; a null result from the formatter leaves the value unchanged.
                override fun observe(isFocused: Boolean) {
                    if (!isFocused) {
                        TextFormatter.getSumWithTrailingZeros(model.taxValue.get())?.let { model.taxValue.set(it) }
                    }
                }
            }
        )

        // The tax type is passed as a lambda so each edit reads the current type, and every edit
        // recomputes the destination, tax and total through setDestination.
        binding.manualTaxValue.addTextChangedListener(
            ManualTaxInputWatcher(
                requireContext(),
                binding.manualTaxValue,
                {
                    model.taxType
                },
                {
                    setDestination()
                },
                currencyProvider
            )
        )
        // The helper receives the UIP value as it is at registration; the watcher clears errorUip
        // on edits.
        binding.uip.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model.errorUip,
                    model.uip.get()
                )
            )
        )

        // Touching the end drawable of the income-code field opens the help text instead of the
        // picker.
        binding.codeIncome.setOnTouchListener(DrawableEndTouchListener {
            helpClick(
                getString(R.string.code_income),
                getString(R.string.help_code_income)
            )
        })

        // The same max-position lambda is shared with both text watchers below, so the cursor
        // limit always comes from the view model for the current text.
        binding.inputPaymentDestination.destination.maxPositionProvider = {
            getMaxCursorPosition()
        }

        binding.inputPaymentDestination.destination.addTextChangedListener(
            PaymentDestinationSuffixTextWatcher(
                binding.inputPaymentDestination.destination,
                {
                    // Only the destination is recomputed here, not the tax value or the total.
                    setPaymentDestination(model)
                },
                {
                    getMaxCursorPosition()
                }
            )
        )
        binding.inputPaymentDestination.destination.addTextChangedListener(
            DifferentSpanTextWatcher(
                {
                    getMaxCursorPosition()
                },
                requireContext()
            )
        )
        // The non-resident hint is shown only while the payee's non-resident checkbox is checked.
        binding.hintNonResidentDetails.isVisible =
            payeeParticipant?.checkBoxNonResident?.get() == true
        // Skipped when there is no payee participant.
        payeeParticipant?.let {
            clearDestinationNonResidentError(
                isNonResident = it.checkBoxNonResident.get(),
                error = model.errorDestinations
            )
        }

        // The show event is sent only on the first setup of the view; a null or unknown payment
        // source sends nothing.
        if (viewNeedsInit) {
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Создать платеж_Платеж по реквизитам 3_-_показ"
                        )
                    )
                }

                PaymentSourceTag.PAYMENT_REPEAT -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Повторить_Платеж по реквизитам 3_-_показ"
                        )
                    )
                }

                PaymentSourceTag.PAYMENT_EDIT -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Черновики Редактировать_Платеж по реквизитам 3_-_показ"
                        )
                    )
                }

                else -> Unit
            }
        }
        TextFormatter.addDigitTextWatcher(binding.num, 6)

        // The ZKH error watcher is attached 500 ms later, so text changes inside that window do
        // not clear errorZkh.
        lifecycleScope.launch {
            delay(500)
            binding.editTextZkh.addTextChangedListener(
                CleanerErrorTextWatcher(
                    CleanerErrorHelper(
                        model.errorZkh,
                        model.zkhTypeDescription.get()
                    )
                )
            )
        }

        // Both buttons carry null actions, so either one only closes the dialog.
        if (model.showPreparedNoLongerZkhMessage == true) {
            DialogUtils.showDialog(
                context = requireContext(),
                message = requireContext().getString(R.string.zkh_prepared_no_longer_zkh_message),
                negativeBtn = Pair(
                    requireContext().getString(DictionaryR.string.framework_action_accessibly),
                    null
                ),
                positiveBtn = Pair(
                    requireContext().getString(DictionaryR.string.framework_action_cancel),
                    null
                )
            )
        }

        scrollToSelectedTax()
    }

    /**
     * For the destination field only, an extra watcher swaps the hints on each text change.
     */
    override fun setHintForInput(
        flag: Boolean?,
        input: TextInputLayout,
        editText: EditText,
        hintInput: String,
        hintEdit: String,
        focusChangeObserver: FocusChangeObserver?
    ) {
        super.setHintForInput(
            flag,
            input,
            editText,
            hintInput,
            hintEdit,
            focusChangeObserver
        )
        if (editText == binding.inputPaymentDestination.destination)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // With text, the layout shows hintEdit and the field keeps hintInput. When the
                    // text is empty and the field is not focused, the layout hint becomes a single
                    // space and the field shows hintEdit; empty while focused leaves the hints as
                    // they are.
                    if ((s?.length ?: 0) > 0) {
                        input.hint = hintEdit
                        editText.hint = hintInput
                    } else {
                        if (!editText.isFocused) {
                            input.hint = " "
                            editText.hint = hintEdit
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })
    }

    /**
     * The three source overrides send the same info-click event under the tag for create, repeat
     * or edit; s is mapped to a field name by AnalyticsMapper.
     */
    override fun createSource(s: String) {
        sendSource(
            "Счет_Создать платеж_Платеж по реквизитам 3_Инфо_клик",
            s
        )
    }

    override fun repeatSource(s: String) {
        sendSource(
            "Счет_Повторить_Платеж по реквизитам 3_Инфо_клик",
            s
        )
    }

    override fun editSource(s: String) {
        sendSource(
            "Счет_Черновики Редактировать_Платеж по реквизитам 3_Инфо_клик",
            s
        )
    }

    /**
     * Results from the selection and ZKH screens are picked up on return, and their callbacks
     * write into the model.
     */
    override fun onResume() {
        super.onResume()
        navigator.checkValueSelectionResult(::onValueSelected)
        zkhNavigator.checkZkhInputResult(::onZkhPaymentDataSelected)
    }

    /**
     * Reads the parent's current object on every access, with nothing cached.
     */
    override val model: DetailsCompanyPayment
        get() = obtainListener?.getDetails() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * The screen scrolls to the first error whether or not validation passed. On failure it
     * returns without calling action; a missing payee participant throws; on success the base
     * class receives action.
     */
    override fun checkInput(action: () -> Unit, checkSettingsRequest: Boolean) {
        val model = this.model
        paymentPayeeParticipant?.let { payeeParticipant ->
            val checkValid = checkValid(model, payeeParticipant)
            scrollToFieldWithError(model)
            if (!checkValid) return@checkInput
        } ?: throw IllegalArgumentException("Required value was null.")
        super.checkInput(action, checkSettingsRequest)
    }

    fun onValueSelected(
        type: SelectionType,
        newValue: String
    ) {
        when (type) {
            SelectionType.CODE_INCOME -> {
                val model = this.model
                // Keeps the text before the first "||": "182||Tax" becomes "182", and a value
                // without the separator is kept whole.
                model.codeIncome.set(newValue.split("||")[0])
                model.errorCodeIncome.set(null)
                setHintForInput(
                    model.codeIncome.get()?.isNotEmpty(),
                    binding.inputCodeIncome,
                    binding.codeIncome,
                    getString(R.string.hint_code_income),
                    getString(R.string.code_income)
                )
            }

            else -> Unit
        }
    }

    /**
     * Template-only mode (a template provider with payment unavailable) uses the template
     * validator; every other case uses the payment validator.
     */
    private fun checkValid(
        model: DetailsCompanyPayment,
        payeeParticipant: PaymentPayeeParticipant
    ): Boolean {
        val templateProvider = templateProvider
        return if (templateProvider != null && !templateProvider.isPaymentAvailable) {
            (validatorTemplateBase as DetailsCompanyPaymentTemplateValidator).validationCompany(
                requireContext(),
                model,
                payeeParticipant
            )
        } else {
            (validatorBase as DetailsCompanyPaymentValidator).validationCompany(
                requireContext(),
                model,
                payeeParticipant
            )
        }
    }

    private fun changeDividendsStateByClick() {
        // The !! throws NullPointerException when no details or state are available. ON becomes
        // OFF, and both OFF and NONE become ON.
        val dividendsState = obtainListener?.getDetails()?.dividendsState!!
        if (dividendsState.get() == DividendsState.ON) {
            dividendsState.set(DividendsState.OFF)
        } else {
            dividendsState.set(DividendsState.ON)
        }
    }

    /**
     * The order matters: the destination first, then the tax value and the total, and finally the
     * check of the tax against the amount, which reads the freshly computed taxValue.
     */
    override fun setDestination() {
        val model = this.model
        setPaymentDestination(model)
        setTaxValue(model)
        setResultAmount(model)
        onResultSumChanged(model)
    }

    fun updateNonResidentCheckBox(isZkhFormEnabled: Boolean) {
        val payeeParticipant = paymentPayeeParticipant
        // Enabling ZKH also unchecks the non-resident box; disabling only clears
        // isZkhForNonResident and leaves the box as it is.
        payeeParticipant?.isZkhForNonResident?.set(isZkhFormEnabled)
        if (isZkhFormEnabled) payeeParticipant?.checkBoxNonResident?.set(false)
    }

    fun updateDividendsCheckBox(isZkhFormEnabled: Boolean) {
        if (isZkhFormEnabled) {
            // ZKH on sets the dividends state to NONE; off lets the dividends listener decide
            // whether to show the checkbox again.
            obtainListener?.getDetails()?.dividendsState?.set(DividendsState.NONE)
        } else {
            dividendsListener?.showDividendsIfNeed()
        }
    }

    fun updateZkhFormClickListeners(
        model: DetailsCompanyPayment,
        isZkhFormEnabled: Boolean
    ) {
        // In ZKH mode both fields open ZKH screens on click, and nothing happens while zkhList or
        // zkhData is null.
        if (isZkhFormEnabled) {
            binding.editTextZkh.setOnClickListener {
                model.zkhList?.let {
                    zkhNavigator.navigateToZkhTypeSelect(
                        it,
                        model.zkhInfoToRestore
                    )
                }
            }
            binding.inputPaymentDestination.destination.setOnClickListener {
                model.zkhData?.let {
                    zkhNavigator.navigateToZkhDetailsEdit(it)
                }
            }
        } else {
            binding.editTextZkh.setOnClickListener(null)
            binding.inputPaymentDestination.destination.setOnClickListener(null)
        }
        // In ZKH mode the destination cannot be focused or long-pressed, so it is edited only
        // through the ZKH screen.
        binding.inputPaymentDestination.destination.apply {
            isFocusable = isZkhFormEnabled.not()
            isLongClickable = isZkhFormEnabled.not()
            isFocusableInTouchMode = isZkhFormEnabled.not()
        }
    }

    /**
     * The model is filled before the errors are computed, so the destination already holds the
     * formatted ZKH text.
     */
    fun onZkhPaymentDataSelected(zkhPaymentData: ZkhPaymentData) {
        val model = this.model
        updateDetailsWithZkhData(model, zkhPaymentData)
        updateZkhInputErrors(model, zkhPaymentData)
    }

    fun getMaxCursorPosition() =
        viewModelPayment.destinationSelectMaxValue(binding.inputPaymentDestination.destination.text.toString())

    private fun updateZkhInputErrors(
        model: DetailsCompanyPayment,
        zkhPaymentData: ZkhPaymentData
    ) {
        // An error is set when the id is null or empty. A period error is set only when the period
        // is missing and the type requires one; missing both (an empty id and a null period with
        // isPeriodRequired) gives the combined message.
        val errorId = if (zkhPaymentData.zkhId.isNullOrEmpty()) {
            R.string.zkh_input_error_no_id
        } else {
            null
        }

        val errorPeriod = if (zkhPaymentData.zkhPeriod.isNullOrEmpty() && zkhPaymentData.zkhType.isPeriodRequired) {
            R.string.zkh_input_error_no_period
        } else {
            null
        }

        val error = when {
            errorId != null && errorPeriod != null -> {
                R.string.zkh_input_error_no_id_and_period
            }
            errorId != null -> errorId
            errorPeriod != null -> errorPeriod
            else -> null
        }

        val errorText = error?.let { resources.getString(it) }
        // The error is set 100 ms later on the main thread, and a null text clears any previous
        // error.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                model.errorDestinations.set(errorText)
            },
            100L
        )
    }

    private fun animateFieldsContainer(startY: Float) {
        // Animates the absolute Y from startY back to the container's Y at creation time over 500
        // ms, so the container slides into place from the offset.
        val animatorY =
            ObjectAnimator.ofFloat(binding.fieldsContainer, View.Y, startY, binding.fieldsContainer.y)
        animatorY.duration = 500L
        animatorY.interpolator = DecelerateInterpolator()

        AnimatorSet().apply {
            play(animatorY)
            start()
        }
    }

    /**
     * Moves the scroll view and the fields container together from one picker height above their
     * position down to their normal position.
     */
    fun playTaxPickerShowAnimation() {
        val scrollAnimator =
            ObjectAnimator.ofFloat(binding.scroll, View.TRANSLATION_Y, -taxTypePickerHeight, 0f)
        val fieldsContainerAnimator = ObjectAnimator.ofFloat(binding.fieldsContainer, View.TRANSLATION_Y, -taxTypePickerHeight, 0f)

        AnimatorSet().apply {
            playTogether(scrollAnimator, fieldsContainerAnimator)
            duration = 500L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    fun playTaxPickerHideAnimation(taxType: TaxType) {
        // The offset depends on the previous type: NOT_TAX gives the picker height, a fixed rate
        // such as TEN_IN adds the result-sum height, and a manual type also adds the manual
        // container height.
        var yParam =
            taxTypePickerHeight + if (taxType != TaxType.NOT_TAX) resultSumContainerHeight else 0f
        if (taxType.isManual) yParam += manualTaxContainerHeight
        // Only the fields container slides, from that offset down to 0; the scroll view is not
        // translated.
        val fieldsContainerAnimator = ObjectAnimator.ofFloat(binding.fieldsContainer, View.TRANSLATION_Y, yParam, 0f)

        AnimatorSet().apply {
            play(fieldsContainerAnimator)
            duration = 500L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun updateDetailsWithZkhData(
        details: DetailsCompanyPayment,
        zkhPaymentData: ZkhPaymentData
    ) {
        // Clears the saved restore text, since the destination is now built from the new ZKH data
        // by zkhFormatter.
        details.zkhInfoToRestore = null
        details.zkhData = zkhPaymentData
        details.zkhTypeDescription.set(zkhPaymentData.zkhType.description)
        details.destinations.set(zkhFormatter.getFormattedData(zkhPaymentData))
    }

    private fun clearDestinationNonResidentError(
        isNonResident: Boolean,
        error: ObservableField<String>
    ) {
        // Only the non-resident-format error is cleared, and only for a resident payee; every
        // other error text is kept.
        if (isNonResident.not()) {
            if (error.get() == getString(R.string.destination_payment_is_not_in_non_resident_format))
                error.set(null)
        }
    }

    /**
     * Called with checkFocus false for programmatic resets, which skips the container animation
     * and the rate analytics but still recomputes everything.
     */
    @Suppress("MagicNumber")
    fun onTaxTypeChanged(taxType: TaxType, checkFocus: Boolean = true) {
        val model = this.model
        // Each toggle is checked only for its own type, while taxManual is checked for either
        // manual variant.
        binding.taxNot.isChecked = taxType === TaxType.NOT_TAX
        binding.taxTenIn.isChecked = taxType === TaxType.TEN_IN
        binding.taxTenOver.isChecked = taxType === TaxType.TEN_OVER
        binding.taxEighteenIn.isChecked = taxType === TaxType.EIGHTEEN_IN
        binding.taxEighteenOver.isChecked = taxType === TaxType.EIGHTEEN_OVER
        binding.taxTwentyIn.isChecked = taxType === TaxType.TWENTY_IN
        binding.taxTwentyOver.isChecked = taxType === TaxType.TWENTY_OVER
        binding.taxZero.isChecked = taxType === TaxType.TAX_ZERO
        binding.taxManualIn.isChecked = taxType === TaxType.TAX_MANUAL_IN
        binding.taxManualOver.isChecked = taxType === TaxType.TAX_MANUAL_OVER
        binding.taxManual.isChecked = taxType.isManual

        // The comparison uses the old model.taxType, so it must run before model.taxType is
        // reassigned below. Entering manual mode focuses the field, shows the keyboard and clears
        // the previous tax value; leaving it hides a visible keyboard.
        if (!model.taxType.isManual && taxType.isManual) {
            binding.manualTaxValue.requestFocus()
            if (!isKeyboardVisible()) {
                binding.manualTaxValue.showKeyboard()
            }
            model.taxValue.set(null)
        } else if (model.taxType.isManual && !taxType.isManual && isKeyboardVisible()) {
            hideKeyboard()
        }
        if (checkFocus) {
            animateTaxContainerAndResultSum(model.taxType, taxType)
        }
        model.taxType = taxType
        this.taxType = taxType
        setDestination()

        // A manual tax included in the amount is capped at the amount: with an amount of 1000 and
        // a tax of 1200 the tax becomes 1000, and the tax and total are then recomputed.
        if (model.taxType == TaxType.TAX_MANUAL_IN &&
            BigDecimal(DigitsUtil.deleteFormat(getPaymentValue())) <
            BigDecimal(DigitsUtil.deleteFormat(model.taxValue.get()))
        ) {
            model.taxValue.set(getPaymentValue())
        }
        setTaxValue(model)
        setResultAmount(model)

        if (checkFocus) {
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> {
                    sendOnClickEvent(
                        "Счет_Создать платеж_Платеж по реквизитам 3_НДС_клик",
                        taxType
                    )
                }

                PaymentSourceTag.PAYMENT_REPEAT -> {
                    sendOnClickEvent(
                        "Счет_Повторить_Платеж по реквизитам 3_НДС_клик",
                        taxType
                    )
                }

                PaymentSourceTag.PAYMENT_EDIT -> {
                    sendOnClickEvent(
                        "Счет_Черновики Редактировать_Платеж по реквизитам 3_НДС_клик",
                        taxType
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * The view model writes the tax into model.taxValue for the type and the amount; a null amount
     * is passed as an empty string.
     */
    private fun setTaxValue(model: DetailsCompanyPayment) {
        viewModelPayment.obtainTaxValue(
            model.taxValue,
            model.taxType,
            model.origAmount.get() ?: ""
        )
    }

    /**
     * The total is written into model.totalAmount; without a currency provider the ruble code is
     * used.
     */
    private fun setResultAmount(model: DetailsCompanyPayment) {
        viewModelPayment.obtainResultAmount(
            model.taxValue,
            model.taxType,
            model.origAmount,
            model.totalAmount,
            currencyProvider?.currency ?: CurrencyCode.RUBLE.code
        )
    }

    /**
     * The !! throws when the dividends state is null; the destination text also depends on the tax
     * type, the amount, the currency and the tax value.
     */
    private fun setPaymentDestination(model: DetailsCompanyPayment) {
        viewModelPayment.obtainDestination(
            model.destinations,
            model.taxType,
            getPaymentValue(),
            currencyProvider?.currency ?: CurrencyCode.RUBLE.code,
            model.taxValue.get(),
            model.dividendsState.get()!!
        )
    }

    /**
     * The result-sum section changes only between NOT_TAX and a taxed type, and only once an
     * amount is entered. The manual section changes on entering or leaving a manual type, and
     * expanding takes priority when both apply. From NOT_TAX to TAX_MANUAL_IN with an amount set,
     * the start is the current y minus both heights.
     */
    @Suppress("MagicNumber")
    private fun animateTaxContainerAndResultSum(oldTaxType: TaxType, newTaxType: TaxType) {
        val expandResultSum =
            oldTaxType == TaxType.NOT_TAX && newTaxType != TaxType.NOT_TAX && binding.model?.origAmount?.get().orEmpty().isNotEmpty()

        val expandManual = !oldTaxType.isManual && newTaxType.isManual

        val collapseResultSum =
            oldTaxType != TaxType.NOT_TAX && newTaxType == TaxType.NOT_TAX && binding.model?.origAmount?.get().orEmpty().isNotEmpty()

        val collapseManual = oldTaxType.isManual && !newTaxType.isManual

        val animatorStartYF = when {
            expandResultSum || expandManual -> {
                getExpandStartY(expandResultSum, expandManual)
            }
            collapseResultSum || collapseManual -> {
                getCollapseStartY(collapseResultSum, collapseManual)
            }
            else -> null
        }
        animatorStartYF?.let {
            animateFieldsContainer(it)
        }
    }

    /**
     * Adds the heights of the sections being collapsed to the current y, so the container slides
     * up into place.
     */
    private fun getCollapseStartY(expandResultSum: Boolean, expandManual: Boolean): Float {
        var startY = binding.fieldsContainer.y
        if (expandManual) {
            startY += manualTaxContainerHeight
        }
        if (expandResultSum) {
            startY += resultSumContainerHeight
        }
        return startY
    }

    /**
     * Subtracts the heights of the sections being expanded from the current y, so the container
     * slides down into place.
     */
    private fun getExpandStartY(expandResultSum: Boolean, expandManual: Boolean): Float {
        var startY = binding.fieldsContainer.y
        if (expandManual) {
            startY -= manualTaxContainerHeight
        }
        if (expandResultSum) {
            startY -= resultSumContainerHeight
        }
        return startY
    }

    private fun onResultSumChanged(model: DetailsCompanyPayment) {
        // The error is set when the tax exceeds the amount: a tax of 150 on an amount of 100 shows
        // tax_manual_value_error, and an equal or smaller tax clears it.
        val error = if (BigDecimal(DigitsUtil.deleteFormat(model.taxValue.get())) >
            BigDecimal(
                DigitsUtil.deleteFormat(model.origAmount.get()))
        ) {

            requireContext().getString(R.string.tax_manual_value_error)
        } else {
            null
        }

        model.errorManualTax.set(error)
    }

    /**
     * Returns the unformatted amount, or "0" when no amount is entered.
     */
    private fun getPaymentValue(): String {
        val model = this.model
        return if (model.origAmount.get().orEmpty().isNotEmpty())
            DigitsUtil.deleteFormat(model.origAmount.get().toString())
        else
            "0"
    }

    private fun goneFieldsIfTemplate() {
        templateProvider?.let {
            if (!it.isPaymentAvailable) {
                binding.inputNum.visibility = View.GONE
            }
        }
    }

    /**
     * Adds the amount and the tax as BigDecimal: 1000.00 plus 200.00 gives "1200.00".
     */
    override fun getPaymentWithTaxOver(): String {
        return (BigDecimal(DigitsUtil.deleteFormat(getPaymentValue())) +
            BigDecimal(DigitsUtil.deleteFormat(binding.model?.taxValue?.get()))).toString()
    }

    // Scrolls the tax toggles to the checked one once the layout has settled
    private fun scrollToSelectedTax() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Scrolls to every checked toggle in turn, so the last checked one wins; with none
            // checked nothing scrolls.
            for (child in binding.toggles.children) {
                val childToggle = child as? ToggleButton
                if (childToggle?.isChecked == true) {
                    binding.scroll.scrollTo(
                        childToggle.x.roundToInt(),
                        childToggle.y.roundToInt()
                    )
                }
            }
        }, DELAY)
    }

    /**
     * The field name is mapped with the fragment's context, which is null after detach.
     */
    private fun sendSource(analyticsTag: String, s: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                analyticsTag,
                mapOf(
                    "Поле" to AnalyticsMapper.Info.mapInfoFieldName(context, s)
                )
            )
        )
    }

    /**
     * The event carries the rate mapped from the selected tax type.
     */
    private fun sendOnClickEvent(analyticsTag: String, type: TaxType) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                analyticsTag,
                mapOf(
                    "Ставка" to AnalyticsMapper.Tax.mapTaxValue(
                        requireContext(),
                        type
                    )
                )
            )
        )
    }
}
