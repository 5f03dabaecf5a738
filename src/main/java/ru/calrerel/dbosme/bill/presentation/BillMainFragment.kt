/*
 * Hosts a three-step bill form in a Compose view that renders whatever ViewState BillMainViewModel
 * publishes and sends user actions back to it. The state LiveData drives the layout. An error
 * screen replaces everything, a loader shows while loading, and otherwise a step indicator, the
 * current step's screen and a Next button appear. One-off BillEvents arrive on the event LiveData
 * and become navigation, an exit alert or keyboard hiding. Goods results, account choice and goods
 * actions come in through listener interfaces and a navigator callback, while a network
 * subscription tied to onResume and onPause asks the view model to retry.
 */
package ru.calrerel.dbosme.bill.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.navigation.IBillsNavigator
import ru.calrerel.dbosme.bill.presentation.goods.IGoodsActionsListener
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel.ViewState
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.CrossSlide
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.StepView
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible
import ru.calrerel.dbosme.bill.presentation.goods.GoodsScreen
import ru.calrerel.dbosme.bill.presentation.requisites.RequisitesScreen
import ru.calrerel.dbosme.bill.presentation.sending.SendingAccount

class BillMainFragment : Fragment(),
    SelectAccountListener,
    OnBackListener,
    IGoodsActionsListener {

    private val viewModel by viewModel<BillMainViewModel>()
    /**
     * The navigator is resolved with this fragment as a Koin parameter, so it is bound to this
     * fragment instance rather than shared.
     */
    private val navigator by inject<IBillsNavigator> { parametersOf(this) }
    private val analyticsSender by inject<IAnalyticsSender>()

    /**
     * Set only when the host context implements NetworkAvailableSubscriber; when it stays null, a
     * restored connection triggers no retry.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and unsubscribing in onPause means reconnection retries happen only
        // while the fragment is resumed.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        // The same function object reaches both subscribe and unSubscribe because
        // subscribeConnection is a stored property, not a lambda built per call.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    /**
     * Created at construction, but it touches viewModel only when invoked, so the view model is
     * not resolved early.
     */
    private val subscribeConnection: () -> Unit = {
        viewModel.onRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so events stop being delivered once the view is
        // destroyed.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
        // A null index means the goods screen created a new item, which is added; a non-null index
        // means an existing item at that position was edited.
        navigator.getGoodsCreateResult { data, index ->
            if (index == null) {
                viewModel.addNewGoodsData(data)
            } else {
                viewModel.editGoodsData(data, index)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The status bar colour and adjust-resize input mode are applied before the view is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the fragment itself is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // The current viewModel.state is the initial value, so the first frame
                        // shows real state before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        BillMainLayout(state)
                    }
                }
            }
        }
    }

    @Composable
    private fun AppBar() {
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = {
                    KeyboardUtil.keyboardHide(requireActivity().currentFocus)
                    onBack()
                }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "")
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 1.dp,
        )
    }

    @Composable
    internal fun BillMainLayout(state: ViewState) {
        val focusManager = LocalFocusManager.current
        Scaffold(
            modifier = Modifier.pointerInput(Unit) {
                detectTapGestures { focusManager.clearFocus() }
            },
            topBar = { AppBar() }
        ) { _ ->
            state.error?.type?.let {
                ErrorScreenCell(
                    type = it,
                    onRetryClick = viewModel::onRetry,
                    onCloseClick = viewModel::onCloseError
                )
            } ?: BillMainScreen(state)
        }
    }

    @Composable
    private fun BillMainScreen(state: ViewState) {
        Box(
            Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            if (state.loading) {
                FullScreenLoader()
            } else {
                Content(state)
            }
        }
    }

    @Composable
    private fun BoxScope.Content(state: ViewState) {
        // The indicator is aligned to the top centre with zIndex 1, so it draws over the column
        // below and shows state.step out of STEP_COUNT.
        StepView(
            Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f), state.step, STEP_COUNT
        )
        Column(
            Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the step screen all the height the button leaves free, which keeps
            // the button at the bottom.
            Screen(state, Modifier.weight(1f))
            ButtonCell3(
                stringResource(R.string.bill_button_next),
                Modifier
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp)
                    .fillMaxWidth(),
                state = state.buttonState,
                onClick = {
                    val disabler = context as? TouchEventDisabler
                    disabler?.disableTouchEventsForDelay()
                    viewModel.onNextPage()
                }
            )
        }
    }

    @Composable
    private fun Screen(state: ViewState, modifier: Modifier) {
        // CrossSlide switches content when state.step changes, and reverseAnimation sets the slide
        // direction; a step number matching none of the three BillSteps renders nothing.
        CrossSlide(state.step, modifier, reverseAnimation = state.reverseAnimation) { step ->
            when (step) {
                BillSteps.ONE.number -> {
                    RequisitesScreen(modifier, state.requisitesData, this@BillMainFragment)
                }
                BillSteps.TWO.number -> {
                    GoodsScreen(modifier, state.goodsData, this@BillMainFragment)
                }
                BillSteps.THREE.number -> {
                    SendingAccount(modifier, state)
                }
            }
        }
    }

    internal fun onNewEvent(event: BillEvent) {
        // The when is used as an expression with exhaustive, so every BillEvent case needs a
        // branch.
        when (event) {
            BillEvent.NavigateUp -> navigator.navigateUp(this)
            BillEvent.ShowExitAlert -> showExitAlert()
            BillEvent.HideKeyBoard -> hideKeyBoardIfShown()
            is BillEvent.NavigateToSms -> navigator.navigateToSmsConfirm(event.preSignData)
        }.exhaustive
    }

    private fun hideKeyBoardIfShown() {
        // Hiding is skipped when the keyboard is already closed.
        if (isKeyboardVisible()) {
            hideKeyboard()
        }
    }

    private fun showExitAlert() {
        // Close leaves the flow through the navigator, while the negative button only dismisses
        // the dialog and keeps the form.
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), FrameworkR.style.AlertDialog)
        builder.setMessage(FrameworkR.string.framework_dialog_payment_exit_form_message)
            .setPositiveButton(
                getString(FrameworkR.string.framework_dialog_payment_exit_form_action_close)
            ) { _, _ ->
                navigator.navigateUp(this)
            }
            .setNegativeButton(
                getString(FrameworkR.string.framework_dialog_skip_negative_button_text)
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Only the position goes to the view model; the date argument is not used.
     */
    override fun onAccountSelected(position: Int, date: String) {
        viewModel.selectAccount(position)
    }

    /**
     * The checks run in order and every path returns false. While sending is in progress, back
     * does nothing; with an error shown, back only closes the error; otherwise the flow moves to
     * the previous page.
     */
    override fun onBack(): Boolean {
        if (viewModel.state.sendingAccountData.progress) return false
        viewModel.state.error?.type?.let {
            viewModel.onCloseError()
            return false
        }
        viewModel.onPreviousPage()
        return false
    }

    /**
     * The click is reported to analytics before navigating, with a fixed event name.
     */
    override fun onEditAction(position: Int) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Счет_Выставить счет_Выставить счет 2_Действия с товаром редактировать_клик"
            )
        )
        // getOrNull turns an out-of-range position into a null item. For example, position 5 with
        // three goods opens the create screen with null and index 5.
        navigator.navigateToGoodsCreateFragment(
            viewModel.state.goodsData.goodsList.getOrNull(position),
            position
        )
    }

    override fun onDeleteAction(position: Int) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Счет_Выставить счет_Выставить счет 2_Действия с товаром удалить_клик"
            )
        )
        // The item is deleted only after the dialog is confirmed; the cancel button has no action.
        DialogUtils.showDialog(
            requireContext(),
            getString(R.string.bill_goods_create_delete_position_title),
            positiveBtn = getString(R.string.bill_goods_sheet_action_delete) to { viewModel.deleteItem(position) },
            negativeBtn = getString(R.string.bill_goods_sheet_action_cancel) to null,
        )
    }

    companion object {
        /**
         * Matches the three step numbers handled in Screen and is the total passed to StepView.
         */
        private const val STEP_COUNT = 3
    }
}
