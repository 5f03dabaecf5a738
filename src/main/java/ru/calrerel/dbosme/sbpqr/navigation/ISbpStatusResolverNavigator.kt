/*
 * Routes chosen when resolving SBP status: the QR screen, registration, B2B registration with an
 * optional status, or the services screen for the main-screen flow only.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus

interface ISbpStatusResolverNavigator : IBaseNavigator {

    fun navigateToSbpQrFragment()

    fun navigateToSbpRegistration()

    fun navigateToSbpB2BRegistration(status: SbpServiceStatus?)

    fun navigateToSbpServicesFragment(sbpFlow: SbpNavigationFlow.FromMainScreenFlow)
}
