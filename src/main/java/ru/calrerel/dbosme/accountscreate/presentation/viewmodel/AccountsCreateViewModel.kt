/*
 * Drives a screen for opening new currency accounts: it loads currencies, the AED questionnaire,
 * the organization's English name and a ruble-tariff flag, then lets the user pick currencies and
 * confirm details before requesting a pre-sign. Screen state is a UiState that onUpdateState
 * derives from each Action, and the Success state carries the click callbacks the UI invokes.
 * One-shot navigation and dialogs go out through eventLiveData as Event values instead of state.
 * Most handlers cast state to Success, so they may only run after InitUiModel has been applied.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.accountscreate.analytics.AnalyticsEvents
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateInteractor
import ru.calrerel.dbosme.accountscreate.presentation.model.AedQuestionnaire
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.Info
import ru.calrerel.dbosme.accountscreate.presentation.model.OrgEnglishNameValidationState
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.accountscreate.presentation.model.toPresentation
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.containsCyrillic
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

/**
 * The UiState starts as Loading, and the init block immediately starts loading data.
 */
class AccountsCreateViewModel(
    internal val interactor: IAccountsCreateInteractor,
    internal val tariffInteractor: ITariffMyInteractor,
    internal val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity?,
    private val analyticsSender: IAnalyticsSender,
    private val rpcDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseStateViewModel<AccountsCreateViewModel.UiState, AccountsCreateViewModel.Action>(
    AccountsCreateViewModel.UiState.Loading
) {

    /**
     * The mutable source stays private, and observers get the read-only eventLiveData view of it.
     */
    private val _eventLiveData = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event> = _eventLiveData

    init {
        loadData()
    }

    /**
     * Cancels any running children of viewModelScope first, so a retry doesn't race an earlier
     * load or a pending create request. The four loads then run concurrently on rpcDispatcher, so
     * the wait is roughly that of the slowest one. A failure in any of them ends the whole launch
     * and goes to onRpcError, which shows the Error state.
     */
    private fun loadData() {
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onRpcError)) {
            sendAction(Action.ShowLoader)
            val currenciesDeferred = async(rpcDispatcher) { loadCurrencies() }
            val questionnaireDeferred = async(rpcDispatcher) { loadAedQuestionnaire() }
            val orgEnglishNameDeferred = async<String?>(rpcDispatcher) { loadOrgEnglishName() }
            val needToSwitchRubTariffDeferred = async(rpcDispatcher) { needToSwitchRubTariff() }

            val currencies = currenciesDeferred.await()
            val questionnaire = questionnaireDeferred.await()
            val orgEnglishName = orgEnglishNameDeferred.await()
            val needToSwitchRubTariff = needToSwitchRubTariffDeferred.await()
            sendAction(
                Action.InitUiModel(
                    currencies = currencies,
                    aedQuestionnaire = questionnaire,
                    orgEnglishName = orgEnglishName,
                    needToSwitchRubTariff = needToSwitchRubTariff
                )
            )
            // The product-shown analytics event fires only once the Success state has been built.
            sendProductShownEvent()
        }
    }

    private fun onAboutTariffsClicked(url: String) {
        _eventLiveData.value = Event.NavigateToWeb(url)
    }

    /**
     * Marks selection as started before navigating, and passes the current list, including
     * previous selections, to the picker.
     */
    private fun onCurrenciesSelectDropdownClicked() {
        sendAction(Action.StartSelectCurrencies)

        val currencies = (state as UiState.Success).currencies
        _eventLiveData.value = Event.NavigateToCurrenciesSelect(currencies)
    }

    /**
     * The picker's result replaces the whole currency list and ends the selecting mode.
     */
    private fun onFinishSelectingCurrencies(currencies: List<Currency>) {
        sendAction(Action.FinishSelectCurrencies(currencies))
    }

    private fun onInfoClick(info: Info) {
        _eventLiveData.value = Event.NavigateToInfo(info)
    }

    private fun onOrgEnglishNameInputChanged(input: TextFieldValue) {
        sendAction(Action.ChangeOrgEnglishNameInput(input))
    }

    private fun onOrgInfoHasNotChangedCheckedChanged(checked: Boolean) {
        sendAction(Action.UpdateOrgInfoHasNotChangedChecked(checked))
    }

    private fun onPolicyClicked(url: String) {
        _eventLiveData.value = Event.NavigateToPolicy(url)
    }

    /**
     * Requires the Success state, since the questionnaire URL lives there.
     */
    private fun onQuestionnaireClicked() {
        val questionnaire = (state as UiState.Success).aedQuestionnaire
        _eventLiveData.value = Event.NavigateToQuestionnaire(questionnaire.url)
    }

    private fun onRetryLoading() {
        loadData()
    }

    /**
     * Maps a base-class error to a screen error type, and the resulting Error state offers
     * onRetryLoading to reload.
     */
    private fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    /**
     * Ignores taps while a request is in flight, which keeps double taps from sending two
     * pre-signs. Any exception from the request posts ShowFailPreSignDialog instead of the Error
     * screen, so the form stays filled in.
     */
    private fun onCreateAccountsClicked() {
        if ((state as UiState.Success).isSendingRequest) {
            return
        }
        sendAction(Action.ShowSendingAccountsCreateRequest(true))
        // Also cancels other children of viewModelScope, such as a load still in progress, before
        // starting the request.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException {
            _eventLiveData.postValue(Event.ShowFailPreSignDialog)
        }) {
            try {
                performAccountsCreateRequest()
            } finally {
                sendAction(Action.ShowSendingAccountsCreateRequest(false))
            }
        }
    }

    /**
     * The analytics event is sent before the network call, so it is recorded even when preSign
     * fails.
     */
    private suspend fun performAccountsCreateRequest() {
        sendProductsApplSentEvent()
        withContext(rpcDispatcher) {
            // A fresh random crc is made for each attempt, and the same value goes both to preSign
            // and to the SMS-confirm event, so both steps refer to one request.
            val crc = UUID.randomUUID().toString()
            // Only the codes of currencies with selected set are sent.
            val selectedCurrencies = (state as UiState.Success).currencies
                .filter { it.selected }
                .map { it.code }
            val preSign = interactor.preSign(
                organizationStorage.organizationId,
                currencies = selectedCurrencies,
                crc = crc
            )
            val preSignData = preSign.toPresentation()
            // Uses postValue because this block runs on rpcDispatcher, off the main thread, where
            // LiveData.setValue may not be called.
            _eventLiveData.postValue(
                Event.NavigateToSmsConfirm(
                    orgEnglishName = (state as UiState.Success).orgEnglishName
                        ?: (state as UiState.Success).orgEnglishNameInput?.text,
                    currencies = (state as UiState.Success).currencies
                        .filter { it.selected },
                    crc = crc,
                    preSignData = preSignData,
                    incomingReaction = incomingReaction
                )
            )
        }
    }

    /**
     * Does nothing when there is no incoming reaction or it has no product code.
     */
    private fun sendProductShownEvent() {
        incomingReaction?.productCode?.let { productCode ->
            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsEvents.getProductShowEvent(productCode)))
        }
    }

    /**
     * Sends two analytics events: a product-specific one only when a product code exists, and a
     * click metric that is always attempted.
     */
    private fun sendProductsApplSentEvent() {
        incomingReaction?.productCode?.let { productCode ->
            analyticsSender.sendEvent(
                AnalyticsEvent(AnalyticsEvents.getProductsApplSentEvent(productCode))
            )
        }
        // This send runs through launchWithIgnoreException, so an error there can't break account
        // creation.
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                EventCategory.APPLICATION,
                EventAction.CLICK,
                EventActionElement.BUTTON,
                "otkryt_schet",
                eventContent = EventContent.FINAL_SCREEN,
                eventContext = "schet",
                productId = incomingReaction?.productCode,
                actionGroup = EventActionGroup.INTERACTIONS,
                currencyNames = (state as UiState.Success).currencies
                    .filter { it.selected }
                    .joinToString(
                        separator = "_",
                        postfix = emptyString(),
                        transform = { it.code.toString() },
                    )
            )
        }
    }

    /**
     * Throws ClassCastException if the state is not Success, so every reducer branch using this
     * needs a loaded screen.
     */
    private inline fun <T> withSuccessState(block: (UiState.Success) -> T): T =
        block(state as UiState.Success)

    sealed interface UiState : BaseViewState {

        object Loading : UiState

        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit,
        ) : UiState

        // Besides data, this state holds the callbacks the UI calls, and the flags below are
        // computed once in the constructor, so each copy recalculates them.
        data class Success(
            val currencies: List<Currency> = emptyList(),
            val aedQuestionnaire: AedQuestionnaire,
            val orgEnglishName: String? = null,
            val needToSwitchRubTariff: Boolean,
            val selectingCurrencies: Boolean = false,
            val orgEnglishNameInput: TextFieldValue? = null,
            val orgInfoHasNotChangedChecked: Boolean = false,
            val isSendingRequest: Boolean = false,
            val userCanOpenAccounts: Boolean,
            val onAboutTariffsClicked: (String) -> Unit,
            val onCurrenciesSelectDropdownClicked: () -> Unit,
            val onFinishSelectingCurrencies: (List<Currency>) -> Unit,
            val onInfoClick: (Info) -> Unit,
            val onOrgEnglishNameInputChanged: (TextFieldValue) -> Unit,
            val onQuestionnaireClicked: () -> Unit,
            val onOrgInfoHasNotChangedCheckedChanged: (Boolean) -> Unit,
            val onCreateAccountsClicked: () -> Unit,
            val onPolicyClicked: (String) -> Unit,
        ) : UiState {

            private val selectedCurrencies = currencies.filter { it.selected }

            /**
             * Null when nothing is selected, otherwise the codes joined with ", ", for example
             * "USD, EUR".
             */
            val selectedCurrenciesString: String? = selectedCurrencies
                .takeIf { it.isNotEmpty() }
                ?.joinToString(
                    separator = ", ",
                    transform = { it.code.toString() }
                )

            /**
             * Shown only when a ruble tariff switch is needed and rubles are among the selected
             * currencies.
             */
            val isInfoIconVisible: Boolean =
                needToSwitchRubTariff && selectedCurrencies.any { it.currencyCode == CurrencyCode.RUBLE }

            /**
             * The English name is asked for only when none was loaded and at least one non-ruble
             * currency is selected. If only RUB is selected, the input stays hidden and no name is
             * needed.
             */
            val isOrgEnglishNameInputVisible: Boolean =
                orgEnglishName == null && selectedCurrencies.any { it.currencyCode != CurrencyCode.RUBLE }

            /**
             * Tied only to AED being among the selected currencies.
             */
            val isQuestionnaireVisible: Boolean =
                selectedCurrencies.any { it.currencyCode == CurrencyCode.AED }

            /**
             * All four conditions must hold. The name check is skipped when the input is hidden,
             * and otherwise the typed name must validate as OK.
             */
            val isCreateAccountButtonVisible: Boolean = userCanOpenAccounts &&
                    orgInfoHasNotChangedChecked &&
                    selectedCurrencies.isNotEmpty() &&
                    (!isOrgEnglishNameInputVisible || getOrgEnglishNameValidationState() == OrgEnglishNameValidationState.OK)

            /**
             * Checks run in order, so the first match decides. With null input the result is
             * INITIAL, with empty text EMPTY, and any text over ORG_ENGLISH_NAME_MAX_LENGTH is
             * TOO_LONG even if it also contains Cyrillic. Non-blank text without Cyrillic is OK.
             * Whitespace-only or Cyrillic text falls through to INVALID.
             */
            fun getOrgEnglishNameValidationState(): OrgEnglishNameValidationState {
                val text = orgEnglishNameInput?.text
                return when {
                    text == null -> OrgEnglishNameValidationState.INITIAL
                    text.isEmpty() -> OrgEnglishNameValidationState.EMPTY
                    text.length > ORG_ENGLISH_NAME_MAX_LENGTH -> OrgEnglishNameValidationState.TOO_LONG
                    text.isNotBlank() && !text.containsCyrillic() -> OrgEnglishNameValidationState.OK
                    else -> OrgEnglishNameValidationState.INVALID
                }
            }

            /**
             * A state counts as an error unless it is in
             * OrgEnglishNameValidationState.SUCCESS_STATES, so the states in that set are not
             * flagged.
             */
            fun isOrgEnglishNameInputHasError(): Boolean {
                return getOrgEnglishNameValidationState() !in OrgEnglishNameValidationState.SUCCESS_STATES
            }
        }
    }

    /**
     * Inputs to onUpdateState, and each one maps to exactly one state transition there.
     */
    sealed interface Action : BaseAction {

        object ShowLoader : Action

        data class ShowError(
            val type: ErrorScreenType
        ) : Action

        data class InitUiModel(
            val currencies: List<Currency>,
            val aedQuestionnaire: AedQuestionnaire,
            val orgEnglishName: String?,
            val needToSwitchRubTariff: Boolean
        ) : Action

        object StartSelectCurrencies : Action

        data class FinishSelectCurrencies(val currencies: List<Currency>) : Action

        data class ChangeOrgEnglishNameInput(val input: TextFieldValue) : Action
        data class UpdateOrgInfoHasNotChangedChecked(val isChecked: Boolean) : Action
        data class ShowSendingAccountsCreateRequest(val isSendingRequest: Boolean) : Action
    }

    /**
     * One-time navigation and dialog signals, delivered through eventLiveData rather than kept in
     * UiState.
     */
    sealed interface Event {
        data class NavigateToWeb(val url: String) : Event
        data class NavigateToInfo(val info: Info) : Event
        data class NavigateToCurrenciesSelect(val currencies: List<Currency>) : Event
        data class NavigateToQuestionnaire(val url: String) : Event
        data class NavigateToPolicy(val url: String) : Event
        data class NavigateToSmsConfirm(
            val orgEnglishName: String?,
            val currencies: List<Currency>,
            val crc: String,
            val preSignData: PreSignData,
            val incomingReaction: ReactionIncomingEntity?,
        ) : Event

        /**
         * Posted when the create request throws, for any reason.
         */
        object ShowFailPreSignDialog : Event
    }

    /**
     * Turns each Action into the next UiState. ShowLoader, ShowError and InitUiModel replace the
     * state outright, while the other actions copy the current Success state and fail if the
     * screen is not loaded.
     */
    override fun onUpdateState(viewAction: Action): UiState {
        return when (viewAction) {
            Action.ShowLoader -> UiState.Loading

            is Action.ShowError -> UiState.Error(
                type = viewAction.type,
                onRetryLoading = ::onRetryLoading
            )

            is Action.InitUiModel -> UiState.Success(
                currencies = viewAction.currencies,
                aedQuestionnaire = viewAction.aedQuestionnaire,
                orgEnglishName = viewAction.orgEnglishName,
                needToSwitchRubTariff = viewAction.needToSwitchRubTariff,
                selectingCurrencies = false,
                orgEnglishNameInput = null,
                orgInfoHasNotChangedChecked = false,
                isSendingRequest = false,
                userCanOpenAccounts = !organizationStorage.userRights.canNotOpenAccounts,
                onAboutTariffsClicked = ::onAboutTariffsClicked,
                onCurrenciesSelectDropdownClicked = ::onCurrenciesSelectDropdownClicked,
                onFinishSelectingCurrencies = ::onFinishSelectingCurrencies,
                onInfoClick = ::onInfoClick,
                onOrgEnglishNameInputChanged = ::onOrgEnglishNameInputChanged,
                onQuestionnaireClicked = ::onQuestionnaireClicked,
                onOrgInfoHasNotChangedCheckedChanged = ::onOrgInfoHasNotChangedCheckedChanged,
                onCreateAccountsClicked = ::onCreateAccountsClicked,
                onPolicyClicked = ::onPolicyClicked,
            )

            // Only flags selection mode, and the list itself changes when FinishSelectCurrencies
            // arrives.
            Action.StartSelectCurrencies -> withSuccessState { it.copy(selectingCurrencies = true) }

            is Action.FinishSelectCurrencies -> withSuccessState {
                it.copy(
                    currencies = viewAction.currencies,
                    selectingCurrencies = false
                )
            }

            is Action.UpdateOrgInfoHasNotChangedChecked -> withSuccessState {
                it.copy(orgInfoHasNotChangedChecked = viewAction.isChecked)
            }

            is Action.ShowSendingAccountsCreateRequest -> withSuccessState {
                it.copy(isSendingRequest = viewAction.isSendingRequest)
            }

            is Action.ChangeOrgEnglishNameInput -> withSuccessState { it.copy(orgEnglishNameInput = viewAction.input) }
        }
    }

    companion object {
        /**
         * Upper bound on the English name's length in characters, so a 256-character name
         * validates as TOO_LONG.
         */
        const val ORG_ENGLISH_NAME_MAX_LENGTH = 255
        internal val RUB_TARIFFS_TO_SWITCH = listOf("MTS_RKO_PACKAGE_MIN", "MTS_RKO_PACKAGE_PROS")
    }
}
