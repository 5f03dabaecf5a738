/*
 * Holds the editable subset of the interactor's toggles as view state, rewrites that subset for
 * bulk select, and passes the final list to the interactor for saving. Every change goes through a
 * TogglesReceived action, which onUpdateState turns into a ViewState whose list is replaced whole.
 */
package ru.calrerel.dbosme.featuretoggles.presentation

import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

class FeatureTogglesViewModel(private val interactor: IFeatureTogglesInteractor<FeatureToggle>) :
    BaseStateViewModel<FeatureTogglesViewModel.ViewState, FeatureTogglesViewModel.Action>(ViewState()) {

    val event: SingleLiveEvent<ProcessingEvent> = SingleLiveEvent()

    init {
        getFeatureToggles()
    }

    private fun getFeatureToggles() {
        // Toggles that are not editable never reach the screen, so the list later passed to
        // saveToggles holds only editable ones.
        val list = interactor.toggles.filter { it.isEditable }
        sendAction(Action.TogglesReceived(list))
    }

    fun saveToggles(list: List<FeatureToggle>) {
        interactor.saveToggles(list)
        // Emitted after saving; the fragment reacts by going back.
        event.value = ProcessingEvent.Close
    }

    fun selectAllToggles(selectState: FeatureTogglesFragment.SelectState) {
        // NotUsed requests no change. Otherwise every toggle is copied with the same flag; with
        // SelectedNone, [A on, B off] becomes [A off, B off].
        if (selectState == FeatureTogglesFragment.SelectState.NotUsed) return
        val isAllChecked = selectState == FeatureTogglesFragment.SelectState.SelectedAll
        val list = ArrayList<FeatureToggle>()
        state.list.forEach { toggle -> list.add(toggle.copy(isEnabled = isAllChecked)) }
        sendAction(Action.TogglesReceived(list))
    }

    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.TogglesReceived -> state.copy(
                list = viewAction.list
            )
        }
    }

    data class ViewState(
        val list: List<FeatureToggle> = listOf()
    ) : BaseViewState

    sealed class Action : BaseAction {
        class TogglesReceived(
            val list: List<FeatureToggle>
        ) : Action()
    }

    sealed interface ProcessingEvent {
        object Close : ProcessingEvent
    }
}
