/*
 * Drives a currency exchange screen: it loads the open accounts allowed for exchange, turns user
 * interactions into Actions, and reduces each Action in onUpdateState into the next UiState, whose
 * Success variant holds the whole CurrencyExchangeUI. Typing an amount starts a debounced quote
 * request through the interactor. A fetched quote fills both amount fields and is counted down
 * second by second by a timer that clears it when its lifetime runs out. Confirming sends a market
 * or limit order, waits for a market order's result and emits one-shot Events for navigation,
 * sheets and result screens. Pending quote requests live in compositeJob and the countdown in
 * timerJob; most state changes cancel both so a stale quote never lands on new input.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ErrorCode
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.currencyexchange.presentation.model.Amount
import ru.calrerel.dbosme.currencyexchange.presentation.model.BusinessError
import ru.calrerel.dbosme.currencyexchange.presentation.model.CurrencyExchangeUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.FxMode
import ru.calrerel.dbosme.currencyexchange.presentation.model.Quote
import ru.calrerel.dbosme.currencyexchange.presentation.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.model.toPresentation
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/**
 * Starts in UiState.Loading. The interactor supplies quotes, the cache helper the accounts, and
 * the organization storage the organization and user sent with every quote request.
 */
class CurrencyExchangeViewModel(
    internal val interactor: ICurrencyExchangeInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val organizationStorage: OrganizationStorage,
    private val onboardingHelper: IOnboardingHelper
) : BaseStateViewModel<CurrencyExchangeViewModel.UiState, CurrencyExchangeViewModel.Action>(UiState.Loading) {

    /**
     * Last tel: URI built from OnPhoneClicked, still readable after the NavigateToPhone event has
     * been consumed; e.g. phone number 123 gives tel:123.
     */
    var phoneUri: String? = null
        private set
    /**
     * Job of the running quote countdown from onQuoteFetched; it runs in viewModelScope, not
     * inside compositeJob, so every path that drops a quote cancels it separately.
     */
    private var timerJob: Job? = null
    /**
     * One-shot events for navigation and sheets; interactions on the main thread use setValue,
     * while coroutine paths that may run on IO use postValue.
     */
    private val _eventLiveData = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event>
        get() = _eventLiveData

    // Remaining lifetime of the current quote, in ticks
    private val liveTimeLiveData = MutableLiveData<Int>()

    /**
     * Account loading and the onboarding check both start as soon as the view model is created.
     */
    init {
        loadData()
        showOnboarding()
    }

    /**
     * Keeps only open accounts of the allowed types whose currency isn't excluded, maps them to
     * presentation Accounts and replaces the whole UI with a fresh CurrencyExchangeUI, so any
     * earlier selection, amounts and quote are dropped.
     */
    internal suspend fun loadAccounts() {
        accountCacheHelper.getOpenAccountsByType(
            ALLOWED_ACCOUNT_TYPES
        ).filter { it.currency !in EXCLUDED_CURRENCIES_CODES }
            .map { it.toPresentation() }
            .let { CurrencyExchangeUI(accounts = it) }
            .let { sendAction(Action.ShowUi(it)) }
    }

    /**
     * Each Action yields exactly one next UiState. Apart from ShowLoader, ShowUi and ShowError,
     * every branch starts from the current Success UI via withUI, so those Actions must only
     * arrive after accounts have loaded. ChangeAmountText and ForceRetryRequestQuote also start
     * quote requests as a side effect.
     */
    override fun onUpdateState(viewAction: Action): UiState = when (viewAction) {
        Action.ShowLoader -> UiState.Loading

        is Action.ShowUi -> UiState.Success(viewAction.ui)

        is Action.ShowError -> UiState.Error(viewAction.type)

        is Action.SelectAccount -> viewAction.selectAccount()

        is Action.ChangeAmountText -> viewAction.changeAmountText()

        Action.ForceRetryRequestQuote -> forceRetryRequestQuote()

        is Action.ShowAmountLessThanMin -> showAmountLessThanMin(viewAction.transactionType)

        Action.ShowNotEnoughMoney -> showNotEnoughMoney()

        is Action.ShowQuoteLoading -> viewAction.showQuoteLoading()

        is Action.ShowNewQuote -> viewAction.showNewQuote()

        is Action.ChangeQuoteVisibility -> viewAction.changeQuoteVisibility()

        is Action.ShowBusinessErrorOnBanner -> showBusinessErrorOnBanner(viewAction)

        is Action.ShowSubmitPerforming -> viewAction.showSubmitPerforming()
    }

    /**
     * Maps each user interaction to an Action for the reducer, to a direct Event, or to a submit.
     */
    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRetryLoading -> loadData()

            is Interaction.OnSelectingAccount -> interaction.transactionType.showAccountList()

            is Interaction.OnAccountSelected -> sendAction(
                Action.SelectAccount(
                    transactionType = interaction.transactionType,
                    accountNumber = interaction.accountNumber
                )
            )

            is Interaction.OnAmountTextChanged -> sendAction(
                Action.ChangeAmountText(
                    transactionType = interaction.transactionType,
                    amount = interaction.amount
                )
            )

            is Interaction.OnInfoIconClicked -> _eventLiveData.setValue(
                Event.ShowTip(interaction.transactionType)
            )

            // Market mode unless the UI is in limit order mode; sendConfirmationEvent then ignores
            // the click while a submit is running.
            Interaction.OnActionButtonClicked -> withUI { it.limitOrderMode }
                .let { isLimitOrderMode ->
                    sendConfirmationEvent(FxMode.MARKET.takeIf { !isLimitOrderMode }
                        ?: FxMode.LIMIT_ORDER)
                }

            Interaction.OnForceLimitOrderClicked -> sendConfirmationEvent(
                fxMode = FxMode.FORCED_LIMIT_ORDER
            )

            is Interaction.OnConfirmClicked -> {
                // Stops the countdown first so no further tick rewrites the quote's lifetime or
                // clears the quote while the order is submitted.
                timerJob?.cancel()
                // A missing applId is submitted as an empty string.
                withUI { it.applId }.let { applId ->
                    submit(applId = applId ?: "", mode = interaction.fxMode)
                }
            }

            // Shows the quote again after the confirmation sheet closes, undoing the hide done in
            // sendConfirmationEvent.
            Interaction.OnConfirmationSheetDismiss -> sendAction(
                Action.ChangeQuoteVisibility(isQuoteHidden = false)
            )

            Interaction.OnForceRetryRequestQuote -> sendAction(Action.ForceRetryRequestQuote)

            is Interaction.OnPhoneClicked -> "tel:${interaction.phoneNumber}"
                .let {
                    phoneUri = it
                    _eventLiveData.setValue(Event.NavigateToPhone(it))
                }

            Interaction.OnHistoryClicked -> _eventLiveData.setValue(Event.NavigateToHistory)
        }
    }

    /**
     * Shows the loader, then loads accounts on the IO dispatcher; any failure goes through
     * onRpcError, which chooses between banner, sheet and full error screen.
     */
    private fun loadData() {
        viewModelScope.launch(handlerException { onRpcError(it) }) {
            sendAction(Action.ShowLoader)
            withContext(coroutineContextProvider.IO) { loadAccounts() }
        }
    }

    /**
     * Reads the state at the moment it is called, not the UI snapshot passed to
     * requestQuoteWithDebounce, so after the debounce it sees the latest input. Only the amount of
     * the given side is sent and the other is null: for BUY the buy field's text without
     * formatting, for SELL the sell field's. A missing organization gives id 0 and an empty name
     * and inn.
     */
    internal fun createQuoteRequest(transactionType: TransactionType): QuoteRequest =
        withUI {
            val currentOrganization = organizationStorage.currentOrganization
            val userInfo = organizationStorage.userInfo
            QuoteRequest(
                currentOrganization?.orgId?.toLong() ?: 0L,
                currentOrganization?.name ?: emptyString(),
                currentOrganization?.inn ?: emptyString(),
                userInfo.fullName,
                it.applId,
                it.accountSell?.number ?: emptyString(),
                it.accountBuy?.number ?: emptyString(),
                it.accountBuy?.currency?.shortName ?: emptyString(),
                it.accountSell?.currency?.shortName ?: emptyString(),
                TENOR,
                if (transactionType == TransactionType.BUY) {
                    DigitsUtil.deleteFormat(it.amountBuy.text.text)
                } else null,
                if (transactionType == TransactionType.SELL) {
                    DigitsUtil.deleteFormat(it.amountSell.text.text)
                } else null
            )
        }

    /**
     * Previous pending requests and the countdown are cancelled first, so each new input
     * supersedes the last. Nothing is requested until both accounts are chosen and the amount text
     * isn't blank.
     */
    private fun requestQuoteWithDebounce(
        type: TransactionType,
        ui: CurrencyExchangeUI,
        debounce: Long = QUOTE_REQUESTING_DEBOUNCE_MS,
    ) {
        compositeJob.cancelAll()
        timerJob?.cancel()
        if (ui.accountBuy != null && ui.accountSell != null) {
            val amountInput = ui.getAmountByTransactionType(type).text.text
            if (amountInput.isBlank()) return
            // A fresh flag per call, so the launched coroutine always waits the debounce once
            // before validating; another call within that time cancels it during the delay. E.g.
            // typing 1, 10 and 100 within a second sends only the request for 100.
            val isItFirstRequest = AtomicBoolean(true)
            viewModelScope.launch(handlerException { onRpcError(it) }) {
                withContext(coroutineContextProvider.IO) {
                    if (isItFirstRequest.getAndSet(false)) delay(debounce)
                    // Validation uses the sell account's balance from the ui snapshot taken when
                    // the request was started.
                    val availableAmount = ui.accountSell.amount
                    if (isAmountInputValid(amountInput, availableAmount, type)) {
                        sendAction(Action.ShowQuoteLoading(type, true))
                        // The applId returned with the quote is stored with it by ShowNewQuote and
                        // is what a later submit sends.
                        val quote = interactor.requestQuote(createQuoteRequest(type))
                        onQuoteFetched(quote.toPresentation(ui.accountBuy.currency, ui.accountSell.currency), quote.applId, availableAmount)
                    }
                }
            }.let { compositeJob.add(it) }
        }
    }

    /**
     * Returns false and pushes the matching error state when the amount is below
     * Amount.AMOUNT_INPUT_MINIMUM, or when selling more than the balance; e.g. selling 500 from a
     * balance of 300 sends ShowNotEnoughMoney. The minimum check comes first, so a tiny amount
     * over the balance reports only the minimum. A BUY amount isn't checked against the balance
     * here; onQuoteFetched does that once the sell quantity is known.
     */
    internal fun isAmountInputValid(
        amountInput: String,
        amountSell: BigDecimal,
        transactionType: TransactionType
    ): Boolean {
        // BigDecimal(String) throws NumberFormatException if the text without formatting is not a
        // plain number.
        val amountBigDecimal = BigDecimal(DigitsUtil.deleteFormat(amountInput))
        return when {
            amountBigDecimal < Amount.AMOUNT_INPUT_MINIMUM -> {
                sendAction(Action.ShowAmountLessThanMin(transactionType))
                false
            }

            transactionType == TransactionType.SELL && amountBigDecimal > amountSell -> {
                sendAction(Action.ShowNotEnoughMoney)
                false
            }

            else -> true
        }
    }

    /**
     * Shows the quote and, if it can be afforded, keeps it alive with a countdown. A quote without
     * info is still shown, which stops both loaders, and no timer starts.
     */
    internal suspend fun onQuoteFetched(quote: Quote, applId: String?, availableAmount: BigDecimal) {
        val info = quote.info
        // True when the quoted sell quantity exceeds the balance, hence its result is bound to
        // notEnoughMoney below; e.g. sellQuoteQty 1050 with 1000 available gives true, and 1000
        // with 1000 gives false.
        fun isQuoteAmountIsEnough(): Boolean = requireNotNull(info).sellQuoteQty > availableAmount

        if (info != null) {
            isQuoteAmountIsEnough().let { notEnoughMoney ->

                sendAction(Action.ShowNewQuote(quote, applId, notEnoughMoney))

                if (notEnoughMoney) {
                    // An unaffordable quote is shown but not counted down; cancelling ends this
                    // request job.
                    compositeJob.cancelAll()
                } else {
                    // Counts from info.lifeTime down to 0, one tick a second. Each tick publishes
                    // the offset for the confirm sheet and rewrites the quote's lifeTime in the
                    // state. At 0 the quote becomes null, so a later action button click opens no
                    // market confirm sheet. E.g. lifeTime 30 emits 31 values, 30 down to 0, over
                    // 30 seconds.
                    timerJob = this.ticksFlow(info.lifeTime).onEach { offset ->
                        liveTimeLiveData.postValue(offset)
                        withUI { ui ->
                            val quoteUpdated = if (offset != 0) {
                                ui.quote?.copy(
                                    info = info.copy(lifeTime = offset)
                                )
                            } else null

                            ui.copy(quote = quoteUpdated)
                        }.let {
                            sendAction(Action.ShowUi(it))
                        }
                    }.launchIn(viewModelScope)
                    // Keeps the request coroutine, and so its entry in compositeJob, suspended
                    // until the countdown ends; cancelling compositeJob stops this wait but not
                    // the timer itself.
                    timerJob?.join()
                }
            }
        } else {
            compositeJob.cancelAll()
            sendAction(Action.ShowNewQuote(quote, applId, false))
        }
    }

    /**
     * Recognised business errors get a sheet, a result screen or a banner. Anything else,
     * including a business error that toPresentation maps to null, replaces the screen with
     * UiState.Error.
     */
    internal fun onRpcError(e: BaseStateViewModel.Error) {
        if (e is BaseStateViewModel.Error.BusinessError) {
            e.toPresentation()?.let {
                when (it.code) {
                    ErrorCode.EXCHANGE_UNAVAILABLE -> {
                        // If accounts haven't loaded yet, they are still loaded in the background
                        // so the screen leaves Loading while the sheet is shown; otherwise a
                        // running submit is ended.
                        if (state is UiState.Loading) {
                            viewModelScope.launch(coroutineContextProvider.IO) { loadAccounts() }
                        } else if (withUI { ui -> ui.performingSubmit } != null) {
                            sendAction(Action.ShowSubmitPerforming(null))
                        }
                        _eventLiveData.postValue(Event.NavigateToCurrencyExchangeUnavailableSheet(it.message))
                    }

                    // Both end a submit and open a failure result screen, splitting the message at
                    // the first ". ": "Declined. Try later" gives title "Declined" and message
                    // "Try later"; without that separator both title and message are the whole
                    // text.
                    ErrorCode.TRANSACTION_DECLINED,
                    ErrorCode.INTERNAL_SERVICE_ERROR -> {
                        sendAction(Action.ShowSubmitPerforming(null))
                        _eventLiveData.postValue(
                            Event.NavigateToResultScreen(
                                ResultUI(
                                    image = R.drawable.ic_fail_squircle_big,
                                    title = it.message.substringBefore(". "),
                                    message = it.message.substringAfter(". ")
                                )
                            )
                        )
                    }

                    else -> sendAction(Action.ShowBusinessErrorOnBanner(it))
                }
                // Handled business errors stop here, so the full error screen below isn't shown
                // for them.
                return
            }
        }
        sendAction(Action.ShowError(e.toErrorScreenType()))
    }

    /**
     * Asks the onboarding helper for the exchange page and emits ShowOnboarding with the data and
     * pages its callback receives.
     */
    private fun showOnboarding() = launchWithIgnoreException {
        onboardingHelper.showOnboardingByPageId(
            isSubscription = false,
            pageId = OnboardPage.EXCHANGE,
        ) { data: OnboardData, list: List<OnboardInfo> ->
            _eventLiveData.setValue(Event.ShowOnboarding(data, list))
        }
    }

    /**
     * Does nothing while a submit is in progress, which blocks a second submission. Otherwise the
     * quote is hidden before the matching confirmation sheet opens; OnConfirmationSheetDismiss
     * shows it again.
     */
    private fun sendConfirmationEvent(fxMode: FxMode) {
        val ui = withUI { it }
        ui.performingSubmit?.let { return }

        sendAction(Action.ChangeQuoteVisibility(isQuoteHidden = true))

        when (fxMode) {
            FxMode.MARKET -> sendMarketConfirmationEvent(ui)
            FxMode.FORCED_LIMIT_ORDER -> sendLimitOrderConfirmationEvent(ui, true)
            FxMode.LIMIT_ORDER -> sendLimitOrderConfirmationEvent(ui, false)
        }
    }

    /**
     * Opens the limit order sheet only once an applId exists. The side is BUY when forced or when
     * the buy field has text, else SELL; the buy amount is formatted without spaces, the sell
     * amount with Amount.format's default. A forced order cancels pending quote requests even if
     * no sheet opened.
     */
    private fun sendLimitOrderConfirmationEvent(ui: CurrencyExchangeUI, forced: Boolean) {
        ui.applId?.let { _ ->
            val transactionType =
                if (forced || ui.amountBuy.text.text.isNotEmpty()) {
                    TransactionType.BUY
                } else TransactionType.SELL
            val amountWithCurrency =
                if (transactionType == TransactionType.BUY) {
                    Amount.format(ui.amountBuy.value, ui.amountBuy.currency) { amount ->
                        DigitsUtil.formatWithoutSpace(amount)
                    }
                } else {
                    Amount.format(ui.amountSell.value, ui.amountSell.currency)
                }
            _eventLiveData.setValue(
                Event.NavigateToConfirmLimitOrderSheet(
                    amountWithCurrency,
                    transactionType,
                    forced
                )
            )
        }
        if (forced) compositeJob.cancelAll()
    }

    /**
     * Passes the live countdown so the sheet can show the remaining time; pending requests are
     * cancelled so no new quote replaces the one being confirmed, while timerJob keeps ticking.
     */
    private fun sendMarketConfirmationEvent(ui: CurrencyExchangeUI) {
        ui.quote?.let {
            _eventLiveData.setValue(
                Event.NavigateToConfirmSheet(it, liveTimeLiveData)
            )
        }
        compositeJob.cancelAll()
    }

    /**
     * Offers the accounts that differ in both number and currency from the account chosen for
     * this.conjugated; e.g. with a USD account chosen there, every USD account is hidden.
     */
    private fun TransactionType.showAccountList() {
        val ui = withUI { it }
        val accountByTransactionType = ui.getAccountByTransactionType(this.conjugated)
        _eventLiveData.setValue(
            Event.NavigateToAccountsSheet(
                transactionType = this,
                accounts = ui.accounts
                    .filter {
                        it.number != accountByTransactionType?.number
                                && it.currency != accountByTransactionType?.currency
                    }
            )
        )
    }

    /**
     * Puts the chosen account on its side, gives that side's field the account's currency and
     * resets everything derived from the old pair: both amount texts, the quote, errors and the
     * last request side. first throws NoSuchElementException if the number isn't in ui.accounts.
     * Pending requests and the countdown are cancelled, since a quote in flight belongs to the old
     * pair.
     */
    private fun Action.SelectAccount.selectAccount(): UiState {
        return withUI { ui ->
            ui.accounts.first { it.number == accountNumber }.let { account ->
                if (transactionType == TransactionType.SELL) {
                    ui.copy(
                        accountSell = account,
                        amountSell = ui.amountSell.copy(
                            isLoading = false,
                            text = TextFieldValue(emptyString()),
                            currency = account.currency
                        ),
                        amountBuy = ui.amountBuy.copy(
                            isLoading = false,
                            text = TextFieldValue(emptyString()),
                        ),
                        amountLessThanMin = null,
                        lastQuoteRequestTransactionType = null,
                        quote = null,
                        businessError = null,
                        notEnoughMoney = false
                    )
                } else {
                    ui.copy(
                        accountBuy = account,
                        amountBuy = ui.amountBuy.copy(
                            isLoading = false,
                            text = TextFieldValue(emptyString()),
                            currency = account.currency
                        ),
                        amountSell = ui.amountSell.copy(
                            isLoading = false,
                            text = TextFieldValue(emptyString())
                        ),
                        amountLessThanMin = null,
                        lastQuoteRequestTransactionType = null,
                        quote = null,
                        businessError = null,
                        notEnoughMoney = false
                    )
                }.also {
                    compositeJob.cancelAll()
                    timerJob?.cancel()
                }
            }
        }.let { UiState.Success(it) }
    }

    /**
     * Re-requests a quote for the side last typed on, with the normal debounce, and clears the
     * current quote; with no last side only the quote is cleared.
     */
    private fun forceRetryRequestQuote(): UiState = withUI { uiState ->
        uiState.lastQuoteRequestTransactionType?.let { lastTransactionType ->
            requestQuoteWithDebounce(lastTransactionType, uiState)
        }

        uiState.copy(quote = null).let {
            UiState.Success(it)
        }
    }

    /**
     * Compares the field's value with the new text numerically via compareTo, so scale doesn't
     * matter: 1.0 and 1.00 count as unchanged. Only a real change clears the quote and errors,
     * records the side in lastQuoteRequestTransactionType, stops the opposite field's loader and
     * starts a debounced request; otherwise only the text and cursor are updated.
     */
    private fun Action.ChangeAmountText.changeAmountText(): UiState {
        val uiState = withUI { it }
        var newState = uiState
        var isAmountChanged = false
        if (transactionType == TransactionType.SELL) {
            isAmountChanged =
                uiState.amountSell.value.compareTo(BigDecimal(DigitsUtil.deleteFormat(amount.text))) != 0
            newState = if (isAmountChanged) {
                uiState.copy(
                    amountSell = uiState.amountSell.copy(
                        text = amount
                    ),
                    amountBuy = uiState.amountBuy.copy(isLoading = false),
                    businessError = null,
                    amountLessThanMin = null,
                    lastQuoteRequestTransactionType = TransactionType.SELL,
                    quote = null,
                    notEnoughMoney = false,
                )
            } else {
                uiState.copy(
                    amountSell = uiState.amountSell.copy(
                        text = amount
                    )
                )
            }
        } else {
            isAmountChanged =
                uiState.amountBuy.value.compareTo(BigDecimal(DigitsUtil.deleteFormat(amount.text))) != 0
            if (isAmountChanged) {
                newState = uiState.copy(
                    amountSell = uiState.amountSell.copy(isLoading = false),
                    amountBuy = uiState.amountBuy.copy(
                        text = amount
                    ),
                    businessError = null,
                    amountLessThanMin = null,
                    lastQuoteRequestTransactionType = TransactionType.BUY,
                    quote = null,
                    notEnoughMoney = false
                )
            } else {
                newState = uiState.copy(
                    amountBuy = uiState.amountBuy.copy(
                        text = amount
                    )
                )
            }
        }
        // Started with newState because the state still holds the old text until this reducer
        // returns; validation and the balance check use this snapshot.
        if (isAmountChanged) requestQuoteWithDebounce(transactionType, newState)
        return UiState.Success(newState)
    }

    /**
     * Marks which side is under the minimum; null clears the mark.
     */
    private fun showAmountLessThanMin(transactionType: TransactionType?): UiState {
        val uiState = withUI { it }
        return uiState.copy(
            amountLessThanMin = transactionType
        ).let {
            UiState.Success(it)
        }
    }

    private fun showNotEnoughMoney(): UiState {
        val uiState = withUI { it }
        return uiState.copy(
            notEnoughMoney = true
        ).let {
            UiState.Success(it)
        }
    }

    /**
     * The loader goes on the opposite field, which is emptied until the quote fills it: SELL input
     * makes the buy field load, BUY input the sell field.
     */
    private fun Action.ShowQuoteLoading.showQuoteLoading(): UiState {
        val uiState = withUI { it }
        return (
                if (transactionType == TransactionType.SELL) {
                    uiState.copy(
                        amountBuy = uiState.amountBuy.copy(
                            isLoading = isLoading,
                            text = TextFieldValue(emptyString())
                        ),
                        notEnoughMoney = false,
                    )
                } else {
                    uiState.copy(
                        amountSell = uiState.amountSell.copy(
                            isLoading = isLoading,
                            text = TextFieldValue(emptyString())
                        ),
                        notEnoughMoney = false,
                    )
                }
                ).let {
                UiState.Success(it)
            }
    }

    /**
     * With quote info, both fields are overwritten with the quoted quantities, the sell one
     * rounded HALF_UP, and each cursor is placed at the end of its text. Without info the typed
     * texts stay and only the loaders stop. In both cases quote, applId and notEnoughMoney come
     * from the action.
     */
    private fun Action.ShowNewQuote.showNewQuote(): UiState {
        val uiState = withUI { it }
        val info = quote.info
        return if (info != null) {
            val buyAmount = DigitsUtil.formatWithoutSpace(info.buyQuoteQty)
            val sellAmount = DigitsUtil.formatWithoutSpace(info.sellQuoteQty, RoundingMode.HALF_UP)
            uiState.copy(
                amountSell = uiState.amountSell.copy(
                    isLoading = false,
                    text = TextFieldValue(sellAmount, TextRange(sellAmount.length))
                ),
                amountBuy = uiState.amountBuy.copy(
                    isLoading = false,
                    text = TextFieldValue(buyAmount, TextRange(buyAmount.length))
                ),
                quote = quote,
                applId = applId,
                notEnoughMoney = notEnoughMoney,
            )
        } else {
            uiState.copy(
                amountSell = uiState.amountSell.copy(isLoading = false),
                amountBuy = uiState.amountBuy.copy(isLoading = false),
                quote = quote,
                applId = applId,
                notEnoughMoney = notEnoughMoney,
            )
        }.let {
            UiState.Success(it)
        }
    }

    /**
     * Only flips isQuoteHidden; the quote itself is kept.
     */
    private fun Action.ChangeQuoteVisibility.changeQuoteVisibility(): UiState {
        val uiState = withUI { it }
        return uiState
            .copy(isQuoteHidden = isQuoteHidden)
            .let { UiState.Success(it) }
    }

    /**
     * A non-null mode marks a submit as running and keeps quote and applId. Null ends the submit:
     * quote and applId are dropped, so the next order needs a new quote, and isError is set to
     * true on both fields.
     */
    private fun Action.ShowSubmitPerforming.showSubmitPerforming(): UiState {
        val uiState = withUI { it }
        return uiState.copy(
            amountSell = uiState.amountSell.copy(isError = mode == null),
            amountBuy = uiState.amountBuy.copy(isError = mode == null),
            quote = if (mode != null) uiState.quote else null,
            applId = if (mode != null) uiState.applId else null,
            performingSubmit = mode
        ).let {
            UiState.Success(it)
        }
    }

    /**
     * Marks the submit as running, then sends the order with the current organization id, or 0 if
     * there is none. Failures go to onRpcError, which also ends the submit for several business
     * error codes.
     */
    private fun submit(applId: String, mode: FxMode) {
        sendAction(Action.ShowSubmitPerforming(mode))
        viewModelScope.launch(handlerException { onRpcError(it) }) {
            val clientId = organizationStorage.currentOrganization?.orgId?.toLong() ?: 0L
            // Limit orders end on the limit-order result screen; a market order's status is awaited
            // for up to RESULT_CALL_TIMEOUT and shown on the result screen that matches it.
            if (mode in listOf(FxMode.LIMIT_ORDER, FxMode.FORCED_LIMIT_ORDER)) {
                withContext(coroutineContextProvider.IO) {
                    submitMessage(clientId, applId, mode)
                }
            } else {
                val status = withContext(coroutineContextProvider.IO) {
                    submitMessage(clientId, applId, mode)
                    // Null on timeout, so a market order with no final status within
                    // RESULT_CALL_TIMEOUT shows the waiting screen.
                    withTimeoutOrNull(RESULT_CALL_TIMEOUT) { awaitApplResult(this@CurrencyExchangeViewModel, clientId, applId) }
                }
                sendAction(Action.ShowSubmitPerforming(null))
                _eventLiveData.postValue(Event.NavigateToResultScreen(when (status) {
                    OperationStatus.COMPLETED -> ResultUI.success
                    OperationStatus.WAITING, null -> ResultUI.waiting
                    OperationStatus.ERROR -> ResultUI.fail
                }))
                // Leaves the coroutine, so the if expression's value is always the limit branch's
                // message and the result handling below runs only for limit orders.
                return@launch
            }.let { message ->
                ResultUI.successLimitOrder.let {
                    // A message returned by the limit order submit replaces the default text of
                    // the success screen.
                    if (message != null) {
                        it.copy(message = message)
                    } else it
                }
            }.let {
                _eventLiveData.postValue(
                    Event.NavigateToResultScreen(it)
                )
            }
            sendAction(Action.ShowSubmitPerforming(null))
        }
    }

    /**
     * Shows the business error in the banner, marks both fields as errors and ends any running
     * submit; the quote is kept.
     */
    private fun showBusinessErrorOnBanner(action: Action.ShowBusinessErrorOnBanner): UiState {
        val uiState = withUI { it }
        return uiState.copy(
            amountBuy = uiState.amountBuy.copy(
                isError = true
            ),
            amountSell = uiState.amountSell.copy(
                isError = true
            ),
            businessError = action.businessError,
            performingSubmit = null
        ).let {
            UiState.Success(it)
        }
    }

    // Counts down from ticks to zero, one value per period
    private fun ticksFlow(ticks: Int, period: Duration = 1.seconds): Flow<Int> = flow {
        // No delay follows 0, so the flow completes right after emitting 0; a negative count emits
        // nothing.
        for (tick in ticks downTo 0) {
            emit(tick)
            if (tick > 0) delay(period)
        }
    }

    /**
     * Runs block on the current Success UI. The cast throws ClassCastException while the state is
     * Loading or Error, so callers must only run once accounts have loaded.
     */
    private inline fun <T> withUI(block: (CurrencyExchangeUI) -> T): T =
        (state as UiState.Success).ui.let {
            return block(it)
        }

    /**
     * Loading until accounts arrive, Success with the full UI, or Error with the screen type to
     * show.
     */
    sealed interface UiState : BaseViewState {
        object Loading : UiState
        data class Success(val ui: CurrencyExchangeUI) : UiState

        data class Error(val type: ErrorScreenType) : UiState
    }

    /**
     * Inputs to onUpdateState; the sealed hierarchy keeps its when exhaustive, so a new Action
     * needs a reducer branch.
     */
    sealed interface Action : BaseAction {
        object ShowLoader : Action

        data class ShowUi(val ui: CurrencyExchangeUI) : Action

        data class ShowError(val type: ErrorScreenType) : Action

        data class SelectAccount(val transactionType: TransactionType, val accountNumber: String) :
            Action

        data class ChangeAmountText(val transactionType: TransactionType, val amount: TextFieldValue) :
            Action

        object ForceRetryRequestQuote : Action

        data class ShowAmountLessThanMin(val transactionType: TransactionType?) : Action

        object ShowNotEnoughMoney : Action

        data class ShowQuoteLoading(val transactionType: TransactionType, val isLoading: Boolean) :
            Action

        data class ShowNewQuote(val quote: Quote, val applId: String?, val notEnoughMoney: Boolean,) :
            Action

        data class ChangeQuoteVisibility(val isQuoteHidden: Boolean) : Action

        data class ShowBusinessErrorOnBanner(val businessError: BusinessError?) : Action

        data class ShowSubmitPerforming(val mode: FxMode?) : Action

    }

    /**
     * One-shot outputs delivered through eventLiveData; NavigateToConfirmSheet carries the live
     * countdown rather than a fixed lifetime.
     */
    sealed interface Event {
        data class ShowTip(val transactionType: TransactionType) : Event

        data class NavigateToAccountsSheet(
            val transactionType: TransactionType,
            val accounts: List<Account>
        ) : Event

        data class NavigateToConfirmSheet(val quote: Quote, val liveTimeLiveData: LiveData<Int>) :
            Event

        data class NavigateToConfirmLimitOrderSheet(
            val amountWithCurrency: String,
            val transactionType: TransactionType,
            val forced: Boolean
        ) : Event

        data class NavigateToCurrencyExchangeUnavailableSheet(val message: String?) : Event

        data class NavigateToPhone(val phoneUri: String) : Event

        object NavigateToHistory : Event

        data class NavigateToResultScreen(val ui: ResultUI) : Event

        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : Event
    }

    /**
     * User inputs handled by onInteract.
     */
    sealed interface Interaction {
        object OnRetryLoading : Interaction

        data class OnSelectingAccount(val transactionType: TransactionType) : Interaction

        data class OnAccountSelected(val transactionType: TransactionType, val accountNumber: String) :
            Interaction

        data class OnAmountTextChanged(val transactionType: TransactionType, val amount: TextFieldValue) :
            Interaction

        data class OnInfoIconClicked(val transactionType: TransactionType) : Interaction

        object OnActionButtonClicked : Interaction

        object OnForceLimitOrderClicked : Interaction

        data class OnConfirmClicked(val fxMode: FxMode) : Interaction

        object OnConfirmationSheetDismiss : Interaction

        object OnForceRetryRequestQuote : Interaction

        data class OnPhoneClicked(val phoneNumber: String) : Interaction

        object OnHistoryClicked : Interaction
    }

    /**
     * Quote requests wait QUOTE_REQUESTING_DEBOUNCE_MS and all carry TENOR; only open accounts of
     * ALLOWED_ACCOUNT_TYPES outside EXCLUDED_CURRENCIES_CODES are offered; a market order's status
     * is awaited for at most RESULT_CALL_TIMEOUT.
     */
    companion object {
        private const val QUOTE_REQUESTING_DEBOUNCE_MS = 1000L
        private const val TENOR = "TOD"
        private val ALLOWED_ACCOUNT_TYPES = listOf(AccountTypeCode.RKO, AccountTypeCode.RKO_CUR)
        private val EXCLUDED_CURRENCIES_CODES = listOf(CurrencyCode.CHF.code, CurrencyCode.GBP.code)

        internal val RESULT_CALL_TIMEOUT = 50.seconds
        internal val RESULT_CALL_PERIOD = 10.seconds
    }
}
