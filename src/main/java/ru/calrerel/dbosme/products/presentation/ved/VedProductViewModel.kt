/*
 * Drives a product application form: on creation it loads the currency list and the user's contact
 * details into state, then tracks which currencies the user picks and turns the form into pre-sign
 * data for SMS confirmation. State changes go through sendAction with an Action, which
 * onUpdateState folds into a new copy of ViewState. One-shot navigation leaves through the event
 * LiveData. Load failures are wrapped as InitError, and that type decides whether closing or
 * retrying leaves the screen, reloads or just clears the error. Analytics are sent after a
 * successful load and on every send click.
 */
package ru.calrerel.dbosme.products.presentation.ved

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.analytics.AnalyticsConstants
import ru.calrerel.dbosme.products.api.domain.IVedProductInteractor
import ru.calrerel.dbosme.products.api.domain.model.Currency
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.presentation.request.InputField
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData

class VedProductViewModel(
    private val interactor: IVedProductInteractor,
    private val organizationStorage: OrganizationStorage,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
    private val incomingReaction: ReactionIncomingEntity?
) :
    BaseStateViewModel<VedProductViewModel.ViewState, VedProductViewModel.Action>(VedProductViewModel.ViewState()) {
    companion object {
        /**
         * Compared against currCode in onSendClicked to split USD out of the selection.
         */
        const val CURRENCY_CODE_USD = "USD"
        /**
         * Regex.matches needs the whole string to match, so "a/b.pdf" opens the PDF screen but
         * "a/b.pdf?x=1" goes to the web screen.
         */
        val PDF_URL_REGEX = Regex(".*\\.pdf")
    }

    /**
     * Read once at construction and kept outside ViewState, so later state updates never change
     * it.
     */
    val sendEnabled: Boolean
    private val eventData = SingleLiveEvent<Event>()
    val event: LiveData<Event> get() = eventData

    init {
        sendEnabled = organizationStorage.userCanSignEverything()
        init()
    }

    private fun init() {
        // Cancels every child of viewModelScope, such as a load still running when onRetry calls
        // this again, so two loads cannot race to fill the state.
        viewModelScope.coroutineContext.cancelChildren()
        // Exceptions from the block, including the empty-list check, go to onInitError through
        // handlerException, while the finally still hides the loader.
        viewModelScope.launch(handlerException(::onInitError)) {
            try {
                sendAction(Action.UpdateLoader(true))
                // Clears the previous error so the error screen goes away while reloading.
                sendAction(Action.SetError(null))
                val currencyList = interactor.getVedCurrencyList()
                // An empty currency list counts as a failure: error() throws
                // IllegalStateException, so the user never gets a form with nothing to select.
                if (currencyList.isEmpty()) error("Check failed.")
                val userInfo = organizationStorage.userInfo
                // Email may be null in userInfo and becomes an empty string here.
                val inputFields = listOf(
                    InputField.Name(userInfo.fullName),
                    InputField.Phone(userInfo.formattedPhoneNumber),
                    InputField.Email(userInfo.email.orEmpty())
                )
                // This action also resets the selected currencies to an empty set.
                sendAction(Action.SetInitData(inputFields, currencyList))
                sendScreenShownAnalytics()
            } finally {
                sendAction(Action.UpdateLoader(false))
            }
        }
    }

    /**
     * Wrapping every load failure as InitError lets onCloseError and onRetry tell it apart from
     * other errors.
     */
    private fun onInitError(error: BaseStateViewModel.Error) {
        sendAction(Action.SetError(ProductVedError.InitError(error.toErrorScreenType())))
    }

    private fun sendContinueClickedAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getProductSendClickEvent(
                    ProductCode.Ved.toString()
                )
            )
        )
    }

    private fun sendScreenShownAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getProductShowEvent(
                    ProductCode.Ved.toString()
                )
            )
        )
    }

    /**
     * After InitError the screen has no data to show, so closing leaves the screen; any other
     * error is only dismissed.
     */
    fun onCloseError() {
        if (state.error is ProductVedError.InitError)
            eventData.value = Event.NavigateBack
        else
            sendAction(Action.SetError(null))
    }

    fun onLinkLabelClicked(url: String) {
        if (PDF_URL_REGEX.matches(url))
            eventData.value = Event.NavigateToPdfScreen(url)
        else
            eventData.value = Event.NavigateToWebScreen(url)
    }

    /**
     * Only a failed load is reloaded; any other error is simply cleared.
     */
    fun onRetry() {
        if (state.error is ProductVedError.InitError)
            init()
        else
            sendAction(Action.SetError(null))
    }

    fun onSendClicked() {
        sendContinueClickedAnalytics()
        val mutableInputFields = state.inputFields.toMutableList()
        // Each found field is taken out of the list; an empty value counts as missing
        val fullName = mutableInputFields.firstOrNull { it is InputField.Name }?.let { field ->
            val value = field.currentValue.value.takeIf { it.isNotEmpty() }
            mutableInputFields.remove(field)
            value
        } ?: emptyString()
        val phoneNumber = mutableInputFields.firstOrNull { it is InputField.Phone }?.let { field ->
            val value = field.currentValue.value.takeIf { it.isNotEmpty() }
            mutableInputFields.remove(field)
            value
        } ?: emptyString()
        val email = mutableInputFields.firstOrNull { it is InputField.Email }?.let { field ->
            val value = field.currentValue.value.takeIf { it.isNotEmpty() }
            mutableInputFields.remove(field)
            value
        } ?: emptyString()
        // USD is passed as a separate flag, the other currencies as a list of codes
        val mutableCurrencySet = state.selectedCurrency.toMutableSet()
        // With {USD, EUR} selected this gives currencyUSD = true and currencies = ["EUR"]; with
        // only {EUR} it gives false and ["EUR"].
        val usd = state.selectedCurrency.find { it.currCode == CURRENCY_CODE_USD }
        usd?.let { mutableCurrencySet.remove(it) }
        // The phone gets a leading "7": "9001234567" becomes "79001234567", and a missing or empty
        // phone field leaves just "7".
        val preSignData = VedProductPreSignData(
            fio = fullName,
            phone = "7" + phoneNumber,
            email = email,
            currencyUSD = usd != null,
            currencies = mutableCurrencySet.map { it.currCode }
        )
        // The reaction given to the constructor is passed on unchanged.
        eventData.value = Event.NavigateToSms(preSignData, incomingReaction)
    }

    fun selectCurrency(currency: Currency) {
        // Set addition: picking a currency already in the set (by equals) leaves the selection
        // unchanged.
        val selectedCurrency = state.selectedCurrency.plus(currency)
        sendAction(Action.UpdateSelectedCurrency(selectedCurrency))
    }

    /**
     * The policy URL from resources goes through the same PDF-or-web routing as other links.
     */
    fun showPolicy() {
        onLinkLabelClicked(resourceProvider.getString(R.string.products_ved_policy_url))
    }

    fun unselectCurrency(currency: Currency) {
        // Removing a currency that is not selected leaves the set unchanged.
        val selectedCurrency = state.selectedCurrency.minus(currency)
        sendAction(Action.UpdateSelectedCurrency(selectedCurrency))
    }

    /**
     * Each branch returns a copy of the current state with only its fields replaced; the when
     * covers the sealed Action exhaustively, so a new Action subclass will not compile until it is
     * handled here.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.UpdateLoader -> {
                state.copy(isLoading = viewAction.isLoading)
            }
            is Action.SetInitData -> {
                state.copy(
                    currencyList = viewAction.currencyList,
                    selectedCurrency = emptySet(),
                    inputFields = viewAction.inputFields
                )
            }
            is Action.UpdateSelectedCurrency -> {
                state.copy(
                    selectedCurrency = viewAction.selectedCurrency
                )
            }
            is Action.SetError -> {
                state.copy(error = viewAction.error)
            }
        }
    }

    /**
     * Sent through the event LiveData and not stored in ViewState.
     */
    sealed interface Event {
        class NavigateToSms(val preSignData: VedProductPreSignData, val incomingReaction: ReactionIncomingEntity?) : Event
        class NavigateToPdfScreen(val url: String) : Event
        class NavigateToWebScreen(val url: String) : Event
        object NavigateBack : Event
    }

    sealed class Action : BaseAction {
        class UpdateLoader(val isLoading: Boolean) : Action()
        class SetInitData(
            val inputFields: List<InputField>,
            val currencyList: List<Currency>
        ) : Action()

        class UpdateSelectedCurrency(val selectedCurrency: Set<Currency>) : Action()
        class SetError(val error: ProductVedError?) : Action()
    }

    /**
     * isLoading starts as true, so the loader shows before init sends its first action.
     */
    data class ViewState(
        val isLoading: Boolean = true,
        val currencyList: List<Currency> = emptyList(),
        val selectedCurrency: Set<Currency> = emptySet(),
        val inputFields: List<InputField> = emptyList(),
        val error: ProductVedError? = null
    ) : BaseViewState {
        /**
         * Depends only on the currency selection, not on the input fields or sendEnabled.
         */
        fun isSendButtonEnabled(): Boolean = selectedCurrency.isNotEmpty()
    }

    /**
     * The type is optional here, but InitError always supplies one.
     */
    sealed class ProductVedError(val type: ErrorScreenType? = null) {
        class InitError(type: ErrorScreenType) : ProductVedError(type)
    }
}
