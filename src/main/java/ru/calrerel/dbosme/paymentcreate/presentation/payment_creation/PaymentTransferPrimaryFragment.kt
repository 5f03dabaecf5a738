/*
 * Drives a payment form with a payer account, a payee account and an amount, backed by
 * PaymentPayerViewModel and by participant and details models that the parent holds. onAttach
 * takes collaborator interfaces from the parent. onViewCreated then either rebinds participants
 * the parent already has or loads both of them. Loading the payee's requisites fires the
 * accountRequisitesData observer, which fills party details, binds the details model, hides
 * progress and tells the parent the data is set. Tapping an account asks the view model for a
 * selectable list, and the selectableLiveData observer opens the picker; setAccount writes the
 * chosen account back to the parent's participant. The tax-box flags from the arguments decide
 * which participants load, whether the payee can be changed and whether the amount is prefilled.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_CREATE
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_EDIT
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag.PAYMENT_REPEAT
import ru.calrerel.dbosme.framework.custom.AmountInputWatcher
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentTransferPrimaryBinding
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPartyListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.AlertParamsProvider
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnDocNumberListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnErrorScreenListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnMonitoredDataSetListener
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PaymentTransferPrimaryFragment : BasePaymentFragment() {

    /**
     * Assigned in onCreateView, so nothing that touches it may run before the view exists.
     */
    lateinit var binding: FragmentPaymentTransferPrimaryBinding
    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * Koin builds the navigator with this fragment as its parameter.
     */
    private val navigator: IFieldSelectionNavigator by inject { parametersOf(this) }

    /**
     * These listener fields are filled in onAttach by casting the parent. Each stays null when the
     * parent lacks that interface, and the ?. calls on it then do nothing.
     */
    private var obtainDetailsListener: OnObtainDetailsListener<out DetailsBasePayment>? = null
    private var onErrorScreenListener: OnErrorScreenListener? = null
    private var paramProvider: AlertParamsProvider? = null
    private var payeeModel: PaymentParticipant? = null
    private var payerModel: PaymentParticipant? = null
    /**
     * The parent-side store of both participants, keyed by PAYER_CODE and PAYEE_CODE. The fragment
     * reads and writes parties through it, so edits made here are seen by the parent.
     */
    var obtainListener: OnObtainPartyListener? = null
    private var baseValidator: BaseDetailsPaymentValidator? = null
    private var documentNumberListener: OnDocNumberListener? = null
    /**
     * The single CleanerErrorTextWatcher currently attached to sumPayment, kept so settingFields
     * can detach it before adding a new one.
     */
    private var cleanerErrorWatcher: CleanerErrorTextWatcher? = null

    /**
     * Read lazily from the arguments. If the arguments or the key are missing, it falls back to a
     * default TaxBoxFlags().
     */
    private val taxBoxFlags: TaxBoxFlags by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "intent.extra.TAX_BOX_FLAGS", TaxBoxFlags::class.java)
        } ?: TaxBoxFlags()
    }

    /**
     * The view model is keyed by paymentType through Koin parameters.
     */
    val viewModelPayment: PaymentPayerViewModel by viewModel { parametersOf(paymentType) }

    /**
     * A null participant means the parent holds no payer yet, so both parties are fetched.
     * Otherwise the already held parties are rebound and no request is made.
     */
    private fun getDetails(participant: PaymentParticipant?) {
        if (participant == null) {
            onProgressListener?.showProgress(true)
            onErrorScreenListener?.hideFullScreenError()
            // Tied to the view lifecycle scope, so the load is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                val obtainPayer = when {
                    // When chooses the first matching branch. Closing a tax box takes the tax-box
                    // participant as payer; every other case takes index 0.
                    taxBoxFlags.isTaxBoxNeedClose -> viewModelPayment.obtainParticipantTaxBox()
                    else -> viewModelPayment.obtainParticipant(0)
                }
                // Both parties are loaded before either is stored, so cancelling the load when the
                // view is destroyed cannot leave the parent holding the payer alone.
                val obtainPayee = when {
                    // isTaxBoxNeedClose is checked before isTaxBox. For example, flags with both
                    // set give the close-payee participant, not the tax-box one.
                    taxBoxFlags.isTaxBoxNeedClose -> viewModelPayment.obtainParticipantForTaxBoxClosePayee()
                    taxBoxFlags.isTaxBox -> viewModelPayment.obtainParticipantTaxBox()
                    else -> viewModelPayment.obtainParticipant(1)
                }
                // Saved before the payee is stored so settingFields can prefill the amount. A null
                // balance becomes an empty string.
                taxBoxAmount = obtainPayer.first.accountAmount?.get().orEmpty()
                // The participant is stored in the parent first and bound second. The payer pair's
                // second value is the currency used two lines below.
                obtainListener?.onObtain(obtainPayer.first, PAYER_CODE)
                binding.modelPayer = obtainPayer.first

                obtainListener?.onObtain(obtainPayee.first, PAYEE_CODE)
                binding.modelPayee = obtainPayee.first
                binding.taxBoxFlags = taxBoxFlags
                currencyProvider?.currency = obtainPayer.second
                // The requisites reply comes back through accountRequisitesData. Its observer
                // finishes the setup and clears the progress shown above.
                viewModelPayment.loadRequisites(obtainPayee.first.accountNumber.get()!!)
                payeeModel = obtainPayee.first
                payerModel = obtainPayer.first
            }
        } else {
            // Rebind path: there is no network call, so the progress indicator is never shown
            // here.
            binding.modelPayer =
                (obtainListener?.getParticipant(PAYER_CODE)) as PaymentParticipant?
            binding.modelPayee =
                (obtainListener?.getParticipant(PAYEE_CODE)) as PaymentParticipant?
            binding.taxBoxFlags = taxBoxFlags.copy(false)
            binding.modelDetails = obtainDetailsListener?.getDetails()

            // Called directly because this path has no requisites reply to trigger the observer.
            settingFields(obtainDetailsListener?.getDetails())

            val listenerTab =
                when (val parent = parentInterfaceImpl) {
                    is OnMonitoredDataSetListener -> {
                        parent
                    }
                    else -> null
                }

            listenerTab?.onMonitoredDataSet()
        }
    }

    /**
     * Both participants must already be in the parent. The payee account goes first because that
     * is the side being chosen, and the transfer-in list is the source.
     */
    private fun getPayeesList() {
        val payee = (obtainListener?.getParticipant(PAYEE_CODE) as PaymentParticipant?)!!
        val payer = (obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?)!!
        viewModelPayment.getPayerSelectableListForTaxBoxTransfer(
            payee.accountNumber.get()!!,
            payer.accountNumber.get()!!,
            PAYEE_CODE,
            viewModelPayment::getAccountListForTransferIn
        )
    }

    /**
     * Mirror of getPayeesList. The payer account goes first, with the out-payment list as the
     * source and PAYER_CODE as the side.
     */
    private fun getPayersList() {
        val payee = (obtainListener?.getParticipant(PAYEE_CODE) as PaymentParticipant?)!!
        val payer = (obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?)!!
        viewModelPayment.getPayerSelectableListForTaxBoxTransfer(
            payer.accountNumber.get()!!,
            payee.accountNumber.get()!!,
            PAYER_CODE,
            viewModelPayment::getAccountsForOutPayment
        )
    }

    /**
     * Runs on each requisites reply and on each rebind. It sets the hint according to whether an
     * amount is already present and rebuilds the error-clearing watcher for the current model.
     */
    private fun settingFields(model: DetailsBasePayment?) {
        setHintForInput(
            !model?.origAmount?.get().isNullOrEmpty(),
            binding.inputSumPayment,
            binding.sumPayment,
            getString(R.string.hint_sum_payment),
            getString(R.string.sum_payment)
        )
        // Detaching the old watcher first keeps repeated calls from stacking watchers on the same
        // field.
        cleanerErrorWatcher?.let { binding.sumPayment.removeTextChangedListener(it) }
        // The helper captures the error field and the amount as they are at this moment, before
        // any tax-box prefill below.
        cleanerErrorWatcher = CleanerErrorTextWatcher(
            CleanerErrorHelper(
                model?.errorValue,
                model?.origAmount?.get()
            )
        ).also { binding.sumPayment.addTextChangedListener(it) }
        // When a tax box is being closed, the amount becomes the payer balance that getDetails
        // saved in taxBoxAmount.
        if (taxBoxFlags.isTaxBoxNeedClose) {
            model?.origAmount?.set(taxBoxAmount)
        }
    }

    /**
     * Sets or clears the amount error, then blocks a transfer between identical accounts. Only
     * when no error remains does it hand off to the base check.
     */
    override fun checkInput(
        saveClick: () -> Unit,
        isFast: Boolean
    ) {
        val modelDetails = obtainDetailsListener?.getDetails()

        val amount = modelDetails?.origAmount?.get()
        // With no details model, amount is null and every errorValue access is null too. The error
        // check below then passes.
        if (amount.isNullOrEmpty()) {
            modelDetails?.errorValue?.set(getString(R.string.value_payment_is_empty))
        } else {
            val decimal = DigitsUtil.deleteFormat(modelDetails?.origAmount?.get())
            // BigDecimal equality depends on scale, so each zero form is checked
            when (BigDecimal(decimal)) {
                // A stripped amount equal to one of these zero forms gets the error. Any other
                // value clears a previous error.
                BigDecimal(0),
                BigDecimal(DigitsUtil.deleteFormat("0.0")),
                BigDecimal(DigitsUtil.deleteFormat("0.00")) -> {
                    modelDetails?.errorValue?.set(context?.getString(R.string.value_payment_error))
                }
                else -> {
                    modelDetails?.errorValue?.set(null)
                }
            }
        }

        // These are the payer and payee as the parent holds them at the moment of the check.
        val first =
            obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?
        val second =
            obtainListener?.getParticipant(PAYEE_CODE) as PaymentParticipant?


        if (modelDetails?.errorValue?.get().isNullOrEmpty()) {
            // This also matches when both account numbers are null. In either case a dialog is
            // shown and the method returns without calling super.
            if (first?.accountNumber?.get() == second?.accountNumber?.get()) {
                val dialog = AlertDialog.Builder(
                    context,
                    ru.calrerel.dbosme.framework.R.style.AlertDialog
                )
                dialog
                    .setMessage(getString(R.string.error_equals_account_number))
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
                return
            }
            // The view model is pointed back at the payer side before the base class continues.
            viewModelPayment.settingParticipant = PAYER_CODE
            super.checkInput(saveClick, isFast)
        }
    }

    /**
     * Runs on a new scope on Dispatchers.Default, not on the view lifecycle scope. It writes the
     * selected account onto whichever side settingParticipant names.
     */
    override fun setAccount(lastClicked: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            val obtainParticipant = withContext(Dispatchers.Default) {
                viewModelPayment.obtainParticipant(lastClicked) {
                    // Supplies the list for obtainParticipant. With a pending selection, it uses
                    // that side's list filtered against the account held on the opposite side.
                    viewModelPayment.selectableLiveData.value?.let {
                        val last = when (it.second) {
                            // For a payer selection the opposite side is the payee, and for a
                            // payee selection it is the payer. Both must be present or !! throws.
                            PAYER_CODE -> (obtainListener?.getParticipant(PAYEE_CODE) as PaymentParticipant?)!!.accountNumber.get()!!
                            else -> (obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?)!!.accountNumber.get()!!
                        }
                        viewModelPayment.filterForTaxBoxTransfer(
                            if (it.second == PAYER_CODE) viewModelPayment.getAccountsForOutPayment()
                            else viewModelPayment.getAccountListForTransferIn(),
                            last
                        )
                    } ?: viewModelPayment.getAccountsForOutPayment()
                }
            }
            (obtainListener?.getParticipant(viewModelPayment.settingParticipant) as PaymentParticipant?)
                ?.accountNumber?.set(obtainParticipant.first.accountNumber.get())
            (obtainListener?.getParticipant(viewModelPayment.settingParticipant) as PaymentParticipant?)
                ?.accountAmount?.set(obtainParticipant.first.accountAmount?.get())
            // A new payee account needs fresh requisites, so progress is shown and the observer
            // will clear it.
            if (viewModelPayment.settingParticipant == PAYEE_CODE) {
                onProgressListener?.showProgress(true)
                onErrorScreenListener?.hideFullScreenError()
                viewModelPayment.loadRequisites((obtainListener?.getParticipant(
                    viewModelPayment.settingParticipant
                ) as PaymentParticipant?)?.accountNumber?.get()!!)
            }
            // A new payer account is reported with its number, or with an empty string when that
            // number is null.
            if (viewModelPayment.settingParticipant == PAYER_CODE)
                newPayerAccountListener?.onPayerAccountSelected(
                    obtainParticipant.first.accountNumber.get().orEmpty()
                )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentInterfaceImpl = parentInterfaceImpl
        // Each as? cast yields null for an interface the parent lacks, so the parent may implement
        // any subset.
        obtainListener = parentInterfaceImpl as? OnObtainPartyListener
        // The validator is built only when the parent can provide validator content.
        if (parentInterfaceImpl is ValidatorContentProvider)
            baseValidator = BaseDetailsPaymentValidator(parentInterfaceImpl)
        obtainDetailsListener = parentInterfaceImpl as? OnObtainDetailsListener<out DetailsBasePayment>
        paramProvider = parentInterfaceImpl as? AlertParamsProvider
        onErrorScreenListener = parentInterfaceImpl as? OnErrorScreenListener
        documentNumberListener = parentInterfaceImpl as? OnDocNumberListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the root.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_transfer_primary,
            container,
            false
        )


        // Binds the help action to this fragment's helpClick.
        binding.help = this::helpClick
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        with(viewModelPayment) {
            onViewInitComplete()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers its current value to a new observer, so a recreated view also runs
        // this block for requisites already loaded.
        viewModelPayment.accountRequisitesData.observe(viewLifecycleOwner) {
            val payee = obtainListener?.getParticipant(PAYEE_CODE) as PaymentParticipant?

            val modelPayee = payee as? PaymentPayeeParticipant
            val modelPayer =
                obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?

            it?.let { value ->
                modelPayer?.inn?.set(value.customerINN)
                modelPayer?.name?.set(value.customerName)
                modelPayer?.kpp?.set(value.customerKPP)
                modelPayee?.inn?.set(value.customerINN)
                modelPayee?.name?.set(value.customerName)
                modelPayee?.kpp?.set(value.customerKPP)
                modelPayee?.bankAccount?.set(value.bankAccount)
                modelPayee?.bankName?.set(value.bankName)
                modelPayee?.bik?.set(value.BIK)
            }

            val details = obtainDetailsListener?.getDetails()
            documentNumberListener?.getNumber()

            binding.modelDetails = details

            // This refreshes the hint and the error watcher for the details now bound.
            settingFields(details)

            // The show event for new payments is sent here, after requisites arrive. The repeat
            // and edit events are sent directly below.
            if (viewModelPayment.viewNeedsInit)
                when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                    PAYMENT_CREATE -> {
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "Счет_Создать платеж_Между счетами_-_показ"
                            )
                        )
                    }
                    else -> {}
                }

            // Clears the progress set in getDetails or setAccount.
            onProgressListener?.showProgress(false)

            when (val parent = parentInterfaceImpl) {
                is OnMonitoredDataSetListener -> {
                    parent.onMonitoredDataSet()
                }
                else -> null
            }
        }
        if (viewModelPayment.viewNeedsInit)
            when (obtainPaymentSourceListener?.obtainPaymentSource()) {
                PAYMENT_REPEAT -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Повторить_Между счетами_-_показ"
                        )
                    )
                    documentNumberListener?.getNumber()
                }
                PAYMENT_EDIT -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Черновики Редактировать_Между счетами_-_показ"
                        )
                    )
                }
                else -> {}
            }
        viewModelPayment.errorLiveData.observe(viewLifecycleOwner) {
            onProgressListener?.showProgress(false)
            onErrorScreenListener?.showFullScreenError(it)
        }
        // The pair holds the account list and the side code. The code picks the picker title, and
        // the list is copied into an ArrayList for navigation.
        viewModelPayment.selectableLiveData.observe(viewLifecycleOwner) {
            navigator.navigateToSelection(
                SelectionType.ACCOUNT,
                ArrayList(it.first),
                getString(
                    if (it.second.toInt() == PAYER_CODE) R.string.select_account_payer
                    else R.string.select_account_payee
                )
            )
        }

        // On a first show the parent holds no payer, so a full load starts. When it does hold one,
        // the screen is rebound from it.
        getDetails(obtainListener?.getParticipant(PAYER_CODE) as PaymentParticipant?)

        binding.accountPayer.setOnClickListener { onPayerAccountClick(this, it) }
        // For a tax box the payee is fixed: its icon is hidden and no click listener is set.
        binding.imageView9.visibility = if (taxBoxFlags.isTaxBox) View.GONE else View.VISIBLE
        if (!taxBoxFlags.isTaxBox)
            binding.accountPayee.setOnClickListener { onPayeeAccountClick(this, it) }
        // Added once per view. The CleanerErrorTextWatcher from settingFields is managed on its
        // own.
        binding.sumPayment.addTextChangedListener(
            AmountInputWatcher(
                requireContext(),
                binding.sumPayment,
                currencyProvider = currencyProvider
            )
        )

        binding.sumPayment.addTextChangedListener(object : TextWatcher {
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
            ) {
            }

            // Copies origAmount from the model, not from the Editable s, into totalAmount after
            // each edit.
            override fun afterTextChanged(s: Editable?) {
                binding.modelDetails?.totalAmount?.set(binding.modelDetails?.origAmount?.get())
            }
        })

        // Done hides the keyboard and consumes the action. Other actions return false so the
        // default handling still runs.
        binding.sumPayment.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    KeyboardUtil.keyboardHide(activity?.currentFocus)
                    true
                }
                else -> {
                    false
                }
            }
        }
        binding.hintSumTransfer.setOnClickListener {
        }
    }

    override fun repeatRequest() {
        // The load is retried only while the full-screen error is showing. getDetails(null) forces
        // a full reload of both parties.
        if (onErrorScreenListener?.isFullScreenErrorVisible!!)
            getDetails(null)
    }

    /**
     * The payer balance text from the last full load, used by settingFields for a tax-box close.
     * It stays empty until that load finishes.
     */
    private var taxBoxAmount = ""

    override fun createSource(source: String) {
    }

    override fun editSource(source: String) {
    }

    override fun repeatSource(source: String) {
    }

    companion object {
        /**
         * The keys for the parent's participant store and the side codes in selection pairs. They
         * differ from the indices 0 and 1 that getDetails passes to obtainParticipant.
         */
        private const val PAYER_CODE = 1
        private const val PAYEE_CODE = 2

        /**
         * Sends the click event matching the payment source, if any, then requests the payer list.
         * The view argument is not read.
         */
        private fun onPayerAccountClick(sf: PaymentTransferPrimaryFragment, view: View) {
            when (sf.obtainPaymentSourceListener?.obtainPaymentSource()) {
                PAYMENT_REPEAT -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Повторить_Между счетами_Счет списания_клик"
                        )
                    )
                }
                PAYMENT_EDIT -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Черновики Редактировать_Между счетами_Счет списания_клик"
                        )
                    )
                }
                PAYMENT_CREATE -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Создать платеж_Между счетами_Счет списания_клик"
                        )
                    )
                }
                else -> {}
            }
            sf.getPayersList()
        }

        /**
         * Reached only when the payee is not a tax box, because the listener is set under that
         * condition. It sends the source-specific click event, then requests the payee list.
         */
        private fun onPayeeAccountClick(sf: PaymentTransferPrimaryFragment, view: View) {
            when (sf.obtainPaymentSourceListener?.obtainPaymentSource()) {
                PAYMENT_REPEAT -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Повторить_Между счетами_Счет зачисления_клик"
                        )
                    )
                }
                PAYMENT_EDIT -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Черновики Редактировать_Между счетами_Счет зачисления_клик"
                        )
                    )
                }
                PAYMENT_CREATE -> {
                    sf.analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Создать платеж_Между счетами_Счет зачисления_клик"
                        )
                    )
                }
                else -> {}
            }
            sf.getPayeesList()
        }
    }
}
