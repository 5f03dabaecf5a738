/*
 * Runs a payment or transfer form inside a nested navigation host and keeps its own step counter
 * (1 to 3) matched to the child back stack. The bottom button asks the child screen on display to
 * check its input. If the check passes, stepDone either moves to the next child screen or, on the
 * last step or for an account-to-account transfer, signs the payment or saves a template through
 * PaymentViewModel. The view model reports results back as LiveData events, and these become
 * dialogs, analytics events and navigator calls. The fragment arguments set the script type, the
 * navigation graph and the payment source, and they are read again on every access.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.telvolin.money.uikit.UikitColorIds
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.runOnUiThread
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.operationresult.api.model.ButtonData
import ru.calrerel.dbosme.operationresult.api.model.ButtonStyle
import ru.calrerel.dbosme.operationresult.api.model.ResultPageIconStyle
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.paymentcreate.api.model.TemplateStatus
import ru.calrerel.dbosme.paymentcreate.api.navigation.IPaymentCreateNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentCreatePaymentBinding
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AccountsConstants
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsConstants
import ru.calrerel.dbosme.paymentcreate.presentation.analytics.AnalyticsMapper
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnDividendsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPartyListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainPayerAddress
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.AlertParamsProvider
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.OnAccountChangeListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentBaseDetailsFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.template.TemplateResultEvent
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentCreateEvent
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.RightsRestrictions
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.TemplatePaymentModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ValidatorContentProvider
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType

/**
 * Hosts the payer, payee and details steps. The child screens reach shared state through the
 * listener and provider interfaces below, and most of these pass straight through to
 * paymentViewModel. The arguments must hold a ScriptType under INTENT_EXTRA_TYPE_PAYMENT,
 * otherwise the first read of scriptType throws.
 */
