/*
 * Contract for the credit limit screen, in which the ViewAction cases mirror the ViewState cases:
 * ShowLoader with Loading, ShowError with Error and ShowData with Loaded.
 */
package ru.calrerel.dbosme.credit.limit.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

object CreditLimit {
    /**
     * Loading is a singleton object because it carries no data, while Loaded and Error are classes
     * that hold their own payload.
     */
    sealed class ViewState : BaseViewState {
        class Loaded(val model: List<LimitPeriodUiModel>) : ViewState()
        class Error(val type: ErrorScreenType) : ViewState()
        object Loading : ViewState()
    }

    sealed class ViewAction : BaseAction {
        object ShowLoader : ViewAction()
        class ShowError(val type: ErrorScreenType) : ViewAction()

        class ShowData(val model: List<LimitPeriodUiModel>) : ViewAction()
    }
}
