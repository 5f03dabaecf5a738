/*
 * Drives the main SBP QR screen. It opens filtering, the fixed, universal, new single and new
 * multiple QR screens, refund, payment details and registration through the hosting context's
 * OnNavigationListener, each with a NavigationType and a bundle. Most bundles come from the target
 * fragment's getStartBundle, so the argument keys stay with the screen that reads them. The one
 * inbound path is checkPaymentCancelResult, which picks up the PaymentCancelContract result left
 * by the cancel SMS step when it navigates back here.
 */
package ru.calrerel.dbosme.navigation.sbp_qr

import androidx.fragment.app.Fragment
import android.os.Bundle
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.payment_cancel.PaymentCancelContract
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationFragment
import ru.calrerel.dbosme.sbpqr.navigation.ISbpQrNavigator
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.SbpNewQrFragment
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpPaymentDetailsFragment
import ru.calrerel.dbosme.sbpqr.presentation.multiple.SbpMultipleQrFragment
import ru.calrerel.dbosme.sbpqr.presentation.refund.SbpRefundFragment
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpSingleFragment
import ru.calrerel.dbosme.sbpqr.presentation.universal.SbpUniversalFragment

class SbpQrNavigator(fragment: Fragment) : BaseNavigator(), ISbpQrNavigator {

    /**
     * The fragment is not kept; only this cast context is. The cast runs at construction and
     * throws unless the context implements OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * The callback runs only when a PaymentCancelContract result is stored; a null result skips
     * it. For example, after SbpPaymentCancelSmsNavigator closes with false, the callback receives
     * false.
     */
    override fun checkPaymentCancelResult(callback: (Boolean) -> Unit) {
        onNavigationListener.getContractResult(PaymentCancelContract)?.let(callback)
    }

    override fun navigateToFilter() {
        onNavigationListener.onNavigation(
            NavigationType.FILTER,
            Bundle().apply {
                // The filter screen must read both values under these literal string keys; both
                // are set to SBP.
                putParcelable("list_type_of_filter_fragment", FilterFragmentListType.SBP)
                putParcelable("analytics_filter_source", AnalyticsFilterSource.SBP)
            }
        )
    }

    /**
     * The four values go to SbpMultipleQrFragment's bundle builder unchanged and in the same
     * order.
     */
    override fun navigateToFixedQrList(
        innerPan: String,
        accountNumber: String,
        accountTypes: List<String>,
        currencies: List<MerchantElement>,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_FIXED_QR_LIST,
            SbpMultipleQrFragment.getStartBundle(innerPan, accountNumber, accountTypes, currencies)
        )
    }

    override fun navigateToNewMultipleCode(
        accountTypes: List<String>,
        currencies: List<MerchantElement>,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_NEW_MULTIPLE_QR,
            SbpNewQrFragment.getStartBundle(accountTypes, currencies)
        )
    }

    /**
     * Takes the same arguments as navigateToNewMultipleCode but targets SbpSingleFragment under
     * SBP_NEW_SINGLE_QR, so swapping the two calls opens the other screen.
     */
    override fun navigateToNewSingleCode(
        accountTypes: List<String>,
        currencies: List<MerchantElement>,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_NEW_SINGLE_QR,
            SbpSingleFragment.getStartBundle(accountTypes, currencies)
        )
    }

    /**
     * The same SbpDetailsModel feeds both refund and payment details; only the target fragment and
     * the NavigationType differ.
     */
    override fun navigateToRefund(sbpDetails: SbpDetailsModel) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_REFUND,
            SbpRefundFragment.getStartBundle(sbpDetails)
        )
    }

    override fun navigateToSbpPaymentDetails(sbpDetails: SbpDetailsModel) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_PAYMENT_DETAILS,
            SbpPaymentDetailsFragment.getStartBundle(sbpDetails)
        )
    }

    /**
     * Starts registration with NewTSP, while SbpServicesNavigator opens the same fragment with
     * Registration, so the flow value is what tells the two entry points apart.
     */
    override fun navigateToSbpRegistration() {
        onNavigationListener.onNavigation(
            NavigationType.SBP_REGISTRATION,
            SbpRegistrationFragment.getStartBundle(SbpRegistrationStartFlow.NewTSP),
        )
    }

    override fun navigateToUniversalQrList(list: List<QrCodeItemUi>, merchantName: String) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_UNIVERSAL_QR_LIST,
            SbpUniversalFragment.getStartBundle(list, merchantName),
        )
    }
}