class PaymentCreateFragment : Fragment(),
    StepFillingNavigation,
    OnObtainPartyListener,
    OnObtainDetailsListener<DetailsBasePayment>,
    ValidatorContentProvider,
    AlertParamsProvider,
    OnAccountChangeListener,
    CurrencyProvider,
    OnProgressListener,
    OnErrorAlertDialog,
    NewPayerAccountListener,
    PaymentSourceObtainListener,
    OnErrorScreenListener,
    OnMonitoredDataSetListener,
    OnBackListener,
    OnDocNumberListener,
    PaymentTypeProvider,
    TemplateProvider,
    OnObtainPayerAddress,
    OnDividendsListener {

    /**
     * Assigned in onCreateView, so every member that touches binding must run after the view
     * exists.
     */
    lateinit var binding: FragmentCreatePaymentBinding
    /**
     * Koin resolves this lazily on first access, which happens in onCreate through
     * checkAppWasNotKilled. The parameters read the fragment arguments, so the arguments must
     * already be set at that point.
     */
    private val paymentViewModel: PaymentViewModel by inject { parametersOf(this, scriptType, paymentModel) }
    /**
     * Set to true by changeDocNumberStatus once a child reports that the document number was
     * edited. From then on getNumber stops asking for a new number.
     */
    var isDocNumberChanged = false
    /**
     * Makes the missing-rights toast in checkStep appear at most once per fragment instance, even
     * though checkStep runs on every step change.
     */
    private var isErrorToastShown = false
    private var isBackgroundWindow = false
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    /**
     * Child navigation state saved in onDestroyView and used once in onViewCreated. A recreated
     * view therefore returns to the same child screen instead of starting the graph again.
     */
    private var navControllerSavedState: Bundle? = null
    private var step3Done: Boolean = false
    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * Current step, from 1 to 3. It is restored from the saved state in onCreate, raised by
     * stepDone (capped at 3) and lowered by backStep. For TRANSFER it stays at 1, because stepDone
     * signs at once for that type.
     */
    private var step: Int = STEP_1
    /**
     * Read from the arguments in onViewCreated and null outside template flows. Its templateType
     * decides isPaymentAvailable, isNewTemplate and templateType.
     */
    private var templateTransportModel: TemplateTransportModel? = null
    private val navigator: IPaymentCreateNavigator by inject() { parametersOf(this) }

    /**
     * Type 1 sets the payer and type 2 sets the payee; any other value is ignored. The payee
     * branch casts, so a type 2 caller must pass a PaymentPayeeParticipant. The update runs on the
     * host activity's UI thread.
     */
    override fun onObtain(participant: PaymentParticipant, type: Int) {
        requireActivity().runOnUiThread {
            when (type) {
                1 -> {
                    paymentViewModel.setPayer(participant)
                }
                2 -> {
                    paymentViewModel.setPayee(participant as PaymentPayeeParticipant)
                }
            }
        }
    }

    override fun getParticipant(step: Int): PaymentParticipant? {
        return paymentViewModel.getPaymentParticipant(step)
    }

    /**
     * Given to the child fragment's checkInput as its success action, so it runs only after the
     * current step passes its checks. Analytics goes out before step is raised, so the event names
     * the step being finished. For example, finishing step 2 sends the step-2 event, navigates
     * from payee to details and leaves step at 3.
     */
    private fun stepDone() {
        paymentViewModel.onPaymentEdited()
        showProgress(false)
        KeyboardUtil.keyboardHide(requireActivity().currentFocus)
        val type = scriptType
        sendAnalyticsStepDone(type)
        when (type) {
            //Платеж между счетами
            ScriptType.TRANSFER -> {
                approvePrimaryPayment()
            }
            else -> {
                // Navigation and the step counter move together, one child destination per step
                // value. backStep undoes both.
                when (step) {
                    STEP_1 -> {
                        // The payee screen gets the script type as its navigation argument.
                        navController.navigate(ru.calrerel.dbosme.paymentcreate.R.id.action_payer_to_payee, Bundle().apply {
                            putParcelable(INTENT_EXTRA_TYPE_PAYMENT, type)
                        })
                    }
                    STEP_2 -> {
                        navController.navigate(ru.calrerel.dbosme.paymentcreate.R.id.action_payee_to_details)
                    }
                    STEP_3 -> {
                        // For a payment that can be sent, the commission check runs first. The
                        // send button of the resulting dialog is what actually signs the payment
                        // on this path.
                        if (isPaymentAvailable) {
                            AnalyticsMapper.Template.sendPayment(
                                requireContext(),
                                type,
                                paymentViewModel.payee.checkBoxNonResident.get()
                            )
                                .apply { analyticsSender.sendEvent(this) }
                            paymentViewModel.checkWithCommission(type.type, requireContext())
                                .observe(this, Observer { percent ->
                                    showCommissionDialog(percent.toString())
                                })
                        } else {
                            AnalyticsMapper.Template
                                .saveTemplate(
                                    requireContext(),
                                    type,
                                    paymentViewModel.payee.checkBoxNonResident.get()
                                )
                                .apply { analyticsSender.sendEvent(this) }
                            // The !! holds here because this branch only runs when
                            // isPaymentAvailable is false, and that needs a non-null template
                            // model with a create or edit type.
                            paymentViewModel.saveTemplate(type.type, requireContext(),
                                templateTransportModel!!.templateName)
                        }
                    }
                }
                // Capped so that pressing the button again on step 3, for example after a failed
                // send, leaves step at 3 rather than 4.
                if (step < STEP_3) {
                    step++
                }
                checkStep()
                showStep()
            }
        }
        // Each new step starts at the top of the shared scroll container.
        binding.scroll.smoothScrollTo(0, 0)
    }

    /**
     * False only when the template model's type is CREATE_FROM, CREATE_NEW or EDIT, meaning the
     * flow builds or edits a template instead of sending a payment. In that case step 3 saves the
     * template, getNumber makes no request and the save-to-documents button is hidden.
     */
    override val isPaymentAvailable: Boolean get() {
        return !(templateTransportModel?.templateType == TemplateType.CREATE_FROM.value
                || templateTransportModel?.templateType == TemplateType.CREATE_NEW.value
                || templateTransportModel?.templateType == TemplateType.EDIT.value)
    }

    /**
     * Makes the fragment's toolbar the activity's action bar. The up arrow then arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.bar.toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // TEST and every type not listed get an empty title.
        val title = when (scriptType) {
            ScriptType.TRANSFER -> activity.getString(R.string.payment_type_account_transfer)
            ScriptType.TAX_PAYMENT -> activity.getString(R.string.payment_type_budget)
            ScriptType.PAYMENT -> activity.getString(R.string.payment_type_company)
            else -> ""
        }

        activity.title = title
    }

    /**
     * Detects recreation after process death. If the saved bundle says this fragment was
     * initialized but the new view model has no details, the form cannot be rebuilt, so the user
     * is sent to the navigation fragment. A first launch has no bundle and passes through.
     */
    private fun checkAppWasNotKilled(savedInstanceState: Bundle?) {
        val initialized = savedInstanceState?.getBoolean(KEY_PAYMENT_CREATE_INITIALIZED, false) ?: false
        val detailsNotInitialized = paymentViewModel.areDetailsInitialized().not()

        if (initialized && detailsNotInitialized) {
            navigator.navigateUpToNavigationFragment()
        }
    }

    /**
     * Recomputes button labels, visibility and enabled states from step, template type and
     * prepared document. It runs after each step change and once at the end of onViewCreated, when
     * templateTransportModel is already set.
     */
    private fun checkStep() {
        val isQrOrNewTemplate = !isPaymentAvailable
        // On step 3 the label is save for template create or edit flows and send otherwise. Steps
        // 1 and 2 show next.
        binding.checkInput.text =
            getString(
                if (step == STEP_3) {
                    if (isQrOrNewTemplate) R.string.payment_action_save
                    else ru.calrerel.dbosme.framework.R.string.framework_action_send
                } else ru.calrerel.dbosme.paymentcreate.R.string.action_next
            )

        // Save-to-documents button. It is hidden in template create or edit flows. It always
        // shows, with the prepared-document label, when editing a prepared document that is not a
        // transfer. Otherwise it shows only on step 3.
        if (isQrOrNewTemplate) {
            binding.saveToDoc.isVisible = false
        } else if (preparedDocument != null && this.scriptType != ScriptType.TRANSFER) {
            binding.saveToDoc.text = getString(ru.calrerel.dbosme.paymentcreate.R.string.action_save_prepared_doc)
            binding.saveToDoc.isVisible = true
        } else {
            binding.saveToDoc.isVisible = step == STEP_3
        }

        // The rights check runs only on step 1 and never for new templates. A
        // RightsRestrictions.None result shows nothing.
        if (step == STEP_1) {
            if (!isErrorToastShown && !isNewTemplate()) {
                val errorMessage = when (paymentViewModel.getRightsErrorMessage()) {
                    RightsRestrictions.PaymentCanNotSign,
                    RightsRestrictions.TaxPaymentCanNotSign ->
                        getString(ru.calrerel.dbosme.paymentcreate.R.string.payment_rights_error_message_payment)
                    RightsRestrictions.TransferCanNotSign ->
                        getString(ru.calrerel.dbosme.paymentcreate.R.string.payment_rights_error_message_transfer)
                    RightsRestrictions.MyTemplateAndCanNotSign ->
                        getString(ru.calrerel.dbosme.paymentcreate.R.string.payment_rights_error_message_my_template)
                    RightsRestrictions.NotMyTemplateAndCanNotSign ->
                        getString(ru.calrerel.dbosme.paymentcreate.R.string.payment_rights_error_message_not_my_template)
                    RightsRestrictions.None -> null
                }
                if (errorMessage != null) {
                    val toast = Toast2.ToastBuilder(binding.root)
                        .createSuccessToast()
                        .withTitle(getString(ru.calrerel.dbosme.paymentcreate.R.string.payment_rights_error_no_rights_title))
                        .withMessage(errorMessage)
                        .show()
                    toast.show()
                    isErrorToastShown = true
                }
            }
            binding.checkInput.isEnabled = !paymentViewModel.userCanNotSignAll() || (scriptType != ScriptType.TRANSFER)
        }

        // The save-in-template switch appears only when sending from a template, and only on the
        // last step.
        if (templateType == TemplateType.SEND && step == STEP_3) {
            binding.templateSwitch.isVisible = true
            binding.templateSwitch.isEnabled = paymentViewModel.isSaveInTemplateEnabled()
        } else {
            binding.templateSwitch.isVisible = false
        }

        // On step 3 this rule replaces the step-1 rule. Creating or editing a template is always
        // allowed, while sending depends on isSendEnabled. Step 2 is always enabled.
        when(step) {
            STEP_3 ->
                    binding.checkInput.isEnabled = isNewTemplate()
                            || templateType == TemplateType.EDIT
                            || paymentViewModel.isSendEnabled()
            STEP_2 -> { binding.checkInput.isEnabled = true }
        }
    }

    /**
     * Used by both the toolbar up arrow and onBack. On step 1 the view model decides, through its
     * event LiveData, whether to exit or ask first. On later steps the counter and the child back
     * stack go back one screen together.
     */
    private fun backPressed() {
        if (step == STEP_3) {
            step3Done = true
        }
        if(step == STEP_1) {
            paymentViewModel.onCloseClicked()
        } else {
            backStep()
            navController.navigateUp()
        }
    }

    /**
     * Only lowers the counter and refreshes the UI. Callers pop the child back stack themselves so
     * the two stay in line.
     */
    private fun backStep() {
        KeyboardUtil.keyboardHide(requireActivity().currentFocus)
        step--
        showStep()
        checkStep()
    }

    /**
     * Back-style exits (isCloseAction false), and flows with neither a template nor a QR model,
     * pop just this screen. The close item in a template or QR flow returns all the way to the
     * navigation fragment, because && binds tighter than ||. So a QR flow closed with the close
     * item goes to the navigation fragment, but the same flow left with the back arrow only
     * navigates up.
     */
    private fun navigateUpWithCondition(isCloseAction: Boolean) {
        KeyboardUtil.keyboardHide(requireActivity().currentFocus)
        if (templateTransportModel == null && qrPaymentModel == null || !isCloseAction) {
            navigator.navigateUp(this)
        } else {
            navigator.navigateUpToNavigationFragment()
        }
    }

    /**
     * Makes the navigator call on the UI thread, whichever thread the view model calls this from.
     */
    private fun onPaymentSaved() {
        runOnUiThread {
            navigator.setPaymentResult(PaymentCreateResult.SAVED)
        }
    }

    /**
     * Direct signing path used for TRANSFER. No template is saved with it.
     */
    private fun approvePrimaryPayment() {
        paymentViewModel.sign(
            paymentType = scriptType,
            context = requireContext(),
            onPaymentSaved = ::onPaymentSaved,
            templateNeed = false,
            templateName = templateTransportModel?.templateName
        )
    }

    override fun changeDocNumberStatus() {
        isDocNumberChanged = true
    }


    /**
     * Walks back to the step the view model reports as holding the error, one screen per pass.
     * From step 3 with error step 1 it runs twice and ends on step 1. A reported step at or after
     * the current one causes no moves. With no reported step, the current child scrolls to the
     * field in error, but only if it is a PaymentBaseDetailsFragment.
     */
    private fun navigateToStepWithError() {

        paymentViewModel.getShowErrorStep()?.let { step ->
            repeat((this.step - step).coerceAtLeast(0)) {
                backStep()
                navController.navigateUp()
            }
        } ?: run {
            (navHostFragment.childFragmentManager.fragments[0] as? PaymentBaseDetailsFragment)
                ?.scrollToFieldWithError(getDetails(), binding.scroll)
        }
    }

    override fun getDocNumberStatus(): Boolean {
        return isDocNumberChanged
    }

    /**
     * Hands the check to the child screen on display, which must be a BasePaymentFragment, with
     * stepDone as the success action. fromNext is true for every transfer and for step 3 of a
     * payment that can be sent. Step 2 of a company payment, for example, passes false.
     */
    override fun checkInput() {
        (navHostFragment.childFragmentManager.fragments[0] as BasePaymentFragment)
            .checkInput(
                action = ::stepDone,
                fromNext = scriptType == ScriptType.TRANSFER || step == STEP_3 && isPaymentAvailable
            )
    }

    /**
     * Account number and available amount of the current payer, with empty strings in place of
     * missing values.
     */
    override val alertParams: Pair<String, String> get() {
        return (paymentViewModel.payer.accountNumber.get() ?: "") to
                (paymentViewModel.payer.accountAmount?.get() ?: "")
    }

    /**
     * Payer balance as a float, after DigitsUtil strips its display formatting.
     */
    override val maxValue: Float get() {
        return DigitsUtil.deleteFormat(paymentViewModel.payer.accountAmount?.get()).toFloat()
    }

    override var currency: String
        get() = paymentViewModel.currency
        set(currency) {
            paymentViewModel.currency = currency
        }

    override fun showProgress(progressGoing: Boolean) {
        paymentViewModel.loadingStatus.progress.set(progressGoing)
    }

    override fun onChangeAccount(participant: PaymentParticipant) {
        paymentViewModel.payer.accountNumber = participant.accountNumber
        paymentViewModel.payer.accountAmount = participant.accountAmount
    }

    /**
     * Asks for a document number only in flows that can send a payment, only until the user has
     * edited the number, and never for a prepared document. A missing payer account is passed as
     * an empty string.
     */
    override fun getNumber() {
        if (!isPaymentAvailable) {
            return
        }
        if (!isDocNumberChanged && preparedDocument == null) {
            paymentViewModel.getNumber(requireContext(), paymentViewModel.payer.accountNumber.get().orEmpty())
        }
    }

    override fun getPayerAddress() = paymentViewModel.payerAddress

    /**
     * Creates the details object for the script type on the first request and stores it in the
     * view model. Later calls return what the view model holds.
     */
    override fun getDetails(): DetailsBasePayment {
        if (paymentViewModel.paymentDetails == null) {
            paymentViewModel.setDetails(DetailsBasePayment.Factory.obtainDetailsByPaymentType(scriptType))
        }
        return paymentViewModel.paymentDetails!!
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(ru.calrerel.dbosme.paymentcreate.R.menu.menu_payment_create, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Order matters here. The process-death check must see the saved bundle first, and the step
     * must be restored before onCreateView displays it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkAppWasNotKilled(savedInstanceState)
        setHasOptionsMenu(true)
        stateRestore(savedInstanceState)
    }

    /**
     * The close item passes true, so the exit event that follows counts as a close action in
     * navigateUpWithCondition. The up arrow goes through backPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ru.calrerel.dbosme.paymentcreate.R.id.item_close -> {
                paymentViewModel.onCloseClicked(true)
            }
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view model is cleared only when the fragment itself is destroyed, not when only its view
     * is.
     */
    override fun onDestroy() {
        super.onDestroy()
        paymentViewModel.clear()
    }

    /**
     * Saved here and restored in onViewCreated if this fragment gets a new view.
     */
    override fun onDestroyView() {
        navControllerSavedState = navController.saveState()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        binding =
            DataBindingUtil.inflate(inflater, ru.calrerel.dbosme.paymentcreate.R.layout.fragment_create_payment, container, false)
        binding.loading = paymentViewModel.loadingStatus
        setupToolbar()
        // The step indicator is hidden for TRANSFER, which has a single screen.
        binding.showSteps = scriptType != ScriptType.TRANSFER
        showStep()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before checkStep and the observers below, which depend on
        // isPaymentAvailable and templateType.
        templateTransportModel = getTemplateTransportModel()
        navHostFragment = childFragmentManager
            .findFragmentById(ru.calrerel.dbosme.paymentcreate.R.id.payment_create_nav_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Restoring the state, rather than setting the graph, keeps the child screen matched to
        // the restored step. Setting the graph would go back to its start destination.
        if (navControllerSavedState != null) {
            navController.restoreState(navControllerSavedState)
            navControllerSavedState = null
        } else {
            // A fresh graph gets the script type and tax flags as arguments. TRANSFER and
            // TAX_PAYMENT have their own graphs; every other type uses the general create graph.
            val graphArgs = Bundle().apply {
                putParcelable(INTENT_EXTRA_TYPE_PAYMENT, scriptType)
                putParcelable(INTENT_EXTRA_TAX_BOX_FLAGS, taxBoxFlags)
            }
            val graphId = when (scriptType) {
                ScriptType.TRANSFER -> ru.calrerel.dbosme.paymentcreate.R.navigation.nav_graph_payment_primary
                ScriptType.TAX_PAYMENT -> ru.calrerel.dbosme.paymentcreate.R.navigation.nav_graph_payment_budget
                else -> ru.calrerel.dbosme.paymentcreate.R.navigation.nav_graph_create_payment
            }
            navController.setGraph(navController.navInflater.inflate(graphId), graphArgs)
        }

        // Handles the result of the save-result screen. On success, callers that set
        // INTENT_EXTRA_NAVIGATE_BACK_ON_SUCCESS get an up navigation with update, and all others
        // return to the navigation fragment. A save error leaves the form open.
        navigator.getSaveResult { container ->
            when (container) {
                PaymentSaveResultContainer.SaveError -> {}
                PaymentSaveResultContainer.SaveSuccess -> {
                    if (isNavigateBackOnSuccess()) {
                        navigator.navigateUpWithUpdate()
                    } else {
                        navigator.navigateUpToNavigationFragment()
                    }
                }
            }.exhaustive
        }

        // General errors from the view model appear in a dialog with a single OK button.
        paymentViewModel.getGeneralErrorLiveData().observe(viewLifecycleOwner) { message ->
            showAlertDialog {
                it.setMessage(message)
                it.setPositiveButton(android.R.string.ok, null)
            }
        }

        // The retry button on the full-screen error asks the child screen on display to repeat its
        // request.
        binding.error.retry.setOnClickListener {
            (navHostFragment.childFragmentManager.fragments[0] as BasePaymentFragment).repeatRequest()
        }

        paymentViewModel.templateResultEvent.observe(viewLifecycleOwner, ::handleTemplateResult)

        // Each detected change in a prepared document marks the payment as edited and gets its own
        // dialog. A date change plus both account changes therefore shows three dialogs.
        paymentViewModel.getPreparedDocumentValidationLiveData().observe(viewLifecycleOwner) { result ->
            if (result.newDate != null) {
                paymentViewModel.onPaymentEdited()
                showAlertDialog {
                    it.setMessage(
                        getString(ru.calrerel.dbosme.paymentcreate.R.string.prepared_document_date_changed, result.newDate)
                    )
                    it.setPositiveButton(android.R.string.ok, null)
                }
            }
            if (result.payerAccountChanged) {
                paymentViewModel.onPaymentEdited()
                showAlertDialog {
                    it.setMessage(getString(ru.calrerel.dbosme.paymentcreate.R.string.prepared_document_payer_account_changed))
                    it.setPositiveButton(android.R.string.ok, null)
                }
            }
            if (result.payeeAccountChanged) {
                paymentViewModel.onPaymentEdited()
                showAlertDialog {
                    it.setMessage(getString(ru.calrerel.dbosme.paymentcreate.R.string.prepared_document_payee_account_changed))
                    it.setPositiveButton(android.R.string.ok, null)
                }
            }
        }

        // If there are errors, they are listed one per line in a dialog whose OK moves to the
        // error step. An empty list moves there at once.
        paymentViewModel.getUnrecognizedErrorLiveData().observe(viewLifecycleOwner) { errors ->
            if (errors.isNotEmpty()) {
                showAlertDialog {
                    it.setMessage(errors.joinToString("\n"))
                    it.setPositiveButton(android.R.string.ok) { _, _ -> navigateToStepWithError() }
                }
            } else {
                navigateToStepWithError()
            }
        }

        // Sends analytics only. The switch value itself is read later by saveCallback and by the
        // commission dialog.
        binding.templateSwitch.setOnCheckedChangeListener { _, isChecked ->
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    if (isChecked) "Шаблоны_Отправка шаблона_Платеж по шаблону_Сохранить измнения_вкл"
                    else "Шаблоны_Отправка шаблона_Платеж по шаблону_Сохранить измнения_выкл"
                )
            )
        }

        binding.checkInput.setOnClickListener {
            KeyboardUtil.keyboardHide(requireActivity().currentFocus)
            checkInput()
        }

        // Sends an analytics event chosen by payment source and script type, then runs the same
        // child check as the main button, with saveCallback as the action and fromNext forced to
        // true. QR and other sources send no event here.
        binding.saveToDoc.setOnClickListener {
            when (obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> when (scriptType) {
                    ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 3_Сохранить в документы_клик")
                    )
                    ScriptType.PAYMENT -> analyticsSender.sendEvent(
                        AnalyticsConstants.PaymentCreate.Requisites.mapToCreateDetailsSaveClick(
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                    else -> {}
                }
                PaymentSourceTag.PAYMENT_TEMPLATE -> {
                    AnalyticsMapper.Template
                        .savePayment(
                            requireContext(),
                            scriptType,
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                        .apply { analyticsSender.sendEvent(this) }
                }
                PaymentSourceTag.PAYMENT_REPEAT -> when (scriptType) {
                    ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж в бюджет 3_Сохранить в документы_клик")
                    )
                    ScriptType.PAYMENT -> analyticsSender.sendEvent(
                        AccountsConstants.Account.Repeat.Requisites.mapToRepeatDetailsSaveClick(
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                    else -> {}
                }
                PaymentSourceTag.PAYMENT_EDIT -> when (scriptType) {
                    ScriptType.TAX_PAYMENT -> analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Счет_Черновики Редактировать_Платеж в бюджет 3_Сохранить в документы_клик",
                            mapOf("Шаг" to step)
                        )
                    )
                    ScriptType.PAYMENT -> analyticsSender.sendEvent(
                        AccountsConstants.Account.Edit.Requisites.mapToEditDetailsSaveClick(
                            step,
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                    else -> {}
                }
                else -> {}
            }
            KeyboardUtil.keyboardHide(requireActivity().currentFocus)
            (navHostFragment.childFragmentManager.fragments[0] as BasePaymentFragment)
                .checkInput(::saveCallback, true)
        }

        KeyboardUtil.keyboardHide(requireActivity().currentFocus)
        // Starts the prepared-document check, whose result arrives in the validation observer
        // registered above.
        paymentViewModel.validatePreparedDocumentIfNeeded(requireContext())
        // For repeated documents and CREATE_FROM templates, the view model is asked to adjust the
        // payer account for the script type.
        if (repeatedDocument != null || templateTransportModel?.templateType == TemplateType.CREATE_FROM.value) {
            paymentViewModel.changePayerCardsAccountIfNeeded(scriptType)
        }
        checkStep()

        // The when is used as an expression over the event type, so a new PaymentCreateEvent
        // subtype must be handled here before this compiles.
        paymentViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PaymentCreateEvent.ExitWithoutSaving -> navigateUpWithCondition(event.isCloseButton)
                is PaymentCreateEvent.ShowExitConfirmationDialog -> showExitAlert(event.isCloseButton)
                is PaymentCreateEvent.NavigateToSmsConfirm -> navigator.navigateToSmsConfirm(event.signData)
                is PaymentCreateEvent.ShowPaymentAnotherError -> showPaymentErrorDialog()
                is PaymentCreateEvent.ShowSaveScreenResult -> showSaveScreenResult(event.saveData)
            }.exhaustive
        }
    }

    /**
     * Without a saved bundle, step keeps its starting value STEP_1.
     */
    private fun stateRestore(state: Bundle?) {
        state ?: return
        step = state.getInt(KEY_STEP, STEP_1)
    }

    override fun onPause() {
        super.onPause()
        isBackgroundWindow = true
    }

    /**
     * The operation-result listener is registered again on every resume.
     */
    override fun onResume() {
        super.onResume()
        isBackgroundWindow = false
        observeOnResult()
    }

    /**
     * Handles the SMS confirmation result. On an error, or when no confirmation was needed, the
     * form is left: to the navigation fragment for QR payments, otherwise one screen up. The
     * no-confirmation case first reports SENT. A contractor limit error is shown in the details
     * error field and the user stays on the form.
     */
    private fun observeOnResult() {
        navigator.getOperationResult { result ->
            when (result) {
                is OperationResultContainer.SmsConfirmError -> {
                    if (qrPaymentModel != null) {
                        navigator.navigateUpToNavigationFragment()
                    } else {
                        navigator.navigateUp(this)
                    }
                }
                is OperationResultContainer.SmsConfirmNone -> {
                    navigator.setPaymentResult(PaymentCreateResult.SENT)
                    if (qrPaymentModel != null) {
                        navigator.navigateUpToNavigationFragment()
                    } else {
                        navigator.navigateUp(this)
                    }
                }
                is OperationResultContainer.SmsConfirmLimitErrorContractor -> {
                    val error = result.error
                    paymentViewModel.details.errorValue.set(error)
                }
                is OperationResultContainer.SmsConfirmPartlySuccessContractor -> {

                }
            }
        }
    }

    /**
     * The initialized flag lets checkAppWasNotKilled tell a restored instance from a first launch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_STEP, step)
        outState.putBoolean(KEY_PAYMENT_CREATE_INITIALIZED, true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back presses are ignored while a request is in progress.
     */
    override fun onBack(): Boolean {
        if (!paymentViewModel.loadingStatus.progress.get()) {
            backPressed()
        }
        return false
    }



    private fun showStep() {
        // Fills title_steps with the current step number.
        binding.steps.text = getString(ru.calrerel.dbosme.paymentcreate.R.string.title_steps, step)
    }

    /**
     * Shown when the view model asks for confirmation before leaving. Only the positive button
     * exits, and it uses the same close-or-back rule as navigateUpWithCondition.
     */
    private fun showExitAlert(isCloseAction: Boolean) {
        AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
            .setMessage(ru.calrerel.dbosme.framework.R.string.framework_dialog_payment_exit_form_message)
            .setPositiveButton(
                    getString(ru.calrerel.dbosme.framework.R.string.framework_dialog_payment_exit_form_action_close)) { _, _ ->
                navigateUpWithCondition(isCloseAction)
            }
            .setNegativeButton(getString(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showPaymentErrorDialog() {
        showAlertDialog {
            it.setMessage(ru.calrerel.dbosme.paymentcreate.R.string.payment_another_error)
            it.setPositiveButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_positive_button_text, null)
        }
    }

    /**
     * The callback sets up the builder first, and setCancelable(false) is applied after it. Every
     * dialog shown through this method therefore needs a button to close, whatever the callback
     * set.
     */
    override fun showAlertDialog(function: ((AlertDialog.Builder) -> Unit)?) {
        val builder = AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
        function?.invoke(builder)
        builder.setCancelable(false).show()
    }

    override fun showDividendsIfNeed() {
        paymentViewModel.showDividendsIfNeed()
    }

    /**
     * Argument keys shared with callers and with the child graph. The prepared-document key
     * written in getPreparedDocumentBundle must match the one read by preparedDocument.
     */
    companion object {
        const val INTENT_EXTRA_TYPE_PAYMENT = "intent.extra.TYPE_PAYMENT"
        const val INTENT_EXTRA_TAX_BOX_FLAGS = "intent.extra.TAX_BOX_FLAGS"
        private const val KEY_STEP = "key_step"
        const val INTENT_EXTRA_QR_PAYMENT = "intent.extra.QR__PAYMENT"
        private const val KEY_PAYMENT_CREATE_INITIALIZED = "key.payment.create.initialized"
        const val INTENT_EXTRA_NAVIGATE_BACK_ON_SUCCESS = "intent.extra.NAVIGATE_BACK_ON_SUCCESS"

        /**
         * Builds the arguments for editing a prepared document. navigateBackOnSuccess defaults to
         * false, which sends a successful save back to the navigation fragment.
         */
        @JvmStatic
        fun getPreparedDocumentBundle(
            scriptType: ScriptType?,
            preparedDocument: PreparedDocument?,
            navigateBackOnSuccess: Boolean = false,
            taxBoxFlags: TaxBoxFlags?,
        ) = Bundle().also {
            it.putParcelable(INTENT_EXTRA_TYPE_PAYMENT, scriptType)
            it.putParcelable("arg.prepared.document", preparedDocument)
            it.putBoolean(INTENT_EXTRA_NAVIGATE_BACK_ON_SUCCESS, navigateBackOnSuccess)
            it.putParcelable(INTENT_EXTRA_TAX_BOX_FLAGS, taxBoxFlags)
        }

        private const val STEP_1 = 1
        private const val STEP_2 = 2
        private const val STEP_3 = 3
    }

    /**
     * Updates the flag, then lets the view model decide again whether to show dividends.
     */
    override fun setEnableDividends(enable: Boolean) {
        paymentViewModel.setEnableDividends(enable)
        showDividendsIfNeed()
    }

    /**
     * True whenever the loading status holds any screen error other than NONE.
     */
    override val isFullScreenErrorVisible: Boolean get() {
        return paymentViewModel.loadingStatus.screenError.get() != ScreenError.NONE
    }

    override fun hideFullScreenError() {
        paymentViewModel.loadingStatus.screenError.set(ScreenError.NONE)
    }

    /**
     * Connection errors get the network screen; every other error type gets the general one.
     */
    override fun showFullScreenError(error: ErrorType) {
        when (error) {
            ErrorType.ConnectionError -> paymentViewModel.loadingStatus.screenError.set(ScreenError.NETWORK)
            else -> paymentViewModel.loadingStatus.screenError.set(ScreenError.GENERAL)
        }
    }

    override fun onPayerAccountSelected(accountNumber: String) {
        paymentViewModel.onPayerAccountSelected(account = accountNumber, context = requireContext())
    }

    /**
     * Missing arguments and a missing key both read as false.
     */
    private fun isNavigateBackOnSuccess(): Boolean {
        return arguments?.getBoolean(INTENT_EXTRA_NAVIGATE_BACK_ON_SUCCESS) ?: false
    }

    private fun openFeedback() {
        navigator.navigateToFeedback()
    }

    override val templateType: TemplateType get() {
        // Derived from the transport model on each access. TemplateType.getTypeFromValue decides
        // what a missing model maps to.
        return TemplateType.getTypeFromValue(templateTransportModel?.templateType)
    }

    override fun getTemplateModel(): TemplateEntityModel? {
        return templateTransportModel?.templateModel
    }

    override val templateId: String? get() {
        return templateTransportModel?.templateId
    }

    override fun onMonitoredDataSet() {
        paymentViewModel.onMonitoredDataSet()
    }

    /**
     * This when has no else branch, so adding a ScriptType value stops this from compiling until
     * the new value is mapped.
     */
    override val paymentType: PaymentType get() {
        return when (scriptType) {
            ScriptType.TRANSFER -> PaymentType.TRANSFER
            ScriptType.TAX_PAYMENT -> PaymentType.BUDGET
            ScriptType.PAYMENT -> PaymentType.COMPANY
            ScriptType.TEST -> PaymentType.TEST
        }.exhaustive
    }

    /**
     * Payee and details are copied only when present. The template entity and its name are written
     * back into the transport model, with an empty name when the entity is null. Without a
     * transport model only the view model changes.
     */
    override fun setTemplateModel(transportModel: TemplatePaymentModel) {
        transportModel.payee?.let(paymentViewModel::setPayee)
        transportModel.details?.let(paymentViewModel::setDetails)
        templateTransportModel?.templateModel = transportModel.templateModel
        templateTransportModel?.templateName = transportModel.templateModel?.templateName.orEmpty()
    }


    /**
     * Unlike isPaymentAvailable, this is false for EDIT.
     */
    private fun isNewTemplate(): Boolean {
        return when(templateType) {
            TemplateType.CREATE_NEW, TemplateType.CREATE_FROM -> true
            else -> false
        }
    }

    /**
     * The save-to-documents action. Unlike approvePrimaryPayment, it follows the template switch.
     */
    private fun saveCallback() {
        paymentViewModel.checkAndSave(
                paymentType = scriptType.type,
                context = requireContext(),
                onPaymentSaved = ::onPaymentSaved,
                templateNeed = binding.templateSwitch.isChecked,
                templateName = templateTransportModel?.templateName
        )
    }

    /**
     * Saved sets CREATED or EDITED only for create and edit flows; other template types set no
     * result. General and network errors show different dialogs.
     */
    private fun handleTemplateResult(templateResultEvent: TemplateResultEvent) {
        when (templateResultEvent) {
            is TemplateResultEvent.Saved -> {
                getResultIntent()?.let { navigator.setTemplateResult(it) }
            }
            is TemplateResultEvent.ErrorGeneral -> showDialog()
            is TemplateResultEvent.ErrorNetwork -> DialogUtils.showNetworkDialog(requireContext())
        }.exhaustive
    }

    /**
     * Fires only for template creation flows, not for edits.
     */
    private fun sendAnalyticsCreateTemplateFailed() {
        when(templateTransportModel?.templateType) {
            TemplateType.CREATE_NEW.value, TemplateType.CREATE_FROM.value -> analyticsSender.sendEvent(
                AnalyticsEvent("Шаблоны_Создание шаблона_Список шаблонов_поп-ап не успех_показ")
            )
            else -> {}
        }
    }

    /**
     * Picks the event by script type, payment source and the step being finished. Template and QR
     * sources send nothing. Step 3 of a company payment uses mappers that include the non-resident
     * checkbox.
     */
    private fun sendAnalyticsStepDone(type: ScriptType) {
        when (type) {
            ScriptType.TRANSFER -> when (obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE ->
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Создать платеж_Между счетами_Отправить_клик"))
                PaymentSourceTag.PAYMENT_REPEAT ->
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Повторить_Между счетами_Отправить_клик"))
                PaymentSourceTag.PAYMENT_EDIT ->
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики Редактировать_Между счетами_Отправить_клик"))
                else -> {}
            }
            ScriptType.TAX_PAYMENT -> when (obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж в бюджет 3_Отправить_клик")
                    )
                }
                PaymentSourceTag.PAYMENT_REPEAT -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж в бюджет 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж в бюджет 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж в бюджет 3_Отправить_клик")
                    )
                }
                PaymentSourceTag.PAYMENT_EDIT -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Черновики Редактировать_Платеж в бюджет 3_Отправить_клик")
                    )
                }
                else -> {}
            }
            ScriptType.PAYMENT -> when (obtainPaymentSource()) {
                PaymentSourceTag.PAYMENT_CREATE -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж по реквизитам 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Создать платеж_Платеж по реквизитам 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AnalyticsConstants.PaymentCreate.Requisites.mapToCreateDetailsSendClick(
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                }
                PaymentSourceTag.PAYMENT_REPEAT -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж по реквизитам 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Повторить_Платеж по реквизитам 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AccountsConstants.Account.Repeat.Requisites.mapToRepeatDetailsSendClick(
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                }
                PaymentSourceTag.PAYMENT_EDIT -> when (step) {
                    STEP_1 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Черновики Редактировать_Платеж по реквизитам 1_Далее_клик")
                    )
                    STEP_2 -> analyticsSender.sendEvent(
                        AnalyticsEvent("Счет_Черновики Редактировать_Платеж по реквизитам 2_Далее_клик")
                    )
                    STEP_3 -> analyticsSender.sendEvent(
                        AccountsConstants.Account.Edit.Requisites.mapToEditDetailsSendClick(
                            paymentViewModel.payee.checkBoxNonResident.get()
                        )
                    )
                }
                else -> {}
            }
            else -> {}
        }
    }

    /**
     * Non-cancelable error dialog for a failed template save, with the title depending on edit
     * versus create. The feedback action opens feedback and closes the dialog. The failure
     * analytics event is sent once the dialog is shown.
     */
    private fun showDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext()).create()
        dialogBuilder.setCancelable(false)
        val layoutInflater = layoutInflater
        val dialogView: View = layoutInflater.inflate(ru.calrerel.dbosme.paymentcreate.R.layout.dialog_template_error, null)
        val title = dialogView.findViewById<TextView>(ru.calrerel.dbosme.paymentcreate.R.id.title)
        title.text = getString(if (templateTransportModel?.templateType == TemplateType.EDIT.value)
            ru.calrerel.dbosme.paymentcreate.R.string.template_edit_error_dialog_title
        else
            ru.calrerel.dbosme.paymentcreate.R.string.template_create_error_dialog_title)

        val feedback: TextView = dialogView.findViewById(ru.calrerel.dbosme.paymentcreate.R.id.actionFeedback)
        feedback.setOnClickListener { v: View? ->
            openFeedback()
            dialogBuilder.cancel()
        }

        val cancel: TextView = dialogView.findViewById(ru.calrerel.dbosme.paymentcreate.R.id.actionCancel)
        cancel.setOnClickListener { v: View? ->
            dialogBuilder.cancel()
        }
        dialogBuilder.setView(dialogView)
        dialogBuilder.show()
        sendAnalyticsCreateTemplateFailed()
    }

    /**
     * Create flows give CREATED and EDIT gives EDITED. SEND and any other type give null, so no
     * result is set.
     */
    private fun getResultIntent(): TemplateResult? {
        return when (templateType) {
            TemplateType.CREATE_NEW, TemplateType.CREATE_FROM -> {
                TemplateResult.CREATED
            }
            TemplateType.EDIT -> {
                TemplateResult.EDITED
            }
            else -> null
        }
    }

    /**
     * The percent fills both the title and the message. Send signs the payment using the template
     * switch value, while cancel only closes the dialog and leaves the user on step 3. Both
     * choices log analytics only for the edit source.
     */
    private fun showCommissionDialog(percent: String) {
        AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
            .setTitle(getString(ru.calrerel.dbosme.framework.R.string.framework_commission, percent)).setCancelable(false)
            .setMessage(getString(ru.calrerel.dbosme.paymentcreate.R.string.alert_over_commission, percent))
            .setPositiveButton(getString(ru.calrerel.dbosme.framework.R.string.framework_action_send)) { dialog, _ ->
                if (obtainPaymentSource() == PaymentSourceTag.PAYMENT_EDIT) {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики Редактировать_Комиссия_Отправить_клик"))
                }
                paymentViewModel.sign(
                        paymentType = scriptType,
                        context = requireContext(),
                        onPaymentSaved = ::onPaymentSaved,
                        templateNeed = binding.templateSwitch.isChecked,
                        templateName = templateTransportModel?.templateName
                )
                dialog.dismiss()
            }.setNegativeButton(getString(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text)) { dialog, _ ->
                if (obtainPaymentSource() == PaymentSourceTag.PAYMENT_EDIT) {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики Редактировать_Комиссия_Отмена_клик"))
                }
                dialog.dismiss()
            }.show()
    }

    /**
     * Reads the template model from the arguments under a fixed key on every call.
     */
    private fun getTemplateTransportModel(): TemplateTransportModel? {
        return arguments?.let {
            BundleCompat.getParcelable(it, "intent.extra.template.TEMPLATE_MODEL", TemplateTransportModel::class.java)
        }
    }

    /**
     * Read from the arguments on every access. requireNotNull throws IllegalArgumentException when
     * the arguments or the type are missing.
     */
    private val scriptType: ScriptType
        get() {
            val obj = arguments?.let {
                BundleCompat.getParcelable(it, INTENT_EXTRA_TYPE_PAYMENT, ScriptType::class.java)
            }
            return requireNotNull(obj)
        }

    private val taxBoxFlags: TaxBoxFlags?
        get() = arguments?.let { BundleCompat.getParcelable(it, INTENT_EXTRA_TAX_BOX_FLAGS, TaxBoxFlags::class.java) }

    /**
     * Gathers every optional source object for the view model's construction parameters.
     */
    private val paymentModel: PaymentTransferModel
        get() = PaymentTransferModel(repeatedDocument, preparedDocument, getTemplateTransportModel(), qrPaymentModel)

    private val qrPaymentModel: QrPaymentModel?
        get() = arguments?.let { BundleCompat.getParcelable(it, INTENT_EXTRA_QR_PAYMENT, QrPaymentModel::class.java) }

    private val repeatedDocument: RepeatedDocument?
        get() = arguments?.let { BundleCompat.getParcelable(it, "arg.repeated.document", RepeatedDocument::class.java) }

    private val preparedDocument: PreparedDocument?
        get() = arguments?.let { BundleCompat.getParcelable(it, "arg.prepared.document", PreparedDocument::class.java) }

    /**
     * An error shows the not-saved page with a forbidden icon and a close button; success shows
     * the success page. Both carry the payee, the sum and the template status.
     */
    private fun showSaveScreenResult(saveData: SaveResultModel) {
        when (saveData) {
            is SaveResultModel.Error -> {
                showPaymentSaveResult(
                    info = PaymentSaveResultInfo(
                        payeeName = saveData.payeeName,
                        sum = saveData.sum,
                        templateStatus = mapTemplateStatus(saveData.templateSaved)
                    ),
                    resultModel = ScreenResultModel.CustomResultPage(
                        title = ru.calrerel.dbosme.paymentcreate.R.string.payment_not_saved,
                        icon = ResultPageIconStyle.FORBIDDEN,
                        closeButton = ButtonData(
                            title = ru.calrerel.dbosme.framework.R.string.framework_close,
                            style = ButtonStyle.SECONDARY
                        )
                    )
                )
            }
            is SaveResultModel.Success -> {
                showPaymentSaveResult(
                    info = PaymentSaveResultInfo(
                        payeeName = saveData.payeeName,
                        sum = saveData.sum,
                        templateStatus = mapTemplateStatus(saveData.templateSaved)
                    ),
                    resultModel = ScreenResultModel.SuccessPage(
                        title = ru.calrerel.dbosme.paymentcreate.R.string.success_save_payment_in_template
                    )
                )
            }
        }.exhaustive
    }

    /**
     * A null status gives no template status. Otherwise the text is kept, and it is colored as an
     * error only when it exactly equals the template_saved_receipt_error string in the current
     * locale.
     */
    private fun mapTemplateStatus(saveResultStatus: String?): TemplateStatus? {
        return saveResultStatus?.let {
            TemplateStatus(
                text = saveResultStatus,
                color = when (saveResultStatus) {
                    getString(ru.calrerel.dbosme.paymentcreate.R.string.template_saved_receipt_error) -> UikitColorIds.errorColorId
                    else -> UikitColorIds.regularColorId
                }
            )
        }
    }

    /**
     * The payment source is passed along so the result screen knows which flow it completed.
     */
    private fun showPaymentSaveResult(info: PaymentSaveResultInfo, resultModel: ScreenResultModel) {
        val bundle = PaymentSaveResultFragment.getStartBundle(
            screenResultModel = resultModel,
            paymentSaveResultInfo = info,
            paymentSource = obtainPaymentSource()
        )

        navigator.navigateToPaymentSaveResult(bundle)
    }

    /**
     * The first match wins: a repeated document comes before a prepared document, then a template
     * model, then a QR model, and with none of these the flow is a plain create. Arguments holding
     * both a repeated document and a template model give PAYMENT_REPEAT.
     */
    override fun obtainPaymentSource(): PaymentSourceTag {
        return when {
            repeatedDocument != null -> PaymentSourceTag.PAYMENT_REPEAT
            preparedDocument != null -> PaymentSourceTag.PAYMENT_EDIT
            getTemplateTransportModel() != null -> PaymentSourceTag.PAYMENT_TEMPLATE
            qrPaymentModel != null -> PaymentSourceTag.PAYMENT_QR
            else -> PaymentSourceTag.PAYMENT_CREATE
        }
    }
}
