/*
 * Shows one invoice passed in the fragment arguments and lets the user choose a debit account and
 * a tax rate, view the payment requisites, and pay it. The fragment binds presentation data and
 * state from InvoiceDetailsViewModel into the layout and watches the view model's operation-result
 * LiveData. Each result becomes a view update, a dialog or a navigation step. Paying follows a
 * chain: a commission request, a commission dialog, savePayment, SMS confirmation through the
 * navigator, and finally a close that commits the send time. isBackgroundWindow makes delayed UI
 * work wait for the resumed state, so nothing is shown while the fragment is paused.
 */
package ru.calrerel.dbosme.invoice.presentation.details

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import java.util.ArrayList
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.invoice.R as InvoiceR
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.invoice.databinding.BottomSheetRequesitesPaymentBinding
import ru.calrerel.dbosme.invoice.databinding.FragmentInvoiceDetailsBinding
import ru.calrerel.dbosme.invoice.navigation.IInvoiceDetailsNavigator
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.paymentcreate.R as PaymentCreateR
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DialogAdapterError
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Registered as its own observer of the view model's result stream; the observer is added in
 * onViewCreated and onResume and removed in onPause.
 */
class InvoiceDetailsFragment : Fragment(), Observer<InvoiceDetailsOperationResult>, OnBackListener {

    private val invoiceDetailsViewModel by viewModel<InvoiceDetailsViewModel>()
    private val analyticsSender by inject<IAnalyticsSender>()
    /**
     * The navigator receives this fragment as a parameter, so it can deliver selection and
     * operation results back to it in onResume.
     */
    private val navigator by inject<IInvoiceDetailsNavigator> {
        parametersOf(this)
    }

    lateinit var binding: FragmentInvoiceDetailsBinding
    /**
     * Set to true in onPause and false in onResume. The delayed commission and SMS-confirm posts
     * read it and skip their work while the fragment is not in the foreground.
     */
    private var isBackgroundWindow = false

    /**
     * Back is allowed only while no request is running; a true progress flag blocks leaving the
     * screen.
     */
    override fun onBack(): Boolean {
        return !invoiceDetailsViewModel.loadingStatus.progress.get()
    }

