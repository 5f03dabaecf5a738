/*
 * Navigation contract for SBP registration that adds to the base navigator a move to SMS
 * confirmation carrying signing data.
 */
package ru.calrerel.dbosme.sbp.registration.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData

interface ISbpRegistrationNavigator : IBaseNavigator {
    fun navigateToSmsConfirm(initData: SbpRegistrationSignData)
}
