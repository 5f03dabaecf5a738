/*
 * Routes from the SBP services screen to QR, registration, B2B outgoing payments and B2B
 * registration, where the status may be null.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus

interface ISbpServicesNavigator : IBaseNavigator {

    fun navigateToSbpRegistration()

    fun navigateToSbpQrFragment()

    fun navigateToSbpB2BOutgoingPayments()

    fun navigateToSbpB2BRegistration(status: SbpServiceStatus?)
}
