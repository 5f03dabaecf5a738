/*
 * Hosts a Compose list of payment documents: screen state comes from
 * DocumentsViewModel.stateLiveData, and one-off events (errors, toasts, dialogs, progress,
 * navigation) arrive through viewModel.event and are handled in onNewEvent. The navigation
 * arguments set the screen's mode. The status list decides whether this is the drafts screen, and
 * the title string picks which analytics callback fires and which navigation-source tag goes to
 * the details and PDF screens. Results from SMS confirmation, payment creation and payment
 * cancellation are registered in onViewCreated and passed back to the view model. While the
 * fragment is resumed, a regained network connection can trigger a reload, and a document sheet
 * whose dismiss callback has fired is shown again at the next onStart.
 */
package ru.calrerel.dbosme.documents.presentation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.accounts.data.DocumentSheetMapper
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.documents.navigation.IDocumentsNavigator
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.CommissionResult
import ru.calrerel.dbosme.documentsheet.presentation.document.DocumentSheet
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.showProgress
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.accounts.R as AccountsR
import ru.calrerel.dbosme.documents.R as DocumentsR

/**
 * Also implements OnBackListener, so the host can route back presses here; the decision is made by
 * the view model in onBack.
 */
class DocumentsFragment : Fragment(),
    OnBackListener {
    /**
     * The three view model parameters are read from the fragment arguments through the navigator
     * when the view model is first created. The delegate is lazy, so the navigator declared below
     * is already resolvable by then.
     */
    private val viewModel: DocumentsViewModel by viewModel {
        parametersOf(
            navigator.getDocumentStatusExtra(arguments),
            navigator.getDocumentSendEnableExtra(arguments),
            navigator.getDocumentsTitleExtra(arguments)
        )
    }
    /**
     * The navigator receives this fragment as its injection parameter. Both this and the analytics
     * sender are created on first use under a synchronized lazy.
     */
    private val navigator: IDocumentsNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(this) }
    )
    private val analyticsSender: IAnalyticsSender by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Set only in onAttach, and only when the host context implements NetworkAvailableSubscriber.
     * Otherwise it stays null and reconnection never triggers a reload.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Kept as one stored lambda so that the same instance is passed to both subscribe and
     * unSubscribe. It reloads non-silently whenever the current state has any screen error. It
     * also reloads when no state has been posted yet, because null is not equal to
     * ScreenError.NONE.
     */
    private val subscribeConnection: () -> Unit = {
        if (viewModel.stateLiveData.value?.screenError != ScreenError.NONE) {
            // A non-silent load lets the screen show its loading state while it recovers from the
            // error.
            viewModel.loadData(isSilent = false)
        }
    }
    /**
     * Receives this fragment as its parameter, like the documents navigator. It is used only for
     * the ShowOnboarding event.
     */
    private val onboardingNavigator: IOnboardingNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(this) }
    )

    /**
     * Holds the document whose sheet should be shown again at the next onStart. It is set by the
     * sheet's dismiss callback and cleared after reshowing, or when a payment cancel succeeds.
     */
    private var operationElementModel: OperationElement? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches to the alternative status bar colour each time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        val composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // viewModel.state is the initial value, so the first frame already has a
                        // state before the LiveData emits.
                        val viewState = viewModel.stateLiveData.observeAsState(viewModel.state)
                        // isDraft is re-read from the arguments on every recomposition. User
                        // actions go straight to viewModel.onInteract.
                        DocumentsScreen(
                            state = viewState.value,
                            isDraft = isDraft,
                            onInteract = viewModel::onInteract
                        )
                    }
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed through viewLifecycleOwner, so each recreated view attaches a fresh observer
        // and delivery stops when the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) { onNewEvent(it) }
        viewModel.onViewCreated()
        // Result listeners are registered again for every new view, after the event observer and
        // the view model's own onViewCreated.
        getResult()
    }

    /**
     * Turns each view model event into one UI action. Error cases show either a non-cancelable OK
     * dialog or an info toast, and navigation cases go through the navigator.
     */
    private fun onNewEvent(event: DocumentsViewModel.Event) {
        when (event) {
            DocumentsViewModel.Event.ShowRepeatRequestError -> showErrorDialog(AccountsR.string.repeat_payment_error)
            is DocumentsViewModel.Event.NavigateToRepeatedDocument ->
                navigator.navigateToDocumentRepeat(
                    event.repeatedData.scriptType,
                    event.repeatedData.repeatedDocument
                )
            is DocumentsViewModel.Event.UpdateProgressVisibility -> showProgress(event.isVisible)
            DocumentsViewModel.Event.ShowDeleteFailedError -> showToastDeleteError(DocumentsR.string.delete_document_failed_error)
            DocumentsViewModel.Event.ShowDeleteSignError -> showToastDeleteError(DocumentsR.string.delete_document_sign_error)
            DocumentsViewModel.Event.ShowIsPenaltyError -> showErrorDialog(DocumentsR.string.prepared_document_is_penalty_error)
            DocumentsViewModel.Event.ShowIsBillError -> showErrorDialog(DocumentsR.string.prepared_document_is_bill_error)
            DocumentsViewModel.Event.ShowIsNotPayOrderError -> showErrorDialog(DocumentsR.string.prepared_document_is_not_pay_order_error)
            DocumentsViewModel.Event.ShowForbiddenByStateError -> showErrorDialog(DocumentsR.string.prepared_document_forbidden_by_state_error)
            DocumentsViewModel.Event.ShowSignInProcessError -> showErrorDialog(DocumentsR.string.prepared_document_sign_in_process_error)
            // The message depends on the screen. On the drafts screen a missing document is
            // reported as deleted; elsewhere it shares the general accounts error text with
            // PreparedDocumentOtherError.
            DocumentsViewModel.Event.DocumentNotFound -> {
                if (isDraft) {
                    showErrorDialog(DocumentsR.string.prepared_document_deleted)
                } else {
                    showErrorDialog(DocumentsR.string.prepared_document_accounts_error)
                }
            }
            DocumentsViewModel.Event.PreparedDocumentOtherError ->
                showErrorDialog(DocumentsR.string.prepared_document_accounts_error)
            DocumentsViewModel.Event.CantEditPreparedDocumentError ->
                showErrorDialog(DocumentsR.string.prepared_document_cant_edit_error)
            is DocumentsViewModel.Event.NavigateToPreparedDocument -> {
                // The prepared document data is wrapped in
                // DocumentEvent.NavigateToPreparedDocument. The outcome of editing is read back in
                // getResult through checkPaymentCreateResult.
                navigator.navigateToPaymentCreate(
                    this,
                    DocumentEvent.NavigateToPreparedDocument(event.preparedData)
                )
            }
            DocumentsViewModel.Event.ShowUnspecifiedDeleteError ->
                showToastDeleteError(DocumentsR.string.delete_document_common_error)
            is DocumentsViewModel.Event.ShowNetworkDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
            is DocumentsViewModel.Event.NavigateToCancelPaymentSms -> {
                navigator.navigateToCancelPaymentSms(event.preSignData)
            }
            is DocumentsViewModel.Event.ShowOnboarding -> {
                onboardingNavigator.navigateToOnboarding(
                    event.data,
                    event.list
                )
            }

            is DocumentsViewModel.Event.ShowDeleteDialog -> {
                // No document id is passed here, so confirming the dialog goes through
                // deletePreparedDocuments rather than deletion by id.
                showDeleteDialog(event.count)
            }

            DocumentsViewModel.Event.ShowDeleteSuccess -> {
                showToastSuccess(DocumentsR.string.delete_document_success)
            }

            DocumentsViewModel.Event.ShowDeleteEmptyError -> {
                showToastDeleteError(DocumentsR.string.delete_document_empty_error)
            }

            DocumentsViewModel.Event.ShowSendErrorDialog -> {
                showSendErrorDialog()
            }

            // Starts sending with isConfirmed = false. The signing path from the send error dialog
            // calls it again with true.
            DocumentsViewModel.Event.HandleCommission -> {
                handleCommission()
            }

            is DocumentsViewModel.Event.ShowDocumentSheet -> {
                showDocumentSheet(event.operationElement)
            }

            DocumentsViewModel.Event.NavigateToWeb -> {
                // Opens a fixed web page with a localized title.
                navigator.navigateToWeb(
                    "https://www.bank.example/malomu-biznesu/raschetny-schet/#anketa-kassa",
                    getString(R.string.web_title_payment_create)
                )
            }

            DocumentsViewModel.Event.NavigateToCreatePayment -> {
                // Leaves this screen through navigateUp before opening document creation.
                navigator.navigateUp(this)
                navigator.navigateToCreateDocument()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reopens the remembered sheet once, then clears the field so that later starts do not
        // show it again.
        operationElementModel?.let {
            showDocumentSheet(it)
            operationElementModel = null
        }
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Subscribed only between onResume and onPause, so reconnection reloads happen only while
        // the screen is in the foreground.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        // Must receive the same lambda instance that was subscribed, which is why
        // subscribeConnection is a field.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onBack(): Boolean {
        // Returns the negation of handleBack: when the view model reports true, this returns
        // false, and the other way round.
        return !viewModel.handleBack()
    }

    private fun getResult() {
        // SmsConfirmNone triggers a full reload, and a partly successful result passes the list of
        // partly executed documents to the view model. Every other result does neither.
        // commitTimeSend runs for every result, whatever its type.
        navigator.getOperationResult {
            if (it is OperationResultContainer.SmsConfirmNone) {
                viewModel.loadData()
            } else if (it is OperationResultContainer.SmsConfirmPartlySuccessContractor) {
                it.let { partlyExecuted ->
                    viewModel.onSmsConfirmErrorResult(partlyExecuted.list)
                }
            }
            viewModel.commitTimeSend()
        }
        // The mapping covers both results: SAVED becomes true and SENT becomes false, and the flag
        // goes to onDocumentEditResult.
        navigator.checkPaymentCreateResult { result ->
            val isSaved = when (result) {
                PaymentCreateResult.SAVED -> true
                PaymentCreateResult.SENT -> false
            }
            viewModel.onDocumentEditResult(isSaved)
        }
        // Only a true result has an effect. The remembered sheet is dropped so that onStart does
        // not reopen the sheet of the document that was just cancelled.
        navigator.checkPaymentCancelResult {
            if (it) {
                viewModel.loadData()
                operationElementModel = null
            }
        }
    }

    /**
     * Passed to the document sheet as its analyticsCallback. An event is sent only for the
     * in-progress and drafts titles; the rejected title sends nothing because its slot is left
     * null.
     */
    internal fun analyticsCallback() {
        val callbackInProgress = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_-_\u043f\u043e\u043a\u0430\u0437"
                )
            )
        }
        val callbackDrafts = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_-_\u043f\u043e\u043a\u0430\u0437"
                )
            )
        }

        sendAnalytics(
            callbackInProgress,
            analyticsDrafts = callbackDrafts
        )
    }

    /**
     * Wired as the sheet's detailsShow. Analytics fire for the in-progress and rejected titles
     * only. The currency code is resolved through CurrencyUtils.findCurrency, and the navigation
     * source comes from getArgumentAnalyticsReceipt, so an unknown title passes null.
     */
    internal fun showPaymentDetails(paymentGuid: String, isPaid: Boolean, currency: String) {
        val callbackApproved = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u0414\u0435\u0442\u0430\u043b\u0438_\u043a\u043b\u0438\u043a"
                )
            )
        }
        val callbackDeclined = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u0414\u0435\u0442\u0430\u043b\u0438_\u043a\u043b\u0438\u043a"
                )
            )
        }

        // Analytics are sent before navigating, so the event is recorded even if the navigation
        // changes the screen.
        sendAnalytics(callbackApproved, callbackDeclined)
        navigator.navigateToPaymentDetails(
            paymentGuid,
            isPaid,
            CurrencyUtils.findCurrency(currency),
            null,
            getArgumentAnalyticsReceipt()
        )
    }

    /**
     * Wired as the sheet's pdfShow. Unlike details, all three titles have a callback here, so the
     * drafts screen also reports the click.
     */
    internal fun showPdfViewer(paymentGuid: String) {
        val callbackApproved = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u041a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"
                )
            )
        }
        val callbackDeclined = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u041a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"
                )
            )
        }
        val callbackDrafts = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u041a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"
                )
            )
        }

        sendAnalytics(
            callbackApproved,
            callbackDeclined,
            callbackDrafts
        )

        navigator.navigateToPdfView(
            documentId = paymentGuid,
            navigationSource = getArgumentAnalyticsReceipt()
        )
    }

    /**
     * Compares the title extra with three localized strings and invokes at most one callback. For
     * example, if the title equals framework_title_rejected, only analyticsDeclined runs. A title
     * that matches none of the strings, or a null slot, sends nothing. The extra must equal the
     * resolved resource text exactly.
     */
    private fun sendAnalytics(
        analyticsApproved: (() -> Unit)? = null,
        analyticsDeclined: (() -> Unit)? = null,
        analyticsDrafts: (() -> Unit)? = null
    ) {
        when (navigator.getDocumentsTitleExtra(arguments)) {
            getString(R.string.framework_title_inprogress) -> analyticsApproved?.invoke()
            getString(R.string.framework_title_rejected) -> analyticsDeclined?.invoke()
            getString(R.string.framework_title_drafts) -> analyticsDrafts?.invoke()
        }
    }

    // Drafts screen: the only requested status is "prepared"
    private val isDraft: Boolean
        get() {
            // Example: ["prepared"] gives true, while ["prepared", "sent"] or an empty array gives
            // false.
            val array = navigator.getDocumentStatusExtra(arguments)
            return array.size == 1 &&
                array[0] == "prepared"
        }

    /**
     * Maps the same three titles to fixed source tags for the details and PDF screens. Any other
     * title gives null, and that null is passed on unchanged.
     */
    private fun getArgumentAnalyticsReceipt(): String? {
        val statusTitle = navigator.getDocumentsTitleExtra(arguments)
        return when (statusTitle) {
            getString(R.string.framework_title_inprogress) -> "Documens.InProgress"
            getString(R.string.framework_title_rejected) -> "Documens.Rejected"
            getString(R.string.framework_title_drafts) -> "Documens.Drafts"
            else -> null
        }
    }

    /**
     * Wired as the sheet's editPayment. The string is the document id handed to
     * getPreparedDocument, and the drafts edit event is always sent first.
     */
    internal fun editPayment(it: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
            )
        )
        viewModel.getPreparedDocument(it)
    }

    /**
     * isDeclined is a String passed through to the view model unchanged. Analytics fire only for
     * the in-progress and rejected titles.
     */
    internal fun repeatPayment(paymentGuid: String, isDeclined: String) {
        val callbackApproved = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
                )
            )
        }
        val callbackDeclined = {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f_\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
                )
            )
        }
        sendAnalytics(
            callbackApproved,
            callbackDeclined
        )
        viewModel.repeatPayment(paymentGuid, isDeclined)
    }

    /**
     * Each call observes a new LiveData from sendDocs with viewLifecycleOwner. Only three result
     * kinds are handled: success shows a confirmation dialog, a payment control error shows a
     * non-cancelable OK dialog, and a commission error offers retry or skip. Any other result is
     * ignored.
     */
    private fun handleCommission(isConfirmed: Boolean = false) {
        val data = viewModel.sendDocs(isConfirmed)

        data.observe(viewLifecycleOwner) {
            if (it is CommissionResult.CommissionResultSuccess) {
                // requireActivity throws if the fragment is no longer attached when the result
                // arrives.
                val dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialog)
                // The title is set only when the result carries one; otherwise the dialog shows
                // just the message.
                it.messageTitle?.let {
                    dialog.setTitle(it)
                }
                dialog
                    .setMessage(it.message)
                    .setPositiveButton(getString(R.string.framework_action_send)) { dialog, _ ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u041a\u043e\u043c\u0438\u0441\u0441\u0438\u044f_\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
                            )
                        )
                        // Sending continues to SMS confirmation with the result's signData, and
                        // the outcome returns through getOperationResult.
                        navigator.navigateToSmsConfirm(this, it.signData)
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.framework_dialog_skip_negative_button_text)) { dialog, _ ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u041a\u043e\u043c\u0438\u0441\u0441\u0438\u044f_\u041e\u0442\u043c\u0435\u043d\u0430_\u043a\u043b\u0438\u043a"
                            )
                        )
                        dialog.dismiss()
                    }
                    .show()
            } else if (it is CommissionResult.PaymentControlError) {
                AlertDialog.Builder(requireActivity(), R.style.AlertDialog)
                    .setMessage(it.message)
                    .setCancelable(false)
                    .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            } else if (it is CommissionResult.CommissionResultError) {
                AlertDialog.Builder(requireActivity(), R.style.AlertDialog)
                    .setMessage(it.message)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.framework_action_retry)) { dialog, _ ->
                        dialog.dismiss()
                        // Retrying calls handleCommission with its default isConfirmed = false,
                        // whatever flag the first call used.
                        this.handleCommission()
                    }.setNegativeButton(getString(R.string.framework_dialog_skip_negative_button_text)) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
        }
    }

    /**
     * count both selects the plural form and fills the format argument. For example, 3 gives the
     * plural form for three with the number 3 inserted. When documentId is given, only that id is
     * deleted; otherwise the view model deletes its prepared documents.
     */
    private fun showDeleteDialog(count: Int, documentId: String? = null) {
        val title = getString(DocumentsR.string.delete_document_title)
        val message = resources.getQuantityString(
            DocumentsR.plurals.delete_docs,
            count,
            count
        )
        val submitText = getString(DocumentsR.string.action_delete)
        val submitOnClick = View.OnClickListener {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0423\u0434\u0430\u043b\u0438\u0442\u044c_\u0423\u0434\u0430\u043b\u0438\u0442\u044c_\u041e\u043a_\u043a\u043b\u0438\u043a"
                )
            )
            if (documentId != null) {
                viewModel.deleteDocumentsById(listOf(documentId))
            } else {
                viewModel.deletePreparedDocuments()
            }
            // Both buttons remove the blur from this fragment, the submit button after the delete
            // has been requested.
            BlurUtils.removeBlur(this)
        }
        val cancelText = getString(DocumentsR.string.delete_document_cancel_button)
        val cancelOnClick = View.OnClickListener {
            BlurUtils.removeBlur(this)
        }
        // The card is shown on the parent fragment manager under ModalCard.TAG.
        ModalCard.ModalCardBuilder(
            title = title,
            message = message,
            primaryButtonText = submitText,
            primaryButtonClickListener = submitOnClick,
            cancelButtonText = cancelText,
            cancelButtonClickListener = cancelOnClick
        ).build().show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * apply runs inside the mapper, so mapToDocumentSheetModel is the mapper's method. Whether
     * cancel is offered comes from the document itself, while whether it is enabled comes from
     * canUserSignAction on the view model.
     */
    private fun showDocumentSheet(document: OperationElement) {
        DocumentSheetMapper(requireContext()).apply {
            DocumentSheet.show(
                context = requireContext(),
                analyticsSender = analyticsSender,
                model = mapToDocumentSheetModel(
                    operationElement = document,
                    isCancelAvailable = document.isCancelable(),
                    isCancelEnabled = viewModel.canUserSignAction()
                ),
                detailsShow = ::showPaymentDetails,
                pdfShow = ::showPdfViewer,
                repeatPayment = ::repeatPayment,
                editPayment = ::editPayment,
                deletePayment = { deleteId, dismissListener ->
                    showDeleteDialog(1, document.documentId)
                    dismissListener.dismissSheet()
                },
                cancelPayment = {
                    viewModel.onInteract(DocumentsViewModel.Interaction.OnCancelPaymentClicked(document))
                },
                dismissCallback = {
                    operationElementModel = document
                },
                analyticsCallback = ::analyticsCallback
            )
        }
    }

    /**
     * Non-cancelable, with OK as the only way to close it.
     */
    private fun showErrorDialog(messageId: Int) {
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setMessage(getString(messageId))
            .setCancelable(false)
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Signing retries the send with isConfirmed = true through handleCommission, then removes the
     * blur. Cancel only removes the blur.
     */
    private fun showSendErrorDialog() {
        val title = getString(DocumentsR.string.documents_error_send_title)
        val message = getString(DocumentsR.string.documents_error_send_message)
        val submitText = getString(DocumentsR.string.sign)
        val submitOnClick = View.OnClickListener {
            handleCommission(isConfirmed = true)
            BlurUtils.removeBlur(this)
        }
        val cancelText = getString(DocumentsR.string.delete_document_cancel_button)
        val cancelOnClick = View.OnClickListener {
            BlurUtils.removeBlur(this)
        }
        ModalCard.ModalCardBuilder(
            title = title,
            message = message,
            primaryButtonText = submitText,
            primaryButtonClickListener = submitOnClick,
            cancelButtonText = cancelText,
            cancelButtonClickListener = cancelOnClick
        ).build().show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * Nothing is shown if the fragment has no view at that moment.
     */
    private fun showToastDeleteError(textId: Int) {
        view?.let {
            Toast2.InfoToastBuilder(it)
                .withMessage(getString(textId))
                .show()
                .show()
        }
    }

    /**
     * Uses the same info toast builder as the delete errors, with only the message text changed;
     * like them, it is skipped when there is no view.
     */
    private fun showToastSuccess(textId: Int) {
        view?.let {
            Toast2.InfoToastBuilder(it)
                .withMessage(getString(textId))
                .show()
                .show()
        }
    }

    companion object {
        const val ARG_REPEATED_DOCUMENT = "arg.repeated.document"
        const val ARG_PREPARED_DOCUMENT = "arg.prepared.document"
    }
}
