/*
 * Hosts a Compose transfer-payment screen in a Fragment and wires it to TransferPaymentViewModel,
 * which is built from a TransferPaymentFlow read from the fragment arguments. UI state flows from
 * stateLiveData into TransferScreen. One-off events from eventLiveData go through handleEvent to
 * the account picker sheet, SMS confirmation, an error toast or an over-amount dialog. Results
 * come back two ways: the account sheet calls onAccountSelected, and navigator.getOperationResult
 * reports the SMS confirmation outcome. Callbacks into the view model go through
 * withViewModelState, so they act only while the state is Success.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager.Companion.useAdjustPanSoftInputMode
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager.Companion.useAlternativeColorStatusBar
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.payment.navigation.ITransferPaymentNavigator
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentViewModel.UiState.Success
import ru.calrerel.dbosme.payment.presentation.transfer.model.AccountTag
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.payment.presentation.transfer.ui.TransferScreen

class TransferPaymentFragment : Fragment(), SelectAccountListener {

    companion object {

        private const val ARG_TRANSFER_PAYMENT_FLOW = "arg.transfer.payment.flow"

        /**
         * Writes the flow under the same key that pullTransferPaymentFlow reads. A fragment not
         * started with this bundle fails when its view model is first created.
         */
        fun getStartBundle(transferPaymentFlow: TransferPaymentFlow): Bundle {
            return Bundle().apply {
                putParcelable(ARG_TRANSFER_PAYMENT_FLOW, transferPaymentFlow)
            }
        }

        fun TransferPaymentFragment.pullTransferPaymentFlow(): TransferPaymentFlow {
            // Throws IllegalArgumentException when the arguments are absent or hold no flow under
            // the key.
            return requireNotNull(arguments?.getParcelable(ARG_TRANSFER_PAYMENT_FLOW))
        }
    }

    /**
     * The lambda runs on first access of viewModel, after the arguments are attached. It hands the
     * flow to the Koin definition as a parameter.
     */
    private val viewModel: TransferPaymentViewModel by viewModel { parametersOf(pullTransferPaymentFlow()) }
    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()
    /**
     * The navigator is resolved with this fragment as its parameter, so it is bound to this
     * instance.
     */
    private val navigator: ITransferPaymentNavigator by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        useAlternativeColorStatusBar()
        useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view tree lifecycle, so it is disposed with each
            // fragment view and built again when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Passing viewModel.state as the initial value lets the first frame show
                        // the current state before the LiveData emits.
                        TransferScreen(
                            state = viewModel.stateLiveData.observeAsState(initial = viewModel.state).value,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event handling once the view is destroyed, so
        // dialogs and sheets are not shown without a view.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { handleEvent(it) }
        observeOnResult()
    }

    private fun handleEvent(event: TransferPaymentViewModel.Event) {
        // A DEBIT tag gets the debit title and any other tag gets the credit title.
        // accountTag.value is sent as the request id and comes back as requestId in
        // onAccountSelected.
        when (event) {
            is TransferPaymentViewModel.Event.NavigateToAccounts -> selectAccountSheetLauncher.show(
                fragmentManager = childFragmentManager,
                title = if (event.accountTag == AccountTag.DEBIT) getString(R.string.payment_select_debit_account) else getString(
                    R.string.payment_select_credit_account
                ),
                accounts = event.accounts,
                selectedAccountId = event.selectedIdx,
                config = SelectAccountSheetConfig.AccountsList,
                accountTag = event.accountTag.value,
                style = null
            )
            is TransferPaymentViewModel.Event.NavigateToSmsConfirm -> {
                navigator.navigateToSmsConfirm(singleSignData = event.signData)
            }
            TransferPaymentViewModel.Event.ShowUserRightToast -> {
                showUserRightToast()
            }
            is TransferPaymentViewModel.Event.ShowOverAmountAlert -> {
                showOverAmountAlert(event.account, event.amount)
            }
        }
    }

    /**
     * requestId comes back as the accountTag.value passed to show, so it must map to
     * exactly one AccountTag. A null or unknown id throws. The selection is dropped silently when
     * the state is not Success.
     */
    override fun onAccountSelected(selectedAccountIndex: Int, requestId: String) {
        withViewModelState {
            val tagValue = requireNotNull(requestId)
            // The tag is found by comparing each AccountTag.value with the returned id. The first
            // match is passed on with the selected index.
            onAccountSelected.invoke(
                selectedAccountIndex,
                AccountTag.values().find { it.value == tagValue }
                    ?: throw IllegalArgumentException("Can not convert $tagValue to ${AccountTag::class.simpleName}")
            )
        }
    }

    private fun observeOnResult() {
        // Only SmsConfirmNone records PaymentCreateResult.SENT, and it does so before navigating
        // up so the caller sees the result. An SMS error just leaves the screen. A limit error
        // keeps the screen open and shows the message on the amount field. All other results are
        // ignored.
        navigator.getOperationResult { result: OperationResultContainer? ->
            when (result) {
                is OperationResultContainer.SmsConfirmError -> {
                    navigator.navigateUp(fragment = this)
                }

                is OperationResultContainer.SmsConfirmNone -> {
                    navigator.setPaymentResult(PaymentCreateResult.SENT)
                    navigator.navigateUp(fragment = this)
                }

                is OperationResultContainer.SmsConfirmLimitErrorContractor -> {
                    viewModel.showAmountFieldError(result.error)
                }

                is OperationResultContainer.SmsConfirmPartlySuccessContractor -> Unit

                else -> Unit
            }
        }
    }

    private fun showOverAmountAlert(
        account: String,
        amount: String
    ) {
        // The dialog cannot be cancelled, so the user must pick a button. Each button calls the
        // view model only in Success state, and the dialog is dismissed either way.
        AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
            .setMessage(getString(R.string.payment_transfer_alert_over_account_amount_message, account, amount))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.payment_transfer_action_change_account)) { dialogInterface, _ ->
                withViewModelState {
                    onChangeDebitAccountClicked.invoke()
                }
                dialogInterface.dismiss()
            }
            .setPositiveButton(getString(R.string.payment_transfer_action_continue)) { dialogInterface, _ ->
                withViewModelState {
                    onOverAmountTransferringConfirmed.invoke()
                }
                dialogInterface.dismiss()
            }
            .show()
    }

    private fun showUserRightToast() {
        // When the fragment has no view, such as after it is destroyed, no toast is shown.
        view?.let {
            Toast2.ErrorToastBuilder(it)
                .withTitle(getString(R.string.payment_transfer_rights_error_no_rights_title))
                .withMessage(getString(R.string.payment_transfer_rights_error_message_transfer))
                .show()
        }
    }

    /**
     * Returns the ifSuccess result when the state is Success. Otherwise it returns the orElse
     * result, or null when orElse is not given. Because of the elvis operator, orElse also runs
     * when ifSuccess itself returns null. For example, in a non-Success state with no orElse,
     * nothing runs and the result is null.
     */
    private inline fun <T> withViewModelState(noinline orElse: (() -> T)? = null, ifSuccess: Success.() -> T): T? {
        return (viewModel.state as? Success)?.run(ifSuccess) ?: orElse?.invoke()
    }
}
