/*
 * Gives the three actions, each a BaseAction, for the termination screen: an error, a loader, or
 * content to show.
 */
package ru.calrerel.dbosme.deposit.terminate

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel

sealed class TerminateDepositAction : BaseAction {
    class ShowError(val error: BaseStateViewModel.Error) : TerminateDepositAction()

    /**
     * A singleton, since showing the loader carries no data.
     */
    object ShowLoader : TerminateDepositAction()

    class ShowContent(val info: TerminateDepositViewState.TerminationInfo) : TerminateDepositAction()
}
