/*
 * Holds the main screen's state as one immutable MainViewState. The state changes only through
 * update, which wraps a reducer in MainAction.Update, and onUpdateState applies that reducer to
 * the current state. onViewCreated runs the first load and refresh reruns loadAll. Most loaders
 * set their loading flag, launch their own coroutine on viewModelScope, and then write either
 * results or error flags, so blocks fill in independently. One-off navigation goes out through a
 * SingleLiveEvent. Block expansion, the detail lists and the first-load flags are plain fields
 * outside the state.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mainscreen.api.MainScreenUseCase
import mainscreen.api.analytics.MainScreenAnalytics
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.accounts.data.AccountMapper
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.corpcards.CorpCardsInteractor
import ru.calrerel.dbosme.credit.api.presentation.CreditBlockState
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.mainscreen.data.model.response.BLOCK_PRODUCT
import ru.calrerel.dbosme.mainscreen.data.model.response.BlockResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBannerResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.GetBlocksResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.PRODUCT_CONTAINER_ID
import ru.calrerel.dbosme.mainscreen.data.model.response.ProductType
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel
import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel
import ru.calrerel.dbosme.mainscreen.view.model.DepositBannerUiModel
import ru.calrerel.dbosme.mainscreen.view.model.DepositUiModel
import ru.calrerel.dbosme.mainscreen.view.model.MainScreenMapper
import ru.calrerel.dbosme.news.api.presentation.NewsBlockState
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.services.api.domain.IServicesInteractor
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillInteractor

/**
 * State of the main screen: the company, its blocks (accounts, deposits, credits, products,
 * services, news) in the order the bank gives, and what each block is loading. Written from what
 * MainScreenFragment, its blocks and the deferred loaders beside it read and call.
 */
