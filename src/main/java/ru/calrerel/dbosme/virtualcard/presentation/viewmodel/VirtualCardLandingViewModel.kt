/*
 * Runs the landing screen that starts virtual card creation. A create click shows the loader, asks
 * the interactor whether a card can be created, and on success emits a one-shot navigation event
 * with the converted check result and the incoming reaction. Failures go through onError, either
 * into a full-screen error state or into a one-shot dialog event. State changes only through
 * sendAction, which the base class passes to onUpdateState to build a new ViewState copy.
 * sendButtonDisabled is set once from the organization's canNotSignAll right and never changed.
 */
package ru.calrerel.dbosme.virtualcard.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.data.toModel
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor

/**
 * Вьюмодель экрана старта процесса создания виртуальной карты
 */

class VirtualCardLandingViewModel(
    private val interactor: IVirtualCardInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
    orgStorage: OrganizationStorage,
) : BaseStateViewModel<VirtualCardLandingViewModel.ViewState, VirtualCardLandingViewModel.Action>(
    VirtualCardLandingViewModel.ViewState(orgStorage.userRights.canNotSignAll)
) {

    /**
     * Событие
     */
    val event = SingleLiveEvent<Event>()

    /**
     * Passed to handlerException in onCreateButtonClick, so it runs when the creation check throws
     * inside the coroutine.
     */
    private fun onError(error: BaseStateViewModel.Error) {
        when (error) {
            // Network and business errors both become full-screen error states, and the reducer
            // sets isLoading to false for them, so no separate Loading(false) is needed here.
            BaseStateViewModel.Error.NetworkError -> {
                sendAction(Action.ShowNetworkScreen)
            }

            is BaseStateViewModel.Error.BusinessError -> {
                sendAction(Action.ShowFailScreen)
            }

            else -> {
                // For any other error the loader is turned off explicitly, and the error is shown
                // through the one-shot dialog event instead of being stored in state.
                sendAction(Action.Loading(false))
                event.value = Event.ShowErrorDialog
            }
        }
    }

    /**
     * Обработчик нажатия на кнопку создать
     */
    fun onCreateButtonClick() {
        // Loading(true) also clears any earlier error, so a retry from an error screen goes back
        // to the loader.
        sendAction(Action.Loading(true))
        viewModelScope.launch(handlerException(this::onError)) {
            // If this call throws, the following lines are skipped, and onError has to clear the
            // loader or replace it with an error screen.
            val issueCheckResult = interactor.checkVirtualCardCreatePossible().issueCheckResult
            sendAction(Action.Loading(false))
            // viewModelScope resumes on the main thread after the suspend call, which assigning a
            // LiveData value requires.
            event.value = Event.NavigateToProcessing(
                data = issueCheckResult.toModel(),
                incomingReaction = incomingReaction
            )
        }
    }

    /**
     * Обновление состояния экрана по экшену
     */
    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            is Action.Loading -> state.copy(isLoading = viewAction.isLoading, error = null)
            // A new GeneralError instance is created on each failure, while NetworkError is a
            // single shared object.
            Action.ShowFailScreen -> state.copy(isLoading = false, error = ErrorScreenType.GeneralError())
            Action.ShowNetworkScreen -> state.copy(isLoading = false, error = ErrorScreenType.NetworkError)
        }


    /**
     * Состояние экрана
     */
    data class ViewState(
        /**
         * Отключено ли отпарвка заявки
         */
        val sendButtonDisabled: Boolean,
        val isLoading: Boolean = false,
        val error: ErrorScreenType? = null,
    ) : BaseViewState

    /**
     * Экшен - изменение состояния экрана
     */
    sealed interface Action : BaseAction {
        /**
         * Параметры для отображения экрана ошибки
         */
        object ShowFailScreen : Action

        /**
         * Параметры для отображения экрана сетевой ошибки
         */
        object ShowNetworkScreen : Action

        /**
         * Изм. состояния лоадера
         */
        class Loading(val isLoading: Boolean) : Action
    }

    /**
     * Событие
     */
    sealed interface Event {

        /**
         * Событие перехода на следующий экран
         * @property data данные для экрана обработки заявки
         */
        class NavigateToProcessing(
            val data: VirtualCardProcessingData,
            val incomingReaction: ReactionIncomingEntity?,
        ) : Event

        /**
         * Событие для показа алертдиалога с ошибкой
         */
        object ShowErrorDialog : Event
    }

}
