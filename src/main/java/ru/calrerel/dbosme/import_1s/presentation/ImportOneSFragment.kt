/*
 * Hosts a Compose screen that draws the state of ImportOneSViewModel and passes user interactions
 * back to it, while one-shot DocumentEvent values from the view model become navigation, dialogs,
 * toasts and analytics events. Picking a file to import goes through a storage permission request
 * below Android 13 and then a GetContent picker, whose Uri string is handed to importOneSDoc. A
 * single document is opened in a bottom sheet by observing documentForDocSheet, which is reset to
 * null right after the sheet is shown. Results returned from other screens through the navigator,
 * and network reconnection, trigger document reloads. onViewCreated registers the event observer
 * and the result listeners, and only then calls viewModel.onViewCreated.
 */
package ru.calrerel.dbosme.import_1s.presentation

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.import_1s.R
import ru.calrerel.dbosme.import_1s.data.OneSDocMapper
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.import_1s.navigation.IOneSNavigator
import ru.calrerel.dbosme.import_1s.navigation.ImportOneSResult
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.DocumentEvent
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

internal class ImportOneSFragment : Fragment(), OnBackListener {

    /**
     * Resolved lazily by Koin on first access, with this fragment passed as its parameter.
     */
    private val navigator: IOneSNavigator by inject { parametersOf(this) }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Resolved lazily on first use, with the host activity as its Koin parameter.
     */
    private val viewModel: ImportOneSViewModel by inject { parametersOf(activity) }

    private val onboardingNavigator by inject<IOnboardingNavigator> { parametersOf(this) }

