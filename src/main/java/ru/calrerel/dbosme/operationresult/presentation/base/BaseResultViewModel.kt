/*
 * Holds one ScreenResultModel as view state. Each update action replaces the model in the state
 * and is also pushed to analyticsLiveData as a one-shot event.
 */
package ru.calrerel.dbosme.operationresult.presentation.base

import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

open class BaseResultViewModel(screenResultModel: ScreenResultModel) :
    BaseStateViewModel<BaseResultViewModel.ViewState, BaseResultViewModel.ViewState>(
        ViewState(screenResultModel)
    ) {
    val analyticsLiveData: SingleLiveEvent<ViewState> = SingleLiveEvent()

    /**
     * The same type serves as both state and action, so an update carries a complete replacement
     * model.
     */
    data class ViewState(val resultModel: ScreenResultModel) : BaseViewState, BaseAction

    override fun onUpdateState(viewAction: ViewState): ViewState {
        // Posts the incoming action before the new state is returned.
        analyticsLiveData.value = viewAction
        return state.copy(resultModel = viewAction.resultModel)
    }
}
