/*
 * Base screen logic for a payment-details form. It connects the destination, amount and
 * document-number inputs to a model that each subclass supplies. It also validates that model
 * before letting input checking continue, and moves focus to the first field that shows an error.
 * onAttach takes the listener and provider objects from the parent. onViewCreated binds the views,
 * sets hints and attaches text watchers, some of them only after a 500 ms delay. checkInput calls
 * checkValid before it delegates to the superclass. scrollToFieldWithError needs onViewCreated to
 * have run first.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.framework.base.FocusChangeObserver
import ru.calrerel.dbosme.framework.custom.AmountInputWatcher
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix
import ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText
import ru.calrerel.dbosme.framework.custom.SpaceLeaderTextWatcher
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsBudgetBinding
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsCompanyBinding
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnBaseObtainListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnDocNumberListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.BaseDetailsPaymentTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.BaseDetailsPaymentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix
import ru.calrerel.dbosme.paymentcreate.presentation.utils.MoreThenMaxSymbolsTextWatcher
import ru.calrerel.dbosme.paymentcreate.presentation.utils.TrimTextObserver

/**
 * Subclasses supply model. They can override the amount hooks (setDestination, getPercentTaxOver,
 * getPaymentWithTaxOver), which are handed by reference to AmountInputWatcher, so the overridden
 * versions are the ones it receives.
 */
abstract class PaymentBaseDetailsFragment : BasePaymentFragment() {
    /**
     * Used only when templateProvider?.isPaymentAvailable is not exactly false. If the validator
     * that checkValid picks is null, checkValid returns false.
     */
    var validatorBase: BaseDetailsPaymentValidator? = null
    /**
     * Used only when templateProvider reports isPaymentAvailable as false.
     */
    var validatorTemplateBase: BaseDetailsPaymentTemplateValidator? = null
    private lateinit var inputDestination: TextInputLayout
    private lateinit var destination: DestinationTextWithSuffix
    private lateinit var inputSumPayment: TextInputLayout
    private lateinit var sumPayment: EditTextWithSuffix
    private lateinit var inputNum: TextInputLayout
    private lateinit var num: NoURLSpanTextInputEditText
    private lateinit var detailsCompanyPaymentBinding: FragmentPaymentDetailsCompanyBinding
    private lateinit var detailsBudgetBinding: FragmentPaymentDetailsBudgetBinding
    /**
     * Set in onAttach and cleared in onDetach. While it is null, paymentPayeeParticipant returns
     * null.
     */
    var obtainPayeeParticipantListener: OnBaseObtainListener<PaymentPayeeParticipant>? = null
    var documentNumberListener: OnDocNumberListener? = null
    var paramProvider: AlertParamsProvider? = null

    /**
     * When this is null, checkValid returns false, and every field read in onViewCreated resolves
     * to null.
     */
    abstract val model: DetailsBasePayment?

    private val sumPaymentFocusChangeObserver: FocusChangeObserver = object : FocusChangeObserver {
        override fun observe(isFocused: Boolean) {
            if (!isFocused) {
                val text: String? = TextFormatter.getSumWithTrailingZeros(sumPayment.text?.toString())
                text?.let {
                    sumPayment.setText(text)
                }
            }
        }
    }

    open fun setDestination() {}

    /**
     * Asks the parent listener for its participant with the argument 2. The result is null before
     * attach, after detach, or when the parent does not implement the listener.
     */
    open val paymentPayeeParticipant: PaymentPayeeParticipant?
        get() = obtainPayeeParticipantListener?.getParticipant(2)

    /**
     * Default of 0.0 for forms that have no tax-over percentage.
     */
    open fun getPercentTaxOver(): Double = 0.0

    /**
     * Default of null for forms that have no tax-over amount.
     */
    open fun getPaymentWithTaxOver(): String? = null

    private fun checkValid(
        base: DetailsBasePayment?,
        payeeParticipant: PaymentPayeeParticipant?
    ): Boolean {
        // A missing model counts as invalid, so checkInput stops here.
        if (base == null) return false
        // Comparing with == false sends a null templateProvider, or a null isPaymentAvailable, to
        // the regular validator.
        val params = if (templateProvider?.isPaymentAvailable == false) {
            validatorTemplateBase?.validation(
                requireContext(),
                base,
                payeeParticipant
            )
        } else {
            validatorBase?.validation(
                requireContext(),
                base,
                payeeParticipant
            )
        }
        // params is a nullable Boolean. A missing validator gives null, which is treated the same
        // as a failed validation.
        return params == true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every cast below uses as?, so a parent that lacks an interface leaves the matching
        // property null. This avoids throwing.
        val parent = parentInterfaceImpl
        // At runtime only OnBaseObtainListener itself is checked. Its type argument is erased.
        obtainPayeeParticipantListener = parent as? OnBaseObtainListener<PaymentPayeeParticipant>
        paramProvider = parent as? AlertParamsProvider
        documentNumberListener = parent as? OnDocNumberListener
    }

