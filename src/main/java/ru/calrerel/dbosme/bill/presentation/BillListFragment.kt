/*
 * Shows the bill list as a Compose screen inside a fragment. onCreateView sets the status bar
 * colour, starts observing one-off view-model events, and returns a ComposeView that renders
 * BillListThemedContent under AppTheme. BillListScreen builds the Scaffold and hands its state to
 * the scaffold content, and tapping a row opens bill details through the navigator. The fragment
 * also calls viewModel.init to reload data when the navigator reports a reinit result on resume,
 * or when the user retries from the error snackbar. A back press closes an error that is showing,
 * and a double tap on the app bar runs the registered debug-menu callback.
 */
package ru.calrerel.dbosme.bill.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.api.domain.model.BillGroup
import ru.calrerel.dbosme.bill.navigation.IBillListNavigator
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel.BillListEvent
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel.BillListViewState
import ru.calrerel.dbosme.core.debug_menu.ShowDebugMenuListener
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.showSnackBar
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral200
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

/**
 * Implements OnBackListener so the host can ask it to handle back presses, and
 * ShowDebugMenuListener so the host can register a debug-menu action.
 */
class BillListFragment : Fragment(), OnBackListener, ShowDebugMenuListener {
    internal val viewModel by viewModel<BillListViewModel>()

    /**
     * Stays null until addShowDebugMenuListener is called, and while it is null a double tap on
     * the app bar does nothing.
     */
    internal var showDebugMenuCallback: (() -> Unit)? = null

    /**
     * Created lazily with this fragment as the Koin parameter, and the synchronized lazy mode
     * guarantees a single instance even if first accessed from several threads.
     */
    internal val navigator: IBillListNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(this) }
    )

    internal val analyticsSender: IAnalyticsSender by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Resolved the same way as the main navigator and used only for the ShowOnboarding event.
     */
    private val onboardingNavigator: IOnboardingNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(this) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the base call so the view model is notified only once the view exists.
        viewModel.onViewCreated()
    }

    /**
     * The Scaffold content lambda ignores its padding argument, so the lint warning is suppressed;
     * inside that lambda `this` is the fragment because the lambda has no receiver.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    internal fun BillListScreen(state: BillListViewState) {
        // Remembered across recompositions and passed to the content so the snackbar can later be
        // shown through this same state.
        val scaffoldState = rememberScaffoldState()
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { AppBar() },
            snackbarHost = billListSnackbarHost
        ) {
            BillListScreenScaffoldContent(state, scaffoldState, this)
        }
    }

    @Composable
    private fun AppBar() {
        // Null when no dispatcher owner is in the composition, in which case the back icon click
        // does nothing.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        TopAppBar(
            title = billListTitle,
            navigationIcon = {
                IconButton(onClick = { backDispatcher?.onBackPressed() }, content = billListBackIcon)
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
            modifier = Modifier.pointerInput(Unit) {
                // A gesture on the app bar opens the debug menu
                detectTapGestures(
                    onDoubleTap = {
                        showDebugMenuCallback?.invoke()
                    }
                )
            }
        )
    }

    @Composable
    internal fun BillDateGroupView(group: BillGroup) {
        Text(
            text = getDateGroupTitle(group),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 32.dp, bottom = 12.dp),
            color = MaterialTheme.colors.colorNeutral200,
            style = MaterialTheme.typography.text_L_17_Medium
        )
    }

    @Composable
    internal fun BillItemView(entity: BillEntity) {
        // The whole row, at least 96dp tall, is clickable and opens the details screen for this
        // exact entity.
        Box(
            Modifier
                .clickable {
                    navigator.navigateToBillDetailsFragment(entity)
                }
                .heightIn(min = 96.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(vertical = 14.dp)
            ) {
                // Status and amount share one line, with the status pinned to the start and the
                // amount, formatted together with its currency, pinned to the end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 24.dp)
                ) {
                    Text(
                        text = stringResource(entity.status.getTitleResId()),
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = MaterialTheme.colors.colorNeutral400,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                    Text(
                        text = CurrencyUtils.combineWithCurrency(entity.currency, entity.amount),
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                }
                Box(
                    modifier = Modifier
                        .heightIn(min = 24.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The payer name is cut to one line with an ellipsis, and 48dp is kept free at
                    // the end.
                    Text(
                        text = entity.payerName,
                        modifier = Modifier.padding(end = 48.dp),
                        color = MaterialTheme.colors.colorNeutral200,
                        style = MaterialTheme.typography.text_L_17_Regular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Box(
                    modifier = Modifier
                        .heightIn(min = 20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The document number is shown after a numero sign, for example "№ 15" for
                    // documentNum 15.
                    Text(
                        text = "№ ${entity.documentNum}",
                        modifier = Modifier.padding(end = 48.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    /**
     * Suspends, so it must be called from a coroutine, and it reads strings through getString,
     * which needs the fragment to be attached. It shows the generic load-error text with a retry
     * label and passes viewModel.init and then viewModel.onCloseError as the two callbacks.
     */
    internal suspend fun showErrorSnackBar(scaffoldState: ScaffoldState, duration: SnackbarDuration) {
        showSnackBar(
            scaffoldState,
            getString(R.string.framework_error_cannot_load_data),
            getString(R.string.framework_action_retry),
            duration,
            viewModel::init,
            viewModel::onCloseError
        )
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, and the list is reloaded only when the navigator reports true,
        // so returning with false or no reinit leaves the current data in place.
        navigator.getReinitResult { reinit ->
            if (reinit) {
                viewModel.init()
            }
        }
    }

    /**
     * If an error with a non-null type is showing, the press only closes that error and returns
     * false; with no error, or an error whose type is null, it returns true.
     */
    override fun onBack(): Boolean {
        return if (viewModel.state.error?.type != null) {
            viewModel.onCloseError()
            false
        } else {
            true
        }
    }

    internal fun handleEvent(event: BillListEvent) {
        // Maps each event to one navigation: ShowOnboarding forwards its data and list to the
        // onboarding navigator, and NavigateBack navigates up from this fragment.
        when (event) {
            is BillListEvent.ShowOnboarding -> onboardingNavigator.navigateToOnboarding(
                event.data,
                event.list
            )
            BillListEvent.NavigateBack -> navigator.navigateUp(this)
        }
    }

    /**
     * Keeps only the latest callback, so a second registration replaces the first.
     */
    override fun addShowDebugMenuListener(callback: () -> Unit) {
        showDebugMenuCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar to the alternative colour each time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        // Bound to the view lifecycle so the observer is removed when the view is destroyed and
        // re-added on the next onCreateView.
        viewModel.event.observe(viewLifecycleOwner) { handleEvent(it) }

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view tree lifecycle rather
            // than when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Passes the fragment itself, so the themed content can reach the view model
                    // and the composables defined here.
                    BillListThemedContent(this@BillListFragment)
                }
            }
        }
    }

    @Composable
    private fun BillScreenPreview() {
        Surface(color = Color.White) {
            BillListScreen(BillListViewState(false))
        }
    }
}
