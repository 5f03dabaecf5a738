/*
 * Loads the list of sent appeals, maps each one to a UI model and exposes the result as a view
 * state. Each load first dispatches a loader action, then a coroutine fetches and maps the data
 * and sends ShowData, while failures go through handleLoadError. onUpdateState is the reducer that
 * turns each action into the next state. Loading starts on construction, and again on refresh or
 * after a network error.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.exhaustive

class AppealSentViewModelLegacy(
    private val analyticsSender: IAnalyticsSender,
    private val interactor: IAppealInteractor,
    private val mapper: AppealSentMapper
) : BaseStateViewModel<AppealSentViewModelLegacy.AppealSentViewState,
    AppealSentViewModelLegacy.AppealSentAction>(AppealSentViewState.Loading) {

    /**
     * The first request starts here, so the state leaves Loading only when this request succeeds
     * or fails.
     */
    init {
        getSentAppealsList(isSwipeRefreshing = false)
    }

    sealed class AppealSentViewState : BaseViewState {
        object Loading : AppealSentViewState()
        object NetworkError : AppealSentViewState()
        object GeneralError : AppealSentViewState()
        data class Loaded(val data: List<AppealSentItemModel>, val isSwipeRefreshing: Boolean) : AppealSentViewState()
    }

    sealed class AppealSentAction : BaseAction {
        object ShowLoader : AppealSentAction()
        object ShowSwipeToRefresh : AppealSentAction()
        class ShowData(val data: List<AppealSentItemModel>) : AppealSentAction()
        object ShowNetworkError : AppealSentAction()
        object ShowGeneralError : AppealSentAction()
    }

    override fun onUpdateState(viewAction: AppealSentAction): AppealSentViewState {
        return when (viewAction) {
            AppealSentAction.ShowLoader -> AppealSentViewState.Loading
            // Keeps the current items on screen during pull-to-refresh: from Loaded only the flag
            // changes, and from any other state there is no list to keep, so it falls back to
            // full-screen Loading.
            AppealSentAction.ShowSwipeToRefresh -> (state as? AppealSentViewState.Loaded)?.copy(isSwipeRefreshing = true) ?: AppealSentViewState.Loading
            is AppealSentAction.ShowData -> AppealSentViewState.Loaded(viewAction.data, false)
            AppealSentAction.ShowNetworkError -> AppealSentViewState.NetworkError
            AppealSentAction.ShowGeneralError -> AppealSentViewState.GeneralError
        }
    }

    private fun handleLoadError(e: BaseStateViewModel.Error) {
        when (e) {
            BaseStateViewModel.Error.NetworkError -> sendAction(AppealSentAction.ShowNetworkError)
            is BaseStateViewModel.Error.BusinessError, is BaseStateViewModel.Error.SsoError, is BaseStateViewModel.Error.UnknownError -> {
                sendAction(AppealSentAction.ShowGeneralError)
            }
        }.exhaustive
    }

    fun getSentAppealsList(isSwipeRefreshing: Boolean) {
        if (isSwipeRefreshing) {
            sendAction(AppealSentAction.ShowSwipeToRefresh)
        } else {
            sendAction(AppealSentAction.ShowLoader)
        }
        // Failures thrown by the interactor or the mapper go to handleLoadError, so the analytics
        // event and ShowData are skipped.
        viewModelScope.launch(
            handlerException(
                ::handleLoadError
            )
        ) {
            val sentAppealList = interactor.getSentAppealListLegacy().map {
                mapper.mapToSentUiModel(it)
            }
            analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправленные_-_показ"))
            sendAction(AppealSentAction.ShowData(sentAppealList))
        }
    }

    /**
     * Reloads only from an error state, so a restored connection does not restart a load that is
     * running or already done.
     */
    fun onNetworkRestored() {
        if (state is AppealSentViewState.GeneralError || state is AppealSentViewState.NetworkError) {
            getSentAppealsList(false)
        }
    }
}
