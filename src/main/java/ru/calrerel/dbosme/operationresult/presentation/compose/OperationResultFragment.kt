/*
 * Shows the outcome of sending one or several payment documents as a Compose screen hosted in a
 * Fragment, and routes the user onward from it. The OperationResultModel is read from the fragment
 * arguments and handed to the view model as a Koin parameter, and the view model's state LiveData
 * decides which result screen is composed. User actions come back as OperationResultEvent values
 * through handleEvent, while one-shot OperationEvent values from the view model drive navigation
 * through handleOperationEvent. Closing either opens a poll, setting isPollShown so the next
 * onResume leaves the screen, or goes straight back to a screen picked by the source tag and the
 * operation kind.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.telvolin.money.uikit.UikitIdsSecondary
import ru.telvolin.money.uikit.components.ActionSheetDialog
import ru.telvolin.money.uikit.components.ActionSheetDialog.OptionListener
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData.Header
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData.Option
import ru.telvolin.money.uikit.viewdata.SpacingViewData
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus
import ru.calrerel.dbosme.operationresult.navigation.OperationResultNavigator
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultViewModel.OperationEvent

/**
 * Implements OnBackListener so a back press takes the same close path as the close button,
 * including the optional poll.
 */
class OperationResultFragment : Fragment(), OnBackListener {
    /**
     * The view model is created with the same model that the arguments carry;
     * getOperationResultModel throws if the arguments are missing or lack the parcelable, so the
     * fragment must be started with getStartBundle.
     */
    private val viewModel: OperationResultViewModel by viewModel {
        parametersOf(getOperationResultModel())
    }

    /**
     * Lazily read on first use, which is onCreate, by which point the arguments are attached.
     */
    private val model: OperationResultModel by lazy {
        getOperationResultModel()
    }
    /**
     * The navigator is resolved with this fragment as its Koin parameter.
     */
    private val navigator: OperationResultNavigator by inject {
        parametersOf(this)
    }
    private val analyticsSender: IAnalyticsSender by inject()
    private val featureToggleManager: IFeatureToggleManager by inject()
    /**
     * A missing tag falls back through orEmpty to a value that matches neither ONE_S_TAG nor
     * REGISTRY_PAYMENT_TAG, so navigateBack and sendAnalytics take their default branches.
     */
    private val sourceScreenTag: String by lazy {
        arguments?.getString(EXTRA_OPERATION_SOURCE_TAG).orEmpty()
    }
    /**
     * Keeps the template toast from being shown again on every recomposition; it is a plain field,
     * so a recreated fragment instance starts at false again.
     */
    private var isTemplateToastShown = false

