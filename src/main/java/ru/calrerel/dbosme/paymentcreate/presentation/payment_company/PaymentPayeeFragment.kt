/*
 * Drives the payee step of a payment form, editing a payee participant held in slot 2 of the
 * parent fragment, where slot 1 holds the payer. onAttach resolves the parent's callbacks,
 * onViewCreated gets or creates the participant and wires watchers, help taps, dictionary pickers
 * and view model observers, and onResume feeds picker results into onValueSelected. checkInput
 * runs a validator chosen by script type and template mode, then asks the view model to check the
 * account, and passes on to the base class only when that check succeeds. A contractor check on
 * the payee INN can open a PDF report in a bottom sheet, which can be saved through the system
 * document picker.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.R as cleanerR
import ru.calrerel.dbosme.framework.custom.CleanerErrorTextWatcher
import ru.calrerel.dbosme.framework.custom.DrawableEndTouchListener
import ru.calrerel.dbosme.framework.custom.SpaceSeparationAccountNumberWatcher
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.databinding.ContractorCheckingDetailsBinding
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentPayeeBinding
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsConstants
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsMapper
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPartyListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPayerAddress
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.OnErrorAlertDialog
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.BudgetParticipantPayeeTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.BudgetParticipantPayeeValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ContractorResult
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ParticipantPayeeTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ParticipantPayeeValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentOrTransferPayeeTemplateValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentOrTransferPayeeValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayeeViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.utils.MoreThenMaxSymbolsTextWatcher
import ru.calrerel.dbosme.paymentcreate.presentation.utils.TrimTextObserver
import ru.calrerel.dbosme.select.api.domain.SelectableType
import timber.log.Timber

/**
 * Also acts as the error provider that the payee validators read their messages from, so the
 * validators called in checkPaymentValidation and checkTemplateValidation get their localized
 * texts from the getters near the end of the class.
 */
class PaymentPayeeFragment : BasePaymentFragment(), BudgetParticipantPayeeValidator.OnBudgetPayeeErrorProvider {

    /**
     * Assigned in onCreateView; every view access below goes through it, so it must not be touched
     * before the view exists.
     */
    lateinit var binding: FragmentPaymentPayeeBinding
    /**
     * Parent callbacks resolved in onAttach; each is nullable, so calls through them quietly do
     * nothing when the parent does not implement that interface.
     */
    private var obtainListener: OnObtainPartyListener? = null
    private var obtainPayerAddress: OnObtainPayerAddress? = null
    private var obtainDetailsListener: OnObtainDetailsListener<out DetailsBasePayment>? = null

    /**
     * Kept across view recreation; onDestroyView calls clear on it rather than discarding it.
     */
    val paymentPayeeViewModel by viewModel<PaymentPayeeViewModel>()

    private val analyticsSender by inject<IAnalyticsSender>()
    /**
     * The fragment itself is passed as a Koin parameter when the navigator is built, on first
     * access.
     */
    private val navigator by inject<IFieldSelectionNavigator> { parametersOf(this) }

