/*
 * Drives the credits block of the main screen: it loads credits, inquiries and an optional offer
 * banner, turns them into a view state, and reacts to user taps with navigation events and
 * analytics. Loading starts from onUpdateIdChanged, which reloads only when the update id changes,
 * and hides the block when the id is null. Every state change goes through sendAction into
 * onUpdateState, which derives the next ViewState and mirrors it as an OnStateChanged event. Tap
 * handlers read the current Loaded state, so they do nothing before a load succeeds. The banner
 * and its offer id are kept in fields across reloads.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.AnalyticsSenderDefaults.sendEventMetrics
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.api.domain.model.CreditBanner
import ru.calrerel.dbosme.credit.api.presentation.CreditBlockState
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.mainscreen.model.MainScreenCredit
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * Screen state lives in the base class; one-shot navigation and state notifications go out through
 * the event field.
 */
class MainScreenCreditViewModel(
    private val interactor: EntityCreditInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val accountCacheHelper: AccountCacheHelper,
    private val featureToggleManager: IFeatureToggleManager,
    private val reactionInteractor: IReactionInteractor,
) :
    BaseStateViewModel<MainScreenCredit.ViewState, MainScreenCredit.Action>(MainScreenCredit.ViewState()) {

    /**
     * Set only by loadCreditList; onCreditBannerSignClicked navigates only once this holds a
     * value.
     */
    private var creditBannerOfferId: String? = null

    /**
     * Null means no banner to show: none was requested, the request failed, the offer id was
     * empty, or the user closed it.
     */
    private var _creditBanner: CreditBanner? = null
    val creditBanner: CreditBanner? get() = _creditBanner
    val event = SingleLiveEvent<MainScreenCredit.Event>()
    /**
     * Tracks the running inquiry-hide request so repeated taps do not start parallel requests.
     */
    var inquiryHideJob: Job? = null
    /**
     * Holds the last update id seen; it starts at 0, so a first call with id 0 does not trigger a
     * load.
     */
    private val lastUpdateId = AtomicLong(0L)

    private fun cancelRequestAnalytics(requestId: String, status: InquiryStatus) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getCancelCreditRequestClick(requestId),
                mapOf("Статус" to AnalyticsConstants.mapToString(status))
            )
        )
    }

    /**
     * @param creditBannerOfferId id оффера для баннера; если передан, баннер запрашивается заново
     */
    private fun loadCreditList(creditBannerOfferId: String? = null) {
        // Cancels every coroutine already running in viewModelScope, including an active
        // inquiryHideJob, so an older load cannot overwrite the result of this one.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onLoadCreditListError)) {
            sendAction(MainScreenCredit.Action.ShowLoader)
            val creditList = interactor.getCreditList()
            // A null offer id keeps the previously loaded banner, while a non-null id replaces it.
            creditBannerOfferId?.let {
                this@MainScreenCreditViewModel.creditBannerOfferId = it
                // A failed banner request only drops the banner and does not fail the whole load.
                _creditBanner =
                    try {
                        if (it.isNotEmpty()) interactor.getCreditBanner() else null
                    } catch (e: Exception) {
                        null
                    }
            }
            // Если нет ни кредитов, ни заявок, ни баннера, то показываем заглушку
            val hasCreditData =
                creditList.creditList.isNotEmpty() || !creditList.inquiryList.isNullOrEmpty()
            // Example: no credits, a null inquiry list and no banner give the Empty state; the
            // same data plus a banner falls through to the toggle check below.
            if (!hasCreditData && _creditBanner == null)
                sendAction(MainScreenCredit.Action.ShowEmpty)
            else {
                // With the toggle on, the block shows content even when only the banner exists.
                // With it off, the block is hidden unless there is at least one credit or inquiry.
                when (featureToggleManager.isFeatureEnabled("android_product_tabs")) {
                    true -> sendAction(MainScreenCredit.Action.ShowContent(creditList))
                    false -> if (creditList.creditList.isEmpty() && creditList.inquiryList.isNullOrEmpty())
                        sendAction(MainScreenCredit.Action.Hide)
                    else sendAction(MainScreenCredit.Action.ShowContent(creditList))
                }
            }
        }
    }

    /**
     * Any failure of getCreditList ends here and replaces the screen state with LoadError.
     */
    private fun onLoadCreditListError(error: BaseStateViewModel.Error) {
        sendAction(
            MainScreenCredit.Action.ShowError(error)
        )
    }

    /**
     * Example: with lastUpdateId 5, a call with 7 stores 7 and reloads, and a second call with 7
     * changes nothing. A null id leaves lastUpdateId untouched and hides the block.
     */
    fun onUpdateIdChanged(updateId: Long?, creditBannerOfferId: String? = null) {
        updateId?.let { newId ->
            val oldId = lastUpdateId.getAndSet(newId)
            // если Id изменился, то перезапрашиваем от бэка
            if (newId != oldId) {
                loadCreditList(creditBannerOfferId)
                return
            }

        }
        // Reached for a null id or an unchanged id; the elvis sends Hide only in the null case.
        updateId ?: sendAction(MainScreenCredit.Action.Hide)
    }

    private fun sendElementClickAnalytics(
        cc: ContractClass
    ) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getCreditMainPageClickEvent(cc)
            )
        )
    }

    private fun signContractAnalytics(contractId: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getSignContract(contractId)
            )
        )
    }

    /**
     * The local banner is cleared at once, without waiting for the hide request, which may fail
     * silently.
     */
    fun onCreditBannerCloseClicked() {
        _creditBanner = null
        launchWithIgnoreException {
            interactor.hideCreditBanner()
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.CLICK,
                eventActionElement = EventActionElement.ELEMENT,
                eventValue = "krestik",
                eventContent = EventContent.MAIN_SCREEN,
                eventContext = "fantom",
                eventLabel = "kredity",
                prCat = "kredity",
                actionGroup = EventActionGroup.INTERACTIONS
            )
        }
        // Only marks a Loaded state; in any other state the reducer leaves the screen state as it
        // was.
        sendAction(MainScreenCredit.Action.UpdateCreditBanner)
    }

    fun onCreditBannerShown() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.BANNER,
                eventContent = EventContent.MAIN_SCREEN,
                eventContext = "fantom",
                eventLabel = "kredity",
                prCat = "kredity",
                actionGroup = EventActionGroup.NON_INTERACTIONS
            )
        }
    }

    /**
     * Sends the reaction and analytics even when there is no offer id to navigate with.
     */
    fun onCreditBannerSignClicked() {
        creditBannerOfferId?.let {
            event.value = MainScreenCredit.Event.NavigateToCreditsOffers(it, OfferProduct.CommonCredit.id)
        }
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                ReactionIncomingEntity(true, CREDITS_BANNER_APPL_CODE),
                ReactionType.BANNER_CLICK,
            )
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.CLICK,
                eventActionElement = EventActionElement.BUTTON,
                eventValue = "oformit",
                eventContent = EventContent.MAIN_SCREEN,
                eventContext = "fantom",
                eventLabel = "kredity",
                prCat = "kredity",
                productId = OfferProduct.CommonCredit.id,
                actionGroup = EventActionGroup.INTERACTIONS
            )
        }
    }

    /**
     * The position must be a valid index into the loaded credit list; the whole list is passed on
     * so the next screen can page through it.
     */
    fun onCreditElementSelected(position: Int) {
        val viewState = state.screenState
        if (viewState !is MainScreenCredit.CreditViewState.Loaded) return
        sendElementClickAnalytics(cc = viewState.creditList[position].contractClass)
        event.value =
            MainScreenCredit.Event.NavigateToCreditsScreen(viewState.creditList, position)
    }

    /**
     * Navigation gets a reaction entity whose applCode is the contract id.
     */
    fun onInquiryCancelClicked(requestId: String, contractId: String, status: InquiryStatus) {
        event.value =
            MainScreenCredit.Event.NavigateToInquiryCancel(
                requestId, contractId, ReactionIncomingEntity(
                    isActive = true,
                    applCode = contractId
                )
            )
        cancelRequestAnalytics(contractId, status)
    }

    /**
     * The empty error handler swallows failures, so a failed hide leaves the list unchanged.
     */
    fun onInquiryHideClicked(inquiryId: String) {
        if (inquiryHideJob?.isActive == true) return
        inquiryHideJob = viewModelScope.launch(handlerException { }) {
            // The list is filtered against the state at completion time, not the state when the
            // tap happened; a non-Loaded state at that moment skips the update.
            interactor.hideInquiry(inquiryId)
            (state.screenState as? MainScreenCredit.CreditViewState.Loaded)?.inquiryList?.let { inquiryList ->
                sendAction(MainScreenCredit.Action.UpdateInquiryList(
                    inquiryList.filter { it.inquiryId != inquiryId }
                )
                )
            }
        }
    }

    /**
     * Silently ignores indexes out of range and inquiries whose first document has no hash.
     */
    fun onInquirySignClicked(index: Int) {
        val inquiry = (state.screenState as? MainScreenCredit.CreditViewState.Loaded)
            ?.inquiryList
            ?.getOrNull(index)
            ?.takeIf { it.documents.firstOrNull()?.hash != null }
            ?: return
        viewModelScope.launch {
            val openAccounts = accountCacheHelper.getOpenAccounts()
            // The current account is null when no open account matches the inquiry's account
            // number.
            val currentAccount = openAccounts.firstOrNull { it.number == inquiry.accountNum }
            event.value = MainScreenCredit.Event.NavigateToInquirySign(inquiry, currentAccount)
            signContractAnalytics(inquiry.product.id)
        }
    }

    fun onShowMoreClicked() {
        sendAction(MainScreenCredit.Action.ShowMore)
    }

    /**
     * Pure reducer from action to the next state; the one side effect is the state event below.
     */
    override fun onUpdateState(
        viewAction: MainScreenCredit.Action
    ): MainScreenCredit.ViewState {
        val newState = when (viewAction) {
            MainScreenCredit.Action.Hide -> state
                .copy(screenState = MainScreenCredit.CreditViewState.Idle)
            MainScreenCredit.Action.ShowLoader -> state
                .copy(screenState = MainScreenCredit.CreditViewState.Loading)
            is MainScreenCredit.Action.ShowContent -> state
                .copy(
                    screenState = MainScreenCredit.CreditViewState.Loaded(
                        viewAction.content.creditList,
                        viewAction.content.inquiryList ?: listOf()
                    )
                )
            is MainScreenCredit.Action.ShowError -> state
                .copy(screenState = MainScreenCredit.CreditViewState.LoadError(viewAction.error))
            is MainScreenCredit.Action.UpdateInquiryList -> state.copy(
                screenState = (state.screenState as? MainScreenCredit.CreditViewState.Loaded)
                    ?.copy(inquiryList = viewAction.newList) ?: state.screenState
            )
            MainScreenCredit.Action.ShowMore -> state.copy(
                screenState = (state.screenState as? MainScreenCredit.CreditViewState.Loaded)
                    ?.copy(moreElementsShown = true) ?: state.screenState
            )
            MainScreenCredit.Action.UpdateCreditBanner -> state.copy(
                screenState = (state.screenState as? MainScreenCredit.CreditViewState.Loaded)
                    ?.copy(isUpdateCreditBanner = true) ?: state.screenState
            )
            MainScreenCredit.Action.ShowEmpty -> state
                .copy(screenState = MainScreenCredit.CreditViewState.Empty)
        }
        // Relies on every CreditViewState also being a CreditBlockState; otherwise this cast
        // throws.
        event.value = MainScreenCredit.Event.OnStateChanged(newState.screenState as CreditBlockState)
        return newState
    }

    companion object {
        /**
         * Application code sent with the banner click reaction.
         */
        private const val CREDITS_BANNER_APPL_CODE = "credit-fbanner"
    }
}
