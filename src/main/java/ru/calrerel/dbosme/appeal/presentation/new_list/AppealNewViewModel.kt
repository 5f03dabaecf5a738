/*
 * Loads the types of new appeals when created and turns each outcome into a screen state through
 * actions. One-off navigation is posted on a separate event stream. getNewAppealsList posts
 * ShowLoader, fetches and adjusts the list in viewModelScope, opens the type matching typeId, then
 * posts ShowData. Load failures go to handleLoadError, which picks a network or a general error
 * state. Opening a type emits ShowScreen, or AllSignError when the organization's rights forbid
 * signing.
 */
package ru.calrerel.dbosme.appeal.presentation.new_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.exhaustive

class AppealNewViewModel(
    private val analyticsSender: IAnalyticsSender,
    private val interactor: IAppealInteractor,
    private val typeId: String?,
    private val orgStorage: OrganizationStorage,
) : BaseStateViewModel<AppealNewViewModel.AppealNewViewState, AppealNewViewModel.AppealNewAction>(
    AppealNewViewModel.AppealNewViewState.Loading
) {

    companion object {
        private const val TITLE_RKO = "РКО"
        private const val TEXT_BILL = "счёта"
        private const val TEXT_BILL_OLD = "счета"
        private const val TYPE_OPERATION_REQUESTS = "TOPIC_SFM"
        private const val TYPE_UPDATE_DATA = "TOPIC_ANKETA"
    }

    /**
     * Kept apart from the view state and exposed read-only as LiveData through getEventLiveData.
     */
    private val event = SingleLiveEvent<AppealEvent>()
    internal fun getEventLiveData(): LiveData<AppealEvent> = event

    init {
        getNewAppealsList()
    }

    /**
     * Only the first item whose id equals typeId is opened. If none matches, the list is simply
     * shown. This runs on every reload, including retries.
     */
    private fun handleDeepLink(list: List<AppealTypeResponse>) {
        list.firstOrNull { it.id == typeId }?.let {
            showScreen(it)
        }
    }

    private fun handleLoadError(error: BaseStateViewModel.Error) {
        // Because the when is used as a value, every Error case must map to an action. A new Error
        // subtype has to be added here.
        val action = when (error) {
            BaseStateViewModel.Error.NetworkError -> {
                AppealNewAction.ShowNetworkError
            }

            is BaseStateViewModel.Error.BusinessError,
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> {
                AppealNewAction.ShowGeneralError
            }
        }
        sendAction(action.exhaustive)
    }

    private fun showScreen(result: AppealTypeResponse) {
        // postValue is used so the event can be emitted from inside the loading coroutine.
        if (orgStorage.userRights.canNotSignAll) {
            event.postValue(AppealEvent.AllSignError)
        } else {
            event.postValue(AppealEvent.ShowScreen(result))
        }
    }

    fun analyticsNewAppealItemClick(topic: String) {
        // Topics other than the two constants send no analytics.
        when (topic) {
            TYPE_UPDATE_DATA -> {
                analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить новое обращение_Обновление данных_клик"))
            }

            TYPE_OPERATION_REQUESTS -> {
                analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить новое обращение_Запросы по операциям_клик"))
            }
        }
    }

    fun getNewAppealsList() {
        sendAction(AppealNewAction.ShowLoader)
        // Anything thrown while fetching or mapping goes to handleLoadError. In that case ShowData
        // and the shown event are skipped and the loader state is replaced by an error state.
        viewModelScope.launch(handlerException(::handleLoadError)) {
            val list = interactor.getNewAppealsList().map {
                // RKO descriptions are shown with the "ё" spelling
                if (it.title.contains(TITLE_RKO)) {
                    // The replacement is case-sensitive, so only the lowercase form changes. A
                    // description "Закрытие счета" becomes "Закрытие счёта", while "Счета" stays
                    // as is. copy keeps all other fields.
                    it.copy(description = it.description.replace(TEXT_BILL_OLD, TEXT_BILL, false))
                } else {
                    it
                }
            }
            // The deep link is handled before ShowData, so its event is posted before the list
            // state arrives.
            handleDeepLink(list)
            sendAction(AppealNewAction.ShowData(list))
            analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить документы_-_показ"))
        }
    }

    /**
     * This is the only place a state is built. ShowLoader maps back to Loading, so a retry shows
     * the loader again.
     */
    override fun onUpdateState(viewAction: AppealNewAction): AppealNewViewState {
        return when (viewAction) {
            is AppealNewAction.ShowData -> {
                AppealNewViewState.Loaded(viewAction.data)
            }

            is AppealNewAction.ShowNetworkError -> {
                AppealNewViewState.NetworkError
            }

            AppealNewAction.ShowLoader -> {
                AppealNewViewState.Loading
            }

            is AppealNewAction.ShowGeneralError -> AppealNewViewState.GeneralError
        }
    }

    sealed class AppealEvent {
        object AllSignError : AppealEvent()

        class ShowScreen(val appeal: AppealTypeResponse) : AppealEvent()
    }

    sealed class AppealNewViewState : BaseViewState {
        object Loading : AppealNewViewState()

        class Loaded(val data: List<AppealTypeResponse>) : AppealNewViewState()

        object NetworkError : AppealNewViewState()

        object GeneralError : AppealNewViewState()
    }

    sealed class AppealNewAction : BaseAction {
        class ShowData(val data: List<AppealTypeResponse>) : AppealNewAction()

        object ShowLoader : AppealNewAction()

        object ShowNetworkError : AppealNewAction()

        object ShowGeneralError : AppealNewAction()
    }
}
