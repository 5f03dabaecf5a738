/*
 * Exits tranche saving back to creditTrancheFragment. On success it first stores a true update
 * result for navigationFragment.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSaveFragment
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

class VklTrancheSmsNavigatorImpl(
    private val fragment: VklTrancheSaveFragment
) : BaseNavigator(), VklTrancheSmsNavigator {

    override fun closeFlow(isSuccess: Boolean) {
        if (isSuccess) {
            setResult(fragment, R.id.navigationFragment, UpdateMainCreditContract.createResult(true))
        }
        // inclusive = true also removes creditTrancheFragment itself after a finished flow.
        navigateUpToDestination(fragment, ru.calrerel.dbosme.R.id.creditTrancheFragment, inclusive = true)
    }
    
    override fun navigateBack() {
        // No inclusive flag is passed, unlike closeFlow, so this relies on
        // navigateUpToDestination's default. It also stores no result.
        navigateUpToDestination(fragment, ru.calrerel.dbosme.R.id.creditTrancheFragment)
    }
}
