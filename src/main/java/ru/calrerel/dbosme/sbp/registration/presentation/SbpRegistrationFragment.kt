/*
 * Hosts the SBP registration form as a Compose screen and connects its view model with a set of
 * picker sheets. The view model is built from the start flow stored in the fragment arguments. Its
 * state LiveData drives the composable, and renderEvent turns its one-off events into sheets, info
 * dialogs, a toast or navigation. Each sheet reports its choice through a listener interface this
 * fragment implements, and the fragment passes that choice to the matching select method on the
 * view model.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.navigation.open
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.compose.dialog.InfoSheet
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc
import ru.calrerel.dbosme.sbp.registration.navigation.ISbpRegistrationNavigator
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationViewModel.Event
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationViewModel.ViewState
import ru.calrerel.dbosme.sbp.registration.presentation.dialog.AcquiringSheetFragment
import ru.calrerel.dbosme.sbp.registration.presentation.dialog.MccInfoSheet
import ru.calrerel.dbosme.sbp.registration.presentation.dialog.RefundDeadlineSheetFragment
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.MccSheetFragment
import ru.calrerel.dbosme.sbp.registration.presentation.model.Acquiring
import ru.calrerel.dbosme.sbp.registration.presentation.model.RefundDeadline
import ru.calrerel.dbosme.select.api.domain.address.IAddressSheetLauncher
import ru.calrerel.dbosme.select.api.domain.address.OnAddressSelectedListener
import ru.calrerel.dbosme.select.api.domain.address.model.Address


class SbpRegistrationFragment :
    Fragment(),
    SelectAccountListener,
    RefundDeadlineSheetFragment.OnRefundDeadlineSelectedListener,
    AcquiringSheetFragment.OnAcquiringSelectedListener,
    OnAddressSelectedListener,
    MccSheetFragment.OnMccSelectedListener {

    /**
     * The parameter lambda runs when the view model is first created, so the arguments must
     * already hold a start flow; otherwise startFlow throws.
     */
    internal val viewModel: SbpRegistrationViewModel by viewModel { parametersOf(startFlow) }

    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject(mode = SYNCHRONIZED)

    /**
     * Passing this fragment as the injection parameter gives the launcher its host; the
     * SYNCHRONIZED lazy resolves it once, on first use.
     */
    private val addressSheetLauncher: IAddressSheetLauncher by inject(mode = SYNCHRONIZED) {
        parametersOf(
            this,
        )
    }

    /**
     * Resolved lazily with this fragment as its parameter, like the address launcher, and reused
     * for both up and SMS navigation.
     */
    private val navigator: ISbpRegistrationNavigator by inject(mode = SYNCHRONIZED) {
        parametersOf(
            this,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bound to viewLifecycleOwner, so the callback is removed with the view and registered
        // again each time a new view is created.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // While an error is shown, back only closes the error and the screen stays open.
            if (viewModel.state is ViewState.Error) {
                viewModel.onCloseError()
            } else {
                // The callback disables itself before forwarding, so the dispatcher skips it and
                // the default back handling runs instead of calling this callback again.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }

        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, which follows
            // the fragment view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Starting from viewModel.state lets the first frame show the current
                        // state before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(initial = viewModel.state)
                        // Only the Registration flow uses the registration title; every other
                        // start flow shows the add-merchant title.
                        val screenTitle = if (viewModel.startFlow is SbpRegistrationStartFlow.Registration) {
                            stringResource(id = R.string.sbp_registration_screen_title)
                        } else {
                            stringResource(id = R.string.sbp_registration_add_merchant_screen_title)
                        }
                        SbpRegistrationScreen(
                            state = state,
                            title = screenTitle,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle, so events reach renderEvent only while a view exists.
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            renderEvent(it)
        }
    }

    override fun onAccountSelected(position: Int, accountId: String) {
        // The view model picks the account by its list position.
        viewModel.selectAccount(position)
    }

    override fun onRefundDeadlineSelected(option: RefundDeadline) {
        viewModel.selectRefundDeadline(option)
    }

    override fun onAcquiringSelected(option: Acquiring) {
        viewModel.selectAcquiring(option)
    }

    override fun onAddressSelected(address: Address, keyword: String?) {
        viewModel.selectAddress(address)
    }

    override fun onMccSelected(mcc: Mcc) {
        viewModel.selectMcc(mcc)
    }

    private fun renderEvent(event: Event) {
        when (event) {
            Event.NavigateUp -> {
                navigator.navigateUp(this)
            }
            is Event.ShowInfoSheet -> {
                // A null title becomes an empty string; the message is used as it is.
                InfoSheet.newInstance(
                    title = AnnotatedString(text = event.title.orEmpty()),
                    description = AnnotatedString(text = event.message),
                ).show(childFragmentManager, "InfoSheet")
            }
            Event.ShowMccFieldInfoSheet -> {
                MccInfoSheet().show(childFragmentManager, "MccInfoSheet")
            }
            Event.ShowCannotRegisterToast -> {
                showCannotRegisterToast()
            }
            Event.ShowSelectRefundDeadlineSheet -> {
                RefundDeadlineSheetFragment.show(childFragmentManager)
            }
            Event.ShowSelectAccountSheet -> {
                // This cast expects the state to be Form when this event arrives; any other state
                // throws ClassCastException.
                val form = viewModel.state as ViewState.Form
                selectAccountSheetLauncher.open(
                    fragmentManager = childFragmentManager,
                    title = resources.getString(R.string.sbp_registration_account_sheet_title),
                    accounts = form.accounts,
                    selectedAccountId = form.selectedAccountId,
                    config = SelectAccountSheetConfig.AccountsList,
                )
            }
            is Event.ShowAddressSheet -> {
                // The current address value pre-fills the search field; a null address leaves it
                // empty.
                addressSheetLauncher.open(
                    initialSearchText = event.address?.value,
                    title = getString(R.string.sbp_registration_merchant_address),
                )
            }
            is Event.ShowMccSheet -> {
                // The current MCC name is passed so the sheet can open with that MCC known; null
                // means none is selected.
                MccSheetFragment
                    .newInstance(event.mcc?.name)
                    .show(childFragmentManager, MccSheetFragment.TAG)
            }
            Event.ShowSelectAcquiringSheet -> {
                AcquiringSheetFragment.show(childFragmentManager)
            }
            is Event.NavigateToSms -> {
                navigator.navigateToSmsConfirm(initData = event.signData)
            }
        }
    }

    private fun showCannotRegisterToast() {
        // The view is null once it has been destroyed, and in that case no toast is shown.
        view?.let {
            Toast2.InfoToastBuilder(it)
                .withTitle(getString(R.string.sbp_registration_error_no_rights_title))
                .withMessage(getString(R.string.sbp_registration_error_no_rights_description))
                .show()
                .show()
        }
    }

    companion object {
        private const val ARG_SBP_REG_START_FLOW = "arg.sbp.reg.start.flow"

        /**
         * Reads the parcelable again on every access; requireNotNull throws
         * IllegalArgumentException when the arguments or the key are missing.
         */
        private val SbpRegistrationFragment.startFlow: SbpRegistrationStartFlow
            get() = requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, ARG_SBP_REG_START_FLOW, SbpRegistrationStartFlow::class.java)
                },
            )

        /**
         * Builds the arguments that startFlow reads back, using the same key; callers attach the
         * bundle before the fragment is shown.
         */
        fun getStartBundle(startFlow: SbpRegistrationStartFlow): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ARG_SBP_REG_START_FLOW, startFlow)
            return bundle
        }
    }
}