    /**
     * Reassigned each time obtainContractorReportPdf opens a sheet, so it always refers to the
     * most recently opened report sheet; repeatRequest reads its state.
     */
    private lateinit var behavior: BottomSheetBehavior<*>
    /**
     * Closure that reloads the report into the same participant and output file as the last sheet
     * opened; run by the sheet's retry button and by repeatRequest.
     */
    private var retryContractorPdf: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent is cast once to Fragment, then each interface is checked separately with a
        // safe cast, so a parent that implements only some of them leaves the rest null.
        val fragment = parentInterfaceImpl as? Fragment
        obtainListener = fragment as? OnObtainPartyListener
        onErrorAlertDialog = fragment as? OnErrorAlertDialog
        // The generic argument cannot be checked at runtime, so this cast only verifies the raw
        // OnObtainDetailsListener type.
        obtainDetailsListener = fragment as? OnObtainDetailsListener<out DetailsBasePayment>
        obtainPayerAddress = fragment as? OnObtainPayerAddress
    }

    override fun onDetach() {
        super.onDetach()
        // Only the payer address callback is cleared here; the other parent references stay as
        // they are until the next onAttach assigns them again.
        obtainPayerAddress = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_payee,
            container,
            false
        )
        // Both lambda arguments are ignored; whichever view triggers it, the same help title and
        // text are shown.
        binding.help =
            { _, _ ->
                helpClick(getString(R.string.fill_payer_inn), R.string.payment_inn)
            }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so view model state tied to this view is reset while the
        // fragment itself may survive.
        paymentPayeeViewModel.clear()
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started. A cancelled picker returns no data, so nothing is copied.
     */
    private val getContent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val resultValue = activityResult.data
            resultValue?.data?.let { uri ->
                copyFileToPickedDirectory(uri)
            }
        }

    /**
     * Parsed from the arguments on every read; requireNotNull throws IllegalArgumentException when
     * the argument is absent or holds another type, so the fragment cannot run without it.
     */
    private val scriptType: ScriptType
        get() = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, "intent.extra.TYPE_PAYMENT", ScriptType::class.java)
            } as? ScriptType
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The TAX_PAYMENT check below runs after this, so for tax payments its VISIBLE setting is
        // the one that holds for the UIN layout.
        goneFieldsIfTemplate()
        initNonResidentCheckBox()

        // The participant is shared through the parent's slot 2. When the slot is empty a fresh
        // participant is created and registered with onObtain, so later getParticipant(2) calls
        // everywhere in this class return this same instance. A slot holding another participant
        // type makes the cast throw ClassCastException.
        val viewModel = (obtainListener?.getParticipant(2)
            ?: PaymentPayeeParticipant(ObservableField())) as PaymentPayeeParticipant
        if (obtainListener?.getParticipant(2) == null) {
            obtainListener?.onObtain(viewModel, 2)
        }
        // Local copy, so the bundle is parsed once here instead of on every comparison below.
        val scriptType = scriptType
        if (scriptType == ScriptType.TAX_PAYMENT) {
            binding.layoutUin.visibility = View.VISIBLE
        }
        binding.model = viewModel

        if (scriptType == ScriptType.PAYMENT) {
            // The contractor repeat check is started only for plain payments; other script types
            // skip it.
            paymentPayeeViewModel.checkContractorForRepeat(viewModel, this, requireContext())
        }
        binding.contractorState = viewModel.contractorState

        // Sends one screen-shown event, picked by the payment source and the script type; any
        // other source or script type sends nothing.
        when (obtainPaymentSourceListener?.obtainPaymentSource()) {
            PaymentSourceTag.PAYMENT_CREATE -> when (scriptType) {
                ScriptType.PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_-_\u043f\u043e\u043a\u0430\u0437"))
                ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_-_\u043f\u043e\u043a\u0430\u0437"))
                else -> Unit
            }

            PaymentSourceTag.PAYMENT_REPEAT -> when (scriptType) {
                ScriptType.PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_-_\u043f\u043e\u043a\u0430\u0437"))
                ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_-_\u043f\u043e\u043a\u0430\u0437"))
                else -> Unit
            }

            PaymentSourceTag.PAYMENT_EDIT -> when (scriptType) {
                ScriptType.PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_-_\u043f\u043e\u043a\u0430\u0437"))
                ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_-_\u043f\u043e\u043a\u0430\u0437"))
                else -> Unit
            }

            else -> { /*NOP*/
            }
        }

        // Each call passes whether the field already holds text, which is null when the field
        // value itself is null, together with the input layout, its edit text and the two label
        // strings; the name field also receives a TrimTextObserver over its value.
        setHintForInput(
            viewModel.inn.get()?.let {
                it.isNotEmpty()
            },
            binding.inputInn, binding.innPayee, getString(R.string.input_payee_inn),
            getString(R.string.inn_payee)
        )
        setHintForInput(
            viewModel.name.get()?.let {
                it.isNotEmpty()
            },
            binding.inputName, binding.namePayee, getString(R.string.input_name_payee),
            getString(R.string.name_payee), TrimTextObserver(viewModel.name)
        )
        setHintForInput(
            viewModel.kpp.get()?.let {
                it.isNotEmpty()
            },
            binding.inputKpp, binding.kppPayee, getString(R.string.input_payee_kpp),
            getString(R.string.kpp_payee)
        )
        setHintForInput(
            viewModel.bik.get()?.let {
                it.isNotEmpty()
            },
            binding.inputBik, binding.bikBankPayee, getString(R.string.input_bik_bank_payee),
            getString(R.string.bik_bank_payee)
        )
        setHintForInput(
            viewModel.accountNumber.get()?.let {
                it.isNotEmpty()
            },
            binding.inputAccountPayee,
            binding.numberAccountPayee, getString(R.string.input_account_number_payee),
            getString(R.string.account_number_payee)
        )
        setHintForInput(
            viewModel.uin.get()?.let {
                it.isNotEmpty()
            },
            binding.inputUin,
            binding.uin, getString(R.string.input_uin_payment),
            getString(R.string.uin)
        )

        // 160 is the length threshold given to the watcher for the payee name, with errorName as
        // its target; with no context attached the message falls back to an empty string.
        binding.namePayee.addTextChangedListener(
            MoreThenMaxSymbolsTextWatcher(
                viewModel.errorName,
                160,
                context?.getString(R.string.name_payee_is_large_length) ?: ""
            )
        )
        // The account field collects several watchers: this one, the error-clearing one below and
        // the digit watcher near the end of this method. Android calls text watchers in the order
        // they were added.
        binding.numberAccountPayee.addTextChangedListener(
            SpaceSeparationAccountNumberWatcher(
                binding.numberAccountPayee
            )
        )
        // The account number is read once here, at view creation, and handed to
        // CleanerErrorHelper; later model changes do not update that captured value. The INN,
        // name, KPP, BIK and UIN watchers below work the same way.
        binding.numberAccountPayee.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorAccount,
                    viewModel.accountNumber.get()
                )
            )
        )
        // Only a tap on the trailing drawable opens help. The non-resident flag is read at tap
        // time, so the help text follows the checkbox's current state.
        binding.numberAccountPayee.setOnTouchListener(
            DrawableEndTouchListener {
                helpClick(
                    getString(R.string.name_account_payee_details),
                    if (viewModel.checkBoxNonResident.get())
                        R.string.help_name_account_payee_non_resident
                    else
                        R.string.help_name_account_payee
                )
            }
        )
        binding.innPayee.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorInn,
                    viewModel.inn.get()
                )
            )
        )
        binding.innPayee.setOnTouchListener(
            DrawableEndTouchListener {
                helpClick(
                    getString(R.string.inn_payee),
                    if (viewModel.checkBoxNonResident.get())
                        R.string.help_inn_non_resident
                    else
                        R.string.help_inn
                )
            }
        )
        binding.namePayee.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorName,
                    viewModel.name.get()
                )
            )
        )
        binding.kppPayee.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorKpp,
                    viewModel.kpp.get()
                )
            )
        )
        binding.kppPayee.setOnTouchListener(
            DrawableEndTouchListener {
                // KPP help has no non-resident variant and passes a string rather than a resource
                // id as its text.
                helpClick(
                    getString(R.string.kpp_payee),
                    getString(R.string.help_kpp)
                )
            }
        )
        binding.bikBankPayee.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorBik,
                    viewModel.bik.get()
                )
            )
        )
        binding.bikBankPayee.setOnTouchListener(
            DrawableEndTouchListener {
                helpClick(
                    getString(R.string.bik_bank_payee),
                    if (viewModel.checkBoxNonResident.get())
                        R.string.bank_bik_non_resident
                    else
                        R.string.help_bik
                )
            }
        )
        binding.uin.addTextChangedListener(
            CleanerErrorTextWatcher(
                CleanerErrorHelper(
                    viewModel.errorUin,
                    viewModel.uin.get()
                )
            )
        )
        binding.namePayee.setOnTouchListener(
            DrawableEndTouchListener {
                helpClick(
                    getString(R.string.name_payee),
                    if (viewModel.checkBoxNonResident.get())
                        R.string.help_name_non_resident
                    else
                        R.string.help_name
                )
            }
        )

        binding.bikBankPayee.setOnClickListener {
            // The current BIK is both the preselected item and the search query; a null BIK is
            // sent as an empty selected id, and the search query stays null.
            navigator.navigateToSelection(
                SelectionType.BANK_CODE,
                title = getString(R.string.bik_bank),
                selectedItemId = viewModel.bik.get() ?: "",
                selectableType = SelectableType.DICTIONARY_BANK_CODE,
                hintText = getString(R.string.search_hint_bank_code),
                searchQuery = viewModel.bik.get()
            )
        }
        binding.innPayee.setOnClickListener {
            // Unlike the BIK picker, the INN values are passed through as they are, null included.
            navigator.navigateToSelection(
                SelectionType.INN,
                title = getString(R.string.inn_screen_title),
                selectedItemId = viewModel.inn.get(),
                selectableType = SelectableType.DICTIONARY_INN,
                hintText = getString(R.string.inn_screen_hint),
                searchQuery = viewModel.inn.get()
            )
        }
        // The IME Next action hides the keyboard and opens the bank code picker only when no BIK
        // is set yet; returning true consumes the action so the default focus move does not
        // happen, and other actions return false to keep default handling.
        binding.numberAccountPayee.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtil.keyboardHide(activity?.currentFocus)
                if (viewModel.bik.get().isNullOrEmpty())
                    navigator.navigateToSelection(
                        SelectionType.BANK_CODE,
                        title = getString(R.string.bik_bank),
                        selectableType = SelectableType.DICTIONARY_BANK_CODE,
                        hintText = getString(R.string.search_hint_bank_code),
                        searchQuery = viewModel.bik.get()
                    )
                true
            } else false
        }
        // A connection error detaches this fragment's observers from the view model's data
        // LiveData and shows the network dialog; validation and general errors need nothing here.
        // Progress is hidden in every case.
        paymentPayeeViewModel.error.observe(viewLifecycleOwner) { error ->
            when (error) {
                is ErrorType.ConnectionError -> {
                    paymentPayeeViewModel.data?.removeObservers(this)
                    DialogUtils.showNetworkDialog(requireContext())
                }

                ErrorType.ValidationError,
                ErrorType.GeneralError,
                -> Unit
            }
            onProgressListener?.showProgress(false)
        }
        // The contractor block opens the report only in the success state; progress, failure and
        // reading states remove the click handler so the report cannot be opened mid-check.
        paymentPayeeViewModel.contractorLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ContractorResult.SuccessChecking -> {
                    binding.placeContractor.setOnClickListener {
                        obtainContractorReportPdf()
                    }
                }

                is ContractorResult.ProgressChecking,
                is ContractorResult.FailureChecking,
                is ContractorResult.ReadingProcess,
                -> {
                    binding.placeContractor.setOnClickListener(null)
                }

                is ContractorResult.StartChecking -> {
                    // Slides the requisites block down by one INN input height over 500 ms. For
                    // example, with inputInn at y=120 and height 80, placeRequisites moves from
                    // Y=120 to Y=200.
                    ObjectAnimator.ofFloat(
                        binding.placeRequisites,
                        View.Y,
                        binding.inputInn.y,
                        binding.inputInn.y + binding.inputInn.height
                    ).apply {
                        duration = 500
                        interpolator = DecelerateInterpolator()
                    }.let {
                        AnimatorSet().apply {
                            play(it)
                        }.start()
                    }
                }
            }
        }
        // A participant that already holds a checked INN gets the report click right away, without
        // waiting for a new SuccessChecking state.
        if (viewModel.checkedInn.isNotEmpty()) {
            binding.placeContractor.setOnClickListener {
                obtainContractorReportPdf()
            }
        }
        binding.contractorCheckRetry.setOnClickListener {
            // Retries the contractor check with the same participant, this fragment and the
            // current context.
            paymentPayeeViewModel.retryCheckingContractorProcess(
                viewModel,
                this,
                requireContext()
            )
        }

        // textView102 is also where checkInput sends focus when the INN has an error.
        binding.textView102.requestFocus()

        // These digit watchers are added after the other watchers on the same fields, so for each
        // edit they run last; the numbers passed are 9 for KPP, 20 for the account and 25 for UIN.
        TextFormatter.addDigitTextWatcher(
            binding.kppPayee,
            9
        )
        TextFormatter.addDigitTextWatcher(
            binding.numberAccountPayee,
            20
        )
        TextFormatter.addDigitTextWatcher(
            binding.uin,
            25
        )

        // The name field gets two more formatting watchers, which run after its length and
        // error-clearing watchers.
        binding.namePayee.addTextChangedListener(TextFormatter.PayeeCustomTextWatcher(binding.namePayee))
        binding.namePayee.addTextChangedListener(TextFormatter.ExtraSpaceWatcher(binding.namePayee))
    }

    private fun goneFieldsIfTemplate() {
        // A false isPaymentAvailable means template mode, the same test checkInput uses; a null
        // provider leaves the field shown.
        if (templateProvider?.isPaymentAvailable == false) {
            binding.inputUin.visibility = View.GONE
        }
    }

    private fun initNonResidentCheckBox() {
        // The non-resident checkbox is shown only for plain payments.
        binding.checkBoxNonResident.visibility =
            if (scriptType == ScriptType.PAYMENT) View.VISIBLE else View.GONE
        binding.checkBoxNonResident.setOnClickListener { view: View ->
            val payer = obtainListener?.getParticipant(1)
                ?: return@setOnClickListener
            val payee =
                obtainListener?.getParticipant(2) as? PaymentPayeeParticipant
                    ?: return@setOnClickListener

            // The analytics event carries the value the checkbox is about to take, which is why it
            // is negated before the toggle.
            analyticsSender.sendEvent(AnalyticsConstants.PaymentCreate.Requisites.nonResidentCheckBoxClick(!payee.checkBoxNonResident.get()))

            // Unticking strips the address suffix from the payer name by cutting at the first
            // "//": for "Alpha //Main St 1//" the parts are "Alpha ", "Main St 1" and "", so the
            // name becomes "Alpha". Ticking appends " //address//" only when the payer address is
            // non-empty, turning "Alpha" with address "Main St 1" into "Alpha //Main St 1//", and
            // sets the dividends state to NONE.
            payee.checkBoxNonResident.set(!payee.checkBoxNonResident.get())
            if (!payee.checkBoxNonResident.get()) {
                val parts = payer.name.get()!!.split("//")
                if (parts.size > 1) {
                    payer.name.set(parts[0].trim())
                }

                dividendsListener?.showDividendsIfNeed()
            } else {
                obtainPayerAddress?.getPayerAddress()?.get()?.takeIf { it.isNotEmpty() }
                    ?.also { address ->
                        payer.name.set(payer.name.get() + " //" + address + "//")
                    }
                obtainDetailsListener?.getDetails()?.dividendsState?.set(DividendsState.NONE)
            }
        }
    }


    /**
     * Each call inflates a new sheet and reassigns behavior, retryContractorPdf and the report
     * file. The state is shared through the participant: the load writes the downloaded file into
     * contractorState.file, which the sheet binds to and which copyReport and
     * copyFileToPickedDirectory read.
     */
    private fun obtainContractorReportPdf() {
        val contractorBinding = DataBindingUtil.inflate<ContractorCheckingDetailsBinding>(
            layoutInflater,
            R.layout.contractor_checking_details,
            null,
            false
        )
        val participant =
            obtainListener?.getParticipant(2) as PaymentPayeeParticipant
        // The file is cleared first, so the sheet shows the new load instead of an earlier report.
        participant.contractorState.file.set(null)
        contractorBinding.loading = paymentPayeeViewModel.contractorPdfReportLoading
        contractorBinding.pdfFile = participant

        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(contractorBinding.root)
        dialog.show()
        // The behavior belongs to the dialog's sheet container, the parent of the inflated root,
        // which exists only after show().
        behavior = BottomSheetBehavior.from(contractorBinding.root.parent as View)
        dialog.findViewById<FrameLayout>(ru.calrerel.dbosme.framework.R.id.design_bottom_sheet)
            ?.background = null
        // The content is made as tall as the window, and with a peek height of 0 the sheet is
        // either fully open or hidden.
        contractorBinding.contractorRoot.layoutParams?.height =
            activity?.window?.decorView?.height!!
        behavior.peekHeight = 0

        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any drag is turned back to expanded, so the sheet cannot be swiped away; the
                    // close button is the way out.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
        )

        // Reports live in the app's private files directory. Any earlier files there are deleted
        // first, so only the current report remains. For INN 7701234567 the file is
        // reports/report_7701234567.pdf; a null INN gives report_null.pdf.
        val outputDir = File(requireContext().filesDir, "reports")
        if (outputDir.exists()) {
            outputDir.listFiles()?.forEach {
                it.delete()
            }
        } else {
            outputDir.mkdir()
        }
        val outputFile = File(outputDir, "report_${participant.inn.get()}.pdf")

        retryContractorPdf = {
            paymentPayeeViewModel.loadPdfReport(participant, outputFile)
        }

        contractorBinding.error.retry.setOnClickListener {
            retryContractorPdf?.invoke()
        }
        paymentPayeeViewModel.loadPdfReport(participant, outputFile)
        // Expanding is posted 50 ms later on the main looper instead of being set right after
        // show().
        Handler(Looper.getMainLooper()).postDelayed(
            {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            },
            50
        )

        contractorBinding.save.setOnClickListener {
            // The report file set by the load is expected to exist here; its name becomes the
            // suggested title in the save picker.
            copyReport(participant.contractorState.file.get()!!.name)
        }
        contractorBinding.close.setOnClickListener {
            // Collapses before dismissing, since the drag callback above keeps the sheet expanded
            // otherwise.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            dialog.dismiss()
        }
    }

    private fun copyReport(name: String) {
        // Asks the system picker where to create a PDF named after the report; the chosen location
        // comes back through getContent into copyFileToPickedDirectory.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                Environment.DIRECTORY_DOWNLOADS
            )
        }
        getContent.launch(intent)
    }

    private fun copyFileToPickedDirectory(
        uri: Uri,
    ) {
        try {
            val payee = obtainListener?.getParticipant(2) as PaymentPayeeParticipant
            // A null stream ends the call quietly with no message; use closes the stream even when
            // the write fails.
            val outputStream = requireContext().contentResolver.openOutputStream(
                uri
            ) ?: return
            // The whole report is read into memory and written in one call.
            outputStream.use { it.write(payee.contractorState.file.get()!!.readBytes()) }

            // The confirmation is built only after the write succeeds, so an IOException skips it
            // and is just logged.
            AlertDialog.Builder(context, cleanerR.style.AlertDialog)
                .setMessage(R.string.save_contractor_report_notify)
                .setCancelable(false)
                .setPositiveButton(
                    getString(cleanerR.string.framework_action_accessibly)
                ) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Validation fills the participant's error fields; focus then goes to the first field with an
     * error, checked in the order INN, name, KPP, UIN, account, BIK. That choice is made as soon
     * as validation returns, so the asynchronous account check started from here does not affect
     * it.
     */
    override fun checkInput(callback: () -> Unit, checkAmount: Boolean) {
        val payee = obtainListener?.getParticipant(2) as PaymentPayeeParticipant
        if (templateProvider?.isPaymentAvailable == false) {
            templateValidation(payee, callback, checkAmount)
        } else {
            paymentValidation(payee, callback, checkAmount)
        }
        if (!payee.errorInn.get().isNullOrEmpty()) {
            binding.textView102.requestFocus()
        } else if (!payee.errorName.get().isNullOrEmpty()) {
            binding.namePayee.requestFocus()
        } else if (!payee.errorKpp.get().isNullOrEmpty()) {
            binding.kppPayee.requestFocus()
        } else if (!payee.errorUin.get().isNullOrEmpty()) {
            binding.uin.requestFocus()
        } else if (!payee.errorAccount.get().isNullOrEmpty()) {
            binding.numberAccountPayee.requestFocus()
        } else if (!payee.errorBik.get().isNullOrEmpty()) {
            binding.bikBankPayee.requestFocus()
        }
    }

    private fun paymentValidation(
        payee: PaymentPayeeParticipant,
        callback: () -> Unit,
        checkAmount: Boolean,
    ) {
        // Only input that passes local validation goes on to the server account check.
        if (checkPaymentValidation(payee)) {
            checkAccount(payee, callback, checkAmount)
        }
    }

    private fun checkPaymentValidation(model: PaymentPayeeParticipant): Boolean {
        // The fragment is passed as the error provider. TAX_PAYMENT wraps the base participant
        // validator in the budget one; script types other than PAYMENT, TRANSFER and TAX_PAYMENT
        // use the base validator alone.
        return when (scriptType) {
            ScriptType.PAYMENT, ScriptType.TRANSFER ->
                PaymentOrTransferPayeeValidator().validation(
                    model,
                    this
                )

            ScriptType.TAX_PAYMENT ->
                BudgetParticipantPayeeValidator(ParticipantPayeeValidator()).validation(
                    model,
                    this
                )

            else -> ParticipantPayeeValidator().validation(model, this)
        }
    }

    private fun templateValidation(
        payee: PaymentPayeeParticipant,
        callback: () -> Unit,
        checkAmount: Boolean,
    ) {
        if (checkTemplateValidation(payee)) {
            // A template may be saved with incomplete bank details: if any of account, INN or BIK
            // is empty, the callback runs directly, skipping both the account check and the base
            // class checkInput; only when all three are present is the account checked.
            if (payee.accountNumber.get().orEmpty().isEmpty() ||
                payee.inn.get().orEmpty().isEmpty() ||
                payee.bik.get().orEmpty().isEmpty()
            ) {
                callback()
            } else {
                checkAccount(payee, callback, checkAmount)
            }
        }
    }

    private fun checkTemplateValidation(model: PaymentPayeeParticipant): Boolean {
        // Same selection by script type as checkPaymentValidation, using the template validators.
        return when (scriptType) {
            ScriptType.PAYMENT, ScriptType.TRANSFER ->
                PaymentOrTransferPayeeTemplateValidator().validation(
                    model,
                    this
                )

            ScriptType.TAX_PAYMENT ->
                BudgetParticipantPayeeTemplateValidator(ParticipantPayeeTemplateValidator()).validation(
                    model,
                    this
                )

            else -> ParticipantPayeeTemplateValidator().validation(model, this)
        }
    }

    /**
     * Each message below is fetched with getString on every read, so the validators must run while
     * the fragment is attached.
     */
    override val errorNamePayeeNotCorrect: String get() =
        getString(R.string.name_payee_is_large_length)

    override val errorName: String get() = getString(R.string.name_payee_is_empty)

    override val errorInn: String get() = getString(R.string.inn_payee_is_empty)

    override val errorKpp: String get() = getString(R.string.kpp_payee_is_empty)

    override val errorKppForIndividual: String get() =
        getString(R.string.kpp_payee_is_empty_individual)

    override val errorKppNotSetForIndividual: String get() =
        getString(R.string.kpp_not_set_individual)

    override val errorKppInCorrect: String get() = getString(R.string.kpp_payee_length_not_valid)

    override val errorInnInCorrect: String get() = getString(R.string.inn_payee_length_not_valid)

    override val errorBik: String get() = getString(R.string.bik_is_empty)

    override val errorBikNotCorrect: String get() = getString(R.string.bik_length_not_valid)

    override val errorAccountNumberIsNull: String get() = getString(R.string.account_payee_is_empty)

    override val errorAccountNotCorrect: String get() =
        getString(R.string.number_account_payee_not_correct)

    override val errorUinIsNull: String get() = getString(R.string.number_uin_is_empty)

    override val errorUinNotCorrect: String get() = getString(R.string.number_uin_incorrect)

    override val errorUinNotCorrectAlternative: String get() =
        getString(R.string.number_uin_incorrect_alternative)

    override val errorUinFourZeros: String get() = getString(R.string.error_uin_four_zeros)

    override val errorUinValue: String get() = getString(R.string.error_field_value)

    private fun checkAccount(
        payee: PaymentPayeeParticipant,
        callback: () -> Unit,
        checkAmount: Boolean,
    ) {
        // The progress shown here is hidden when the result arrives.
        onProgressListener?.showProgress(true)
        // The true flag is passed here and false from onValueSelected. The returned LiveData is
        // observed with the fragment itself as lifecycle owner, so onDestroyView does not detach
        // it.
        paymentPayeeViewModel.checkAccount(
            payee,
            obtainDetailsListener?.getDetails(),
            true,
            scriptType
        )
            .observe(this) { successCheck ->
                onProgressListener?.showProgress(false)
                // Only an explicit true lets the base checkInput continue with the callback; false
                // or null stops the flow with the progress hidden.
                if (successCheck == true) {
                    super.checkInput(callback, checkAmount)
                }
                // After the first result this fragment's observers are removed from the view
                // model's data LiveData, so a later emission does not repeat the base call.
                paymentPayeeViewModel.data?.removeObservers(this@PaymentPayeeFragment)
            }
    }

    fun onValueSelected(type: SelectionType, newValue: String) {
        val payee = obtainListener?.getParticipant(2)

        if (type == SelectionType.BANK_CODE && payee is PaymentPayeeParticipant) {
            // A bank code value is expected as "bik||bankName||bankAccount", for example
            // "044525225||Bank||30101810400000000225"; fewer than three parts makes the index
            // access throw.
            newValue.split("||").also {
                payee.bik.set(it[0])
                payee.bankName.set(it[1])

                payee.bankAccount.set(it[2])
            }
            binding.bikBankPayee.apply {
                // The BIK hint is refreshed because the value changed outside the text field.
                setHintForInput(
                    payee.bik.get()?.let {
                        it.isNotEmpty()
                    },
                    binding.inputBik, binding.bikBankPayee,
                    getString(R.string.input_bik_bank_payee),
                    getString(R.string.bik_bank_payee)
                )
            }

            // Re-checks the account against the new bank with the false flag; the result is not
            // observed here.
            paymentPayeeViewModel.checkAccount(
                payee,
                obtainDetailsListener?.getDetails(),
                false,
                scriptType
            )
        }
        // An INN value starts a new contractor: the old INN is saved as checkedInn, the other
        // requisites and the corrected account and BIK are cleared, and the contractor check
        // starts on the new INN.
        if (type == SelectionType.INN && payee is PaymentPayeeParticipant) {
            val parts: List<String> = newValue.split("||")

            if (parts.isNotEmpty()) {
                lifecycleScope.launch {
                    payee.checkedInn = payee.inn.get() ?: ""

                    payee.name.set(null)
                    payee.inn.set(parts[0])
                    payee.kpp.set(null)
                    payee.bankAccount.set(null)
                    payee.accountNumber.set(null)
                    payee.bik.set(null)
                    payee.bankName.set(null)
                    payee.correctAccount = null
                    payee.correctBik = null
                    paymentPayeeViewModel.initCheckingContractorProcess(payee, this@PaymentPayeeFragment, requireContext())
                }
            }
            // Selected value is "inn||name||address" when the full record is present
            val (name, address) = if (parts.size == FULL_INN_INFO_COUNT) {
                parts[1] to parts[2]
            } else emptyString() to emptyString()
            // lifecycleScope dispatches on the main thread and starts at once when called from it,
            // so on the onResume path the block above, which clears the name, runs before this one
            // sets it.
            lifecycleScope.launch {
                payee.name.set(name)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results delivered through the older request-code API; only CREATE_FILE with data
        // triggers a copy.
        if (requestCode == CREATE_FILE && data != null) {
            data.data?.let { uri ->
                copyFileToPickedDirectory(uri)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Selection results are read on resume, after the picker screen closes, and go to
        // onValueSelected.
        navigator.checkValueSelectionResult(::onValueSelected)
    }

    /**
     * Sends an info-click event for plain or tax payments, with the field name mapped through
     * AnalyticsMapper; other script types send nothing. editSource and repeatSource below follow
     * the same pattern with their own event names.
     */
    override fun createSource(payeeFields: String) {
        when (scriptType) {
            ScriptType.PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            ScriptType.TAX_PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            else -> Unit
        }
    }

    override fun editSource(payeeFields: String) {
        when (scriptType) {
            ScriptType.PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            ScriptType.TAX_PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            else -> Unit
        }
    }

    override fun repeatSource(payeeFields: String) {
        when (scriptType) {
            ScriptType.PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u043f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            ScriptType.TAX_PAYMENT -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u041f\u043b\u0430\u0442\u0435\u0436 \u0432 \u0431\u044e\u0434\u0436\u0435\u0442 2_\u0418\u043d\u0444\u043e_\u043a\u043b\u0438\u043a",
                        mapOf("\u041f\u043e\u043b\u0435" to AnalyticsMapper.Info.mapInfoFieldName(getContext(), payeeFields))
                    )
                )
            }

            else -> Unit
        }
    }

    companion object {
        /**
         * CREATE_FILE is the request code matched in onActivityResult; FULL_INN_INFO_COUNT is the
         * number of parts in a full INN selection value.
         */
        private const val CREATE_FILE = 10128
        private const val FULL_INN_INFO_COUNT = 3
    }

    override fun repeatRequest() {
        super.repeatRequest()
        // After the base retry, the report load runs again only if the report screen shows an
        // error and the report sheet is fully expanded.
        if (paymentPayeeViewModel.contractorPdfReportLoading.screenError.get() != ScreenError.NONE) {
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                retryContractorPdf?.invoke()
            }
        }
    }
}
