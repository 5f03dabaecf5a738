/*
 * Finishes the appeal send-result screen by posting a result and popping back to an earlier
 * destination through BaseNavigator. Repeating posts true under the repeat-request contract to the
 * SMS confirmation screen. Finishing posts the screen result model under the send-result contract.
 */
package ru.calrerel.dbosme.navigation.appeal

import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.navigation.AppealRepeatRequestContract
import ru.calrerel.dbosme.appeal.navigation.AppealSendResultContract
import ru.calrerel.dbosme.appeal.navigation.IAppealSendResultNavigator
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealSendResultFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

class AppealSendResultNavigator(
    private val appealSendResultFragment: AppealSendResultFragment,
    private val isDialogsEnabled: Boolean = false
) : BaseNavigator(), IAppealSendResultNavigator {

    override fun repeatRequest() {
        setResultAndNavigateUpToDestination(
            appealSendResultFragment,
            R.id.appealSmsConfirmFragment,
            AppealRepeatRequestContract.createResult(true)
        )
    }

    override fun setOperationResult(model: ScreenResultModel) {
        setResultAndNavigateUpToDestination(
            appealSendResultFragment,
            if (isDialogsEnabled) ru.calrerel.dbosme.R.id.dialogsFragment else R.id.appealMainFragment,
            AppealSendResultContract.createResult(model)
        )
    }

}