    /**
     * Set in onAttach only when the host context implements NetworkAvailableSubscriber. While it
     * is null, the subscribe and unsubscribe calls in onResume and onPause do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. A cancelled pick delivers a null Uri
     * and is ignored. Otherwise the Uri's string form is passed to importOneSDoc.
     */
    private val contentResult =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let { viewModel.importOneSDoc(it.toString()) }
        }

    /**
     * On a grant the picker opens at once. On a denial the settings dialog appears only when
     * shouldShowRequestPermissionRationale returns false, as it does after a permanent denial.
     * When it returns true, nothing is shown.
     */
    private val permissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            contentResult.launch(MIMETYPE_1S_DOC)
        } else if (
            !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            showPermissionsDialog()
        }
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        val composeView = ComposeView(requireContext())

        composeView.run {
            // Ties disposal of the composition to the view tree's lifecycle owner, which for a
            // fragment's view is its view lifecycle, rather than to the ComposeView being
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // This runs during composition. Each non-null value opens the sheet once,
                        // because handleDocumentSheet resets the LiveData to null and a later
                        // recomposition then sees null.
                        val documentForSheet = viewModel
                            .documentForDocSheet.observeAsState()
                        handleDocumentSheet(documentForSheet.value)

                        // Seeded with viewModel.state, so the first frame has content before the
                        // LiveData emits anything.
                        val state = viewModel.stateLiveData.observeAsState(
                            viewModel.state
                        )

                        FullLayout(
                            state = state.value,
                            onInteract = {
                                viewModel.onInteract(it)
                            }
                        )
                    }
                }
            }
        }
        return composeView
    }

    /**
     * postValue is asynchronous, so the null arrives on a later main-thread pass. It is not set
     * before this call returns.
     */
    fun handleDocumentSheet(document: OneSDocument?) {
        document?.let {
            showSheet(it)
            viewModel.documentForDocSheet.postValue(null)
        }
    }

    @Suppress("LongMethod")
    fun handleDocumentsEvent(event: DocumentEvent) {
        when (event) {
            is DocumentEvent.NavigateToEditDocument ->
                navigator.navigateToEditDocument(this, event)

            is DocumentEvent.BusinessError -> {
                // The event name is built from a template by swapping its placeholder for
                // event.message. Each distinct error text therefore produces its own analytics
                // event name.
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0418\u043c\u043f\u043e\u0440\u0442 1\u0421_-_<\u0422\u0435\u043a\u0441\u0442 \u043e\u0448\u0438\u0431\u043a\u0438>_\u043e\u0448\u0438\u0431\u043a\u0430"
                            .replace("<\u0422\u0435\u043a\u0441\u0442 \u043e\u0448\u0438\u0431\u043a\u0438>", event.message)
                    )
                )
                DialogUtils.showDialog(
                    requireContext(),
                    message = event.message,
                    title = getString(R.string.import_1s_error_other),
                    positiveBtn = getString(R.string.import_1s_ok) to null
                )
            }

            is DocumentEvent.ShowOnboarding ->
                onboardingNavigator.navigateToOnboarding(event.data, event.list)

            is DocumentEvent.ShowNetworkDialog -> {
                DialogUtils.showNetworkDialog(
                    requireContext()
                )
            }

            is DocumentEvent.ShowNetworkScreen -> {
                navigator
                    .navigateToNetworkErrorScreen()
            }

            // BigFileError and several events below are matched without is, because each is a
            // single object rather than a class with data.
            DocumentEvent.BigFileError -> {
                DialogUtils.showDialog(
                    requireContext(),
                    message = getString(R.string.import_1s_error_big_file_message),
                    title = getString(R.string.import_1s_error_big_file),
                    positiveBtn = getString(R.string.import_1s_ok) to null
                )
            }

            is DocumentEvent.LoadDocsOtherError -> {
                // The retry button reloads with loadDocuments(true). Cancel only closes the
                // dialog.
                DialogUtils.showDialog(
                    requireContext(),
                    message = getString(R.string.import_1s_error_other_message_2),
                    title = getString(R.string.import_1s_error_other),
                    positiveBtn =
                    getString(R.string.import_1s_retry) to { viewModel.loadDocuments(true) },
                    negativeBtn = getString(R.string.import_1s_cancel) to null
                )
            }

            is DocumentEvent.OtherError -> {
                DialogUtils.showDialog(
                    requireContext(),
                    message = getString(R.string.import_1s_error_other_message),
                    title = getString(R.string.import_1s_error_other),
                    positiveBtn = getString(R.string.import_1s_ok) to null
                )
            }

            DocumentEvent.ShowForbiddenByStateError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_forbidden_by_state_error)

            DocumentEvent.ShowIsBillError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_is_bill_error)

            DocumentEvent.ShowIsNotPayOrderError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_is_not_pay_order_error)

            DocumentEvent.ShowIsPenaltyError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_is_penalty_error)

            DocumentEvent.ShowSignInProcessError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_sign_in_process_error)

            // DocumentNotFound and PreparedDocumentOtherError show the same accounts_error
            // message.
            DocumentEvent.DocumentNotFound ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_accounts_error)

            DocumentEvent.PreparedDocumentOtherError ->
                showErrorDialog(ru.calrerel.dbosme.documents.R.string.prepared_document_accounts_error)

            is DocumentEvent.ShowDeleteDialog -> showDeleteDialog(event.count)
            is DocumentEvent.ShowImportResult -> {
                navigator.navigateToImportResult(event.importResult)
            }

            // On Android 13 and newer the picker opens directly. Before that it only opens from the
            // permission callback once READ_EXTERNAL_STORAGE is granted.
            DocumentEvent.UploadClicked ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    contentResult.launch(MIMETYPE_1S_DOC)
                } else {
                    permissionResult.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

            // Two delete failure events share one error toast text.
            DocumentEvent.ShowUnspecifiedDeleteError,
            DocumentEvent.ShowDeleteFailedError ->
                showToastDeleteError(R.string.import_1s_delete_error)

            DocumentEvent.ShowDeleteSignError ->
                showToastDeleteError(
                    ru.calrerel.dbosme.documents.R.string.delete_document_sign_error
                )

            DocumentEvent.ShowDeleteEmptyError ->
                showToastDeleteError(R.string.import_1s_delete_empty_error)

            DocumentEvent.ShowDeleteSuccess ->
                showToastSuccess(R.string.import_1s_delete_success)

            DocumentEvent.ShowSendErrorDialog -> {
                showSendErrorDialog()
            }

            is DocumentEvent.CommissionResultSuccess -> {
                // A null messageTitle falls back to an empty title. The send button opens SMS
                // confirmation with event.signData and then logs two analytics events. The skip
                // button only logs a cancel event.
                DialogUtils.showDialog(
                    requireContext(),
                    message = event.message,
                    title = event.messageTitle ?: "",
                    positiveBtn = getString(
                        ru.calrerel.dbosme.framework.R.string.framework_action_send
                    ) to {
                        navigator.navigateToSmsConfirm(event.signData)
                        analyticsSender.sendEvent(AnalyticsEvent(
                            "\u0421\u0447\u0435\u0442_\u0418\u043c\u043f\u043e\u0440\u0442 1\u0421_\u041a\u043e\u043c\u0438\u0441\u0441\u0438\u044f_\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"
                        ))
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "\u0421\u0447\u0435\u0442_\u0418\u043c\u043f\u043e\u0440\u0442 1\u0421_\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435_-_\u043f\u043e\u043a\u0430\u0437"
                            )
                        )
                    },
                    negativeBtn = getString(
                        ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text
                    ) to {
                        analyticsSender.sendEvent(AnalyticsEvent(
                            "\u0421\u0447\u0435\u0442_\u0418\u043c\u043f\u043e\u0440\u0442 1\u0421_\u041a\u043e\u043c\u0438\u0441\u0441\u0438\u044f_\u041e\u0442\u043c\u0435\u043d\u0430_\u043a\u043b\u0438\u043a"
                        ))
                    }
                )
            }

            is DocumentEvent.PaymentControlError ->
                DialogUtils.showDialog(
                    requireContext(),
                    message = getString(ru.calrerel.dbosme.documents.R.string.payments_not_valid_error),
                    positiveBtn = getString(android.R.string.ok) to null
                )

            is DocumentEvent.CommissionResultError ->
                DialogUtils.showDialog(
                    requireContext(),
                    message = getString(ru.calrerel.dbosme.documents.R.string.sending_docs_error),
                    positiveBtn =
                    getString(ru.calrerel.dbosme.framework.R.string.framework_action_retry) to {
                        // This retry calls sendSelectedDocs with no argument. The send error card
                        // in showSendErrorDialog passes true instead.
                        viewModel.sendSelectedDocs()
                    },
                    negativeBtn =
                    getString(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text) to null
                )
        }.exhaustive
    }

    /**
     * count selects the plural form and is also substituted into the message. For example, count 1
     * from the document sheet gives the singular wording. With an id, confirming deletes only that
     * document through deleteDocumentsById. Without one, it calls deletePreparedDocuments. Both
     * buttons remove the blur from this fragment.
     */
    private fun showDeleteDialog(count: Int, id: String? = null) {
        ModalCard.ModalCardBuilder(
            title = getString(R.string.import_1s_delete_dialog_title),
            message = resources.getQuantityString(R.plurals.delete_plurals, count, count),
            primaryButtonText = getString(
                ru.calrerel.dbosme.documents.R.string.action_delete
            ),
            primaryButtonClickListener = {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0423\u0434\u0430\u043b\u0438\u0442\u044c_\u0423\u0434\u0430\u043b\u0438\u0442\u044c_\u041e\u043a_\u043a\u043b\u0438\u043a"
                    )
                )
                if (id != null)
                    viewModel.deleteDocumentsById(listOf(id))
                else
                    viewModel.deletePreparedDocuments()
                BlurUtils.removeBlur(this)
            },
            secondaryButtonText = getString(
                ru.calrerel.dbosme.documents.R.string.delete_document_cancel_button
            ),
            secondaryButtonClickListener = {
                BlurUtils.removeBlur(this)
            }
        ).build()
            .show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * text is a string resource id, resolved with getString.
     */
    private fun showErrorDialog(text: Int) {
        DialogUtils.showDialog(
            requireContext(),
            message = getString(text),
            positiveBtn = getString(R.string.import_1s_ok) to null
        )
    }

    /**
     * Registers listeners for results coming back from other screens, and each of them ends in
     * loadDocuments(true). A payment create result reloads only on SENT or SAVED. An import result
     * reloads only on SUCCESS. An operation result reloads only on SmsConfirmNone or
     * SmsConfirmPartlySuccessContractor. An update result reloads only when true. A retry from the
     * network error screen always reloads. This runs from onViewCreated, so the listeners are
     * registered again whenever the view is recreated.
     */
    private fun getResult() {
        navigator.getPaymentCreateResult {
            when (it) {
                PaymentCreateResult.SENT,
                PaymentCreateResult.SAVED -> viewModel.loadDocuments(true)

                else -> {
                    // do nothing
                }
            }
        }
        navigator.getImportResult {
            when (it) {
                ImportOneSResult.SUCCESS -> viewModel.loadDocuments(true)
                else -> {
                    // do nothing
                }
            }
        }
        navigator.getOperationResult {
            if (it is OperationResultContainer.SmsConfirmNone ||
                it is OperationResultContainer.SmsConfirmPartlySuccessContractor
            ) {
                viewModel.loadDocuments(true)
            }
        }
        navigator.getUpdateResult {
            if (it)
                viewModel.loadDocuments(true)
        }
        navigator.getRetryFromNetworkError {
            viewModel.loadDocuments(true)
        }
    }

