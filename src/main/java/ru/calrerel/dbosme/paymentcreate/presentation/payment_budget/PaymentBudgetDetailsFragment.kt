/*
 * Shows and edits the budget-specific fields of a budget payment, using data binding to a
 * DetailsBudgetPayment model that the parent supplies through OnObtainDetailsListener. onAttach
 * takes the listener and the validators from the parent, and onCreateView inflates the binding.
 * onViewCreated then sets the hints and the error-clearing watchers, the selection navigation, the
 * tax date picker and the VAT suffix on the payment destination. Values picked on selection
 * screens come back through the navigator in onResume and go to onValueSelected, which writes them
 * into the model and refreshes the hints. checkInput validates the model with either the template
 * validator or the regular one before it hands control to the base class.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_budget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsBudgetBinding
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsMapper
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentBaseDetailsFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DetailsBudgetPaymentTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DetailsBudgetPaymentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ValidatorContentProvider
import ru.calrerel.dbosme.paymentcreate.presentation.utils.DifferentSpanTextWatcher
import ru.calrerel.dbosme.paymentcreate.presentation.utils.PaymentDestinationSuffixTextWatcher
import ru.calrerel.dbosme.select.api.domain.SelectableType

class PaymentBudgetDetailsFragment : PaymentBaseDetailsFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPaymentDetailsBudgetBinding

    /**
     * Koin resolves the navigator lazily and passes this fragment as its parameter.
     */
    private val navigator: IFieldSelectionNavigator by inject { parametersOf(this) }
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Read again from the listener on every access, so it is null before onAttach and after
     * onDetach clears obtainListener.
     */
    override val model: DetailsBudgetPayment?
        get() = obtainListener?.getDetails()

    private var obtainListener: OnObtainDetailsListener<DetailsBudgetPayment>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the hints are set, so fields that do not apply in template mode are hidden
        // from the start.
        goneFieldsIfTemplate()
        // Every listener below captures this local instance, while onValueSelected and chooseDate
        // ask the listener for the model again each time.
        val model = obtainListener?.getDetails()
        if (model != null) {
            // Each edit of the sum copies origAmount into totalAmount; the watcher is added only
            // when a model exists.
            binding.inputPayment.sumPayment.doAfterTextChanged {
                model.totalAmount.set(model.origAmount.get())
            }
        }
        // The first argument is null when the model or the field is missing, and false when the
        // field is empty; the base helper gets both the label text and the hint text.
        setHintForInput(
            model?.stage?.get()?.isNotEmpty(),
            binding.inputPriority,
            binding.priority,
            getString(R.string.input_stage_payment),
            getString(R.string.hint_stage_payment)
        )

        setHintForInput(
            model?.compilerStatus?.get()?.isNotEmpty(),
            binding.inputCompilerStatus,
            binding.compilerStatus,
            getString(R.string.input_status_compiler_payment),
            getString(R.string.status_compiler_payment)
        )

        setHintForInput(
            model?.bcc?.get()?.isNotEmpty(),
            binding.inputBcc,
            binding.bcc,
            getString(R.string.input_bcc),
            getString(R.string.hint_kbk)
        )

        setHintForInput(
            model?.taxPeriod?.get()?.isNotEmpty(),
            binding.inputTaxPeriod,
            binding.taxPeriod,
            getString(R.string.input_tax_full_period),
            getString(R.string.hint_tax_full_period)
        )

        setHintForInput(
            model?.baseTaxPayment?.get()?.isNotEmpty(),
            binding.inputTaxBase,
            binding.taxBase,
            getString(R.string.input_base_payment),
            getString(R.string.tax_base_payment)
        )

        setHintForInput(
            model?.dateTax?.get()?.isNotEmpty(),
            binding.inputTaxDate,
            binding.taxDate,
            getString(R.string.input_date_tax_payment),
            getString(R.string.date_taxes_doc)
        )

        setHintForInput(
            model?.numberTax?.get()?.isNotEmpty(),
            binding.inputTaxNumber,
            binding.taxNumber,
            getString(R.string.input_num_tax_payment),
            getString(R.string.number_taxes_doc)
        )

        setHintForInput(
            model?.oktmo?.get()?.isNotEmpty(),
            binding.inputOktmo,
            binding.oktmo,
            getString(R.string.hint_input_oktmo),
            getString(R.string.hint_oktmp)
        )

        // Установка дополнительных TextWatcher для полей, которые имеют ошибку заполнения поля
        binding.priority.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(model?.errorStage, model?.stage?.get())
            )
        )
        // A tap on the end drawable of the stage field opens its help, not the selection screen.
        binding.priority.setOnTouchListener(DrawableEndTouchListener {
            helpClick(
                getString(R.string.hint_stage_payment),
                getString(R.string.help_stage)
            )
        })

        // Each CleanerErrorHelper receives the field's error holder and its value at view
        // creation.
        binding.compilerStatus.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorCompilerStatus,
                    model?.compilerStatus?.get()
                )
            )
        )

        binding.bcc.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorBcc,
                    model?.bcc?.get()
                )
            )
        )

        binding.taxPeriod.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorTaxPeriod,
                    model?.taxPeriod?.get()
                )
            )
        )

        binding.taxBase.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorBaseTaxPayment,
                    model?.baseTaxPayment?.get()
                )
            )
        )

        binding.taxDate.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorDateTax,
                    model?.dateTax?.get()
                )
            )
        )

        // The tax date is entered only through the picker, so the cursor is hidden just below.
        binding.taxDate.setOnClickListener {
            chooseDate()
        }

        binding.taxDate.isCursorVisible = false
        // The end drawable clears the date by writing "0", which chooseDate treats like an empty
        // value and replaces with today's date.
        binding.taxDate.setOnTouchListener(DrawableEndTouchListener {
            model?.dateTax?.set("0")
            // сброс нажатого состояния поля ввода
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 100 ms later on the main looper so the pressed highlight left by the touch
                // is removed after the touch is handled.
                binding.taxDate.isPressed = false
            }, 100)
        })

        binding.taxNumber.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorNumberTax,
                    model?.numberTax?.get()
                )
            )
        )

        binding.oktmo.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    model?.errorOktmo,
                    model?.oktmo?.get()
                )
            )
        )

        // Caps the tax period at 10 characters, including any characters that ExtraSpaceWatcher
        // adds while it formats.
        binding.taxPeriod.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(10)
        )
        binding.taxPeriod.addTextChangedListener(
            TextFormatter.ExtraSpaceWatcher(binding.taxPeriod)
        )

        // The current value, or an empty string, is passed as selectedItemId so the selection
        // screen can mark it; the result arrives later in onValueSelected.
        binding.priority.setOnClickListener {
            navigator.navigateToSelection(
                selectionType = SelectionType.PRIORITY,
                title = getString(R.string.hint_stage_payment),
                selectedItemId = model?.stage?.get().orEmpty(),
                selectableType = SelectableType.DICTIONARY_PRIORITY
            )
        }

        binding.compilerStatus.setOnClickListener {
            // Only the compiler-status field hides the keyboard before it opens the selection
            // screen.
            hideKeyboard()
            navigator.navigateToSelection(
                selectionType = SelectionType.TAX_STATUS,
                title = getString(R.string.status_compiler_payment),
                selectedItemId = model?.compilerStatus?.get().orEmpty(),
                selectableType = SelectableType.DICTIONARY_TAX_STATUS
            )
        }

        binding.taxBase.setOnClickListener {
            navigator.navigateToSelection(
                selectionType = SelectionType.TAX_BASIS,
                title = getString(R.string.tax_base_payment),
                selectedItemId = model?.baseTaxPayment?.get().orEmpty(),
                selectableType = SelectableType.DICTIONARY_BASIS
            )
        }

        binding.bcc.setOnClickListener {
            // Unlike the other selections, BCC sets notSkipIfZero and prefills the search with the
            // current code, which may be null.
            navigator.navigateToSelection(
                selectionType = SelectionType.BCC,
                title = getString(R.string.hint_bcc),
                selectedItemId = model?.bcc?.get().orEmpty(),
                selectableType = SelectableType.DICTIONARY_BCC,
                notSkipIfZero = true,
                hintText = getString(R.string.hint_bcc),
                searchQuery = model?.bcc?.get()
            )
        }

        // Runs before binding.model is assigned, so the destination already ends with the VAT
        // suffix when the layout first binds.
        configurePaymentDestinationSuffix()
        binding.model = model
        binding.gisGmpState = model?.gisGmpViewState

        // аналитика
        if (viewNeedsInit) {
            // The payment source picks which show event is sent; a null source or any other tag
            // sends nothing.
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> analyticsSender.sendEvent(
                    AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 3_-_показ")
                )
                PaymentSourceTag.PAYMENT_REPEAT -> analyticsSender.sendEvent(
                    AnalyticsEvent("Счет_Повторить_Платеж в бюджет 3_-_показ")
                )
                PaymentSourceTag.PAYMENT_EDIT -> analyticsSender.sendEvent(
                    AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 3_-_показ")
                )
                else -> Unit
            }
        }

        // Digit-only watchers with limits of 6 for the document number and 11 for OKTMO.
        TextFormatter.addDigitTextWatcher(binding.num, 6)
        TextFormatter.addDigitTextWatcher(binding.oktmo, 11)
        // Tapping the GIS GMP card opens the discrepancy sheet, which shows only when data is
        // loaded and not empty.
        binding.gisgmpCard.setOnClickListener {
            showGisGmpDiscrepanciesSheet()
        }
    }

    // Обработка значения, выбранного на экране выбора поля
    fun onValueSelected(selectionType: SelectionType, selectedValue: String?) {
        // Reads the model fresh, because the selection result can arrive after the view was
        // recreated.
        val model = obtainListener?.getDetails()
        // Only these four selection types change the model; any other type falls into the empty
        // else branch.
        when (selectionType) {
            SelectionType.PRIORITY -> {
                model?.stage?.set(selectedValue)
                setHintForInput(
                    model?.stage?.get()?.isNotEmpty(),
                    binding.inputPriority,
                    binding.priority,
                    getString(R.string.input_stage_payment),
                    getString(R.string.hint_stage_payment)
                )
            }
            SelectionType.TAX_STATUS -> {
                model?.compilerStatus?.set(selectedValue)
                setHintForInput(
                    model?.compilerStatus?.get()?.isNotEmpty(),
                    binding.inputCompilerStatus,
                    binding.compilerStatus,
                    getString(R.string.input_status_compiler_payment),
                    getString(R.string.status_compiler_payment)
                )
            }
            SelectionType.TAX_BASIS -> {
                model?.baseTaxPayment?.set(selectedValue)
                setHintForInput(
                    model?.baseTaxPayment?.get()?.isNotEmpty(),
                    binding.inputTaxBase,
                    binding.taxBase,
                    getString(R.string.input_base_payment),
                    getString(R.string.tax_base_payment)
                )
            }
            SelectionType.BCC -> {
                model?.bcc?.set(selectedValue)
                setHintForInput(
                    model?.bcc?.get()?.isNotEmpty(),
                    binding.inputBcc,
                    binding.bcc,
                    getString(R.string.input_bcc),
                    getString(R.string.hint_bcc)
                )
            }
            else -> {}
        }.exhaustive
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a value picked on another screen is applied once this
        // fragment is visible again.
        navigator.checkValueSelectionResult(::onValueSelected)
    }

    override fun createSource(inputName: String) {
        // The same field-info event in three variants, one per payment source; the field name
        // comes from AnalyticsMapper, and context is null while the fragment is detached.
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Счет_Создать платеж_Платеж в бюджет 3_Инфо_показ",
                mutableMapOf(
                    "Поле" to
                            AnalyticsMapper.Info.mapInfoFieldName(context, inputName)
                )
            )
        )
    }

    override fun editSource(inputName: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Счет_Черновики Редактировать_Платеж в бюджет 3_Инфо_показ",
                mutableMapOf(
                    "Поле" to
                            AnalyticsMapper.Info.mapInfoFieldName(context, inputName)
                )
            )
        )
    }

    override fun repeatSource(inputName: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Счет_Повторить_Платеж в бюджет 3_Инфо_показ",
                mutableMapOf(
                    "Поле" to
                            AnalyticsMapper.Info.mapInfoFieldName(context, inputName)
                )
            )
        )
    }

    override fun checkInput(callback: () -> Unit, isAllowDuplicate: Boolean) {
        // Stops without calling super, and so without calling the callback, when there is no model
        // or when validation fails.
        obtainListener?.getDetails()?.let { model ->
            val isValid: Boolean = checkValid(model)
            // Прокручиваем скролл вью до первоначального незаполненного поля
            scrollToFieldWithError(model)
            // scrollToFieldWithError is called before this check, so it also runs when the model
            // is valid.
            if (!isValid) return
        } ?: return
        super.checkInput(callback, isAllowDuplicate)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast to OnObtainDetailsListener is unchecked because of type erasure, so a listener
        // with another type argument is still accepted here.
        val parentInterfaceImpl: Any? = parentInterfaceImpl
        @Suppress("UNCHECKED_CAST")
        obtainListener = parentInterfaceImpl as? OnObtainDetailsListener<DetailsBudgetPayment>
        (parentInterfaceImpl as? ValidatorContentProvider)?.let {
            validatorBase = DetailsBudgetPaymentValidator(it)
            validatorTemplateBase = DetailsBudgetPaymentTemplateValidator(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_details_budget,
            container,
            false
        )
        // Gives the layout a lambda that opens help with a title and a message.
        binding.help = { title, msg -> helpClick(title, msg) }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Drops every reference that points back to the parent, so model reads after this return
        // null.
        stepFillingNavigation = null
        paramProvider = null
        validatorBase = null
        validatorTemplateBase = null
        obtainListener = null
    }

    /**
     * Проверка на заполненность полей в зависимости от того выбран шаблон или нет
     */
    private fun checkValid(model: DetailsBudgetPayment): Boolean {
        // Template validation applies only when isPaymentAvailable is exactly false; a null
        // provider or true uses the regular validator.
        return if (templateProvider?.isPaymentAvailable == false) {
            (validatorTemplateBase as DetailsBudgetPaymentTemplateValidator)
                .validationTaxesField(requireContext(), model)
        } else {
            (validatorBase as DetailsBudgetPaymentValidator)
                .validationTaxesField(requireContext(), model)
        }
    }

    /**
     * Запуск диалога с выбором даты
     */
    private fun chooseDate() {
        val model = obtainListener?.getDetails()
        // A null, empty or "0" date opens the picker on today in UTC; any other value is parsed,
        // and a parse failure also falls back to today.
        val calendar: Long = if (model?.dateTax?.get().isNullOrEmpty()
            || model?.dateTax?.get() == "0") {
            MaterialDatePicker.todayInUtcMilliseconds()
        } else {
            DateUtil.parseDatePatternDefaultUTC(model?.dateTax?.get()!!)
                ?.time ?: MaterialDatePicker.todayInUtcMilliseconds()
        }
        // DateValidatorPointBackward.now() allows only today and earlier dates.
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setValidator(com.google.android.material.datepicker.DateValidatorPointBackward.now())
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(FrameworkR.string.framework_date_pick_title)
                .setSelection(calendar)
                .setCalendarConstraints(constraintsBuilder.build())
                .build()
        datePicker.apply {
            // The picker returns UTC milliseconds, which DateUtil.formatDate turns into the string
            // stored in dateTax.
            addOnPositiveButtonClickListener { option ->
                model?.dateTax?.set(DateUtil.formatDate(option))
            }
            // Shown in childFragmentManager with a null tag.
            show(
                this@PaymentBudgetDetailsFragment.childFragmentManager,
                null
            )
        }
    }

    private fun configurePaymentDestinationSuffix() {
        // Matches a tail that starts with an optional ", " then "НДС", reaches "ается", and runs
        // to the end of the text.
        val suffixRegex =
            Regex("((,\\s)?НДС.*ается.*).?$")

        // Дописываем суффикс об НДС к назначению платежа
        updateDestination(suffixRegex)

        binding.inputPaymentDestination.destination.apply {
            // ограничение курсора для зоны отображения доп текста
            maxPositionProvider = {
                getMaxCursorPosition(suffixRegex)
            }
            // When the user's edits break the suffix, this watcher calls updateDestination to
            // rebuild it.
            addTextChangedListener(
                PaymentDestinationSuffixTextWatcher(
                    this,
                    { updateDestination(suffixRegex) },
                    { getMaxCursorPosition(suffixRegex) }
                )
            )
            // Receives the same limit, so the editable part and the suffix can be styled
            // differently.
            this.addTextChangedListener(
                DifferentSpanTextWatcher(
                    { getMaxCursorPosition(suffixRegex) },
                    requireContext()
                )
            )
        }
    }

    /**
     * The length of the text with the suffix removed; for "Оплата, НДС не облагается" the match is
     * ", НДС не облагается", which leaves "Оплата", so the result is 6.
     */
    private fun getMaxCursorPosition(suffixRegex: Regex): Int =
        binding.inputPaymentDestination.destination.text
            .toString()
            .replace(suffixRegex, "")
            .length

    /**
     * Removes any text the regex matches, then appends one of two resources: one for an empty
     * destination, one for a non-empty one. Repeated calls produce a single suffix as long as the
     * appended text matches the regex.
     */
    private fun updateDestination(suffixRegex: Regex) {
        obtainListener?.getDetails()?.let { model ->
            val destination = model.destinations.get()?.replace(suffixRegex, "").orEmpty()
            val textNoNds =
                if (destination.isEmpty()) {
                    R.string.only_description_tax_not
                } else {
                    R.string.description_tax_not
                }
            val newDestination = destination + requireContext().getString(textNoNds)
            model.destinations.set(newDestination)
        }
    }

    /**
     * Hides the tax number, tax date and document number only when templateProvider reports
     * isPaymentAvailable as false, the same test that checkValid uses.
     */
    private fun goneFieldsIfTemplate() {
        if (templateProvider?.isPaymentAvailable == false) {
            binding.inputTaxNumber.visibility = View.GONE
            binding.inputTaxDate.visibility = View.GONE
            binding.inputNum.visibility = View.GONE
        }
    }

    private fun showGisGmpDiscrepanciesSheet() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        val gisGmp = binding.gisGmpState ?: return
        // No sheet while the check is still loading or when it found no discrepancies.
        if (gisGmp.isLoading.get() || gisGmp.discrepancies.isEmpty()) {
            return
        }
        GisGmpDiscrepanciesSheet.newInstance(gisGmp.discrepancies)
            .show(childFragmentManager, "GisGmpDiscrepanciesSheet")
    }

}
