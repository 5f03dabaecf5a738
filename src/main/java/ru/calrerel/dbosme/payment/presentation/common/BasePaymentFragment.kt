/*
 * Provides an abstract fragment base for multi-step payment screens: it turns CommonEvent values
 * from a subclass's view model into navigation, bottom sheets and modal cards, and sends user
 * choices back to that view model as CommonViewEvent values. Account, INN and BIC sheets report
 * their picks through the listener interfaces this class implements, and each pick is forwarded to
 * viewModel.onViewEvent. Results from other screens come through the navigator: operation and save
 * results are registered in onViewCreated, and value-selection results are checked in every
 * onResume. StepScreenLayout shows the steps in a pager that follows the view state's current step
 * index and reports back when scrolling ends.
 */
package ru.calrerel.dbosme.payment.presentation.common

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.money.uikit.UikitColorIds
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.debug_menu.ShowDebugMenuListener
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.dialog.InfoSheet
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.operationresult.api.model.ButtonData
import ru.calrerel.dbosme.operationresult.api.model.ButtonStyle
import ru.calrerel.dbosme.operationresult.api.model.ResultPageIconStyle
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.payment.navigation.IBaseNewPaymentNavigator
import ru.calrerel.dbosme.payment.presentation.common.error.PaymentError
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.event.CommonViewEvent
import ru.calrerel.dbosme.payment.presentation.common.info.FieldInfoParams
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.paymentcreate.api.model.TemplateStatus
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.bic.IBicSheetLauncher
import ru.calrerel.dbosme.select.api.domain.bic.OnBicSelectedListener
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic
import ru.calrerel.dbosme.select.api.domain.inn.IInnSheetLauncher
import ru.calrerel.dbosme.select.api.domain.inn.OnInnSelectedListener
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

/**
 * Implements the account, INN, BIC, back and debug-menu listener roles itself. This fragment is
 * passed as the injection parameter to the INN and BIC launchers and to the navigator.
 */
