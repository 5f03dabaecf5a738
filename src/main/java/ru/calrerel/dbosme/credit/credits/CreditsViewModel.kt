/*
 * Drives a swipeable pager of credit contracts, where the page currently selected gets a lower
 * panel loaded from EntityCreditInteractor. Each load first cancels running work, then sends a
 * loader action and launches a coroutine whose result is sent back as an action. onUpdateState is
 * the single reducer that turns those actions into a new ViewState, so every change to state
 * passes through sendAction. Each load finishes with UpdateBottomContent. A failure reaches
 * ShowError through onLoadError. One-off navigation and onboarding are emitted through the event
 * stream, and analytics are sent after details load and on some clicks.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

internal class CreditsViewModel(
    initialElements: List<CreditListElement>,
    initialPosition: Int,
    private val entityCreditInteractor: EntityCreditInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val onboardingHelper: IOnboardingHelper,
) : BaseStateViewModel<Credits.ViewState, Credits.Action>(
    Credits.ViewState(
        elements = initialElements,
        currentPosition = initialPosition,
        bottomContentState = Credits.BottomContentState.Loading,
    )
) {
    /**
     * One-shot events for the screen to consume: navigation and onboarding. The onViewEvent
     * parameter shadows this name, so that method writes it as this.event.
     */
    val event: SingleLiveEvent<Credits.Event> = SingleLiveEvent()

    /**
     * Kept so that a later onViewCreated can cancel the previous onboarding request before
     * starting a new one.
     */
    private var onboardingJob: Job? = null

    /**
     * Set when a details load starts and read when that load finishes, so the metric measures load
     * time; for example, a start at 1000 and an end at 1350 report 350 ms.
     */
    private var metricsStartTimeMs: Long = 0L

    private fun canUserSignAction(): Boolean {
        return organizationStorage.userCanSignEverything()
    }

    /**
     * Loads details for the current contract and replaces the panel; called on creation, on page
     * change, after a reload and as its own retry.
     */
    fun loadCreditDetails() {
        metricsStartTimeMs = System.currentTimeMillis()

        // Cancels every child of viewModelScope, including a running schedule load, a reload and
        // the onboarding job, so a slower earlier response cannot overwrite this one.
        viewModelScope.coroutineContext.cancelChildren()

        // For a credit this sends the panel to the details tab with details Loading and keeps any
        // loaded schedule; overdraft and VKL panels become plain Loading.
        sendAction(Credits.Action.ShowDetailsBottomLoader)
        // The handler receives onLoadError and this same method, so a failure ends up as ShowError
        // carrying this load as the callback.
        viewModelScope.launch(
            handlerExceptionWithRetry(::onLoadError, ::loadCreditDetails)
        ) {
            val result = entityCreditInteractor.getContractDetails(state.currentElement.contractId)

            // The contract class picks the mapper. A credit keeps its existing BottomCreditState,
            // if there is one, so that an already loaded schedule survives, and only its details
            // and tab are replaced.
            val bottomContent = when (state.currentElement.contractClass) {
                ContractClass.OVERDRAFT -> {
                    CreditsMapper.mapToOverdraftDetails(result)
                }
                ContractClass.VKL -> {
                    CreditsMapper.mapToVklDetails(result, canUserSignAction())
                }
                ContractClass.CREDIT -> {
                    val creditState = state.bottomContentState as? Credits.BottomContentState.BottomCreditState
                        ?: Credits.BottomContentState.BottomCreditState(
                            tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.DETAILS,
                            showPicker = state.currentElement.paymentScheduleFlag,
                        )
                    creditState.copy(
                        tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.DETAILS,
                        showPicker = state.currentElement.paymentScheduleFlag,
                        details = CreditsMapper.mapToCreditDetails(result),
                    )
                }
            }.exhaustive

            sendAction(Credits.Action.UpdateBottomContent(bottomContent))
            // Analytics run only after the content has been applied; a failed load sends neither
            // event.
            sendElementShownAnalytics()
            sendAnalyticMetrics()
        }
    }

    /**
     * Loads the payment schedule tab of a credit, as started by onCreditTabSelected or a retry.
     */
    fun loadCreditSchedule() {
        viewModelScope.coroutineContext.cancelChildren()

        // The reducer for this action throws unless the panel is already an overdraft/VKL or
        // credit state, so this method needs a details load to have produced one first.
        sendAction(Credits.Action.ShowScheduleBottomLoader)

        viewModelScope.launch(
            handlerExceptionWithRetry(::onLoadError, ::loadCreditSchedule)
        ) {
            // A contract without a schedule falls back to details. That call cancels the children
            // of the scope, this coroutine included, but it launches its own new job afterwards.
            if (!state.currentElement.paymentScheduleFlag) {
                loadCreditDetails()
            } else {
                val result = entityCreditInteractor.getPaymentList(state.currentElement.contractId)
                // The fallback state is used only if the panel is not a credit state, and the tab
                // is forced to SCHEDULE either way.
                val creditState = state.bottomContentState as? Credits.BottomContentState.BottomCreditState
                    ?: Credits.BottomContentState.BottomCreditState(
                        tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.SCHEDULE,
                        showPicker = state.currentElement.paymentScheduleFlag,
                    )
                sendAction(
                    Credits.Action.UpdateBottomContent(
                        creditState.copy(
                            tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.SCHEDULE,
                            showPicker = state.currentElement.paymentScheduleFlag,
                            schedule = CreditsMapper.mapToUiModel(result, state.currentElement.curContract),
                        )
                    )
                )
            }
        }
    }

    /**
     * Maps a tab index to a picker value. It ignores unknown indexes, panels that are not credit
     * and taps on the tab already shown.
     */
    private fun onCreditTabSelected(position: Int) {
        val tabPickerPosition =
            Credits.BottomContentState.CreditPickerPosition.values().firstOrNull { it.value == position } ?: return
        val creditBottomState = state.bottomContentState as? Credits.BottomContentState.BottomCreditState ?: return
        if (tabPickerPosition == creditBottomState.tabPickerPosition) return

        // The tab switches at once, before any load, so the picker reflects the tap even while
        // content is loading.
        sendAction(Credits.Action.UpdateBottomContent(creditBottomState.copy(tabPickerPosition = tabPickerPosition)))
        when (tabPickerPosition) {
            Credits.BottomContentState.CreditPickerPosition.DETAILS -> {
                // Only a tab that is Loading or failed is fetched again; content already loaded is
                // shown without a new request.
                when (creditBottomState.details) {
                    Credits.BottomContentState.Loading -> loadCreditDetails()
                    is Credits.BottomContentState.LoadError -> loadCreditDetails()
                    is Credits.BottomContentState.LoadedCreditDetailsTab -> {}
                }
            }
            Credits.BottomContentState.CreditPickerPosition.SCHEDULE -> {
                when (creditBottomState.schedule) {
                    Credits.BottomContentState.Loading -> loadCreditSchedule()
                    is Credits.BottomContentState.LoadError -> loadCreditSchedule()
                    is Credits.BottomContentState.LoadedCreditScheduleTab -> {}
                }
            }
        }.exhaustive
    }

    /**
     * Turns a load failure into ShowError. The callback is stored in the LoadError state so that
     * the error view can run it again.
     */
    fun onLoadError(error: BaseStateViewModel.Error, callback: () -> Unit) {
        sendAction(Credits.Action.ShowError(error.toErrorScreenType(), callback))
    }

    /**
     * Pull-to-refresh: fetches the whole contract list again, then reloads details for the chosen
     * page.
     */
    fun reloadCredits() {
        viewModelScope.coroutineContext.cancelChildren()

        // Sets isRefreshing and resets the panel to plain Loading; the actions that follow clear
        // the flag again.
        sendAction(Credits.Action.ShowSwipeToRefreshAndLoader)
        viewModelScope.launch(
            handlerExceptionWithRetry(::onLoadError, ::reloadCredits)
        ) {
            val result = entityCreditInteractor.getCreditList().creditList
            // With an empty list NavigateBack is sent and the method stops: neither the list nor
            // a details load is applied.
            if (result.isEmpty()) {
                event.value = Credits.Event.NavigateBack
                return@launch
            }
            // Finds the previous current element in the new list by equality. If it is missing,
            // indexOf gives -1 and the position falls back to 0; if it is found at 2, the pager
            // stays on 2.
            val index = result.indexOf(state.currentElement)
            val cappedIndex = index.coerceAtLeast(0)

            // UpdateList leaves the panel as it is, so the details load that follows decides its
            // content.
            sendAction(Credits.Action.UpdateList(result, cappedIndex))
            loadCreditDetails()
        }
    }

    /**
     * Reports how long the details load took, tagged with a product name chosen from the contract
     * class. Any exception from sending is ignored so that analytics cannot fail the screen.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = EventContent.PARAMETERS,
                eventContext = null,
                productName = when (state.currentElement.contractClass) {
                    ContractClass.CREDIT -> "fa_kredit"
                    ContractClass.OVERDRAFT -> "overdraft"
                    ContractClass.VKL -> "vkl"
                },
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
            )
        }
    }

    /**
     * Sent before navigating to details, with the event chosen from the contract class.
     */
    private fun sendCreditInformationClickAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getCreditInformationClickEvent(state.currentElement.contractClass))
        )
    }

    private fun sendCreditLimitClickAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getCreditLimitClickEvent(state.currentElement.contractClass))
        )
    }

    /**
     * Sent after each successful details load, so it fires for the first page and for every page
     * change or refresh.
     */
    private fun sendElementShownAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getPagerElementSelectedEvent(state.currentElement.contractClass))
        )
    }

    /**
     * Starts an onboarding check for the credit page. postValue is used because the callback is
     * not tied to the main thread, unlike the value setter used elsewhere.
     */
    fun onViewCreated() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.CREDIT) { data, info ->
                event.postValue(
                    Credits.Event.ShowOnboarding(
                        data = data,
                        list = info,
                    ),
                )
            }
        }
    }

    fun onViewEvent(event: Credits.ViewEvent) {
        when (event) {
            is Credits.ViewEvent.OnNewPagerPosition -> {
                // UpdateCurrentPosition resets the panel to Loading, so the following load builds
                // a fresh credit state instead of reusing the tabs of the previous contract.
                sendAction(Credits.Action.UpdateCurrentPosition(event.position))
                loadCreditDetails()
            }
            Credits.ViewEvent.OnBackPressed -> {
                this.event.value = Credits.Event.NavigateBack
            }
            Credits.ViewEvent.OnSwipeToRefreshPulled -> {
                reloadCredits()
            }
            Credits.ViewEvent.OnInfoClicked -> {
                sendCreditInformationClickAnalytics()
                this.event.value = Credits.Event.NavigateToDetails(
                    contractId = state.currentElement.contractId,
                )
            }
            Credits.ViewEvent.OnTrancheClicked -> {
                this.event.value = Credits.Event.NavigateToTranche(
                    contractId = state.currentElement.contractId,
                )
            }
            Credits.ViewEvent.OnLimitsClicked -> {
                sendCreditLimitClickAnalytics()
                this.event.value = Credits.Event.NavigateToLimits(
                    contractId = state.currentElement.contractId,
                    currencyCode = state.currentElement.curContract,
                )
            }
            is Credits.ViewEvent.OnCreditTabSelected -> onCreditTabSelected(event.position)
        }.exhaustive
    }

    /**
     * Pure reducer: each branch returns a copy of state and starts no work. Only
     * ShowSwipeToRefreshAndLoader sets isRefreshing; the loader, error and list actions clear it.
     */
    override fun onUpdateState(viewAction: Credits.Action): Credits.ViewState {
        val result = when (viewAction) {
            Credits.Action.ShowSwipeToRefreshAndLoader -> {
                state.copy(isRefreshing = true, bottomContentState = Credits.BottomContentState.Loading)
            }
            Credits.Action.ShowDetailsBottomLoader -> {
                val bslResultData = when (state.currentElement.contractClass) {
                    ContractClass.OVERDRAFT -> Credits.BottomContentState.Loading
                    ContractClass.VKL -> Credits.BottomContentState.Loading
                    ContractClass.CREDIT -> {
                        val creditState = state.bottomContentState as? Credits.BottomContentState.BottomCreditState
                            ?: Credits.BottomContentState.BottomCreditState(
                                tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.DETAILS,
                                showPicker = state.currentElement.paymentScheduleFlag
                            )
                        creditState.copy(
                            tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.DETAILS,
                            showPicker = state.currentElement.paymentScheduleFlag,
                            details = Credits.BottomContentState.Loading,
                        )
                    }
                }
                state.copy(isRefreshing = false, bottomContentState = bslResultData)
            }
            Credits.Action.ShowScheduleBottomLoader -> {
                // Overdraft and VKL panels have no schedule and stay unchanged. Any other panel,
                // such as plain Loading, throws NoWhenBranchMatchedException.
                val result = when (state.bottomContentState) {
                    is Credits.BottomContentState.BottomOverdraftAndVklState -> state.bottomContentState
                    is Credits.BottomContentState.BottomCreditState -> {
                        (state.bottomContentState as Credits.BottomContentState.BottomCreditState).copy(
                            tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.SCHEDULE,
                            schedule = Credits.BottomContentState.Loading,
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                state.copy(isRefreshing = false, bottomContentState = result)
            }
            is Credits.Action.ShowError -> {
                // The error goes where the failed content would have gone. It replaces a whole
                // overdraft/VKL panel, fills only the selected tab of a credit, and replaces any
                // other panel state.
                val bslResultData = when (state.bottomContentState) {
                    is Credits.BottomContentState.BottomOverdraftAndVklState -> Credits.BottomContentState.LoadError(
                        errorScreenType = viewAction.errorScreenType,
                        callback = viewAction.callback,
                    )
                    is Credits.BottomContentState.BottomCreditState -> when ((state.bottomContentState as Credits.BottomContentState.BottomCreditState).tabPickerPosition) {
                        Credits.BottomContentState.CreditPickerPosition.DETAILS -> {
                            (state.bottomContentState as Credits.BottomContentState.BottomCreditState).copy(
                                details = Credits.BottomContentState.LoadError(
                                    errorScreenType = viewAction.errorScreenType,
                                    callback = viewAction.callback,
                                )
                            )
                        }
                        Credits.BottomContentState.CreditPickerPosition.SCHEDULE -> {
                            (state.bottomContentState as Credits.BottomContentState.BottomCreditState).copy(
                                schedule = Credits.BottomContentState.LoadError(
                                    errorScreenType = viewAction.errorScreenType,
                                    callback = viewAction.callback,
                                )
                            )
                        }
                    }
                    else -> Credits.BottomContentState.LoadError(
                        errorScreenType = viewAction.errorScreenType,
                        callback = viewAction.callback,
                    )
                }
                state.copy(isRefreshing = false, bottomContentState = bslResultData)
            }
            is Credits.Action.UpdateList -> {
                // The panel is kept, and the caller is expected to load details afterwards.
                state.copy(
                    isRefreshing = false,
                    elements = viewAction.elements,
                    currentPosition = viewAction.position,
                )
            }
            is Credits.Action.UpdateCurrentPosition -> {
                state.copy(
                    currentPosition = viewAction.position,
                    bottomContentState = Credits.BottomContentState.Loading,
                )
            }
            is Credits.Action.UpdateBottomContent -> {
                state.copy(
                    bottomContentState = viewAction.content
                )
            }
        }
        return result.exhaustive
    }

    /**
     * Placed after the property declarations so that event, onboardingJob and metricsStartTimeMs
     * are initialised before the first load uses them.
     */
    init {
        loadCreditDetails()
    }
}
