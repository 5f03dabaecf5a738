/*
 * Drives the balance-percent screen for the user's current tariff. On creation and on retry it
 * loads the tariff, checks availability and connection status in parallel, and maps them with the
 * matching cached account into a UI model. Screen state moves through Loading, Error and Loaded by
 * way of actions reduced in onUpdateState. One-shot navigation and dialog requests go out
 * separately through eventLiveData. Click handlers only emit events, but the change-tariff handler
 * reads the tariff list from the Loaded state, so loading must have finished first.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.balancepercent.R
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentInteractor
import ru.calrerel.dbosme.balancepercent.data.BalancePercentUiModel
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

class BalancePercentViewModel(
    private val interactor: IBalancePercentInteractor,
    private val tariffUiMapper: ITariffUiMapper,
    private val mapperUi: IBalancePercentMapperUi,
    private val accountCacheHelper: AccountCacheHelper,
    private val resourceProvider: ResourceProvider,
    private val tariffInteractor: ITariffMyInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
    organizationStorage: OrganizationStorage
) : BaseStateViewModel<BalancePercentViewModel.ViewState, BalancePercentViewModel.Action>(initialState = BalancePercentViewModel.ViewState.Loading) {

    /**
     * Carries one-shot events apart from the screen state, so a navigation request is not kept as
     * part of what the screen shows.
     */
    private val mutableEventLiveData = SingleLiveEvent<Event>()
    /**
     * Read once when the view model is built and passed to the mapper as isSignRoleRight on every
     * load, so the value stays the same for this view model's lifetime.
     */
    val sendEnabled = organizationStorage.userCanSignEverything()

    /**
     * Starts loading at construction, so the screen fetches data without waiting for a view event.
     */
    init {
        getInfo()
    }

    val eventLiveData: LiveData<Event> get() = mutableEventLiveData

    /**
     * Maps each view event to one handler; only OnRetryLoading touches state, and the others emit
     * events.
     */
    fun onViewEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.OnRetryLoading -> getInfo()
            ViewEvent.OnChangeTariffButtonClicked -> onChangeTariffButtonClicked()
            ViewEvent.OnPercentConditionsClicked -> onPercentConditionClicked()
            is ViewEvent.OnConnectButtonClicked -> onConnectButtonClicked(event.isActivate, event.acctNum)
            ViewEvent.OnAccountCardClicked -> onAccountCardClicked()
            ViewEvent.OnConditionsClicked -> onConditionClicked()
        }
    }

    /**
     * Each action replaces the whole state, for example ShowInfo(model) becomes Loaded(model).
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.ShowError -> ViewState.Error(type = viewAction.type)
        Action.ShowLoader -> ViewState.Loading
        is Action.ShowInfo -> ViewState.Loaded(model = viewAction.model)
    }

    private fun getInfo() {
        // Failures in this block, apart from the tariff request which catches its own errors, go
        // to onInfoLoadError and show the generic error screen.
        viewModelScope.launch(handlerException(::onInfoLoadError)) {
            sendAction(Action.ShowLoader)
            // On null the error state has already been sent, so the launch just ends and the
            // screen stays in Error.
            val tariff = getCurrentTariff() ?: return@launch
            // The current pack is the first one flagged current. If none is flagged, availability
            // is checked with an empty pack id and the tariff name shown is empty.
            val currentPack = tariff.tariffPacks.firstOrNull { it.current }
            val mappedTariffList = tariffUiMapper.mapToMyUiModel(tariff)

            // Both requests run concurrently in the launched coroutine. If either throws, the
            // failure cancels the launch and reaches the exception handler.
            val checkAvailable = async { interactor.getCheckAvailable(currentPack?.tariffPackId.orEmpty()) }
            val checkStatus = async { interactor.getCheckStatus() }
            val available = checkAvailable.await()
            val connectionStatus = checkStatus.await()
            // Picks the cached account whose number equals the status's acctnumb; this is null
            // when no cached account matches.
            val account = accountCacheHelper.getAllAccounts().find { it.number == connectionStatus.acctnumb }
            val name = currentPack?.tariffPackName ?: ""

            val viewModel = mapperUi.mapToUiModel(
                status = connectionStatus,
                available = available,
                currentTariff = name,
                accountEntity = account,
                tariffList = mappedTariffList,
                isSignRoleRight = sendEnabled
            )

            sendAction(Action.ShowInfo(model = viewModel))
        }
    }

    // Shows an error screen and returns null when the tariff can't be loaded
    suspend fun getCurrentTariff(): TariffCommonModel? = kotlin.runCatching {
        // Any exception from getTariff is caught by runCatching, so the tariff-specific title and
        // description replace the generic error from onInfoLoadError.
        coroutineScope { tariffInteractor.getTariff(true) }
    }.getOrElse {
        sendAction(
            Action.ShowError(
                type = ErrorScreenType.GeneralError(
                    title = resourceProvider.getString(R.string.balance_percent_manage_tariff_error_title),
                    description = resourceProvider.getString(R.string.balance_percent_manage_tariff_error_description)
                )
            )
        )
        null
    }

    private fun onInfoLoadError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(type = error.toErrorScreenType()))
    }

    private fun onAccountCardClicked() {
        mutableEventLiveData.value = Event.ShowAccountCondition
    }

    private fun onChangeTariffButtonClicked() {
        // Valid only while the state is Loaded; in Loading or Error the cast throws.
        val model = (state as ViewState.Loaded).model
        mutableEventLiveData.value = Event.NavigateToChangeTariff(model.tariffList)
    }

    private fun onConditionClicked() {
        mutableEventLiveData.value = Event.NavigateToCondition
    }

    /**
     * isActivate chooses between the connect and disconnect flows; both pass along the reaction
     * given to the constructor and the tapped account number.
     */
    private fun onConnectButtonClicked(isActivate: Boolean, acctNum: String) {
        if (isActivate) {
            mutableEventLiveData.value = Event.NavigateToConnect(incomingReaction, acctNum)
        } else {
            mutableEventLiveData.value = Event.NavigateToDisconnect(incomingReaction, acctNum)
        }
    }

    private fun onPercentConditionClicked() {
        mutableEventLiveData.value = Event.ShowPercentCondition
    }

    /**
     * One-shot requests for the view to navigate or show a condition dialog.
     */
    sealed class Event {
        object NavigateToCondition : Event()
        object ShowPercentCondition : Event()
        object ShowAccountCondition : Event()
        class NavigateToConnect(val incomingReaction: ReactionIncomingEntity?, val acctNum: String) : Event()
        class NavigateToDisconnect(val incomingReaction: ReactionIncomingEntity?, val acctNum: String) : Event()
        class NavigateToChangeTariff(val tariffList: List<ItemParcelable>) : Event()
    }

    /**
     * The screen state: Loading is the initial state, and loading sends it again on retry.
     */
    sealed class ViewState : BaseViewState {
        object Loading : ViewState()
        class Error(val type: ErrorScreenType) : ViewState()
        class Loaded(val model: BalancePercentUiModel) : ViewState()
    }

    /**
     * Inputs the view sends to onViewEvent.
     */
    sealed class ViewEvent {
        object OnRetryLoading : ViewEvent()
        object OnPercentConditionsClicked : ViewEvent()
        object OnChangeTariffButtonClicked : ViewEvent()
        object OnAccountCardClicked : ViewEvent()
        object OnConditionsClicked : ViewEvent()
        class OnConnectButtonClicked(
            val isActivate: Boolean,
            val acctNum: String
        ) : ViewEvent()
    }

    /**
     * Actions sent through sendAction and reduced to a ViewState in onUpdateState.
     */
    sealed class Action : BaseAction {
        object ShowLoader : Action()
        class ShowError(val type: ErrorScreenType) : Action()
        class ShowInfo(val model: BalancePercentUiModel) : Action()
    }
}
