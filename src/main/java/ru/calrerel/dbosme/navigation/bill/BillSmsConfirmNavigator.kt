/*
 * Connects the bill SMS confirmation fragment to its host. It opens the bill result screen with a
 * ScreenResultModel and detects a repeat request sent back by that screen. Unlike its siblings, it
 * does not extend BaseNavigator and takes its listener from parentInterfaceImpl instead of the
 * fragment context.
 */
package ru.calrerel.dbosme.navigation.bill

import ru.calrerel.dbosme.bill.navigation.BillResultRepeatRequestContract
import ru.calrerel.dbosme.bill.presentation.BillResultFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.bill.IBillSmsConfirmNavigator

class BillSmsConfirmNavigator(val fragment: BillSmsConfirmFragment) : IBillSmsConfirmNavigator {

    private val onNavigationListener =
        fragment.parentInterfaceImpl as OnNavigationListener

    override fun getRepeatResult(function: () -> Unit) {
        // Only the presence of a BillResultRepeatRequestContract result matters; its value is
        // ignored.
        onNavigationListener.getContractResult(BillResultRepeatRequestContract)?.let {
            function()
        }
    }

    override fun navigateToResult(model: ScreenResultModel) {
        onNavigationListener.onNavigation(
            NavigationType.BILL_RESULT_FROM_BILL_SMS,
            BillResultFragment.getStartBundle(model)
        )
    }
}
