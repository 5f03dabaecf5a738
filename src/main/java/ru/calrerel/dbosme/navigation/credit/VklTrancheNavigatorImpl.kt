/*
 * Forwards from the tranche screen to tranche saving. It sends TRANCHE_TO_SAVE with
 * VklTrancheSaveFragment's start bundle built from the SMS model.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheFragment
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheNavigator
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSaveFragment
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class VklTrancheNavigatorImpl(
    fragment: VklTrancheFragment
) : BaseNavigator(), VklTrancheNavigator {

    /**
     * Cast once at construction, so the fragment's context must implement OnNavigationListener by
     * then, or creating the navigator throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToTrancheSave(model: VklTrancheSmsModel) {
        onNavigationListener.onNavigation(
            NavigationType.TRANCHE_TO_SAVE,
            VklTrancheSaveFragment.getStartBundle(model)
        )
    }
}
