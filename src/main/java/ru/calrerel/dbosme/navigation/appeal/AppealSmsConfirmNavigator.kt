/*
 * Lets the appeal SMS confirmation screen react to a repeat request and open the send-result
 * screen. Both actions go through the parent fragment's AppealOnNavigationListener, which is cast
 * once when the navigator is built.
 */
package ru.calrerel.dbosme.navigation.appeal

import ru.calrerel.dbosme.appeal.navigation.AppealNavigationType
import ru.calrerel.dbosme.appeal.navigation.AppealOnNavigationListener
import ru.calrerel.dbosme.appeal.navigation.AppealRepeatRequestContract
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealSendResultFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.IAppealSmsConfirmNavigator

class AppealSmsConfirmNavigator(val fragment: AppealSmsConfirmFragment) : IAppealSmsConfirmNavigator {

    private val onNavigationListener = fragment.parentInterfaceImpl as AppealOnNavigationListener

    override fun getRepeatResult(action: () -> Unit) {
        // The action runs for any non-null repeat-request result and ignores the stored value. A
        // null result skips it.
        onNavigationListener.getContractResult(AppealRepeatRequestContract)?.let {
            action()
        }
    }

    override fun navigateToAppealResult(model: ScreenResultModel) {
        onNavigationListener.onNavigation(AppealNavigationType.APPEAL_RESULT, AppealSendResultFragment.getStartBundle(model))
    }


}
