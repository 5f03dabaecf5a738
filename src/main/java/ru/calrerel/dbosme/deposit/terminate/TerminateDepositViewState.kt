/*
 * Defines three states for the deposit termination screen: loading, a load error, and the two
 * accounts involved in closing the deposit.
 */
package ru.calrerel.dbosme.deposit.terminate

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType

sealed class TerminateDepositViewState : BaseViewState {

    object Loading : TerminateDepositViewState()

    class LoadError(
        error: BaseStateViewModel.Error
    ) : TerminateDepositViewState() {
        /**
         * The error is converted once, when the state is built, and is not kept, so only the
         * screen type reaches the UI.
         */
        val errorScreenType: ErrorScreenType = error.toErrorScreenType()
    }

    class TerminationInfo(
        val returnAccount: DepositAccountUiModel,
        val percentPayAccount: DepositAccountUiModel
    ) : TerminateDepositViewState()

}
