/*
 * Loads the bank file cards for one account, maps them to list rows and drives the screen state by
 * passing actions through sendAction to onUpdateState. Loading starts on construction, and retry
 * or swipe-to-refresh first switch the state and then load again. The raw cards from the last load
 * are kept so that a click can be traced back to its group and opened as a sheet. The sheet is
 * sent as a one-shot event, with a click analytics event sent before it. Load failures go to
 * handleBankFileListLoadError, which turns them into network or general error states.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bankfile.analytics.BankFileConstants
import ru.calrerel.dbosme.bankfile.api.model.BankFileCard
import ru.calrerel.dbosme.bankfile.api.model.BankFileCards
import ru.calrerel.dbosme.bankfile.common.presentation.BankFileCardMapper
import ru.calrerel.dbosme.bankfile.list.domain.IBankFileListInteractor
import ru.calrerel.dbosme.bankfile.sheet.CardSheetModel
import ru.calrerel.dbosme.bankfile.sheet.CardType
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.exhaustive

class BankFileListViewModel(
    private val accountNumber: String,
    private val bankFileListInteractor: IBankFileListInteractor,
    private val mapper: BankFileCardMapper,
    private val analyticsSender: IAnalyticsSender
) :
    BaseStateViewModel<BankFileListViewModel.BankListViewState, BankFileListViewModel.BankListAction>(
        BankListViewState.Loading
    ) {

    private val event: SingleLiveEvent<BankListEvent> = SingleLiveEvent()
    /**
     * Raw cards from the last successful load, kept because the mapped CardElement rows carry no
     * group type. It stays null until the first load succeeds, so clicks before then do nothing.
     */
    private var bankFileCards: BankFileCards? = null
    val eventLiveData: LiveData<BankListEvent>
        get() = event
    /**
     * Keeps the screen-shown analytics event to one send per ViewModel, even across retries and
     * refreshes.
     */
    private var showEventSent = false

    init {
        // Runs while the state is still the initial Loading.
        loadBankFileList()
    }

    /**
     * Inline, so a `return` inside action leaves onBankFileCardClicked itself and stops the search
     * of later groups; only the first card with a matching id is used.
     */
    private inline fun List<BankFileCard>.findCardById(cardId: String, action: (BankFileCard) -> Unit) {
        firstOrNull { it.bankFileCardId == cardId }?.let(action)
    }

    /**
     * NetworkError gets its own state; every other error kind falls into the general error state.
     */
    private fun handleBankFileListLoadError(error: BaseStateViewModel.Error) {
        when (error) {
            BaseStateViewModel.Error.NetworkError -> sendAction(BankListAction.ShowNetworkError)
            is BaseStateViewModel.Error.BusinessError,
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> sendAction(BankListAction.ShowGeneralError)
        }.exhaustive
    }

    private fun loadBankFileList() {
        // The error handler is given to handlerException for this coroutine, so a failed load ends
        // in an error state instead of Loaded.
        viewModelScope.launch(handlerException(this::handleBankFileListLoadError)) {
            // The raw cards are stored before mapping; if the call throws, bankFileCards keeps the
            // previous load's cards.
            bankFileListInteractor.getBankFileCards(accountNumber)
                .also { bankFileCards = it }
                .let(mapper::mapToCardListElement)
                .let { cards ->
                    sendAction(BankListAction.ShowBankFileCards(cards))
                    // Called after each successful load, but showEventSent lets it send only once.
                    sendShowAnalytics()
                }
        }
    }

    private fun sendShowAnalytics() {
        if (!showEventSent) {
            showEventSent = true
            analyticsSender.sendEvent(
                AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041a\u0430\u0440\u0442\u043e\u0442\u0435\u043a\u0430_\u041a\u0430\u0440\u0442\u043e\u0442\u0435\u043a\u0430_-_\u043f\u043e\u043a\u0430\u0437")
            )
        }
    }

    private fun showSheet(model: CardSheetModel) {
        // Click analytics are derived from the sheet model and sent before the event reaches the
        // view.
        model.let(BankFileConstants.BankFile::mapCardClickEvent).also(analyticsSender::sendEvent)
        event.value = BankListEvent.ShowSheet(model)
    }

    /**
     * Groups are searched in the order accept, restricted, noFunds, and the first match picks the
     * CardType. For example, an id found in restricted opens a RESTRICTED sheet and noFunds is
     * never searched. An unknown id or a null group is skipped without error.
     */
    fun onBankFileCardClicked(cardId: String) {
        bankFileCards?.let {
            it.accept?.findCardById(cardId) { card ->
                showSheet(mapper.mapCardToSheetModel(card, CardType.ACCEPT))
                return
            }
            it.restricted?.findCardById(cardId) { card ->
                showSheet(mapper.mapCardToSheetModel(card, CardType.RESTRICTED))
                return
            }
            it.noFunds?.findCardById(cardId) { card ->
                showSheet(mapper.mapCardToSheetModel(card, CardType.NO_FUNDS))
            }
        }
    }

    fun onRetryClicked() {
        // Replaces the error screen with the full loader before reloading.
        sendAction(BankListAction.ShowLoader)
        loadBankFileList()
    }

    fun onSwipeToRefreshPulled() {
        // Keeps the loaded list on screen with a refresh indicator, unless nothing is loaded yet.
        sendAction(BankListAction.ShowSwipeToRefresh)
        loadBankFileList()
    }

    /**
     * A new card list always clears isSwipeRefreshing, so a completed refresh hides its indicator.
     */
    override fun onUpdateState(viewAction: BankListAction): BankListViewState = when (viewAction) {
        is BankListAction.ShowBankFileCards -> BankListViewState.Loaded(viewAction.cards, false)
        BankListAction.ShowLoader -> BankListViewState.Loading
        BankListAction.ShowNetworkError -> BankListViewState.NetworkError
        BankListAction.ShowGeneralError -> BankListViewState.GeneralError
        // Swiping from Loading or an error state has no list to keep, so it falls back to Loading.
        BankListAction.ShowSwipeToRefresh -> (state as? BankListViewState.Loaded)?.copy(
            isSwipeRefreshing = true
        ) ?: BankListViewState.Loading
    }.exhaustive

    sealed class BankListViewState : BaseViewState {
        object Loading : BankListViewState()
        data class Loaded(val cards: List<CardListElement>, val isSwipeRefreshing: Boolean) :
            BankListViewState()

        object NetworkError : BankListViewState()
        object GeneralError : BankListViewState()
    }

    sealed class BankListAction : BaseAction {
        object ShowLoader : BankListAction()
        class ShowBankFileCards(val cards: List<CardListElement>) : BankListAction()
        object ShowNetworkError : BankListAction()
        object ShowGeneralError : BankListAction()
        object ShowSwipeToRefresh : BankListAction()
    }

    sealed class BankListEvent {
        class ShowSheet(val model: CardSheetModel) : BankListEvent()
    }
}
