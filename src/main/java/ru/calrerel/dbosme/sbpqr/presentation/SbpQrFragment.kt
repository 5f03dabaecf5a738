/*
 * Hosts the SBP QR screen as a Compose view that renders the view model's state through
 * SbpQrScreen and turns its one-off events into bottom sheets or navigator calls. Events arrive
 * through eventLiveData, and renderEvent sends each Event case either to a dialog on
 * childFragmentManager under a fixed tag or to a navigator method. Network restoration is wired
 * through the host context: a callback is subscribed in onResume and removed in onPause. Also on
 * resume, a cancelled-payment result closes any open item sheet and then asks a loaded merchants
 * state to refresh.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.navigation.ISbpQrNavigator
import ru.calrerel.dbosme.sbpqr.presentation.details.OnHistoryItemClickListener
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpItemSheet

class SbpQrFragment : Fragment(), OnNewQrCodeTypeAction, OnHistoryItemClickListener {

    private val navigator: ISbpQrNavigator by inject {
        parametersOf(this)
    }
    private val onboardingNavigator: IOnboardingNavigator by inject {
        parametersOf(this)
    }
    internal val viewModel: SbpQrViewModel by viewModel()
    /**
     * Set in onAttach only when the host context implements NetworkAvailableSubscriber; otherwise
     * it stays null and the subscribe and unsubscribe calls are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Stored once as a field, so unSubscribe in onPause receives the same lambda instance that
     * subscribe registered in onResume.
     */
    private val subscribeConnection: () -> Unit = { viewModel.onInternetRestored() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every move to the started state, including returns from other screens, not
        // only on first creation.
        viewModel.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // The current viewModel.state is the initial value, so the first frame has
                        // a state to render before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        SbpQrScreen(state)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to viewLifecycleOwner, so the observer is removed with the view and not stacked
        // again when the view is recreated.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            renderEvent(event)
        }
    }

    private fun openSheet(model: SbpDetailsModel, canUserSign: Boolean) {
        // The "SbpItemSheetTag" tag is what onResume searches for to close this sheet after a
        // cancelled payment.
        SbpItemSheet
            .newInstance(model, canUserSign)
            .show(childFragmentManager, "SbpItemSheetTag")
    }

    override fun onDetailsClick(model: SbpDetailsModel) {
        // The view model is told about the click before navigation leaves the screen.
        viewModel.onDetailsClick()
        navigator.navigateToSbpPaymentDetails(model)
    }

    override fun onRefundClick(model: SbpDetailsModel) {
        navigator.navigateToRefund(model)
    }

    internal fun renderEvent(event: Event) {
        when (event) {
            is Event.ShowInfo -> showSheet(
                event.mccCode,
                event.tradeDiscount?.let {
                    // The discount goes through toFloat and then has its dot replaced by a comma,
                    // so a value of 5 becomes "5.0" and then "5,0"; a null discount skips
                    // formatting and passes null on to the sheet.
                    getString(
                        R.string.sbp_qr_sheet_trade_discount_value,
                        it.toFloat().toString().replace(".", ",")
                    )
                }
            )

            is Event.NavigateToFixedQrList -> navigator.navigateToFixedQrList(
                merchantId = event.merchantId,
                brandName = event.brandName,
                sbpAccounts = event.sbpAccounts,
                allMerchants = event.merchants
            )

            is Event.NavigateToUniversalQrList -> navigator.navigateToUniversalQrList(
                qrCodes = event.qrCodes,
                brandName = event.brandName
            )

            is Event.NavigateToNewMultipleCode -> navigator.navigateToNewMultipleCode(
                sbpAccounts = event.sbpAccounts,
                allMerchants = event.merchants
            )

            Event.OpenNewCodeSheet -> showNewQrSheet()
            is Event.ShowQr -> SbpQrSheet
                .newInstance(event.item)
                .show(childFragmentManager, "SbpQrSheetSheetTag")
            is Event.NavigateToNewSingleCode -> navigator.navigateToNewSingleCode(
                sbpAccounts = event.sbpAccounts,
                allMerchants = event.merchants
            )
            is Event.ShowOnboarding -> onboardingNavigator.navigateToOnboarding(event.data, event.list)
            is Event.OnItemClick -> openSheet(event.item, event.canUserSignAction)
            Event.NavigateToFilter -> navigator.navigateToFilter()
            Event.NavigateToSbpRegistration -> navigator.navigateToSbpRegistration()
        }
    }

    private fun showNewQrSheet() {
        SbpNewQrSheet
            .newInstance()
            .show(childFragmentManager, "SbpNewQrSheetTag")
    }

    private fun showSheet(mccCode: String, tradeDiscount: String?) {
        SbpMerchantInfoSheet.newInstance(mccCode, tradeDiscount)
            .show(childFragmentManager, "SbpMerchantInfoSheetTag")
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        navigator.checkPaymentCancelResult { isCancel ->
            if (isCancel) {
                // Uses the same tag that openSheet shows SbpItemSheet under, so only that sheet is
                // removed.
                val fragment = childFragmentManager
                    .findFragmentByTag("SbpItemSheetTag")
                fragment?.let {
                    childFragmentManager
                        .beginTransaction()
                        .remove(it)
                        .commit()
                }
                // The refresh is posted to the main looper, so it runs after the current callback
                // and the removal commit have been queued; it does nothing unless the state is
                // MerchantsLoaded at that moment.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    (viewModel.state as? ViewState.MerchantsLoaded)?.onRefreshAction()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing while paused means onInternetRestored only fires while the screen is
        // resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun createNewQrCode(list: QrTypeList) {
        // The chosen QR type list goes to the view model, which decides the next step and reports
        // it back as an Event.
        viewModel.navigateToNewQrCode(list)
    }
}