internal abstract class BasePaymentFragment :
    Fragment(),
    SelectAccountListener,
    OnBackListener,
    ShowDebugMenuListener,
    OnInnSelectedListener,
    OnBicSelectedListener {

    /**
     * Null until addShowDebugMenuListener is called; nothing in this class invokes it.
     */
    var showDebugMenuCallback: (() -> Unit)? = null

    /**
     * Koin's by inject resolves lazily on first access, and parametersOf(this) hands this fragment
     * to the definition. The account sheet launcher below gets no parameters; instead it receives
     * childFragmentManager on each show call.
     */
    private val innSheetLauncher: IInnSheetLauncher by inject { parametersOf(this) }
    private val bicSheetLauncher: IBicSheetLauncher by inject { parametersOf(this) }
    val navigator: IBaseNewPaymentNavigator by inject { parametersOf(this) }
    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()

    /**
     * Subclasses must supply this; every event and state read in this class goes through it, and
     * the star projections mean only members shared by all payment view models are used here.
     */
    abstract val viewModel: BasePaymentViewModel<*, *>

    /**
     * Обработка общих событий экранов платежа
     */
    fun renderCommonEvents(event: CommonEvent) {
        // Parameterless events are matched by equality and data-carrying ones by type. This when
        // is a statement with no else branch, so an event that matches none of the branches is
        // ignored.
        when {
            event == CommonEvent.NavigateUp -> {
                navigator.navigateUp(this)
            }

            event == CommonEvent.NavigateUpToNavigationFragment -> {
                navigator.navigateUpToNavigationFragment()
            }

            event == CommonEvent.ShowExitConfirmationDialog -> {
                showExitConfirmationDialog()
            }

            event is CommonEvent.NavigateToFieldInfo -> {
                navigateToFieldInfo(event.infoParams)
            }

            event is CommonEvent.NavigateToSelectDebitAccount -> {
                navigateToSelectDebitAccount(
                    event.accounts,
                    event.selectedAccountIdx,
                )
            }

            event is CommonEvent.NavigateToPayerRequisites -> {
                navigator.navigateToPayerRequisites(event.payerInputModel)
            }

            event is CommonEvent.NavigateToInn -> {
                navigateToInn(event.inn)
            }

            event is CommonEvent.NavigateToBik -> {
                navigateToBik(event.bik)
            }

            event is CommonEvent.ShowDocNumberError -> {
                showDocNumberErrorDialog()
            }

            // These two branches only hand a PaymentCreateResult to the navigator; no screen
            // change happens here.
            event == CommonEvent.SetSavePaymentResult -> {
                navigator.setPaymentResult(PaymentCreateResult.SAVED)
            }

            event == CommonEvent.SetSendPaymentResult -> {
                navigator.setPaymentResult(PaymentCreateResult.SENT)
            }

            event is CommonEvent.ShowSaveScreenResult -> {
                showSaveScreenResult(event.saveData)
            }

            event is CommonEvent.ShowUnrecognizedErrors -> {
                showUnrecognizedError(event.errorsMessage)
            }

            event is CommonEvent.ShowDialogError -> {
                showDialogError(event.error)
            }

            event is CommonEvent.ShowCommissionDialog -> {
                showCommissionDialog(event.commission)
            }

            event is CommonEvent.NavigateToSmsConfirm -> {
                navigator.navigateToSmsConfirm(event.signData)
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to the selection that onResume asks the
     * navigator for.
     */
    @Suppress("UNUSED_PARAMETER")
    internal open fun checkValueSelectionResult(
        selectionType: SelectionType,
        selectValue: String,
    ) {
    }

    /**
     * Only the index reaches the view model; the value string is dropped. The INN and BIC
     * callbacks below likewise forward only the picked model and ignore value.
     */
    override fun onAccountSelected(index: Int, value: String) {
        viewModel.onViewEvent(CommonViewEvent.DebitAccountSelected(index))
    }

    override fun onInnSelected(inn: Inn, value: String?) {
        viewModel.onViewEvent(CommonViewEvent.InnSelected(inn))
    }

    override fun onBicSelected(bic: Bic, value: String?) {
        viewModel.onViewEvent(CommonViewEvent.BikSelected(bic))
    }

    /**
     * Order of checks: a pending error's close callback wins over stepping back, and while the
     * current step is performing, back does nothing. False is returned in every branch.
     */
    override fun onBack(): Boolean {
        val error: PaymentError? = viewModel.state.error
        val onCloseCallback = error?.onCloseCallback
        when {
            onCloseCallback != null -> {
                onCloseCallback.invoke()
            }
            !viewModel.state.currentStep.isPerforming() -> {
                viewModel.onPreviousPage()
            }
            else -> {
                // do nothing (when step is currently performing)
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Asked on every resume, so a selection made on another screen is handled once this
        // fragment is resumed again.
        navigator.checkValueSelectionResult { type, selectValue ->
            checkValueSelectionResult(type, selectValue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super and again each time the view is created, registering the result
        // callbacks anew.
        observeOnResult()
    }

    private fun observeOnResult() {
        navigator.getOperationResult { container ->
            viewModel.onViewEvent(CommonViewEvent.NavigateAfterOperationResult(container))
        }

        // A successful save leaves this screen via navigateUp, while a save error keeps the user
        // here.
        navigator.getSaveResult { paymentSaveResult ->
            when (paymentSaveResult) {
                PaymentSaveResultContainer.SaveError -> {
                    // do nothing
                }

                PaymentSaveResultContainer.SaveSuccess -> {
                    navigator.navigateUp(this)
                }
            }.exhaustive
        }
    }

    // region Navigation

    private fun navigateToInn(inn: String) {
        // The sheet opens with the current INN as its search text; the user's pick returns through
        // onInnSelected.
        innSheetLauncher.open(
            initialSearchText = inn,
            title = getString(R.string.payment_field_inn_screen_title),
            emptyCatalogMsg = getString(R.string.payment_field_inn_screen_empty_catalog),
        )
    }

    private fun navigateToBik(bik: String) {
        // Unlike the INN sheet, no empty-catalog message is passed here; the pick returns through
        // onBicSelected.
        bicSheetLauncher.open(
            initialSearchText = bik,
            title = getString(R.string.payment_field_payee_bik_label),
        )
    }

    private fun navigateToFieldInfo(params: FieldInfoParams) {
        // Shown in childFragmentManager under the tag "InfoSheet", which is separate from the
        // ModalCard.TAG used by the cards below.
        InfoSheet.newInstance(
            title = params.title,
            description = params.description,
        ).show(childFragmentManager, "InfoSheet")
    }

    private fun navigateToSelectDebitAccount(
        accounts: List<AccountEntity>,
        selectedAccountIdx: Int?,
    ) {
        // The nullable index is passed as selectedAccountId; the row the user picks comes back
        // through onAccountSelected as DebitAccountSelected.
        selectAccountSheetLauncher.show(
            fragmentManager = childFragmentManager,
            title = resources.getString(R.string.payment_select_debit_account),
            accounts = accounts,
            selectedAccountId = selectedAccountIdx,
            config = SelectAccountSheetConfig.AccountsList,
            accountTag = "",
            style = null,
        )
    }

    // endregion Navigation

    // region Render

    private fun showExitConfirmationDialog() {
        // The primary button leaves the form and clears the blur; the secondary button only clears
        // the blur and keeps the user on the form.
        val builder = ModalCard.ModalCardBuilder().apply {
            setTitle(getString(FrameworkR.string.framework_dialog_payment_exit_form_message))
            setPrimaryButtonText(getString(FrameworkR.string.framework_dialog_payment_exit_form_action_close))
            setPrimaryButtonClickListener(View.OnClickListener {
                navigator.navigateUp(this@BasePaymentFragment)
                BlurUtils.removeBlur(this@BasePaymentFragment)
            })
            setSecondaryButtonText(getString(FrameworkR.string.framework_dialog_skip_negative_button_text))
            setSecondaryButtonClickListener(View.OnClickListener {
                BlurUtils.removeBlur(this@BasePaymentFragment)
            })
        }
        // All cards use the same ModalCard.TAG in childFragmentManager.
        builder.build().show(childFragmentManager, ModalCard.TAG)
    }

    private fun showCommissionDialog(commission: String) {
        val builder = ModalCard.ModalCardBuilder().apply {
            // The commission text is formatted into the title string resource.
            setTitle(getString(FrameworkR.string.framework_commission, commission))
            setPrimaryButtonText(getString(FrameworkR.string.framework_action_send))
            // Only the primary button continues to signing via SaveAndNavToSign; the cancel action
            // and the secondary button both report OnSendingCancelled.
            setPrimaryButtonClickListener(View.OnClickListener {
                viewModel.onViewEvent(CommonViewEvent.SaveAndNavToSign)
                BlurUtils.removeBlur(this@BasePaymentFragment)
            })
            setCancelAction({
                viewModel.onViewEvent(CommonViewEvent.OnSendingCancelled)
            })
            setSecondaryButtonText(getString(FrameworkR.string.framework_dialog_skip_negative_button_text))
            setSecondaryButtonClickListener(View.OnClickListener {
                BlurUtils.removeBlur(this@BasePaymentFragment)
                viewModel.onViewEvent(CommonViewEvent.OnSendingCancelled)
            })
        }
        builder.build().show(childFragmentManager, ModalCard.TAG)
    }

    /**
     * A null input stays null. Any text equal to the localized receipt-error string gets the error
     * color, and every other text gets the default color. For example, if templateSaved equals
     * getString(payment_template_saved_receipt_error), the result is TemplateStatus(that text,
     * errorColorId).
     */
    private fun mapTemplateStatus(templateSaved: String?): TemplateStatus? =
        templateSaved?.let {
            TemplateStatus(
                it,
                if (it == getString(R.string.payment_template_saved_receipt_error)) {
                    UikitColorIds.errorColorId
                } else {
                    UikitColorIds.defaultColorId
                },
            )
        }

    /**
     * Both branches build the same PaymentSaveResultInfo and differ only in the page: an error
     * gives a custom page with the not-saved title, a forbidden icon and a secondary close button,
     * and a success gives a plain success page.
     */
    private fun showSaveScreenResult(model: SaveResultModel) {
        when (model) {
            is SaveResultModel.Error -> {
                showPaymentSaveResult(
                    screenResultData = PaymentSaveResultInfo(
                        payeeName = model.payeeName,
                        sum = model.sum,
                        templateStatus = mapTemplateStatus(model.templateSaved),
                    ),
                    screenResultModel = ScreenResultModel.CustomResultPage(
                        title = R.string.payment_not_saved,
                        icon = ResultPageIconStyle.FORBIDDEN,
                        closeButton = ButtonData(
                            title = FrameworkR.string.framework_close,
                            style = ButtonStyle.SECONDARY,
                        ),
                    ),
                )
            }

            is SaveResultModel.Success -> {
                showPaymentSaveResult(
                    screenResultData = PaymentSaveResultInfo(
                        payeeName = model.payeeName,
                        sum = model.sum,
                        templateStatus = mapTemplateStatus(model.templateSaved),
                    ),
                    screenResultModel = ScreenResultModel.SuccessPage(
                        title = R.string.payment_success_saved,
                    ),
                )
            }
        }.exhaustive
    }

    private fun showPaymentSaveResult(
        screenResultData: PaymentSaveResultInfo,
        screenResultModel: ScreenResultModel,
    ) {
        // The source tag is always PAYMENT_CREATE, whichever subclass is showing the result.
        navigator.navigateToPaymentSaveResult(
            screenResultData,
            screenResultModel,
            PaymentSourceTag.PAYMENT_CREATE,
        )
    }

    /**
     * Both the close button and the card's cancel action send the view model back to the step that
     * has the error.
     */
    private fun showUnrecognizedError(errorsMessage: String) {
        val builder = ModalCard.ModalCardBuilder().apply {
            setTitle(getString(R.string.alert_unrecognized_error_title))
            setMessage(errorsMessage)
            setPrimaryButtonText(getString(FrameworkR.string.framework_close))
            setPrimaryButtonClickListener(View.OnClickListener {
                BlurUtils.removeBlur(this@BasePaymentFragment)
                viewModel.navigateToStepWithError()
            })
            setCancelAction({
                viewModel.navigateToStepWithError()
            })
        }
        builder.build().show(childFragmentManager, ModalCard.TAG)
    }

    private fun showDialogError(generalError: ErrorScreenType.GeneralError) {
        val builder = ModalCard.ModalCardBuilder().apply {
            // Null title or description is replaced with emptyString(), so the builder always
            // receives a non-null text.
            setTitle(generalError.title ?: emptyString())
            setMessage(generalError.description ?: emptyString())
            setPrimaryButtonText(getString(FrameworkR.string.framework_products_error_dialog_action_close))
            setPrimaryButtonClickListener(View.OnClickListener {
                BlurUtils.removeBlur(this@BasePaymentFragment)
            })
        }
        builder.build().show(childFragmentManager, ModalCard.TAG)
    }

    private fun showDocNumberErrorDialog() {
        // Retry asks the view model to reload the document number, while the secondary button and
        // the trailing lambda only clear the blur.
        ModalCard.ModalCardBuilder(
            message = getString(R.string.payment_doc_number_loading_failed),
            primaryButtonText = getString(FrameworkR.string.framework_action_retry),
            secondaryButtonText = getString(R.string.payment_type_manually),
            primaryButtonClickListener = { _ ->
                viewModel.onViewEvent(CommonViewEvent.OnRetryLoadDocNumberClicked)
                BlurUtils.removeBlur(this@BasePaymentFragment)
            },
            secondaryButtonClickListener = { _ ->
                BlurUtils.removeBlur(this@BasePaymentFragment)
            },
        ) {
            BlurUtils.removeBlur(this@BasePaymentFragment)
        }.build().show(childFragmentManager, ModalCard.TAG)
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun StepScreenLayout(
        state: BasePaymentViewModel.PaymentViewState,
        paddings: PaddingValues,
    ) {
        // rememberPagerState uses initialPage only on the first composition. Later index changes
        // reach the pager through the LaunchedEffect below.
        val pagerState = rememberPagerState(
            initialPage = state.currentStepIdx,
        )

        // Restarts whenever currentStepIdx changes. The comparison skips the animation when the
        // pager is already on that page, as on first composition, where initialPage equals the
        // index.
        LaunchedEffect(state.currentStepIdx) {
            if (state.currentStepIdx != pagerState.currentPage) {
                pagerState.animateScrollToPage(state.currentStepIdx)
            }
        }

        // сообщаем viewModel, когда пролистывание пейджера завершилось
        LaunchedEffect(Unit) {
            // snapshotFlow emits the current value first and then every change.
            // distinctUntilChanged keeps only transitions, and filter keeps only false. So a
            // true-to-false change sends one OnPagerScrollFinished, and the initial false on first
            // launch also sends one.
            snapshotFlow { pagerState.isScrollInProgress }
                .distinctUntilChanged()
                .filter { !it }
                .collect {
                    viewModel.onViewEvent(CommonViewEvent.OnPagerScrollFinished)
                }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The step number is one-based: with currentStepIdx 0 and 3 steps, the arguments are 1
            // and 3.
            Text(
                text = stringResource(
                    R.string.payment_step_title,
                    state.currentStepIdx + 1,
                    state.steps.size,
                ),
                modifier = Modifier.padding(start = 20.dp, bottom = 10.dp),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_M_14_Regular,
            )

            // With user scrolling disabled, pages change only through animateScrollToPage above.
            // The page index it is used directly to look up state.steps.
            HorizontalPager(
                count = state.steps.size,
                state = pagerState,
                userScrollEnabled = false,
            ) {
                StepScreen(step = state.steps[it])
            }
        }
    }
    // endregion Render

    override fun addShowDebugMenuListener(showDebugMenuCallback: () -> Unit) {
        // Replaces any callback stored earlier.
        this.showDebugMenuCallback = showDebugMenuCallback
    }

    /**
     * Read from the view model's state on each access, so it is never cached here.
     */
    val currentStep: Int
        get() = viewModel.state.currentStepIdx
}
