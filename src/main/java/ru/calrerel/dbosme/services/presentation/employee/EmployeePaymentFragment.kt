/*
 * Builds a two-step Compose screen for paying salary to a chosen list of employees, with its state
 * and actions owned by EmployeePaymentViewModel. The employee list travels in the fragment
 * arguments built by getStartBundle and reaches the view model as a Koin parameter. Rendering
 * flows one way: the view model's stateLiveData drives PaymentScreen, and its Header, Content and
 * Footer branch on stepPosition and the state subtype. User actions go back to the view model,
 * which answers with one-off events that open the employee or account bottom sheets or the SMS
 * screen. Sheet results return through the two listener interfaces, and a host-provided network
 * subscriber reloads employee info while the fragment is resumed.
 */
package ru.calrerel.dbosme.services.presentation.employee

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import java.util.ArrayList
import kotlin.collections.emptyList
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity
import ru.calrerel.dbosme.services.navigation.IEmployeePaymentNavigator

class EmployeePaymentFragment : Fragment(), SelectAccountListener, SelectEmployeeListener {

    /**
     * Set only in onAttach when the host context implements NetworkAvailableSubscriber; it stays
     * null otherwise, and the resume and pause hooks then do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Created lazily by Koin on first access, so getEmployeeList reads the arguments at that
     * moment; with no arguments the view model gets an empty list.
     */
    private val viewModel: EmployeePaymentViewModel by viewModel { parametersOf(getEmployeeList()) }

    /**
     * The fragment itself is passed as the Koin parameter, so the navigator is bound to this
     * instance.
     */
    private val navigator: IEmployeePaymentNavigator by inject { parametersOf(this@EmployeePaymentFragment) }

    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()

