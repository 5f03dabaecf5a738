/*
 * Navigation contract for the SBP registration SMS screen, adding a flow exit.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ISbpRegistrationSmsNavigator : IBaseNavigator {
    fun closeFlow(isFromProducts: Boolean)
}