//region documentsSheet

    private fun showSheet(
        document: OneSDocument
    ) {

        // A new OneSDocMapper is built for every sheet to turn the OneSDocument into the sheet's
        // display model.
        OneSDocSheet.show(
            context = requireContext(),
            sender = analyticsSender,
            model = OneSDocMapper(requireContext())
                .mapToDocumentSheetModel(document),
            detailsShow = { documentType, paymentId, currencyCode ->
                showPaymentDetails(documentType, paymentId, currencyCode)
            },
            pdfShow = { data ->
                showPdfViewer(data)
            },
            deletePayment = { _, sheet ->
                showDeleteDialog(1, document.documentId)
                sheet.dismissSheet()
            },
            editPayment = { documentId ->
                editPayment(documentId)
            },
            dismissCallback = {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        viewModel.documentForDocSheet
                            .postValue(document)
                    },
                    1000
                )
            }
        )
    }

    fun editPayment(documentId: String) {
        // Only forwards the id. What follows is decided by the view model.
        viewModel.editDocument(documentId)
    }

    fun showPdfViewer(data: String) {
        // The second navigation argument is always null here.
        navigator.navigateToPdfView(
            data,
            null
        )
    }

    fun showPaymentDetails(
        documentType: String,
        paymentId: Boolean,
        currencyCode: String
    ) {
        // The Boolean named paymentId is passed on as ingoing. The currency is looked up from its
        // code.
        navigator.navigateToPaymentDetails(
            paymentId = documentType,
            ingoing = paymentId,
            currency = CurrencyUtils.findCurrency(currencyCode),
            accountType = null,
            navigationSource = null
        )
    }