class MainScreenViewModel(
    private val organizationsInteractor: IOrganizationsInteractor,
    internal val accountsInteractor: IAccountsInteractor,
    private val taxBoxAutofillInteractor: ITaxBoxAutofillInteractor,
    internal val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage,
    private val chatClearer: IChatClearer,
    private val pollManager: IPollManager,
    internal val mainScreenMapper: MainScreenMapper,
    private val clockDocExchange: ClockDocExchange,
    private val interactor: MainScreenUseCase,
    private val depositInteractor: IDepositInteractor,
    val analyticsSender: IAnalyticsSender,
    internal val accountMapper: AccountMapper,
    private val corpCardsInteractor: CorpCardsInteractor,
    internal val servicesInteractor: IServicesInteractor,
    private val reactionInteractor: IReactionInteractor,
    private val notificationsInteractor: INotificationsInteractor,
    internal val accountsCreateMainScreenInteractor: IAccountsCreateMainScreenInteractor,
    private val featureToggleManager: IFeatureToggleManager,
    private val appealInteractor: IAppealInteractor,
    private val onboardingHelper: IOnboardingHelper,
    private val personalOffersInteractor: IPersonalOffersInteractor,
    private val onboardingStorage: OnboardingStorage,
    internal val accountsCashInteractor: IAccountCacheInteractor,
    private val analytics: MainScreenAnalytics,
) : BaseStateViewModel<MainScreenViewModel.MainViewState, MainScreenViewModel.MainAction>(MainViewState()) {

    // Values are written to event; the screen observes eventLiveData, which is the same object
    // typed as read-only LiveData.
    val event = SingleLiveEvent<MainEvent>()
    val eventLiveData: LiveData<MainEvent> = event

    /** Accounts of the last full load, as the account details screen takes them. */
    var accountsForDetailList: List<ClientAccount> = emptyList()
    // Replaced by each successful fetchDeposits with the deposits mapped as account models.
    var depositForDetailList: List<ClientAccount> = emptyList()
    var autofillPercent: String? = null
    var initialAnalyticsSent = false
    // Becomes false once accounts are set or onAccountsLoadError runs. After that, onViewCreated
    // does nothing, so a recreated view does not reload.
    var isFirstLoad = true
        private set
    var depositsAnimationPassed = false
        private set
    // Overwritten on every successful loadOffers, not only the first.
    var initialLoadedOffers: List<PersonalOffer> = emptyList()
        private set
    // Set only by clickMainScreenOffer and holds the last offer clicked.
    var creditBannerOfferId: String? = null
        private set
    // Asks the toggle manager on every read rather than caching the answer.
    val isSpecialAccountsEnabled: Boolean get() = featureToggleManager.isFeatureEnabled("android_special_accounts")

    /** Blocks the user expanded or collapsed, by block id; the bank's state is the default. */
    private val expanded = mutableMapOf<String, Boolean>()
    // Block ids to force open once: getForceExpandedValue removes the id as it reads it.
    private val forceExpanded = mutableSetOf<String>()
    private var errorSnackBarShown = false

    // The defaults describe the screen before the first load: accounts and blocks are loading, and
    // everything else is idle and empty.
    data class MainViewState(
        val selectedOrganizationName: String = "",
        val availableOrganizations: List<OrganizationData>? = null,
        val mainBlocksList: List<BlockResponse> = emptyList(),
        val blocksList: List<BlockResponse> = emptyList(),
        val productsTabList: List<BlockResponse> = emptyList(),
        val selectedProductTab: Int = 0,
        val productTabsEnabled: Boolean = false,
        val accountsList: List<AccountUiModel> = emptyList(),
        val accountsApplications: List<AccountsApplicationUiModel> = emptyList(),
        val isAccountsLoading: Boolean = true,
        val accountsError: Boolean = false,
        val depositsList: List<DepositUiModel> = emptyList(),
        val depositsLoading: Boolean = false,
        val depositsError: Boolean = false,
        val depositBanner: DepositBannerUiModel? = null,
        val isDepositBannerEnabled: Boolean = false,
        val currentBalance: Float? = null,
        val productsList: List<PersonalOffer> = emptyList(),
        val productsLoading: Boolean = false,
        val productsLoadError: Boolean = false,
        val productsError: Boolean = false,
        val additionalProductsError: Boolean = false,
        val blocksLoading: Boolean = true,
        val blocksLoadError: Boolean = false,
        val servicesList: List<ServiceEntity> = emptyList(),
        val servicesLoading: Boolean = false,
        val servicesLoadError: Boolean = false,
        val newMailCount: String? = null,
        val unreadLabel: String? = null,
        val productUpdateId: Long? = null,
        val creditUpdateId: Long? = null,
        val newsUpdateId: Long? = null,
        val notificationsUpdateId: Long? = null,
        val notificationIsUpdateStatuses: Boolean = false,
        val isScrollToUpdatedBlock: Boolean = false,
        val updatedBlockId: Int = 0,
        val isSwipeRefresh: Boolean = false,
        val networkError: Boolean = false,
        val businessError: Boolean = false,
    ) : BaseViewState {
        // Switching companies is offered only with two or more companies; a null or one-item list
        // gives false.
        val isCompanyChangeEnabled: Boolean get() = (availableOrganizations?.size ?: 0) > 1
        val hasNoProducts: Boolean get() = accountsList.isEmpty() && depositsList.isEmpty()
        val isLackOfProducts: Boolean get() = productsList.isEmpty() && !productsLoading
        // These full-screen checks apply only while no accounts are shown. With accounts on screen
        // the error flags can stay set while these return false.
        fun isNetworkError() = networkError && accountsList.isEmpty()
        // During a swipe refresh the full-screen loader stays off, even with no accounts.
        fun isLoadingFullscreen() = isAccountsLoading && accountsList.isEmpty() && !isSwipeRefresh
        fun isFullScreenBusinessError() = businessError && accountsList.isEmpty()
        fun isBlockLoading() = blocksLoading
        fun isSwipeRefreshActive() = isSwipeRefresh
        fun isAccountsLoaded() = !isAccountsLoading && accountsList.isNotEmpty()
        // True if any service is an SBP QR type, alone or together with transfers. The value is
        // passed on when navigating to all products.
        fun isSbpServiceActive() = servicesList.any { it.type == ServiceType.SbpQr || it.type == ServiceType.SbpQrAndTransfer }
    }

    sealed class MainAction : BaseAction {
        /**
         * The reducer runs on the state current when the action is handled, not when it was sent,
         * so each loader changes only the fields it copies.
         */
        class Update(val reduce: MainViewState.() -> MainViewState) : MainAction()
    }

    sealed class MainEvent {
        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : MainEvent()
        class ShowPayrollProjectSheet(val list: List<SalaryEntity>) : MainEvent()
        class NavigateToPayrollProject(val data: SalaryEntity) : MainEvent()
        class NavigateToAllProducts(val accountNumber: String, val isSbpServiceActive: Boolean) : MainEvent()
        class NavigateToProduct(val blockInfo: BlockResponse) : MainEvent()
        object SendOrganizationChangedResult : MainEvent()
    }

    // The result of the reducer on the current state becomes the new state.
    override fun onUpdateState(viewAction: MainAction): MainViewState = when (viewAction) {
        is MainAction.Update -> viewAction.reduce(state)
    }

    private fun update(reduce: MainViewState.() -> MainViewState) = sendAction(MainAction.Update(reduce))

    /** First load of everything the screen shows; later loads come from refresh and results. */
    fun onViewCreated() {
        // A second call made before accounts finish loading repeats the whole load, because
        // isFirstLoad is still true.
        if (!isFirstLoad) return
        // The tabs toggle is read only here, so a refresh keeps the value from the first load.
        update { copy(productTabsEnabled = featureToggleManager.isFeatureEnabled("android_product_tabs")) }
        loadAll()
        viewModelScope.launch {
            // The onboarding check gets its own coroutine, started after the loaders have begun.
            onboardingHelper.showOnboardingByPageId(false, OnboardPage.MAIN, ShowOnboardingHandler(this@MainScreenViewModel))
        }
    }

    // The loaders launched here run side by side and may finish in any order.
    private fun loadAll() {
        loadOrganizations()
        loadBlocks()
        getAccounts()
        fetchDeposits()
        getServices()
        loadOffers()
        getMessagesCount()
        // A single timestamp goes into all four update ids, so each of them differs from its value
        // before this load.
        val id = System.currentTimeMillis()
        update { copy(newsUpdateId = id, creditUpdateId = id, productUpdateId = id, notificationsUpdateId = id) }
    }

    fun onStart() = Unit

    fun onStop() {
        // Clears the pull-to-refresh flag so it is not left set while the screen is stopped.
        update { copy(isSwipeRefresh = false) }
    }

    fun onInternetRestored() {
        // Reloads only after a network error; a business error or a screen with no error is left
        // as it is.
        if (state.networkError) refresh()
    }

    fun refresh() {
        // Error flags are cleared before reloading, so old errors do not show while new data
        // arrives.
        update { copy(isSwipeRefresh = true, networkError = false, businessError = false) }
        loadAll()
    }

    private fun loadOrganizations() {
        launchWithIgnoreException {
            // The stored name shows at once, and the organizations list can then replace it.
            val name = userInfoStorage.getOrganizationInfo().orEmpty()
            update { copy(selectedOrganizationName = name) }
            val organizations = organizationsInteractor.getOrganizationsList()
            update {
                copy(
                    availableOrganizations = organizations,
                    selectedOrganizationName = organizations.firstOrNull { it.orgId == organizationStorage.organizationId }?.name ?: name
                )
            }
        }
    }

    private fun loadBlocks() {
        update { copy(blocksLoading = true, blocksLoadError = false) }
        viewModelScope.launch(handlerException { update { copy(blocksLoading = false, blocksLoadError = true) } }) {
            // This cast throws if the use case returns any other response type.
            val status = interactor.getBlocksStatus() as GetBlocksResponse
            // The current company's own block list wins. orgId is compared as a string against
            // organizationId, and with no match the general blocksList is used.
            val orgBlocks = status.orgList.firstOrNull { it.orgId.toString() == organizationStorage.organizationId }?.blocks
            val blocks = orgBlocks ?: status.blocksList
            // putIfAbsent keeps expansion choices made since the first load, so a reload does not
            // undo them; state 1 means expanded. The map is cleared only when the company changes.
            blocks.forEach { block -> expanded.putIfAbsent(block.id, block.state == 1) }
            // Product blocks other than the container become tabs, and mainBlocksList keeps every
            // other block plus the container. For example, blocks [A product, C container, B
            // other] give main [C, B] and tabs [A].
            val products = blocks.filter { it.blockType == BLOCK_PRODUCT && it.id != PRODUCT_CONTAINER_ID }
            update {
                copy(
                    blocksLoading = false,
                    mainBlocksList = blocks.filter { it.blockType != BLOCK_PRODUCT || it.id == PRODUCT_CONTAINER_ID },
                    blocksList = blocks,
                    productsTabList = products,
                    isDepositBannerEnabled = featureToggleManager.isFeatureEnabled("android_deposit_banner")
                )
            }
            // The banner loads only after the blocks succeed, and in its own coroutine, so a
            // banner failure leaves the blocks as they are.
            launchWithIgnoreException { loadDepositBanner() }
        }
    }

    private suspend fun loadDepositBanner() {
        // If this throws, the update below is skipped and depositBanner keeps its previous value.
        val banner = (interactor.getDepositBanner(organizationStorage.organizationId) as DepositBannerResponse).banner
        update { copy(depositBanner = mainScreenMapper.mapToBannerUi(banner)) }
    }

    fun onHideDepositBanner() {
        // The banner is hidden locally before the server call, so it disappears whatever the patch
        // does.
        update { copy(depositBanner = null) }
        launchWithIgnoreException { interactor.patchDepositBanner(organizationStorage.organizationId) }
    }

    fun getAccounts(isUpdate: Boolean = false) {
        update { copy(isAccountsLoading = true) }
        viewModelScope.launch(handlerException(GetAccountsErrorHandler(this))) {
            val accounts = deferredAccounts(isUpdate)
            // Applications are optional: any failure while loading or mapping them gives an empty
            // list, and the accounts still show.
            val applications = runCatching {
                mainScreenMapper.mapAccountsApplicationsForUI(deferredAccountsApplications(), deferredVedCurrencies())
            }.getOrDefault(emptyList())
            // Sums the balances of RKO accounts only. For example, "1 234,50" and "-100" parse to
            // 1234.5 and -100.0, giving 1134.5.
            val balance = accounts.filter { it.isRkoAccount }.sumOf { it.balance.toBalance() }.toFloat()
            update {
                copy(
                    accountsList = accounts, accountsApplications = applications, isAccountsLoading = false, accountsError = false,
                    isSwipeRefresh = false, currentBalance = balance, networkError = false, businessError = false
                )
            }
            // Set after the state update, so a later onViewCreated skips the load.
            isFirstLoad = false
        }
    }

    // A network error sets networkError and any other error sets businessError, so exactly one of
    // the two is true.
    internal fun onAccountsLoadError(error: Error) {
        update {
            copy(
                isAccountsLoading = false, isSwipeRefresh = false, accountsError = true,
                networkError = error is Error.NetworkError, businessError = error !is Error.NetworkError
            )
        }
        isFirstLoad = false
    }

    internal suspend fun getAutofillStatus(accountNumber: String) = taxBoxAutofillInteractor.getAutofillStatusInfo(accountNumber)

    // Prefers the RKO account from the detail list, then the first RKO account on screen, and
    // otherwise returns an empty string.
    fun getDefaultRKOAccount(): String =
        accountsForDetailList.firstOrNull { it.typeCode == AccountTypeCode.RKO }?.number
            ?: state.accountsList.firstOrNull { it.isRkoAccount }?.number.orEmpty()

    fun fetchCards(accountNumber: String) {
        // Resets the account's card state before loading. An account number not in the list leaves
        // every updateAccount call with no effect.
        updateAccount(accountNumber) { copy(cardsLoading = true, cardsLoadError = null) }
        viewModelScope.launch(handlerException { updateAccount(accountNumber) { copy(cardsLoading = false, cardsLoadError = AccountUiModel.CardsError.CardsLoadError) } }) {
            val cards = mainScreenMapper.mapCardUiList(corpCardsInteractor.getCardsList(accountNumber).cardsList)
            updateAccount(accountNumber) {
                // An empty result is marked ActiveCardsEmpty, and a non-empty one clears the
                // error.
                copy(cardsLoading = false, cardsIncluded = cards, cardsLoadError = if (cards.isEmpty()) AccountUiModel.CardsError.ActiveCardsEmpty else null)
            }
        }
    }

    // Changes every account with that number; the other accounts keep their instances.
    private fun updateAccount(number: String, change: AccountUiModel.() -> AccountUiModel) =
        update { copy(accountsList = accountsList.map { if (it.number == number) it.change() else it }) }

    fun fetchDeposits() {
        update { copy(depositsLoading = true, depositsError = false) }
        viewModelScope.launch(handlerException(FetchDepositsErrorHandler(this))) {
            val deposits = depositInteractor.getDepositsList(organizationStorage.organizationId)
            // The detail list is set before the UI list is mapped, so it already holds the new
            // deposits if that mapping throws.
            depositForDetailList = accountMapper.mapDepositList(deposits)
            update { copy(depositsList = mainScreenMapper.mapDepositUiList(deposits), depositsLoading = false) }
        }
    }

    internal fun onDepositsLoadError(error: Error) {
        // Any failure sets depositsError, which retryFailedProducts checks.
        update { copy(depositsLoading = false, depositsError = true) }
    }

    fun getServices() {
        update { copy(servicesLoading = true, servicesLoadError = false) }
        viewModelScope.launch(handlerException { update { copy(servicesLoading = false, servicesLoadError = true) } }) {
            // The toggle is read on each call and chooses between the new services source and the
            // legacy one.
            if (featureToggleManager.isFeatureEnabled("android_new_services_on_main")) {
                // the bank's list names the payroll project; its projects come from the salary info
                val services = servicesInteractor.getServices().onEach { if (it.type is ServiceType.PayrollProject) checkSalary()?.let { salary -> it.type = salary.type } }
                update { copy(servicesList = services, servicesLoading = false) }
            } else {
                // The legacy path writes servicesList itself and leaves failures to this launch's
                // handler.
                getServicesLegacy()
            }
        }
    }

    internal suspend fun getServicesLegacy() {
        val services = servicesInteractor.getServicesLegacy()
        update { copy(servicesList = services, servicesLoading = false) }
    }

    private fun loadOffers() {
        update { copy(productsLoading = true, productsLoadError = false) }
        viewModelScope.launch(handlerException { update { copy(productsLoading = false, productsLoadError = true, productsError = true) } }) {
            val offersAndOnboardList = personalOffersInteractor.getOffersAndOnboardList()
            val offers = offersAndOnboardList.offers
            // the onboardings the bank gives are kept for OnboardingHelper, which shows those of its page
            offersAndOnboardList.onboardList?.let { list ->
                onboardingStorage.setOnboardingIds(list.map { OnboardData(id = it.onboardId, type = it.onboardType, pageId = it.pageId) })
            }
            // Saved before the state update; the onboarding ids above are saved even when offers
            // is empty.
            initialLoadedOffers = offers
            update { copy(productsList = offers, productsLoading = false, productsError = false) }
        }
    }

    fun updateOffers() {
        loadOffers()
        // The update id changes at once, before the reload started above has finished.
        update { copy(productUpdateId = System.currentTimeMillis()) }
    }

    fun retryFailedProducts() {
        // Each check retries only its own failed load, and both run when both failed.
        if (state.productsError) loadOffers()
        if (state.depositsError) fetchDeposits()
    }

    fun setErrorSnackBarShown(shown: Boolean) {
        errorSnackBarShown = shown
    }

    fun updateCredits() {
        update { copy(creditUpdateId = System.currentTimeMillis()) }
    }

    fun onCreditStateChanged(state: CreditBlockState) = Unit

    fun onNewsStateChanged(state: NewsBlockState) = Unit

    fun getMessagesCount() {
        launchWithIgnoreException {
            val count = appealInteractor.getNewMailCount()
            // The same count fills both the mail count and the unread label.
            update { copy(newMailCount = count, unreadLabel = count) }
        }
    }

    fun onNotificationRead() {
        update { copy(notificationsUpdateId = System.currentTimeMillis(), notificationIsUpdateStatuses = true) }
    }

    // Blocks with no recorded state count as expanded.
    fun getExpandedValue(blockId: String): Boolean = expanded[blockId] ?: true

    // remove returns true only when the id was present, so the forced expand happens once for each
    // onDepositCreated.
    fun getForceExpandedValue(blockId: String): Boolean = forceExpanded.remove(blockId)

    /** Remembers a block's expanded state and keeps it on the bank for the current company. */
    fun onBlockClicked(blockName: String, state: Boolean) {
        // Stored locally first, so getExpandedValue follows the click whatever the send does. The
        // server gets 1 for expanded and 0 for collapsed.
        expanded[blockName] = state
        launchWithIgnoreException {
            interactor.sendBlocksStatus(blockName, if (state) 1 else 0, organizationStorage.organizationId)
        }
    }

    fun onScrollToUpdatedBlock() {
        update { copy(isScrollToUpdatedBlock = false) }
    }

    fun onProductTabSelected(index: Int) {
        update { copy(selectedProductTab = index) }
    }

    fun onProductTabChanged(type: ProductType) {
        // Selects the first tab of that type; an unknown type leaves the selection unchanged.
        val index = state.productsTabList.indexOfFirst { it.mapToType() == type }
        if (index >= 0) onProductTabSelected(index)
    }

    fun onNewProductClick(tab: BlockResponse) {
        event.value = MainEvent.NavigateToProduct(tab)
    }

    fun onPlusButtonClicked() {
        viewModelScope.launch { analytics.onOpenAllProductsClick() }
        // Analytics runs in its own coroutine, and navigation does not wait for it.
        navigateToAllProducts()
    }

    fun navigateToAllProducts() {
        // The account number is empty when no RKO account is known.
        event.value = MainEvent.NavigateToAllProducts(getDefaultRKOAccount(), state.isSbpServiceActive())
    }

    fun allProductsClickEvent() {
        viewModelScope.launch { analytics.onOpenAllProductsClick() }
    }

    fun sendOnAccountsCreateClickAnalytics() {
        viewModelScope.launch { analytics.onOpenAccountClick() }
    }

    fun sendOnDepositCreateClickAnalytics() {
        viewModelScope.launch { analytics.onOpenDepositClick() }
    }

    fun productClickEvent(productCode: String) {
        analyticsSender.sendEvent(AnalyticsEvent("-_-_Разводящая_Продукт_клик", mapOf("product" to productCode)))
    }

    fun clickMainScreenOffer(offer: OfferBannerEntity) {
        creditBannerOfferId = offer.offerId
    }

    fun sendIncomingReaction(reaction: ReactionIncomingEntity) {
        launchWithIgnoreException { reactionInteractor.sendIncomingReaction(reaction, ReactionType.BANNER_CLICK) }
    }

    fun onAccountClicked(number: String) {
        analyticsSender.sendEvent(AnalyticsEvent("-_-_Разводящая_Счёт_клик"))
    }

    fun onAccountCardShown(model: AccountUiModel) {
        // Fetches cards only while none are loading and cardsIncluded is still null. A success
        // sets it, even to an empty list; after a failure it stays null, so the next time the card
        // is shown the fetch is retried.
        if (model.hasCards && model.cardsIncluded == null && !model.cardsLoading) fetchCards(model.number)
    }

    fun onAccountCardClicked() = Unit

    fun onAccountsMoreClicked() = Unit

    fun onHideAccountsCreateAppl(applId: String) {
        // Removed from the screen before the server call, so it disappears whatever that call
        // does.
        update { copy(accountsApplications = accountsApplications.filterNot { it.applId == applId }) }
        launchWithIgnoreException { accountsCreateMainScreenInteractor.hideAccountsApplication(organizationStorage.organizationId, applId) }
    }

    fun onDepositClicked() = Unit

    fun onDepositsMoreClicked() {
        viewModelScope.launch { analytics.onOpenDepositClick() }
    }

    fun onDepositCreated() {
        // The deposits block opens on the next read of its forced state, alongside the reload that
        // brings in the new deposit.
        forceExpanded += ProductType.DEPOSITS_ID.value
        fetchDeposits()
    }

    fun setDepositsAnimationPassed(passed: Boolean) {
        depositsAnimationPassed = passed
    }

    fun onPayrollProjectClicked(list: List<SalaryEntity>) {
        // A single project navigates straight to it; zero or several projects open the sheet.
        event.value = if (list.size == 1) MainEvent.NavigateToPayrollProject(list.first()) else MainEvent.ShowPayrollProjectSheet(list)
    }

    fun onCompanyListOpened() {
        analyticsSender.sendEvent(AnalyticsEvent("-_Смена организации_Разводящая_Организация_клик"))
    }

    /** A company switch reloads everything for the new company and tells the More tab. */
    fun onOrganizationChangedResult(result: OrganizationChangeResult) {
        if (result is OrganizationChangeResult.Success) {
            // Clearing the map lets the next loadBlocks take every block's state from the bank for
            // the new company.
            expanded.clear()
            refresh()
            // Sent right after the reload starts, without waiting for it to finish.
            event.value = MainEvent.SendOrganizationChangedResult
        }
    }

    fun handleOrganizationsChange(changed: Boolean?) {
        // Null or false does nothing.
        if (changed == true) refresh()
    }

    // Keeps digits, commas, dots and minus signs, then reads commas as decimal points. Null or
    // unparseable text counts as 0.0; for example, "abc" gives 0.0.
    private fun String?.toBalance(): Double =
        this?.filter { it.isDigit() || it == ',' || it == '.' || it == '-' }?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
}