    companion object {
        /**
         * Public tag values that callers pass as sourceTag; navigateBack and sendAnalytics compare
         * against them.
         */
        const val REGISTRY_PAYMENT_TAG = "registry.payment.tag"
        private const val EXTRA_OPERATION_RESULT_MODEL: String = "extra.operation.result.model"
        private const val EXTRA_OPERATION_SOURCE_TAG = "extra.operation.source.tag"
        const val ONE_S_TAG = "ImportOneSFragment"

        /**
         * Packs the model and the optional source tag; a null tag is stored as null and later read
         * back through orEmpty.
         */
        @JvmStatic
        fun getStartBundle(
            operationResultModel: OperationResultModel,
            sourceTag: String?,
        ): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_OPERATION_RESULT_MODEL, operationResultModel)
                putString(EXTRA_OPERATION_SOURCE_TAG, sourceTag)
            }
        }

        /**
         * Declared as an extension on the fragment so both the view model factory and the lazy
         * model can read the arguments; requireNotNull throws IllegalArgumentException when the
         * arguments or the parcelable are absent.
         */
        @JvmStatic
        fun OperationResultFragment.getOperationResultModel(): OperationResultModel =
            requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        EXTRA_OPERATION_RESULT_MODEL,
                        OperationResultModel::class.java,
                    )
                },
            )
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is started; only a granted result places the call, a denial
     * does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) onPhoneNumberClicked()
        }

    /**
     * A second feature toggle injection, used only to read the flag below.
     */
    private val featureFlagManager: IFeatureToggleManager by inject()
    /**
     * Evaluated once when the instance is constructed, so the flag stays fixed for this fragment's
     * life; it gates the template toast, the template and repeat menu options, and is passed to
     * the multiple and budget or company screens.
     */
    private val isNewPayRuDoc: Boolean =
        featureFlagManager.isFeatureEnabled("android_async_payrudoc")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, including after recreation, so the status request is
        // repeated when the fragment is rebuilt.
        viewModel.getStatusResult(model)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Applied each time the view is created, so the status bar colour is restored after
        // returning to this screen.
        with(StatusBarColorManager) { useAlternativeColorStatusBar(R.color.color_gray4) }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle so it ends together with
            // the fragment view, not the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // The initial value is the view model's current state, so the first frame
                        // draws real content instead of waiting for LiveData to emit.
                        val state by viewModel.stateLiveData.observeAsState(
                            initial = viewModel.state,
                        )
                        // Uses viewLifecycleOwner so event observation stops when the view is
                        // destroyed.
                        viewModel.event.observe(viewLifecycleOwner, ::handleOperationEvent)
                        // While the poll is shown nothing is drawn; onResume then navigates back,
                        // so the result screen does not flash on return.
                        if (viewModel.isPollShown.not()) {
                            OperationResultScreen(state)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set by onCloseButtonClicked before opening the poll; returning here after the poll
        // finishes the close by leaving the result screen.
        if (viewModel.isPollShown) navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is null only on first creation, so the analytics event is not sent
        // again after a configuration change or state restore.
        if (savedInstanceState == null) sendAnalytics(model)
    }

    @Composable
    private fun OperationResultScreen(
        state: OperationResultViewModel.OperationResultState,
    ) {
        // Error, Loading and ShowOperations cover the states; errors split by ErrorScreenType.
        when (state) {
            is OperationResultViewModel.OperationResultState.Error -> when (state.type) {
                // The network error offers only retry; onRetryLoading is nullable, so the button
                // does nothing when the state carries no callback.
                ErrorScreenType.NetworkError -> ResultScreenCell(
                    type = ResultType.Error.Unavailable,
                    title = stringResource(R.string.framework_error_screen_title),
                    description = stringResource(
                        R.string.result_network_error_default_description,
                    ),
                    actionButton = ResultScreenButtonData(
                        text = stringResource(R.string.framework_retry_load),
                    ) { state.onRetryLoading?.invoke() },
                )
                is ErrorScreenType.GeneralError -> ResultScreenCell(
                    type = ResultType.Error.SomethingWentWrong,
                    title = state.message,
                    actionButton = ResultScreenButtonData.retry { state.onRetryLoading?.invoke() },
                    closeButton = ResultScreenButtonData.close { onCloseButtonClicked() },
                )
            }
            // Loading shows a full screen loader with no actions.
            OperationResultViewModel.OperationResultState.Loading -> FullScreenLoader()
            is OperationResultViewModel.OperationResultState.ShowOperations -> when (
                val model = state.model
            ) {
                is OperationResultModel.MultipleOperationResult -> MultipleOperationResultScreen(
                    result = model,
                    handleEvent = ::handleEvent,
                    isNewPayRuDoc = isNewPayRuDoc,
                )
                is OperationResultModel.SingleOperationResult -> {
                    // Chooses the screen by operation kind; only the budget or company screen
                    // receives the real isNewPayRuDoc value, invoice and transfer always get
                    // false.
                    when (val info = model.operationInfo) {
                        is OperationInfo.SingleOperationInfo.BudgetOrCompany -> {
                            if (isNewPayRuDoc) {
                                // The toast needs the flag on and a non-null wasTemplateSaved, and
                                // is shown at most once per fragment instance even though this
                                // block reruns on recomposition.
                                info.wasTemplateSaved?.let { wasTemplateSaved ->
                                    if (!isTemplateToastShown) {
                                        isTemplateToastShown = true
                                        showTemplateToast(wasTemplateSaved)
                                    }
                                }
                            }

                            // canRepeat comes from the model in the state, not from the arguments.
                            BudgetOrCompanyResultScreen(
                                status = model.sentStatus,
                                operationInfo = info,
                                handleEvent = ::handleEvent,
                                isNewPayRuDoc = isNewPayRuDoc,
                                canRepeat = state.model.canRepeat,
                            )
                        }
                        is OperationInfo.SingleOperationInfo.Invoice -> InvoiceResultScreen(
                            status = model.sentStatus,
                            operationInfo = info,
                            handleEvent = ::handleEvent,
                            isNewPayRuDoc = false,
                            canRepeat = state.model.canRepeat,
                        )
                        is OperationInfo.SingleOperationInfo.Transfer -> TransferResultScreen(
                            status = model.sentStatus,
                            operationInfo = info,
                            handleEvent = ::handleEvent,
                            isNewPayRuDoc = false,
                            canRepeat = state.model.canRepeat,
                        )
                    }.exhaustive
                }
            }.exhaustive
        }
    }

    /**
     * Maps source tag, send status and template outcome to a single analytics event or null.
     * Example: PAYMENT_TEMPLATE with Success and wasTemplateSaved false gives the "Измнение не
     * сохранены" name, while null gives the "без сохранения" name. PAYMENT_REPEAT and PAYMENT_QR
     * never produce an event, and InProgress produces none for any tag.
     */
    private fun getAnalyticsEvent(
        tag: PaymentSourceTag,
        sentStatus: SingleDocumentSentStatus,
        wasTemplateSaved: Boolean?,
    ): AnalyticsEvent? {
        // Starts as null so every branch that assigns nothing yields no event.
        var event: AnalyticsEvent? = null
        when (tag) {
            PaymentSourceTag.PAYMENT_CREATE -> {
                // For creation and editing only Success and Fail are mapped; any other status
                // leaves the event null.
                if (sentStatus == DocumentSentStatus.Success) {
                    event = AnalyticsEvent(
                        eventName = "Счет_Создать платеж_Result Платеж отправлен_-_показ",
                    )
                } else if (sentStatus is DocumentSentStatus.Fail) {
                    event = AnalyticsEvent(
                        eventName = "Счет_Создать платеж_Result Платеж не отправлен_-_показ",
                    )
                }
            }
            PaymentSourceTag.PAYMENT_TEMPLATE -> {
                // Template sends are split three ways on wasTemplateSaved: true, false and null
                // each get their own name.
                event = when (sentStatus) {
                    DocumentSentStatus.Success -> if (wasTemplateSaved == true) {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result Платеж отправлен_-_показ",
                        )
                    } else if (wasTemplateSaved == false) {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result " +
                                "Платеж отправлен Измнение не сохранены_-_показ",
                        )
                    } else {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result " +
                                "Платеж отправлен без сохранения_-_показ",
                        )
                    }
                    is DocumentSentStatus.Fail -> if (wasTemplateSaved == true) {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result Платеж не отправлен_-_показ",
                        )
                    } else if (wasTemplateSaved == false) {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result " +
                                "Платеж не отправлен Измненения не сохранены_-_показ",
                        )
                    } else {
                        AnalyticsEvent(
                            eventName = "Шаблоны_Отправка шаблона_Result " +
                                "Платеж не отправлен без сохранения_-_показ",
                        )
                    }
                    is DocumentSentStatus.InProgress -> null
                }.exhaustive
            }
            // No event is sent for repeated payments.
            PaymentSourceTag.PAYMENT_REPEAT -> {
            }
            PaymentSourceTag.PAYMENT_EDIT -> {
                if (sentStatus == DocumentSentStatus.Success) {
                    event = AnalyticsEvent(
                        eventName = "Счет_Черновики Редактировать_Result Платеж отправлен_-_показ",
                    )
                } else if (sentStatus is DocumentSentStatus.Fail) {
                    event = AnalyticsEvent(
                        eventName = "Счет_Черновики Редактировать_Result Платеж не отправлен_-_показ",
                    )
                }
            }
            // No event is sent for QR payments.
            PaymentSourceTag.PAYMENT_QR -> {
            }
        }
        return event.exhaustive
    }

    /**
     * Starts the same close flow as the close button and returns false.
     */
    override fun onBack(): Boolean {
        onCloseButtonClicked()
        return false
    }

    /**
     * Single dispatcher for events from the Compose screens and from the action sheet built in
     * showOperationActions.
     */
    private fun handleEvent(event: OperationResultEvent) {
        when (event) {
            OperationResultEvent.OnCallBankClicked -> {
                // Read up front so the rationale dialog has its text ready.
                val deniedMessage = getString(R.string.framework_permission_denied_message)
                // Three cases in order: permission already granted places the call; a rationale
                // case opens the settings dialog; otherwise the system prompt is shown and the
                // launcher callback places the call on grant.
                when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE,
                    ) == PackageManager.PERMISSION_GRANTED -> onPhoneNumberClicked()

                    // Per the platform API this is true when the user denied the permission
                    // earlier without opting out of further prompts.
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE,
                    ) -> showPermissionSettingsDialog(
                        fragment = this,
                        context = this,
                        warningText = deniedMessage,
                    )

                    else -> requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                }
            }
            // Same path as a back press.
            OperationResultEvent.OnCloseButtonClicked -> onCloseButtonClicked()
            is OperationResultEvent.OnDetailsClicked -> {
                onDetailsClicked(event.documentId)
            }
            is OperationResultEvent.OnReceiptClicked -> {
                onReceiptClicked(event.documentId)
            }
            // Retry returns to SMS confirmation instead of resending from this screen.
            OperationResultEvent.OnRetryClicked -> onRetryButtonClicked()
            is OperationResultEvent.OnOperationClicked ->
                showOperationActions(
                    payeeName = event.info.payeeName,
                    documentId = event.info.documentId,
                    defaultAccountNumber = viewModel.defaultAccountNumber?.number,
                )
            is OperationResultEvent.OnRepeatClicked -> {
                // The view model answers through the event LiveData with
                // NavigateToRepeatedDocument, handled in handleOperationEvent.
                viewModel.repeatPayment(
                    documentId = event.documentId,
                    account = event.payerAccount,
                )
            }
            is OperationResultEvent.OnTemplateClicked -> {
                // The result arrives as NavigateToSaveTemplateResult, handled in
                // handleOperationEvent.
                viewModel.createTemplate(
                    documentId = event.documentId,
                    account = event.payerAccount,
                )
            }
        }.exhaustive
    }

    /**
     * Each case first leaves the result screen by the usual back route, then opens the target
     * screen, so the result screen is left before the target is opened.
     */
    private fun handleOperationEvent(event: OperationEvent) {
        when (event) {
            is OperationEvent.NavigateToRepeatedDocument -> {
                navigateBack()
                navigator.navigateToDocumentRepeat(
                    scriptType = event.repeatedData.scriptType,
                    repeatedDocument = event.repeatedData.repeatedDocument,
                )
            }
            is OperationEvent.NavigateToSaveTemplateResult -> {
                navigateBack()
                navigator.navigateToTemplateCreate(template = event.templateModel)
            }
        }
    }

    /**
     * Chooses the back target in priority order: 1C import tag, then registry tag, then the model
     * kind. Example: a budget payment with no source tag and "android_new_payment_create_budget"
     * enabled returns to the budget creation screen, with it disabled to the generic creation
     * screen.
     */
    private fun navigateBack() {
        if (sourceScreenTag == ONE_S_TAG) {
            navigator.navigateBackToOneSList()
        } else if (sourceScreenTag == REGISTRY_PAYMENT_TAG) {
            navigator.navigateBackToScreen(this, Screen.MAIN.value)
        } else {
            when (model) {
                is OperationResultModel.MultipleOperationResult -> {
                    navigator.navigateBackToPreparedDocuments()
                }
                is OperationResultModel.SingleOperationResult -> {
                    // The explicit cast is needed because model is a lazy delegated property,
                    // which Kotlin does not smart-cast.
                    when ((model as OperationResultModel.SingleOperationResult).operationInfo) {
                        is OperationInfo.SingleOperationInfo.BudgetOrCompany.Budget -> {
                            // The toggle is read at navigation time, unlike isNewPayRuDoc, so it
                            // follows the toggle's current value.
                            if (featureToggleManager.isFeatureEnabled("android_new_payment_create_budget")) {
                                navigator.navigateBackToBudgetPaymentCreate()
                            } else {
                                navigator.navigateBackToPaymentCreate()
                            }
                        }
                        is OperationInfo.SingleOperationInfo.BudgetOrCompany.Company -> {
                            navigator.navigateBackToPaymentCreate()
                        }
                        is OperationInfo.SingleOperationInfo.Transfer -> {
                            if (featureToggleManager.isFeatureEnabled("android_new_payment_create_transfer")) {
                                navigator.navigateBackToTransferPaymentCreate()
                            } else {
                                navigator.navigateBackToPaymentCreate()
                            }
                        }
                        is OperationInfo.SingleOperationInfo.Invoice -> {
                            navigator.navigateBackToInvoiceDetails()
                        }
                    }
                }
            }.exhaustive
        }
    }

    private fun onCloseButtonClicked() {
        // With a poll address the flag is set before navigating, so both the composition and
        // onResume see it; without one the screen is left at once.
        viewModel.pollAddress?.let {
            viewModel.isPollShown = true
            navigator.navigateToPollFragment(it)
        } ?: run { navigateBack() }
    }

    private fun onDetailsClicked(documentId: String) {
        // The second argument is always null from this screen.
        navigator.navigateToPaymentDetails(documentId, null)
    }

    private fun onPhoneNumberClicked() {
        // Dials the fixed number string through the navigator; reached only after CALL_PHONE is
        // granted.
        navigator.navigateToPhoneCall(context = requireContext(), "tel:88000000000")
    }

    private fun onReceiptClicked(documentId: String) {
        // Opens the receipt PDF for the document, with the second argument always null.
        navigator.navigateToPdfView(documentId, null)
    }

    private fun onRetryButtonClicked() {
        // Goes back to the SMS confirmation step, where the send can be confirmed again.
        navigator.navigateBackToSmsConfirm()
    }

    /**
     * Builds at most one show event for the result. Multiple results are named by sent status and
     * by whether the source is the 1C import; single results go through getAnalyticsEvent, and
     * invoices send nothing.
     */
    private fun sendAnalytics(model: OperationResultModel) {
        val isFromOneS = sourceScreenTag == ONE_S_TAG
        val analyticsEvent: AnalyticsEvent? = when (model) {
            is OperationResultModel.MultipleOperationResult -> {
                when (model.sentStatus) {
                    // The count parameter reads successes over total. Example: 3 sent of 5 gives
                    // "3 (5)".
                    DocumentSentStatus.PartlySuccess -> {
                        AnalyticsEvent(
                            eventName = if (isFromOneS) "Счет_Импорт 1С_Result " +
                                "Платежи отправлены частично_-_показ"
                            else "Счет_Черновики_Result " +
                                "Платежи отправлены частично_-_показ",
                            params = mapOf(
                                "Количество" to "${model.successList.size} (${model.list.size})",
                            ),
                        )
                    }
                    is DocumentSentStatus.Fail -> {
                        // Here and for Success the count is the total number of documents, passed
                        // as an Int, not a string.
                        AnalyticsEvent(
                            eventName = if (isFromOneS) "Счет_Импорт 1С_Result " +
                                "Платеж не отправлен_-_показ"
                            else "Счет_Черновики_Result " +
                                "Платеж не отправлен_-_показ",
                            params = mapOf(
                                "Количество" to model.list.size,
                            ),
                        )
                    }
                    DocumentSentStatus.Success -> {
                        AnalyticsEvent(
                            eventName = if (isFromOneS) "Счет_Импорт 1С_Result " +
                                "Платеж отправлен_-_показ"
                            else "Счет_Черновики_Result " +
                                "Платеж отправлен_-_показ",
                            params = mapOf(
                                "Количество" to model.list.size,
                            ),
                        )
                    }
                    is DocumentSentStatus.InProgress -> null
                }.exhaustive
            }
            is OperationResultModel.SingleOperationResult -> {
                // Transfers pass null for wasTemplateSaved, so a template-sourced transfer always
                // gets the "без сохранения" variants.
                when (val info = model.operationInfo) {
                    is OperationInfo.SingleOperationInfo.BudgetOrCompany -> {
                        getAnalyticsEvent(info.paymentSourceTag, model.sentStatus, info.wasTemplateSaved)
                    }
                    is OperationInfo.SingleOperationInfo.Transfer -> {
                        getAnalyticsEvent(info.paymentSourceTag, model.sentStatus, null)
                    }
                    is OperationInfo.SingleOperationInfo.Invoice -> null
                }
            }
        }.exhaustive
        // Nothing is sent when no event matched.
        analyticsEvent?.let { analyticsSender.sendEvent(it) }
    }

    /**
     * Builds and shows an action sheet for one operation in a multiple result. Receipt and details
     * are always offered; template and repeat are added only when the flag is on and the view
     * model has a default account number.
     */
    private fun showOperationActions(
        payeeName: String,
        documentId: String,
        defaultAccountNumber: String?,
    ) {
        // A new dialog is built on every call; nothing keeps a reference to it after show.
        val menu = ActionSheetDialog(requireContext())

        val receiptOption = Option(
            title = getString(ru.calrerel.dbosme.operationresult.R.string.operation_result_dialog_receipt),
        )

        val detailsOption = Option(
            title = getString(ru.calrerel.dbosme.operationresult.R.string.operation_result_dialog_details),
        )

        val templateOption = Option(
            title = getString(ru.calrerel.dbosme.operationresult.R.string.operation_result_dialog_template),
        )

        val repeatOption = Option(
            title = getString(ru.calrerel.dbosme.operationresult.R.string.operation_result_dialog_repeat),
        )

        // Style resources are passed through the top and end spacing slots of SpacingViewData.
        val themeCustomization = SpacingViewData(
            top = ru.calrerel.dbosme.operationresult.R.style.ActionSheetKitDialogHeaderStyle,
            end = ru.calrerel.dbosme.operationresult.R.style.ActionSheetKitDialogOptionStyle,
        )
        // Applied before the view data is bound.
        menu.applyPalette(themeCustomization)

        val header = Header.TextHeader(payeeName)

        // Option order here is the order shown in the sheet.
        val optionsList = arrayListOf<Option>(
            receiptOption,
            detailsOption,
        )

        // Rechecks the view model's account directly rather than the defaultAccountNumber
        // parameter.
        if (isNewPayRuDoc && viewModel.defaultAccountNumber?.number != null) {
            optionsList.add(templateOption)
            optionsList.add(repeatOption)
        }

        // Selected options are matched by equality against the four instances built above and
        // turned into OperationResultEvent values for handleEvent.
        val onSelectOptionListener = object : OptionListener {
            override fun onOptionSelected(option: Option) {
                when (option) {
                    receiptOption -> {
                        handleEvent(OperationResultEvent.OnReceiptClicked(documentId = documentId))
                    }
                    detailsOption -> {
                        handleEvent(OperationResultEvent.OnDetailsClicked(documentId = documentId))
                    }
                    templateOption -> {
                        handleEvent(
                            OperationResultEvent.OnTemplateClicked(
                                documentId = documentId,
                                payerAccount = defaultAccountNumber,
                            ),
                        )
                    }
                    repeatOption -> {
                        handleEvent(
                            OperationResultEvent.OnRepeatClicked(
                                documentId = documentId,
                            ),
                        )
                    }
                }
            }

            // Cancelling the sheet does nothing.
            override fun onCancelled() {}
        }

        // The selection listener is supplied through the footer field of the view data.
        menu.bindViewData(
            OptionsSheetViewData(
                header = header,
                options = optionsList,
                footer = onSelectOptionListener,
            ),
        )

        // Replaces the cancel button's text with the app's string; if the button is not found the
        // call is skipped.
        menu.findViewById<TextView>(UikitIdsSecondary.cancelButtonId)
            ?.setText(R.string.framework_action_cancel)

        // Shown last, after data, palette and cancel label are set.
        menu.show()
    }

    /**
     * Needs the fragment view as the toast anchor; if the view is null nothing is shown. A saved
     * template gives an info toast, an unsaved one an error toast.
     */
    private fun showTemplateToast(wasTemplateSaved: Boolean) {
        view?.let {
            (
                if (wasTemplateSaved) {
                    Toast2.InfoToastBuilder(it).withTitle(
                        getString(ru.calrerel.dbosme.operationresult.R.string.template_saved_receipt_success),
                    )
                } else {
                    Toast2.ErrorToastBuilder(it).withTitle(
                        getString(ru.calrerel.dbosme.operationresult.R.string.template_saved_receipt_error),
                    )
                }
                )
                .show()
                .show()
        }
    }
}