    override fun onDetach() {
        super.onDetach()
        // After this, paymentPayeeParticipant returns null, so checkInput validates against a null
        // participant.
        obtainPayeeParticipantListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These bindings must be assigned before scrollToFieldWithError runs, because it reads
        // them as lateinit properties. The one of this form's layout is the binding of the shown
        // view; the other is a detached copy that no payment of this form reaches.
        val shownBinding = DataBindingUtil.getBinding<ViewDataBinding>(view)
        detailsBudgetBinding = shownBinding as? FragmentPaymentDetailsBudgetBinding
            ?: FragmentPaymentDetailsBudgetBinding.inflate(LayoutInflater.from(context))
        detailsCompanyPaymentBinding = shownBinding as? FragmentPaymentDetailsCompanyBinding
            ?: FragmentPaymentDetailsCompanyBinding.inflate(LayoutInflater.from(context))
        // Must come before any use of destination, sumPayment or num, because those are lateinit
        // and assigned here.
        initViews(view)
        // Captured once here. The help touch listener below therefore judges non-resident status
        // on this participant object, not on one fetched again at touch time.
        val payeeParticipant = paymentPayeeParticipant
        val model = this.model
        // viewNeedsInit comes from the superclass. The document number is requested only when it
        // is true.
        if (super.viewNeedsInit) {
            documentNumberListener?.getNumber()
        }

        destination.addTextChangedListener(TextFormatter.ExtraSpaceWatcher(destination))
        destination.addTextChangedListener(SpaceLeaderTextWatcher(destination))
        // Null when the model or its destinations field is null. It is then passed to
        // setHintForInput without being converted to false.
        val destinationFilled: Boolean? =
            model?.destinations?.get()?.isNotEmpty()
        // TrimTextObserver is given the model's destinations field.
        setHintForInput(
            destinationFilled,
            inputDestination,
            destination,
            getString(R.string.input_destination_payment),
            getString(R.string.destination_payment),
            TrimTextObserver(model?.destinations)
        )
        val sum = model?.origAmount?.get()
        // isNullOrEmpty makes both a null amount and an empty amount count as not filled.
        val sumFilled = !sum.isNullOrEmpty()
        setHintForInput(
            sumFilled,
            inputSumPayment,
            sumPayment,
            getString(R.string.hint_sum_payment),
            getString(R.string.sum_payment),
            sumPaymentFocusChangeObserver
        )

        // Limit of 210 characters. When it is exceeded, the watcher receives the errorDestinations
        // field and the too-long message.
        destination.addTextChangedListener(
            MoreThenMaxSymbolsTextWatcher(
                model?.errorDestinations,
                210,
                context?.getString(R.string.destination_payment_is_large_length).orEmpty()
            )
        )
        // The touch listener opens help with the destination title. It switches to the
        // non-resident help text when the captured participant has checkBoxNonResident set to
        // true.
        destination.setOnTouchListener(
            DrawableEndTouchListener {
                val title = getString(R.string.destination_payment)
                var help = getString(R.string.help_destination)
                val isNonResident = payeeParticipant?.checkBoxNonResident?.get() == true
                if (isNonResident) {
                    help = getString(R.string.help_destination_non_resident)
                }
                helpClick(title, help)
            }
        )
        // The currency suffix is applied here only when an amount is already present when the view
        // is created.
        if (!model?.origAmount?.get().isNullOrEmpty()) {
            val currencyProvider = currencyProvider
            // Falls back to the code "810" when there is no provider or the provider has no
            // currency.
            val currency = currencyProvider?.currency ?: "810"
            sumPayment.suffix(CurrencyUtils.mapCurrency(currency))
        }
        // Tied to the view lifecycle, so the block is cancelled if the view is destroyed within
        // 500 ms. Text changes made during that window are not seen by the watchers added inside
        // it. Each CleanerErrorHelper gets the field value read when the block runs, not when the
        // view was created.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            destination.addTextChangedListener(
                CleanerErrorTextWatcher(
                    CleanerErrorHelper(
                        model?.errorDestinations,
                        model?.destinations?.get()
                    )
                )
            )
            sumPayment.addTextChangedListener(
                CleanerErrorTextWatcher(
                    CleanerErrorHelper(
                        model?.errorValue, model?.origAmount?.get()
                    )
                )
            )
            // Besides clearing errorNumber, each edit of the number also notifies
            // documentNumberListener, after the base watcher has run.
            num.addTextChangedListener(
                object :
                    CleanerErrorTextWatcher(
                        CleanerErrorHelper(
                            model?.errorNumber,
                            model?.number?.get()
                        )
                    ) {
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        documentNumberListener?.changeDocNumberStatus()
                    }
                }
            )
            // Unlike the destination and amount hints, the number hint is set only after the
            // delay.
            val numberFilled: Boolean? = model?.number?.get()?.isNotEmpty()
            setHintForInput(
                numberFilled,
                inputNum,
                num,
                getString(R.string.input_number_payment),
                getString(R.string.number_payment)
            )
            // currencyProvider here is read when the block runs. It may differ from the value used
            // for the suffix above.
            sumPayment.addTextChangedListener(
                AmountInputWatcher(
                    requireContext(),
                    sumPayment,
                    ::setDestination,
                    ::getPercentTaxOver,
                    ::getPaymentWithTaxOver,
                    currencyProvider
                )
            )
        }
        // Registered right away, not after the delay, with the argument 6.
        TextFormatter.addDigitTextWatcher(num, 6)
    }

    private fun initViews(view: View) {
        inputDestination = view.findViewById(R.id.input_destination)
        destination = view.findViewById(R.id.destination)
        inputSumPayment = view.findViewById(R.id.input_sum_payment)
        sumPayment = view.findViewById(R.id.sum_payment)
        inputNum = view.findViewById(R.id.input_num)
        num = view.findViewById(R.id.num)
    }

    /**
     * After 200 ms on the main thread, scrolls so that the container's bottom edge lines up with
     * the scroll view's bottom edge, then requests focus. Example: a bottom of 1500 and a height
     * of 800 scroll to y = 700. With a null scrollView, only focus is requested.
     */
    private fun scrollFromTopAndRequestFocus(
        scrollView: ScrollView?,
        viewWhichNeedsFocus: View,
        viewContainsFocusView: View
    ) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                scrollView?.smoothScrollTo(0, viewContainsFocusView.bottom - scrollView.height)
                viewWhichNeedsFocus.requestFocus()
            },
            200
        )
    }

    /**
     * Checks error fields in a fixed order, and only the first one with a non-empty error gets
     * focus. Any other payment type does nothing. A budget payment checks amount, destination and
     * number first, then its own fields. A company payment checks its ZKH, manual tax and income
     * code fields before amount, destination, UIP and number.
     */
    fun scrollToFieldWithError(payment: DetailsBasePayment, scrollView: ScrollView? = null) {

        if (payment is DetailsBudgetPayment) {
            if (!payment.errorValue.get().isNullOrEmpty()) {
                sumPayment.requestFocus()
            } else if (!payment.errorDestinations.get().isNullOrEmpty()) {
                destination.requestFocus()
            } else if (!payment.errorNumber.get().isNullOrEmpty()) {
                num.requestFocus()
            } else if (!payment.errorStage.get().isNullOrEmpty()) {
                detailsBudgetBinding.priority.requestFocus()
            } else if (!payment.errorOktmo.get().isNullOrEmpty()) {
                detailsBudgetBinding.oktmo.requestFocus()
            } else if (!payment.errorCompilerStatus.get().isNullOrEmpty()) {
                detailsBudgetBinding.compilerStatus.requestFocus()
            } else if (!payment.errorBcc.get().isNullOrEmpty()) {
                // Only these last five budget fields scroll explicitly and focus after a delay.
                // The earlier ones rely on requestFocus alone.
                scrollFromTopAndRequestFocus(
                    scrollView,
                    detailsBudgetBinding.bcc,
                    detailsBudgetBinding.inputBcc
                )
            } else if (!payment.errorTaxPeriod.get().isNullOrEmpty()) {
                scrollFromTopAndRequestFocus(
                    scrollView,
                    detailsBudgetBinding.taxPeriod,
                    detailsBudgetBinding.inputTaxPeriod
                )
            } else if (!payment.errorBaseTaxPayment.get().isNullOrEmpty()) {
                scrollFromTopAndRequestFocus(
                    scrollView,
                    detailsBudgetBinding.taxBase,
                    detailsBudgetBinding.inputTaxBase
                )
            } else if (!payment.errorDateTax.get().isNullOrEmpty()) {
                scrollFromTopAndRequestFocus(
                    scrollView,
                    detailsBudgetBinding.taxDate,
                    detailsBudgetBinding.inputTaxDate
                )
            } else if (!payment.errorNumberTax.get().isNullOrEmpty()) {
                scrollFromTopAndRequestFocus(
                    scrollView,
                    detailsBudgetBinding.taxNumber,
                    detailsBudgetBinding.inputTaxNumber
                )
            }
        } else if (payment is DetailsCompanyPayment) {
            if (!payment.errorZkh.get().isNullOrEmpty()) {
                detailsCompanyPaymentBinding.editTextZkh.requestFocus()
            } else if (!payment.errorManualTax.get().isNullOrEmpty()) {
                detailsCompanyPaymentBinding.manualTaxValue.requestFocus()
            } else if (!payment.errorCodeIncome.get().isNullOrEmpty()) {
                detailsCompanyPaymentBinding.codeIncome.requestFocus()
            } else if (!payment.errorValue.get().isNullOrEmpty()) {
                sumPayment.requestFocus()
            } else if (!payment.errorDestinations.get().isNullOrEmpty()) {
                destination.requestFocus()
            } else if (!payment.errorUip.get().isNullOrEmpty()) {
                detailsCompanyPaymentBinding.uip.requestFocus()
            } else if (!payment.errorNumber.get().isNullOrEmpty()) {
                num.requestFocus()
            }
        }
    }

    /**
     * Delegates to the superclass only when checkValid passes. A failed check returns without
     * calling initializeData.
     */
    override fun checkInput(
        initializeData: () -> Unit,
        toolbarNeedInit: Boolean
    ) {
        if (!checkValid(model, paymentPayeeParticipant)) return
        super.checkInput(initializeData, toolbarNeedInit)
    }

}