//endregion

//region ImportOne
    private fun showPermissionsDialog() {
        // The positive button opens the app's system settings, where a permanently denied
        // permission can still be granted.
        DialogUtils.showDialog(
            requireContext(),
            message = getString(R.string.import_1s_permissions_read_settings),
            positiveBtn = getString(
                ru.calrerel.dbosme.framework.R.string.framework_dialog_pincode_settings_positive
            ) to {
                navigator.navigateToAppSettings(this)
            },
            negativeBtn = getString(
                ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text
            ) to null
        )
    }

    override fun onResume() {
        super.onResume()
        // The connection callback is subscribed only while the fragment is resumed.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribes the same lambda instance that onResume subscribed, since
        // subscribeConnection is a val created once per fragment.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave the subscriber null, and then no
        // reconnection reloads happen.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    /**
     * Back handling is delegated entirely, and whatever onBackPressed returns is reported to the
     * caller.
     */
    override fun onBack(): Boolean = viewModel.onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // recreated view therefore gets exactly one observer, not several.
        viewModel.documentsEvent.observe(viewLifecycleOwner) {
            handleDocumentsEvent(it)
        }
        getResult()
        viewModel.onViewCreated()
    }

    /**
     * Runs when the host reports that the network is available again. It loads documents only when
     * the current list is empty. For example, after a reconnect with three documents already
     * shown, nothing is reloaded. Unlike the result listeners, it calls loadDocuments without the
     * true argument.
     */
    private val subscribeConnection: () -> Unit = {
        if (viewModel.state.documentsList.size == 0)
            viewModel.loadDocuments()
    }

    private fun showSendErrorDialog() {
        // The primary button sends the selected documents again with sendSelectedDocs(true) and
        // removes the blur. The secondary button only removes the blur.
        ModalCard.ModalCardBuilder(
            title = getString(R.string.import_1s_error_send_title),
            message = getString(R.string.import_1s_error_send_message),
            primaryButtonText = getString(
                R.string.import_1s_send_button
            ),
            primaryButtonClickListener = {
                viewModel.sendSelectedDocs(true)
                BlurUtils.removeBlur(this)
            },
            secondaryButtonText = getString(
                ru.calrerel.dbosme.documents.R.string.delete_document_cancel_button
            ),
            secondaryButtonClickListener = {
                BlurUtils.removeBlur(this)
            }
        ).build()
            .show(parentFragmentManager, ModalCard.TAG)
    }

    private fun showToastDeleteError(text: Int) {
        // After onDestroyView the view is null, and the toast is skipped rather than failing.
        view?.let { view ->
            Toast2.ErrorToastBuilder(view)
                .withMessage(getString(text))
                .show()
        }
    }

    private fun showToastSuccess(text: Int) {
        view?.let { view ->
            Toast2.InfoToastBuilder(view)
                .withMessage(getString(text))
                .show()
        }
    }
//endregion

    companion object {
        /**
         * The MIME filter passed to the GetContent picker, so only plain text files are offered.
         */
        private const val MIMETYPE_1S_DOC = "text/plain"
    }
}
