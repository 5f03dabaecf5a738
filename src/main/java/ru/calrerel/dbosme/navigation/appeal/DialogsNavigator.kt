/*
 * Handles navigation for the dialogs section in two directions. Forward moves build a start bundle
 * with the target fragment's own factory and pass it, with a NavigationType, to the activity's
 * OnNavigationListener. That listener is cast from the fragment's context at construction.
 * Backward flow uses contracts. Closing a dialog message posts a read flag and pops to the dialogs
 * screen. The getters read results stored under the read, repeat-request, reference and
 * send-result contracts.
 */
package ru.calrerel.dbosme.navigation.appeal

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.navigation.AppealRepeatRequestContract
import ru.calrerel.dbosme.appeal.navigation.AppealSendResultContract
import ru.calrerel.dbosme.appeal.navigation.DialogMessageReadContract
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator
import ru.calrerel.dbosme.appeal.presentation.dialogs.DialogMessageFragment
import ru.calrerel.dbosme.appeal.presentation.dialogs.DialogTopicsFragment
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsFragment
import ru.calrerel.dbosme.appeal.presentation.message.MessageFragment
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealSendResultFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.references.navigation.ReferenceSendResultContract
import ru.calrerel.dbosme.references.presentation.ReferencesFragment

class DialogsNavigator(
    val fragment: Fragment
) : BaseNavigator(), IDialogsNavigator {

    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToDialog(dialogId: String, dialogName: String) {
        onNavigationListener.onNavigation(
            NavigationType.DIALOG,
            DialogMessageFragment.getStartBundle(dialogId, dialogName)
        )
    }

    override fun navigateToTopics(topicsId: String) {
        onNavigationListener.onNavigation(NavigationType.DIALOG_TOPICS, DialogTopicsFragment.getStartBundle(topicsId))
    }

    override fun navigateToAppealResult(model: ScreenResultModel) {
        onNavigationListener.onNavigation(NavigationType.APPEAL_RESULT, AppealSendResultFragment.getStartBundle(model))
    }

    override fun navigateToSmsConfirm(presign: AppealAttachFileToPresign) {
        onNavigationListener.onNavigation(
            NavigationType.DIALOG_SMS_CONFIRM,
            DialogSmsFragment.getStartBundle(presign)
        )
    }

    override fun navigateToMessage(messageId: String) {
        onNavigationListener.onNavigation(NavigationType.MESSAGE, MessageFragment.getStartBundle(messageId))
    }

    /**
     * A null response is allowed and goes into the references bundle unchanged.
     */
    override fun navigateToReferences(response: AppealTypeResponse?) {
        onNavigationListener.onNavigation(NavigationType.REFERENCES, ReferencesFragment.getStartBundle(response))
    }

    /**
     * Posts true under the read contract before popping to the dialogs screen. That flag is the
     * value getDialogMessageRead later reads through the same listener.
     */
    override fun closeDialogMessage() {
        setResultAndNavigateUpToDestination(
            fragment,
            R.id.dialogsFragment,
            DialogMessageReadContract.createResult(true)
        )
    }

    /**
     * Returns the raw contract result, which can be null. The caller decides what an absent value
     * means.
     */
    override fun getDialogMessageRead() = onNavigationListener.getContractResult(DialogMessageReadContract)

    /**
     * The action fires for any non-null repeat-request result. A null result does nothing, and no
     * value is passed to the action.
     */
    override fun getRepeatResult(action: () -> Unit) {
        onNavigationListener.getContractResult(AppealRepeatRequestContract)?.let {
            action()
        }
    }

    /**
     * Like getAppealResult below, this returns the listener's result for the contract without
     * checking or converting it.
     */
    override fun getReferenceResult() =
        onNavigationListener.getContractResult(ReferenceSendResultContract)

    override fun getAppealResult() =
        onNavigationListener.getContractResult(AppealSendResultContract)
}
