/*
 * Routes a signed tranche request onward from the tranche screen.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel

interface VklTrancheNavigator {
    fun navigateToTrancheSave(request: VklTrancheSmsModel)
}
