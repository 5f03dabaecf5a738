/*
 * Declares the actions and view states for the credit details screen. Each action mirrors one
 * state: loader with Loading, error with Error, data with Loaded. Error and loaded cases carry
 * their payload as fields.
 */
package ru.calrerel.dbosme.credit.details.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

object CreditDetails {

    /**
     * Plain classes rather than data classes here, so two instances with equal payloads do not
     * compare as equal.
     */
    sealed class ViewAction : BaseAction {

        object ShowLoader : ViewAction()

        class ShowError(
            val type: ErrorScreenType,
        ) : ViewAction()

        class ShowData(
            val model: CreditDetailsUiModel,
        ) : ViewAction()
    }

    sealed class ViewState : BaseViewState {

        object Loading : ViewState()

        class Error(
            val type: ErrorScreenType,
        ) : ViewState()

        class Loaded(
            val model: CreditDetailsUiModel,
        ) : ViewState()
    }
}
