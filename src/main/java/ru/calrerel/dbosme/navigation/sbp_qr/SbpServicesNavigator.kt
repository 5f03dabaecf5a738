/*
 * Routes the SBP services screen to outgoing B2B payments, the QR section, standard registration
 * and B2B registration, all through the hosting context's OnNavigationListener. B2B registration
 * is gated by the current service status: a private mapper turns it into a start status for the
 * registration screen, or into null, which cancels the move.
 */
package ru.calrerel.dbosme.navigation.sbp_qr

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus
import ru.calrerel.dbosme.sbp.registration.b2b.presentation.SbpB2BRegistrationFragment
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationFragment
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.navigation.ISbpServicesNavigator
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesFragment

internal class SbpServicesNavigator(fragment: SbpServicesFragment) : BaseNavigator(), ISbpServicesNavigator {

    /**
     * The constructor accepts only SbpServicesFragment; its context is cast at construction and
     * must implement OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToSbpB2BOutgoingPayments() {
        // Uses the overload without a bundle because this screen, like SBP_QR below, needs no
        // arguments.
        onNavigationListener.onNavigation(NavigationType.SBP_B2B_OUTGOING_PAYMENTS)
    }

    /**
     * For example, IN_PROGRESS opens SBP_B2B_REGISTRATION with IN_PROGRESS, a null status opens it
     * with NONE, and ACTIVE opens nothing.
     */
    override fun navigateToSbpB2BRegistration(status: SbpServiceStatus?) {
        mapToSbpRegistrationStatus(status)?.let {
            onNavigationListener.onNavigation(NavigationType.SBP_B2B_REGISTRATION, SbpB2BRegistrationFragment.getStartBundle(it))
        }
    }

    override fun navigateToSbpQrFragment() {
        onNavigationListener.onNavigation(NavigationType.SBP_QR)
    }

    override fun navigateToSbpRegistration() {
        onNavigationListener.onNavigation(
            NavigationType.SBP_REGISTRATION,
            SbpRegistrationFragment.getStartBundle(SbpRegistrationStartFlow.Registration)
        )
    }

    // An active service maps to null, so no registration screen is opened for it
    private fun mapToSbpRegistrationStatus(status: SbpServiceStatus?) =
        when (status) {
            // A missing status counts as never registered, so registration starts from NONE
            // instead of being skipped.
            null -> SbpB2BRegistrationStartStatus.NONE
            SbpServiceStatus.ACTIVE -> null
            SbpServiceStatus.IN_PROGRESS -> SbpB2BRegistrationStartStatus.IN_PROGRESS
            SbpServiceStatus.ERROR -> SbpB2BRegistrationStartStatus.ERROR
        }
}
