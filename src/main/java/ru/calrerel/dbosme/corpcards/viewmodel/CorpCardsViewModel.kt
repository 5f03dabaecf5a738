/*
 * Drives the corporate cards screen. It loads the account's cards, keeps one of them selected,
 * loads that card's transactions page by page, and runs requisites checks, card closing and
 * onboarding for the selected card. Every public entry point turns its result into CorpAction
 * values passed to sendAction, and onUpdateState folds each action into an immutable CorpState.
 * One-off effects such as loaders, navigation, dialogs and analytics go out through a
 * SingleLiveEvent instead. Cards loading, statement reloads and pagination all share the single
 * job field, so starting any of them cancels whichever one is running.
 */
package ru.calrerel.dbosme.corpcards.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.utils.CardStatus
import ru.calrerel.dbosme.corpcards.api.ICorpCardsInteractor
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.presentation.mapper.ICorpCardsMapper
import ru.calrerel.dbosme.corpcards.presentation.mapper.ICorpTransactionsMapper
import ru.calrerel.dbosme.corpcards.presentation.model.CardCreateItem
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult

/**
 * ViewModel for corporate cards.
 */
internal class CorpCardsViewModel(
    val interactor: ICorpCardsInteractor,
    val mapper: ICorpCardsMapper,
    private val transMapper: ICorpTransactionsMapper,
    private val accountNumber: String,
    private val virtualCardInteractor: IVirtualCardInteractor,
    private val organizationStorage: OrganizationStorage,
    private val onboardingHelper: IOnboardingHelper,
    private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<CorpState, CorpAction>(CorpState()) {

    /**
     *Job выполнения текущей операции
     */
    var job: Job? = null

    /**
     *Job показа онбоардинга
     */
    private var onboardingJob: Job? = null

    /**
     * Stored by loadNextPage so that provideNextPageError, which takes no arguments, can tell
     * whether a failed load was a user retry and should raise the network dialog.
     */
    private var isLoadNextPageRetry = false

    /**
     * Date of the last transaction already given a header. It carries over between pages and is
     * reset to 0 only when the list is reloaded, so the first element after a reload always gets a
     * header.
     */
    private var prePagingDate = 0L
    /**
     * Set to true on every transactions reload; nothing in this class sets it back to false.
     */
    var showTransactionsAnimation = false

    /**
     * All statement rows loaded so far, across pages. It is only ever published as a copy made
     * with toList, so later appends do not change a list already held in state.
     */
    private var list: MutableList<ItemElement> = mutableListOf()

    /**
     * Writable source for one-off events; callers outside the class only see it as the read-only
     * event LiveData below.
     */
    private val singleEvent = SingleLiveEvent<CorpEvent>()
    val event: LiveData<CorpEvent> = singleEvent

    /**
     * Starts loading cards as soon as the view model is built. This block runs before
     * metricsStartTimeMs further down is initialised, because Kotlin runs initialisers in the
     * order they are declared.
     */
    init {
        getCorpCardsList()
    }

    /**
     * Get corp cards list.
     */
    fun getCorpCardsList(isUpdate: Boolean = false) {
        // Only an update restarts the metrics timer. Initial loads rely on the start time recorded
        // in the second init block.
        if (isUpdate) metricsStartTimeMs = System.currentTimeMillis()
        job?.cancel()
        // The selection has to be read before LoadingCardsList, because that action sets cardsList
        // to null and getIdCardSelected would then return null.
        val idCardSelected = getIdCardSelected()
        sendAction(CorpAction.LoadingCardsList)
        singleEvent.value = CorpEvent.CardsLoaderEvent.ShowInitialLoader
        // Any failure in the coroutine is sent to provideCardsError, which hides the loader and
        // puts the main screen into an error state.
        job = viewModelScope.launch(handlerException { provideCardsError(it) }) {
            val cardsList = withContext(coroutineContextProvider.IO) {
                interactor.getCardsList(accountNumber)
            }
            // The previously selected id is handed to the mapper, and the result is made mutable
            // so that the create-card tile can be appended.
            val entityList = mapper.mapToUiModel(cardsList, idCardSelected).toMutableList()
            setFirstItemSelectedIfNeed(entityList)
            // The create-card tile is added only when at least one real card exists, so an empty
            // account stays an empty list. For example, two cards become three items.
            if (entityList.isNotEmpty()) entityList.add(CardCreateItem())
            sendAction(CorpAction.ShowCardsList(entityList))
            // An empty result hides the loader completely; otherwise the loader is lowered so the
            // card content can show.
            singleEvent.value = if (entityList.isEmpty()) CorpEvent.CardsLoaderEvent.HideInitialLoader
            else CorpEvent.CardsLoaderEvent.LowerInitialLoader
            if (entityList.isNotEmpty()) {
                // Cannot be null: setFirstItemSelectedIfNeed has just made sure a non-empty list
                // has at least one selected item.
                val currentItem = entityList.firstOrNull { it.isSelected }!!
                updateTariffPlanMenuVisibility(currentItem)
                showOnboarding()
            }

            // Only a forced update reports screen-load metrics from here.
            if (isUpdate) sendAnalyticMetrics()
        }
    }

    /**
     * Set first item selected value.
     */
    private fun setFirstItemSelectedIfNeed(list: List<ICardItem>) {
        // Selects the first item only when no item is selected yet. The selection is set before
        // showActions, because showActions ignores unselected items.
        if (list.isNotEmpty()) {
            if (list.firstOrNull { it.isSelected } == null) list.first().also {
                it.isSelected = true
                showActions(it)
            }
        }
    }

    /**
     * Get selected card id
     */
    fun getIdCardSelected() = if (state.cardsList?.isEmpty() == true) null
    else state.cardsList?.get(getSelectedCard())?.cardId

    /**
     * Get index of selected card.
     */
    fun getSelectedCard(): Int {
        // Returns the index of the last selected item, or 0 when nothing is selected or the list
        // is null. For example, flags [false, true, false] give 1.
        var indexSelected = 0
        state.cardsList?.forEachIndexed { index, iCardItem ->
            if (iCardItem.isSelected) indexSelected = index
        }
        return indexSelected
    }

    /**
     * Update transactions list
     */
    fun updateTransactionList(loading: Boolean = false) {
        showTransactionsAnimation = true
        singleEvent.value = CorpEvent.SheetState.ScrollToTop
        // Resetting the header date means the first row of the new list is always marked as a
        // header.
        prePagingDate = 0L
        interactor.setDefaultPagination()
        sendAction(CorpAction.LoadingStatementsList(loading))
        // Cancels any cards load or page load still running, so only this reload can write the
        // statement list.
        job?.cancel()
        job = viewModelScope.launch(handlerException { provideStatementsError(it) }) {
            // Requires a selected card; the !! throws inside the coroutine and is handled by
            // provideStatementsError.
            val cardId = state.cardsList?.firstOrNull { it.isSelected }!!.cardId
            val entityList = mapToTransactionList(interactor.getTransactionsList(cardId))
            // Stops here if the job was cancelled while the request ran, so stale results never
            // replace the list.
            ensureActive()
            if (entityList.isEmpty()) {
                showEmptyScreens()
            } else {
                sendAction(CorpAction.FilterShowOnly)
            }
            list.clear()
            list.addAll(entityList)
            // An empty list is still published. ShowStatementsList then sets closeAndBlock to true
            // next to the empty-state flags.
            sendAction(CorpAction.ShowStatementsList(list.toList()))
            singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
            sendAnalyticMetrics()
        }
    }

    /**
     * Select selected card
     */
    fun setSelectCard(i: Int) {
        // Restarts the metrics timer, so the duration sent after the transactions load covers this
        // card switch.
        metricsStartTimeMs = System.currentTimeMillis()
        job?.cancel()
        // Marks only index i as selected and clears every other item. showActions acts only on the
        // selected one. The index must be valid for cardsList, or get(i) below throws.
        state.cardsList?.forEachIndexed { index, iCardItem ->
            iCardItem.isSelected = index == i
            showActions(iCardItem)
        }

        /**
         * Для отображения пустого списка не нужно дёргать апишку
         */
        if (state.cardsList?.get(i) is CardCreateItem) {
            hideAllTransactionContent()
        } else {
            // Passing true makes LoadingStatementsList show the statement progress indicator.
            updateTransactionList(true)
        }
        state.cardsList?.get(i)?.let { updateTariffPlanMenuVisibility(it) }
        // Any onboarding already running is cancelled inside showOnboarding before the one for the
        // new selection starts.
        showOnboarding()
    }

    /**
     * Updates status of the tariff plan menu item visibility
     */
    private fun updateTariffPlanMenuVisibility(item: ICardItem) {
        // A real card shows the tariff-plan menu unless its status is Closed. The create-card tile
        // and any other item type always hide it.
        if (item is CardItem) {
            val cardStatus = item.cardStatus
            sendAction(CorpAction.ShowTariffPlan(cardStatus != CardStatus.Closed))
        } else {
            sendAction(CorpAction.ShowTariffPlan(false))
        }
    }

    /**
     * Show empty screens
     */
    private fun showEmptyScreens() {
        singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
        val filter = interactor.filter
        // With no start or end date set, the list is truly empty and the empty-transactions
        // analytics event is sent. If either date is set, the filtered empty state is shown
        // instead.
        if (filter.startDate == null && filter.endDate == null) {
            sendAction(CorpAction.ShowEmptyTransactions)
            singleEvent.value = CorpEvent.AnalyticsCorpCards.EmptyTransaction
        } else {
            sendAction(CorpAction.ShowFilteredEmptyTransactions)
        }
    }

    /**
     * Hide all transaction content
     */
    private fun hideAllTransactionContent() {
        singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
        sendAction(CorpAction.HideAllTransactionContent)
    }

    /**
     * Whether the bottom sheet has an error
     */
    fun isBottomSheetHasError(): Boolean {
        // Only the main screen error counts here; statement errors are not considered.
        return state.mainScreenError != ScreenError.NONE
    }

    /**
     * Reloads the cards list as an update if the main or statements screen has an error
     */
    fun reloadListIfNeed() {
        // A reload happens when either error is set, and it runs as an update so the metrics timer
        // restarts.
        if (state.mainScreenError != ScreenError.NONE || state.statementsScreenError != ScreenError.NONE) {
            getCorpCardsList(true)
        }
    }

    /**
     * Load next page
     */
    fun loadNextPage(selectedCardId: String, isLoadNextPageRetry: Boolean) {
        this.isLoadNextPageRetry = isLoadNextPageRetry
        // Does nothing while a page is already loading or when no next page exists. In that case
        // the retry flag stored above is the only effect.
        if (!interactor.isPaginationLoading && interactor.hasNextPage()) {
            job?.cancel()
            job = viewModelScope.launch(handlerException { provideNextPageError() }) {
                singleEvent.value = CorpEvent.Pagination.PaginationProgress(true)
                val entityList = interactor.getTransactionsList(selectedCardId)
                val uiList = mapToTransactionList(entityList)
                // A page that arrives after the job was cancelled is dropped here.
                ensureActive()
                // An empty page only turns the pagination progress off. A non-empty page is
                // appended after the rows already held, and the whole list is published again.
                if (uiList.isEmpty()) {
                    singleEvent.value = CorpEvent.Pagination.PaginationProgress(false)
                } else {
                    list.addAll(uiList)
                    sendAction(CorpAction.ShowStatementsList(list.toList()))
                }
            }
        }
    }

    private fun provideNextPageError() {
        // Clears the interactor's loading flag before the error is shown. The network dialog is
        // added only for calls made as a retry.
        interactor.setLoading(false)
        singleEvent.value = CorpEvent.Pagination.PaginationError(true)
        if (isLoadNextPageRetry) singleEvent.value = CorpEvent.Pagination.ShowNetworkDialog
    }

    /**
     * Является ли фильтр новым
     */
    fun filterIsNew(): Boolean = interactor.filterIsNew()

    /**
     * Set filter value
     */
    fun setFilterValue(context: Context) {
        // The context is passed on to the interactor, which builds the displayed filter value.
        sendAction(CorpAction.ShowFilterValue(interactor.getFilterValue(context)))
    }

    /**
     * User clicked requisites
     */
    fun onRequisitesClick() {
        // Turns the requisites spinner on. Both the success path and handleRequisitesError turn it
        // off again.
        sendAction(CorpAction.ShowRequisitesCheck(true))
        viewModelScope.launch(
            handlerException {
                handleRequisitesError(it)
            }
        ) {
            // With no selected card, an empty id is sent. This launch is not stored in job, so
            // card or statement reloads do not cancel it.
            val cardId = getIdCardSelected() ?: ""
            val data = virtualCardInteractor.checkRequisites(cardId)
            sendAction(CorpAction.ShowRequisitesCheck(false))
            singleEvent.value = CorpEvent.CardsLoaderEvent.ShowRequisites(data)
        }
    }

    /**
     * Handles requisites check error
     */
    private fun handleRequisitesError(e: BaseStateViewModel.Error) {
        sendAction(CorpAction.ShowRequisitesCheck(false))
        // Business code 1406 becomes RequisitesHidden, and code 1371 becomes a general error that
        // carries the server message. Any other business code becomes a general error without a
        // message. A network error has its own event, while SSO and unknown errors fall back to
        // the general error.
        val errorEvent: CorpEvent.VirtualCardEvent = when (e) {
            is BaseStateViewModel.Error.BusinessError -> {
                when (e.code) {
                    REQUISITES_HIDDEN_CODE -> CorpEvent.VirtualCardEvent.RequisitesHidden
                    STATUS_NOT_ALLOW_CODE -> CorpEvent.VirtualCardEvent.RequisitesGeneralError(e.message)
                    else -> CorpEvent.VirtualCardEvent.RequisitesGeneralError()
                }
            }

            BaseStateViewModel.Error.NetworkError -> CorpEvent.VirtualCardEvent.RequisitesNetworkError
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> CorpEvent.VirtualCardEvent.RequisitesGeneralError()
        }
        singleEvent.value = errorEvent
    }

    /**
     * User clicked on settings
     */
    fun onSettingsClick() {
        singleEvent.value = CorpEvent.CardsLoaderEvent.ShowSettings
    }

    /**
     * User clicked on close card
     */
    fun onCloseCardClicked() {
        // The full-screen loader shows while the two pre-sign requests run.
        singleEvent.value = CorpEvent.VirtualCardEvent.ShowFullScreenLoader
        val cardId = getIdCardSelected() ?: ""
        viewModelScope.launch(
            handlerException { onPreSignError(it) }
        ) {
            // The hash is computed from the organisation id, the card id and CLOSE_METHOD, and is
            // then sent with the card id to statusPreSign.
            val hashPreSign = virtualCardInteractor.calculateStatusPreSignHash(
                VirtualCardStatusPreSignData(
                    organizationStorage.organizationId,
                    cardId,
                    CLOSE_METHOD
                )
            )
            val result = virtualCardInteractor.statusPreSign(cardId, hashPreSign).result
            // Combines the same organisation, card and method with the returned OTP id, the
            // current session id and phone. This is everything the SMS confirmation screen
            // receives.
            val data = VirtualCardStatusPreSignResult(
                organizationStorage.organizationId,
                cardId,
                CLOSE_METHOD,
                result.otpId,
                virtualCardInteractor.getSessionId(),
                result.phone
            )
            singleEvent.value = CorpEvent.VirtualCardEvent.NavigateToSmsConfirm(data)
        }
    }

    /**
     * Handles pre-sign request error
     */
    private fun onPreSignError(e: BaseStateViewModel.Error) {
        // Both cases hide the loader through HideInitialLoader. A network failure then shows the
        // cards network error, and any other failure shows the general cards error.
        singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
        if (e is BaseStateViewModel.Error.NetworkError) {
            sendAction(CorpAction.ShowCardsNetworkError)
        } else {
            sendAction(CorpAction.ShowCardsGeneralError)
        }
    }

    /**
     * Provides error of loading cards
     */
    private fun provideCardsError(e: BaseStateViewModel.Error) = when (e) {
        is BaseStateViewModel.Error.NetworkError -> {
            // In both branches the loader is hidden first, and the main screen is then switched to
            // the network or general error state.
            singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
            sendAction(CorpAction.ShowCardsNetworkError)
        }

        is BaseStateViewModel.Error.BusinessError,
        is BaseStateViewModel.Error.SsoError,
        is BaseStateViewModel.Error.UnknownError -> {
            singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
            sendAction(CorpAction.ShowCardsGeneralError)
            Unit
        }
    }.exhaustive

    /**
     * Provides error of loading transactions
     */
    private fun provideStatementsError(e: BaseStateViewModel.Error) = when (e) {
        is BaseStateViewModel.Error.NetworkError -> {
            singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
            sendAction(CorpAction.ShowStatementsNetworkError)
        }

        is BaseStateViewModel.Error.BusinessError,
        is BaseStateViewModel.Error.SsoError,
        is BaseStateViewModel.Error.UnknownError -> {
            // Besides the general statements error, this branch also sends the TransactionError
            // analytics event; the network branch does not.
            singleEvent.value = CorpEvent.CardsLoaderEvent.HideInitialLoader
            sendAction(CorpAction.ShowStatementsGeneralError)
            singleEvent.value = CorpEvent.AnalyticsCorpCards.TransactionError
        }
    }

    /**
     * Map to transaction list
     */
    private fun mapToTransactionList(transactionList: List<CorpDateTransaction>): MutableList<TransactionElement> {
        // Needs cardsList to be loaded (the !! throws otherwise). When the create-card tile is
        // selected, the result is an empty list.
        val list = mutableListOf<TransactionElement>()
        val cardItem = state.cardsList!![getSelectedCard()]
        if (cardItem is CardItem) {
            // Flattens the date groups into one row per transaction. Each row is built from the
            // selected card's details and its date group, and the payer name is second name, a
            // space, then first name.
            transactionList.forEach { dateTransaction ->
                dateTransaction.transactions.forEach { corpTransaction ->
                    transMapper.mapToUiModel(
                        payerName = "${cardItem.secondName} ${cardItem.firstName}",
                        cardsLastNumbers = cardItem.lastCardNumbers,
                        cardSystem = cardItem.cardSystem,
                        transaction = corpTransaction,
                        item = dateTransaction
                    ).also {
                        setHeader(it)
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    /**
     * Set header for item transaction
     */
    private fun setHeader(element: TransactionElement) {
        // Marks a row as a header when its full date differs from the previous row's date, then
        // remembers that date. For example, dates [A, A, B] starting from 0 mark rows 0 and 2.
        if (prePagingDate != element.dateFull) {
            element.isHeader = true
            prePagingDate = element.dateFull
        }
    }

    /**
     * Get cash back status
     */
    fun getCashBackStatus(card: CardItem): CashBackStatus? =
        if (isCashBackVisible(card)) card.cashBackStatus else null

    /**
     * Pure reducer: each action copies the current state and changes only its own fields.
     * ShowCardsList shows the pager indicator only for more than one item, so one card plus the
     * create tile shows it. A null list keeps the previous indicator value. LoadingCardsList and
     * LoadingStatementsList clear their lists and reset their screen errors to NONE.
     * HideAllTransactionContent also sets needToLoadStatements to false.
     */
    override fun onUpdateState(viewAction: CorpAction): CorpState = when (viewAction) {
        is CorpAction.ShowCardsList -> state.copy(
            cardsList = viewAction.list,
            emptyCards = viewAction.list?.isEmpty() ?: false,
            contentShow = !viewAction.list.isNullOrEmpty(),
            needToLoadStatements = true,
            showPagerIndicator = viewAction.list?.let { it.size > 1 } ?: state.showPagerIndicator
        )

        is CorpAction.LoadingCardsList -> state.copy(
            cardsList = null,
            contentShow = true,
            filterShow = false,
            progressStatement = false,
            mainScreenError = ScreenError.NONE
        )

        is CorpAction.HideAllTransactionContent -> state.copy(
            emptyTransaction = false,
            filterShow = false,
            progressStatement = false,
            emptyFilteredTransactions = false,
            closeAndBlock = true,
            statementsList = null,
            needToLoadStatements = false,
            statementsScreenError = ScreenError.NONE
        )

        is CorpAction.FilterShowOnly -> state.copy(filterShow = true)

        is CorpAction.ShowEmptyTransactions -> state.copy(
            closeAndBlock = true,
            filterShow = false,
            progressStatement = false,
            emptyTransaction = true,
        )

        is CorpAction.ShowFilteredEmptyTransactions -> state.copy(
            closeAndBlock = true,
            progressStatement = false,
            filterShow = true,
            emptyFilteredTransactions = true
        )

        is CorpAction.ShowStatementsList -> state.copy(
            statementsList = viewAction.list,
            closeAndBlock = viewAction.list?.isEmpty() ?: false,
            progressStatement = false
        )

        is CorpAction.LoadingStatementsList -> state.copy(
            progressStatement = viewAction.loading,
            emptyTransaction = false,
            emptyFilteredTransactions = false,
            filterShow = false,
            needToLoadStatements = false,
            statementsList = null,
            statementsScreenError = ScreenError.NONE
        )

        is CorpAction.ShowRequisitesCheck -> state.copy(
            requisitesStatusLoading = viewAction.loading
        )

        is CorpAction.ShowCardsGeneralError -> state.copy(
            mainScreenError = ScreenError.GENERAL,
            contentShow = false,
            emptyCards = false
        )

        is CorpAction.ShowFilterValue -> state.copy(
            filterValue = viewAction.value
        )

        is CorpAction.ShowCardsNetworkError -> state.copy(
            mainScreenError = ScreenError.NETWORK,
            contentShow = false,
            emptyCards = false
        )

        is CorpAction.ShowStatementsGeneralError -> state.copy(
            statementsScreenError = ScreenError.GENERAL,
            closeAndBlock = true,
            progressStatement = false
        )

        is CorpAction.ShowStatementsNetworkError -> state.copy(
            statementsScreenError = ScreenError.NETWORK,
            closeAndBlock = true,
            progressStatement = false
        )

        is CorpAction.ShowActions -> state.copy(
            requisitesVisible = viewAction.requisitesVisible,
            settingsVisible = viewAction.settingsVisible,
            closeCardVisible = viewAction.closeCardVisible
        )

        is CorpAction.ShowTariffPlan -> state.copy(isTariffPlanVisible = viewAction.visible)
    }.exhaustive

    /**
     * Only the selected item updates the action buttons. For a real card, requisites and settings
     * need both full signing rights and an active card, while close needs an active virtual card.
     * The create tile hides all three, and any other item type changes nothing.
     */
    private fun showActions(item: ICardItem) {
        if (item.isSelected.not()) return

        when (item) {
            is CardItem -> {
                val userCanSignEverything = organizationStorage.userCanSignEverything()
                val requisitesVisible = userCanSignEverything && item.activeStatus
                val settingsVisible = userCanSignEverything && item.activeStatus

                val actionDto = CorpAction.ShowActions(
                    requisitesVisible = requisitesVisible,
                    settingsVisible = settingsVisible,
                    closeCardVisible = isVirtualCardVisible(item)
                )
                sendAction(actionDto)
            }

            is CardCreateItem -> {
                val actionDto = CorpAction.ShowActions(
                    requisitesVisible = false,
                    settingsVisible = false,
                    closeCardVisible = false
                )
                sendAction(actionDto)
            }
        }
    }

    /**
     * The cashback status is visible whenever it is non-null, so getCashBackStatus returns the
     * status when present and null otherwise.
     */
    private fun isCashBackVisible(card: CardItem): Boolean {
        return card.cashBackStatus != null
    }

    private fun isVirtualCardVisible(card: CardItem): Boolean {
        return card.isVirtual && card.activeStatus
    }

    /**
     * Returns false for an empty or null list and for the create tile. The inner return exits the
     * whole function with the virtual flag of a real card.
     */
    fun ifSelectedCardIsVirtual(): Boolean {
        return if (state.cardsList?.isEmpty() == true) false
        else state.cardsList?.get(getSelectedCard())?.let {
            val card = (it as? CardItem)
            return card != null && card.isVirtual
        } ?: false
    }

    fun getSelectedCardItem(): CardItem? {
        // Requires cardsList to be loaded, because the !! throws when it is null. Returns null
        // when the selected item is the create tile.
        val cardItem = state.cardsList!![getSelectedCard()]
        return cardItem as? CardItem
    }

    private fun showOnboarding() {
        // Only one onboarding request runs at a time. The page is CARD_VIRT for virtual cards and
        // CARD otherwise, and it is delivered with postValue, which may be called from any thread.
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            getSelectedCardItem()?.let {
                onboardingHelper.showOnboardingByPageId(
                    isSubscription = false,
                    pageId = if (it.isVirtual) OnboardPage.CARD_VIRT else OnboardPage.CARD
                ) { data, resources ->
                    singleEvent.postValue(CorpEvent.ShowOnboarding(data, resources))
                }
            }
        }
    }

    /**
     * Delegates to the interactor's pagination state, which updateTransactionList resets through
     * setDefaultPagination.
     */
    fun paginationHasNextPage(): Boolean = interactor.hasNextPage()

    /**
     * Cancels the shared job and clears the interactor's filter before the base class clears.
     */
    override fun clear() {
        job?.cancel()
        interactor.clearFilter()
        super.clear()
    }

    /**
     * Start time for load-duration metrics. It is set here and in the init block below, on every
     * card switch, and on each forced update of the cards list.
     */
    private var metricsStartTimeMs = 0L

    init {
        metricsStartTimeMs = System.currentTimeMillis()
    }

    private fun sendAnalyticMetrics() {
        // Sends the time elapsed since metricsStartTimeMs. For example, a start at 1000 and a send
        // at 1450 report 450 ms.
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.PARAMETERS,
                eventLabel = "karta",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * The two codes are matched against BusinessError.code in handleRequisitesError. CLOSE_METHOD
     * goes into both the pre-sign hash data and the SMS confirmation data.
     */
    companion object {
        /**
         * Requisites hidden code.
         */
        const val REQUISITES_HIDDEN_CODE = 1406

        /**
         * Requisites not available code
         */
        const val STATUS_NOT_ALLOW_CODE = 1371

        /**
         * method for status pre sign for close (sms)
         */
        const val CLOSE_METHOD = "Close"
    }
}
