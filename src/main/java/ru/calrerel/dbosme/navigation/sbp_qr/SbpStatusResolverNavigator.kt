/*
 * Routes away from the SBP status-resolver screen to the SBP destination that fits the service
 * state. At construction it takes the fragment's context as the navigation listener and the
 * fragment's nav controller. Each navigate method first pops the resolver off the back stack
 * through that controller, then asks the listener to open the target screen without an enter
 * animation. B2B registration opens only for statuses that map to a registration start status.
 */
package ru.calrerel.dbosme.navigation.sbp_qr

import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus
import ru.calrerel.dbosme.sbp.registration.b2b.presentation.SbpB2BRegistrationFragment
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationFragment
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.navigation.ISbpStatusResolverNavigator
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.view.NavigationActivity

internal class SbpStatusResolverNavigator(fragment: SbpStatusResolverFragment) : BaseNavigator(), ISbpStatusResolverNavigator {
    /**
     * The cast fails at construction if the fragment has no context or its host does not implement
     * OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener
    private val navController = fragment.findNavController()

    // An already active service needs no registration, hence null
    private fun SbpServiceStatus?.mapToSbpRegistrationStatus(): SbpB2BRegistrationStartStatus? = when (this) {
        // A missing status starts registration from NONE, so null opens B2B registration just as
        // an unregistered service would.
        null -> SbpB2BRegistrationStartStatus.NONE
        SbpServiceStatus.ACTIVE -> null
        SbpServiceStatus.IN_PROGRESS -> SbpB2BRegistrationStartStatus.IN_PROGRESS
        SbpServiceStatus.ERROR -> SbpB2BRegistrationStartStatus.ERROR
    }

    /**
     * popBackStack() runs before the mapping, so for ACTIVE it is still called even though the early return
     * then skips navigation.
     */
    override fun navigateToSbpB2BRegistration(status: SbpServiceStatus?) {
        // Every navigate method calls popBackStack() first and only then hands off to the listener; keep that
        // order in new methods.
        navController.popBackStack()
        // IN_PROGRESS and ERROR pass their same-named start status into the bundle, e.g. ERROR
        // opens registration with ERROR.
        val newStatus = status.mapToSbpRegistrationStatus() ?: return
        onNavigationListener.onNavigation(
            NavigationType.SBP_B2B_REGISTRATION,
            SbpB2BRegistrationFragment.getStartBundle(newStatus),
            NavigationActivity.noEnterAnimNavigationOptions
        )
    }

    override fun navigateToSbpQrFragment() {
        navController.popBackStack()
        onNavigationListener.onNavigation(
            NavigationType.SBP_QR,
            navOptions = NavigationActivity.noEnterAnimNavigationOptions
        )
    }

    /**
     * No status is involved here; the flow is fixed to Registration.
     */
    override fun navigateToSbpRegistration() {
        navController.popBackStack()
        onNavigationListener.onNavigation(
            NavigationType.SBP_REGISTRATION,
            SbpRegistrationFragment.getStartBundle(SbpRegistrationStartFlow.Registration),
            NavigationActivity.noEnterAnimNavigationOptions
        )
    }

    /**
     * The caller's main-screen flow is forwarded unchanged in the services screen's start bundle.
     */
    override fun navigateToSbpServicesFragment(flow: SbpNavigationFlow.FromMainScreenFlow) {
        navController.popBackStack()
        onNavigationListener.onNavigation(
            NavigationType.SBP_SERVICES,
            SbpServicesFragment.getStartBundle(flow),
            NavigationActivity.noEnterAnimNavigationOptions
        )
    }
}