    companion object {
        private const val REQUEST_CODE_ACCOUNT_SELECT = 1034
        const val ARG_INVOICE_DETAILS = "arg_invoice_details"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, InvoiceR.layout.fragment_invoice_details, container, false)
        // Presentation data comes from the argument invoice each time the view is created. It is
        // built again for the requisites sheet in showInvoiceRequisites.
        binding.setDetails(invoiceDetailsViewModel.getPresentationData(invoiceDetails, requireContext()))
        binding.loadingState = invoiceDetailsViewModel.loadingStatus
        binding.isSendEnabled = invoiceDetailsViewModel.sendEnabled
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_close -> {
                // While progress is set, the close item is swallowed but still reported as
                // handled, the same as the back-press rule in onBack.
                if (invoiceDetailsViewModel.loadingStatus.progress.get()) {
                    // do nothing

                } else {
                    activity?.onBackPressed()
                }
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    private val invoiceDetails: InvoiceDetails
        get() {
            // Read on every access, never cached. If the arguments or the parcelable under
            // ARG_INVOICE_DETAILS are missing, the value is null and the cast to the non-null
            // InvoiceDetails throws, so the fragment must be created with that argument.
            val details = arguments?.let {
                BundleCompat.getParcelable(it, ARG_INVOICE_DETAILS, InvoiceDetails::class.java)
            } as InvoiceDetails
            return details
        }

    private fun handleSmsConfirm() {
        // Runs after SMS confirmation succeeds, posted 50 ms later on the main thread. It closes
        // this screen first and then lets the view model commit the send time.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.onBackPressed()
            invoiceDetailsViewModel.commitTimeSend()
        }, 50)
    }

    /**
     * Makes the five tax toggles behave as a single-choice group by checking only the one that
     * matches. For example, TEN_IN checks taxTenIn and unchecks the other four. The view model
     * then stores the choice.
     */
    private fun onClick(type: TaxType) {
        binding.taxNot.isChecked = type == TaxType.NOT_TAX
        binding.taxTenIn.isChecked = type == TaxType.TEN_IN
        binding.taxEighteenIn.isChecked = type == TaxType.EIGHTEEN_IN
        binding.taxTwentyIn.isChecked = type == TaxType.TWENTY_IN
        binding.taxZero.isChecked = type == TaxType.TAX_ZERO
        invoiceDetailsViewModel.setTax(type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupToolbar()

        KeyboardUtil.keyboardHide(activity?.currentFocus)

        // Starts result delivery and then asks the view model to check the account. Its answer
        // comes back through onChanged as an account state result.
        invoiceDetailsViewModel.getInvoiceOperationResultData().observe(viewLifecycleOwner, this)
        invoiceDetailsViewModel.checkAccount()
        binding.openAccount.openAccount.setOnClickListener {
            navigator.navigateToWeb(
                "https://www.company.example/malomu-biznesu/raschetny-schet/#anketa-kassa",
                getString(R.string.web_title_payment_create)
            )
        }

        binding.paymentSent.setOnClickListener {
            // Paying starts with a commission request, not the payment itself. The payment is
            // saved only after the user confirms in showCommissionDialog.
            invoiceDetailsViewModel.loadCommission(requireContext())
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Оплатить счет_Оплатить_клик"))
        }

        binding.accountCard.root.setOnClickListener {
            // The picker is not opened during a request. Each click adds a new observer for the
            // account list, and the list is passed on to the account-selection screen.
            if (invoiceDetailsViewModel.loadingStatus.progress.get()) return@setOnClickListener
            invoiceDetailsViewModel.showAllAccounts().observe(viewLifecycleOwner) {
                showSelectedWindow(it)
            }
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Оплатить счет_Счет списания_клик"))
        }

        binding.taxNot.setOnClickListener {
            onClick(TaxType.NOT_TAX)
        }

        binding.taxTenIn.setOnClickListener {
            onClick(TaxType.TEN_IN)
        }

        binding.taxEighteenIn.setOnClickListener {
            onClick(TaxType.EIGHTEEN_IN)
        }

        binding.taxTwentyIn.setOnClickListener {
            onClick(TaxType.TWENTY_IN)
        }

        binding.taxZero.setOnClickListener {
            onClick(TaxType.TAX_ZERO)
        }

        binding.requisites.setOnClickListener {
            showInvoiceRequisites()
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Оплатить счет_Реквизиты платежа_клик"))
        }

        binding.globalScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _->
            if (binding.globalScroll.getChildAt(0).bottom <= binding.globalScroll.height + binding.globalScroll.scrollY) {
                if (binding.bottomShadow.visibility != View.GONE) {
                    binding.bottomShadow.visibility = View.GONE
                    binding.bottomShadow.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)
                    )
                }
            } else {
                if (binding.bottomShadow.visibility != View.VISIBLE) {
                    binding.bottomShadow.visibility = View.VISIBLE
                    binding.bottomShadow.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
                    )
                }
            }
        })

        analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Оплатить счет_-_показ"))
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbarLight)
        (activity as AppCompatActivity).title = getString(InvoiceR.string.invoice_details_title)
    }

    /**
     * Sends each operation result to its UI reaction. Account results fill the bindings, the paid
     * result leads to SMS confirmation, the commission result opens the confirm dialog, and the
     * error variants open dialogs.
     */
    override fun onChanged(operationResult: InvoiceDetailsOperationResult) {
        when (operationResult) {
            is InvoiceDetailsOperationResult.AccountViewStateResult -> {
                binding.accountDetails = operationResult.accountViewState
            }
            is InvoiceDetailsOperationResult.AccountViewStateClosed -> {
                binding.isClosedAccount = operationResult.isClosed
            }
            is InvoiceDetailsOperationResult.InvoicePayedResult -> {
                showSmsConfirmFragment(operationResult.data)
            }
            is InvoiceDetailsOperationResult.InternetErrorDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
            is InvoiceDetailsOperationResult.ValidationErrorResult -> {
                showValidationErrors(operationResult.errors)
            }
            is InvoiceDetailsOperationResult.InvoiceCommissionResult -> {
                showCommissionDialog(operationResult.commission)
            }
            is InvoiceDetailsOperationResult.AccountAmountErrorResult -> {
                // The first button asks for the commission again, passing true as an extra
                // argument, unlike the normal pay click. The second button opens account selection
                // so another account can be chosen.
                DialogUtils.showDialog(
                    requireContext(),
                    getString(InvoiceR.string.question_for_sent),
                    getString(InvoiceR.string.invoice_account_over_title),
                    Pair(getString(InvoiceR.string.action_buy)) {
                        invoiceDetailsViewModel.loadCommission(requireContext(), true)
                    },
                    Pair(getString(InvoiceR.string.invoice_alert_action_change_account)) {
                        invoiceDetailsViewModel.showAllAccounts().observe(viewLifecycleOwner) {
                            showSelectedWindow(it)
                        }
                    }
                )
            }
            is InvoiceDetailsOperationResult.LimitError -> {
                DialogUtils.showDialog(
                    requireContext(),
                    getString(InvoiceR.string.payment_send_error_dialog_message),
                    getString(InvoiceR.string.payment_send_error_dialog_title),
                    Pair(getString(R.string.framework_close), null)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isBackgroundWindow = false
        // Adds the result observer back after onPause removed it. Any account chosen on the
        // selection screen is then loaded into the view model, and a finished operation from SMS
        // confirmation runs handleSmsConfirm.
        invoiceDetailsViewModel.getInvoiceOperationResultData().observe(viewLifecycleOwner, this)
        navigator.checkSelectionResult {
            invoiceDetailsViewModel.obtainAccountDetails(this)
        }
        navigator.getOperationResult {
            handleSmsConfirm()
        }
    }

    override fun onPause() {
        super.onPause()
        isBackgroundWindow = true
        invoiceDetailsViewModel.getInvoiceOperationResultData().removeObserver(this)
    }

    private fun showCommissionDialog(commission: String) {
        // The dialog opens 100 ms later and is skipped if the fragment has been paused in the
        // meantime. Only the send button continues to savePayment; the skip button just closes the
        // dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isBackgroundWindow) {
                return@postDelayed
            }
            DialogUtils.showDialog(
                requireContext(),
                getString(PaymentCreateR.string.alert_over_commission, commission),
                getString(R.string.framework_commission, commission),
                Pair(getString(R.string.framework_action_send)) {
                    invoiceDetailsViewModel.savePayment(requireContext())
                },
                Pair(getString(R.string.framework_dialog_skip_negative_button_text), null)

            )

        }, 100)
    }

    private fun showInvoiceRequisites() {
        val view = DataBindingUtil.inflate<BottomSheetRequesitesPaymentBinding>(
            layoutInflater,
            InvoiceR.layout.bottom_sheet_requesites_payment,
            null,
            false
        )
        view.model = invoiceDetailsViewModel.getPresentationData(invoiceDetails, requireContext())
        // The sheet is not always expanded, and it is shown before the layout params are changed.
        // The sheet's root gets a top margin and the full height of the activity's decor view; the
        // !! throws if the activity or its window is gone.
        val dialog = InfoSheetDialog(requireContext(), view)
        dialog.isAlwaysExpanded = false
        dialog.show()

        val layoutParams = view.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = requireContext().resources.getDimension(R.dimen.framework_dimen_16).toInt()
        layoutParams.height = activity?.window?.decorView?.height!!
        view.root.layoutParams = layoutParams

        view.placeCap.close.setOnClickListener {
            dialog.dismiss()
        }

        // The top shadow marks content scrolled under the header. At scrollY 0 it fades out if
        // visible, and above 0 it fades in if it is gone, so each fade runs once per change.
        view.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == 0 && view.shadowTop.visibility == View.VISIBLE) {
                view.shadowTop.visibility = View.GONE
                view.shadowTop.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)
                )
            }

            if (scrollY > 0 && view.shadowTop.visibility == View.GONE) {
                view.shadowTop.visibility = View.VISIBLE
                view.shadowTop.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
                )
            }
        })
        analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Реквизиты платежа_-_показ"))
    }

    /**
     * Uses the request code of this class for the account picker. The choice comes back through
     * navigator.checkSelectionResult in onResume.
     */
    internal fun showSelectedWindow(accounts: ArrayList<Selectable>) {
        navigator.navigateToAccountSelection(REQUEST_CODE_ACCOUNT_SELECT, accounts, getString(PaymentCreateR.string.select_account_payer))
    }

    private fun showSmsConfirmFragment(data: SignData.SingleSignData) {
        // The jump to SMS confirmation waits 100 ms and happens at most once. The view model's
        // reading flag is set before navigating, and the jump is skipped while the fragment is
        // paused.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!invoiceDetailsViewModel.getWasReading() && !isBackgroundWindow ) {
                invoiceDetailsViewModel.setWasReading(true)
                invoiceDetailsViewModel.getInvoiceOperationResultData().removeObservers(this)
                navigator.navigateToSmsConfirm(data)
            }
        }, 100)

    }

    /**
     * Lists the validation messages, one row each, through the error adapter. Only a close button
     * is offered, and it just dismisses the dialog.
     */
    private fun showValidationErrors(errors: List<String>) {
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setTitle(getString(PaymentCreateR.string.alert_unrecognized_error_title))
            .setAdapter(DialogAdapterError(requireContext(), PaymentCreateR.layout.item_error, errors), null)
            .setNegativeButton(R.string.framework_close) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
