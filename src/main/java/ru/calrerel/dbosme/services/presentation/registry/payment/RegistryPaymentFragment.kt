/*
 * Shows a registry payment screen in a Compose view and passes data between a view model, a
 * navigator and modal dialogs. The fragment's arguments carry a parcelable built by
 * getStartBundle, and the view model receives it when it is first accessed. The screen reads the
 * view model's state LiveData and sends each user interaction back through onInteract. One-shot
 * events from the view model arrive in onNewEvent, which turns each one into navigation, a dialog
 * or a toast. While resumed, the fragment registers a retry callback with the host activity, if
 * that activity is a network subscriber.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.framework.R as FrameworkR

class RegistryPaymentFragment : Fragment() {

    /**
     * Set only in onAttach when the host context implements the subscriber interface; otherwise it
     * stays null and onResume and onPause skip the network calls.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Created lazily on first access, so the arguments must already hold a parcelable under
     * ARG_INIT_DATA; if they don't, requireNotNull throws IllegalArgumentException. The parcelable
     * is passed to the view model as a Koin parameter.
     */
    internal val viewModel by viewModel<RegistryPaymentViewModel> {
        parametersOf(
            requireNotNull(arguments?.let { BundleCompat.getParcelable(it, ARG_INIT_DATA, Parcelable::class.java) })
        )
    }

    /**
     * Resolved with this fragment as its parameter; the same fragment is passed again to
     * navigateUp.
     */
    private val navigator: IRegistryNavigator by inject { parametersOf(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so it follows
            // the view lifecycle rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface {
                        // Starts from viewModel.state, so the first frame has a state before
                        // LiveData delivers a value.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        RegistryPaymentScreen(state.value) { viewModel.onInteract(it) }
                        with(state.value) {
                            // The payment bottom sheet is composed only in the Content state; any
                            // other state removes it from the composition.
                            if (this is RegistryPaymentViewModel.ViewState.Content) {
                                PaymentBottomSheet(this, viewModel::onInteract)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the same lambda instance that onResume added, because subscribeConnection is a
        // single property.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and added again for the next view.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
        observeOnResult()
    }

    /**
     * Called by the network subscriber while the fragment is resumed; it sends the same
     * interaction as an error retry click.
     */
    private val subscribeConnection = {
        viewModel.onInteract(RegistryPaymentViewModel.Interaction.OnErrorRetryClicked)
    }

    private fun observeOnResult() {
        // When an operation result arrives, the fragment leaves this screen.
        navigator.getOperationResult {
            navigator.navigateUp(this)
        }
    }

    internal fun onNewEvent(event: RegistryPaymentViewModel.Event) {
        when (event) {
            is RegistryPaymentViewModel.Event.NavigateToSign -> navigator.navigatePaymentToSmsConfirm(event.signData)
            RegistryPaymentViewModel.Event.ShowAmountErrorDialog -> showAmountErrorDialog()
            RegistryPaymentViewModel.Event.ShowErrorToast -> showErrorToast()
            RegistryPaymentViewModel.Event.ShowCloseDialog -> showCloseDialog()
            // Goes through the activity's back dispatcher, so registered back callbacks run before
            // the default back handling.
            RegistryPaymentViewModel.Event.NavigateBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showAmountErrorDialog() {
        // Both buttons remove the blur from this fragment before reporting the choice. Send
        // repeats the request with the flag set to true, and the other button reopens the account
        // sheet.
        ModalCard.ModalCardBuilder(
            title = getString(R.string.services_payroll_project_payment_account_amount_error_dialog),
            message = getString(R.string.services_payroll_project_payment_account_amount_error_send_retry),
            primaryButtonText = getString(FrameworkR.string.framework_action_send),
            primaryButtonClickListener = {
                BlurUtils.removeBlur(this)
                viewModel.onInteract(RegistryPaymentViewModel.Interaction.OnSendButtonClicked(true))
            },
            secondaryButtonText = getString(R.string.services_payroll_project_payment_account_amount_error_select_other),
            secondaryButtonClickListener = {
                BlurUtils.removeBlur(this)
                viewModel.onInteract(RegistryPaymentViewModel.Interaction.OnShowPaymentAccountSheet)
            }
        ).build()
            .show(childFragmentManager, ModalCard.TAG)
    }

    /**
     * Only the close button leaves the screen; cancel just removes the blur and keeps the form.
     */
    private fun showCloseDialog() {
        ModalCard.ModalCardBuilder(
            title = getString(R.string.services_payroll_project_payment_close_dialog_title),
            message = getString(R.string.services_payroll_project_payment_close_dialog_message),
            primaryButtonText = getString(FrameworkR.string.framework_dialog_payment_exit_form_action_close),
            primaryButtonClickListener = {
                BlurUtils.removeBlur(this)
                navigator.navigateUp(this)
            },
            secondaryButtonText = getString(FrameworkR.string.framework_action_cancel),
            secondaryButtonClickListener = {
                BlurUtils.removeBlur(this)
            }
        ).build().show(childFragmentManager, ModalCard.TAG)
    }

    private fun showErrorToast() {
        // Skipped when the fragment has no view, for example after onDestroyView.
        view?.let {
            Toast2.InfoToastBuilder(it)
                .withTitle(getString(FrameworkR.string.framework_error_cannot_load_data))
                .withMessage(getString(R.string.services_payroll_project_pay_error_retry_message))
                .withDuration((ERROR_TOAST_MARGIN_BOTTOM * Resources.getSystem().displayMetrics.density).toInt())
                .show()
                .show()
        }
    }

    companion object {

        /**
         * The same key is written by getStartBundle and read back by the viewModel delegate.
         */
        private const val ARG_INIT_DATA = "arg.init.data"
        private const val ERROR_TOAST_MARGIN_BOTTOM = 72

        /**
         * Build the fragment's arguments with this; without them the viewModel delegate fails on
         * first access.
         */
        fun getStartBundle(
            initData: RegistryPaymentData
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ARG_INIT_DATA, initData)
            return bundle
        }
    }
}