    /**
     * Kept in a field so that onResume subscribes and onPause unsubscribes the very same lambda
     * object; a fresh lambda in each call would give unSubscribe a different object from the one
     * subscribed.
     */
    private val subscribeConnection: () -> Unit = { viewModel.getEmployeesInfo() }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation, so the alternative status bar colour is reapplied when the
        // fragment returns from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle owner rather than to the fragment, so it
            // is disposed when the view is destroyed while the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface {
                        // Starts from viewModel.state, so the first frame has a real state before
                        // the LiveData emits anything.
                        val state by viewModel.stateLiveData.observeAsState(
                            initial = viewModel.state
                        )
                        PaymentScreen(
                            state = state,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.event.observe(viewLifecycleOwner) { event ->
            onNewEvent(event)
        }
        // When the user comes back from the SMS screen, the step-one next action is replayed
        // through onNextClick(1), whatever step was showing.
        navigator.onBackFromSms {
            viewModel.onNextClick(1)
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun PaymentScreen(
        state: EmployeePaymentViewModel.ViewState,
    ) {
        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(id = R.string.services_payroll_project_salary_payment_title),
                    onBackPressed = when {
                        // On step 1 the back arrow leaves the screen. On any other step it stays
                        // here and calls getEmployeesInfo, the same call the network subscriber
                        // makes on reconnection.
                        state.stepPosition == 1 -> {
                            { navigator.navigateUp(this@EmployeePaymentFragment) }
                        }

                        else -> {
                            { viewModel.getEmployeesInfo() }
                        }
                    },
                )
            },
            content = {
                val focusManager: FocusManager = LocalFocusManager.current
                Column(
                    Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // A tap on any empty area clears focus, so an input loses focus when
                            // the user taps outside it.
                            detectTapGestures(onTap = {
                                focusManager.clearFocus()
                            })
                        }
                ) {
                    // Layout order is header, scrollable content, then footer; Content takes the
                    // leftover height, which keeps the footer pinned to the bottom.
                    Header(state = state)
                    Spacer(modifier = Modifier.height(8.dp))
                    Content(
                        state = state,
                        onAddClick = {
                            viewModel.onAddClick()
                        },
                        onDeleteClick = { item ->
                            viewModel.onDeleteClick(item)
                        }
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Footer(
                        state = state,
                        focusManager = focusManager,
                    )
                }
            }
        )
    }

    @Composable
    private fun Header(state: EmployeePaymentViewModel.ViewState) {
        val stepPosition = state.stepPosition
        // Formats the step counter with the current position and a fixed total of 2, for example
        // position 1 gives step 1 of 2.
        Text(
            text = stringResource(
                id = R.string.services_payroll_project_salary_step,
                stepPosition,
                2,
            ),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_M_14_Regular,
            modifier = Modifier.padding(horizontal = 20.dp),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = stringResource(
                id = when (stepPosition) {
                    // Step 1 shows the title for making a payment; any other position, in practice
                    // step 2, shows the title for paying.
                    1 -> {
                        R.string.services_payroll_project_salary_make_payment_title
                    }

                    else -> {
                        R.string.services_payroll_project_salary_pay_title
                    }
                },
            ),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium
        )
    }

    @Composable
    private fun ColumnScope.Content(
        state: EmployeePaymentViewModel.ViewState,
        onAddClick: () -> Unit,
        onDeleteClick: (EmployeeInfoEntity) -> Unit,
    ) {
        // weight(1f) is available only inside a ColumnScope, which is why Content is an extension
        // on ColumnScope; it makes this column fill the space between header and footer and scroll
        // when its content is taller.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 44.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // StepEdit shows the editable employee list with add and delete callbacks, and
            // StepComplete shows the finished step. Any other ViewState subtype leaves the area
            // empty.
            when (state) {
                is EmployeePaymentViewModel.ViewState.StepEdit -> {
                    StepEdit(
                        state = state,
                        onAddClick = onAddClick,
                        onDeleteClick = onDeleteClick,
                    )
                }

                is EmployeePaymentViewModel.ViewState.StepComplete -> {
                    StepComplete(
                        state = state,
                    )
                }

                else -> {

                }
            }
        }
    }

    @Composable
    private fun Footer(
        state: EmployeePaymentViewModel.ViewState,
        focusManager: FocusManager,
    ) {
        when {
            // The payment-sum row appears only on step 2, above the button, with a 27dp gap below
            // it.
            state.stepPosition == 2 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.services_payroll_project_pay_sum),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.title_S_20_Medium
                    )
                    val payValue = "5000,00"
                    Text(
                        text = stringResource(
                            id = R.string.services_payroll_project_pay_sum_value,
                            payValue
                        ),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                }
                Spacer(modifier = Modifier.height(27.dp))
            }
        }
        UiKitTheme {
            val modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 32.dp,
                )

            // Step 1 labels the button as next and every other step as send. The same click
            // handler serves both, passing the current stepPosition to the view model.
            val buttonTextId = when (state.stepPosition) {
                1 -> {
                    R.string.services_payroll_project_next_button
                }

                else -> {
                    R.string.services_payroll_project_send_button
                }
            }
            val text = stringResource(id = buttonTextId)

            val enabledState = if (state.nextButtonState == ButtonState.IN_PROGRESS)
                EnabledState.ENABLED else EnabledState.DISABLED

            // The button accepts clicks in both the NORMAL and IN_PROGRESS states; any other
            // ButtonState disables it.
            val enabled = (state.nextButtonState == ButtonState.NORMAL) ||
                    (state.nextButtonState == ButtonState.IN_PROGRESS)

            // The click handler first clears focus so any pending input is committed visually,
            // then forwards the current step to the view model.
            AnimatedButton(
                modifier = modifier,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.onNextClick(state.stepPosition)
                },
                text = text,
                heightState = ButtonSize.MEDIUM,
                enabledState = enabledState,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = enabled
            )
        }
    }

    private fun onNewEvent(event: EmployeePaymentViewModel.Event) {
        when (event) {
            is EmployeePaymentViewModel.Event.ShowSelectEmployeeSheet -> {
                // Opens the employee picker with the employees not yet chosen and those already
                // added. Its result comes back through onEmployeeSelected, since this fragment
                // implements SelectEmployeeListener.
                val bottomSheetDialog = EmployeeSelectSheet(
                    unselectedEmployees = event.unselectedEmployees,
                    addedEmployees = event.addedEmployees
                )
                // Sheets are added to childFragmentManager, so they belong to this fragment and
                // are removed along with it.
                bottomSheetDialog.show(childFragmentManager, null)
            }

            is EmployeePaymentViewModel.Event.ShowSelectAccountSheet -> {
                // Shows the account picker with the view model's accounts and the current
                // selection highlighted. The choice returns through onAccountSelected.
                selectAccountSheetLauncher.show(
                    fragmentManager = childFragmentManager,
                    title = getString(R.string.services_payroll_project_payment_account),
                    accounts = event.accounts,
                    selectedAccountId = event.selectedAccountId,
                    style = R.style.DimmedBottomSheetStyle,
                )
            }

            EmployeePaymentViewModel.Event.NavigateToSms -> {
                navigator.navigateToSms(emptyString())
            }
        }
    }

    private fun getEmployeeList(): List<EmployeeEntity> {
        // Returns an empty list when there are no arguments or the key is missing, so the view
        // model always receives a non-null list.
        return arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_EMPLOYEE_LIST, EmployeeEntity::class.java)
        } ?: emptyList()
    }

    /**
     * Forwards the sheet's chosen employees to the view model, which then publishes an updated
     * state.
     */
    override fun onEmployeeSelected(employees: List<EmployeeInfoEntity>) {
        viewModel.onEmployeeAddedClick(employees)
    }

    /**
     * Only the index of the chosen account is passed on. The view model resolves it against the
     * account list it sent with ShowSelectAccountSheet.
     */
    override fun onAccountSelected(index: Int, accountId: String) {
        viewModel.selectAccount(index)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The network hook is optional; hosts that do not implement NetworkAvailableSubscriber get
        // a screen without reload on reconnection.
        if (context is NetworkAvailableSubscriber) {
            this.networkAvailableSubscriber = context
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is active only between resume and pause, so getEmployeesInfo is never
        // triggered while the fragment is in the background.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    companion object {

        private const val ARG_EMPLOYEE_LIST = "arg.employee.list"

        /**
         * Builds the arguments this fragment expects. The list is copied into an ArrayList because
         * putParcelableArrayList accepts only that type, and getEmployeeList reads it back under
         * the same key.
         */
        fun getStartBundle(employees: List<EmployeeEntity>) = Bundle().apply {
            putParcelableArrayList(
                ARG_EMPLOYEE_LIST,
                ArrayList<EmployeeEntity>(employees)
            )
        }
    }
}
