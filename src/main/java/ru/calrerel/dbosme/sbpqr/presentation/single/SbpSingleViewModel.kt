/*
 * Drives the screen that creates a one-time SBP QR code: it loads the open accounts allowed for
 * SBP, shows a form for choosing an account, a merchant and an amount, and asks the interactor for
 * a new single-type QR. Every state change goes through sendAction into the onUpdateState reducer,
 * which also caches the latest Form so later actions can copy it. One-shot navigation and sheet
 * requests go out through a SingleLiveEvent. Errors become an Error state whose retry and close
 * callbacks branch on whether loading or QR creation failed.
 */
package ru.calrerel.dbosme.sbpqr.presentation.single

import androidx.annotation.StringRes
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpNewQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult
import ru.calrerel.dbosme.sbpqr.presentation.AMOUNT_MAX_VALUE
import ru.calrerel.dbosme.sbpqr.presentation.AMOUNT_MIN_VALUE
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo

internal class SbpSingleViewModel(
    private val sbpAccounts: List<String>,
    private val merchants: List<MerchantElement>,
    private val interactor: ISbpNewQrInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<SbpSingleViewModel.ViewState, SbpSingleViewModel.Action>(SbpSingleViewModel.ViewState.Loading) {

    /**
     * One-shot events for the UI (show the QR sheet, open pickers, navigate up), separate from the
     * persistent view state.
     */
    private val eventData = SingleLiveEvent<Event>()

    /**
     * Last Form produced by the reducer; actions that copy the form need InitData to have run
     * first, because reading an unset lateinit throws.
     */
    private lateinit var form: ViewState.Form

    fun getEventLiveData(): LiveData<Event> = eventData

    init {
        initLoading()
    }

    /**
     * Validates the amount first, so the button check below uses the error that was just
     * recomputed rather than a stale one.
     */
    private fun addQrAction() {
        checkAmount()
        if (form.addButtonEnabled) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "СБП_QR_C2B_Создание QR-кода_Новый одноразовый QR-код_Создать_клик"
                )
            )
            // Cancels any running child coroutine, such as an earlier create request or the
            // initial load, so only one request updates state at a time.
            viewModelScope.coroutineContext.cancelChildren()
            viewModelScope.launch(handlerException(::onAddQrError)) {
                try {
                    sendAction(Action.FormLoading(true))
                    // The non-null assertions rely on initLoading having checked that both lists
                    // are non-empty, and on selection indices staying within range.
                    val item = mapResultToQrItem(
                        interactor.addSbpNewQr(
                            SbpNewQrRequestData(
                                form.selectedMerchant!!.merchantId,
                                form.selectedAccount!!.number,
                                QrTypeList.SINGLE.code,
                                null,
                                form.amountDecimal,
                                null,
                            )
                        ),
                        resourceProvider.getString(R.string.sbp_qr_account_num_prefix)
                    )
                    eventData.value = Event.ShowQr(item)
                } finally {
                    // The form may already have been replaced by an error or unsuccess screen
                    if (state is ViewState.Form) {
                        sendAction(Action.FormLoading(false))
                    }
                }
            }
        }
    }

    private fun changeAmountAction(value: TextFieldValue) {
        sendAction(Action.UpdateAmount(value))
        checkAmount()
    }

    /**
     * Picks the first failing rule. With "5" when the minimum is lower and the maximum higher, no
     * error is set. Non-numeric text parses to AMOUNT_MIN_VALUE, so it gets the minimum-value
     * error because the check uses <=.
     */
    private fun checkAmount() {
        val error = when {
            form.amountTextFieldValue.text.isEmpty() -> {
                R.string.sbp_qr_new_qr_amount_empty_error
            }
            form.amountDecimal <= AMOUNT_MIN_VALUE -> {
                R.string.sbp_qr_new_qr_amount_min_value_error
            }
            form.amountDecimal > AMOUNT_MAX_VALUE -> {
                R.string.sbp_qr_new_qr_amount_max_value_error
            }
            else -> null
        }
        sendAction(Action.UpdateAmountError(error))
    }

    /**
     * Shows Loading, then fails through check() into onInitLoadingError if there are no merchants
     * or no open account whose number is in sbpAccounts. Otherwise it builds the form with the
     * first account and merchant selected.
     */
    private fun initLoading() {
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onInitLoadingError)) {
            sendAction(Action.ShowLoadingScreen)
            check(merchants.isNotEmpty()) { "Empty merchants list" }
            val accounts = accountCacheHelper.getOpenAccounts().filter { it.number in sbpAccounts }
            check(accounts.isNotEmpty()) { "Empty accounts list" }
            sendAction(Action.InitData(accounts = accounts))
        }
    }

    /**
     * Builds a QrCodeItemUi only to get its formatted account number and amount, with the prefix
     * applied and no name. It then copies those into the sheet info along with the brand name and
     * the SINGLE type.
     */
    private fun mapResultToQrItem(result: SbpNewQrResult, prefixForAccountNum: String): QrCodeSheetInfo {
        val ui = QrCodeItemUi(
            result.qrcId,
            null,
            result.accountNumber,
            result.amount,
            result.payload,
            prefixForAccountNum
        )
        return QrCodeSheetInfo(
            ui.qrcId,
            ui.name,
            ui.formattedAccountNum,
            ui.formattedAmount,
            result.brandName,
            QrTypeList.SINGLE,
            ui.payload
        )
    }

    /**
     * A business error from the backend shows the Unsuccess screen. Any other failure shows a
     * retryable error screen.
     */
    private fun onAddQrError(error: BaseStateViewModel.Error) {
        if (error is BaseStateViewModel.Error.BusinessError) {
            sendAction(Action.ShowUnsuccess)
        } else {
            sendAction(Action.SetError(SbpNewQrError.AddQrError(type = error.toErrorScreenType())))
        }
    }

    private fun onInitLoadingError(error: BaseStateViewModel.Error) {
        sendAction(Action.SetError(SbpNewQrError.InitError(type = error.toErrorScreenType())))
    }

    /**
     * Only valid while the Error state is shown, because of the cast. Retrying creation first
     * clears the error, which restores the cached form, so addQrAction sees valid input again.
     */
    private fun onRetry() {
        val error = (state as ViewState.Error).error
        when (error) {
            is SbpNewQrError.InitError -> initLoading()
            is SbpNewQrError.AddQrError -> {
                sendAction(Action.SetError(null))
                addQrAction()
            }
        }
    }

    private fun selectAccountAction() {
        eventData.value = Event.ShowSelectAccountSheet
    }

    private fun selectMerchantAction() {
        eventData.value = Event.ShowSelectMerchantSheet
    }

    /**
     * An init failure has no form to return to, so closing leaves the screen. A creation failure
     * returns to the cached form.
     */
    fun onCloseError() {
        when ((state as ViewState.Error).error) {
            is SbpNewQrError.InitError -> eventData.value = Event.NavigateUp
            is SbpNewQrError.AddQrError -> sendAction(Action.SetError(null))
        }
    }

    /**
     * Ignores reselecting the current index and any index outside the accounts list, so
     * selectedAccount never becomes null through this path. The cast requires the Form state.
     */
    fun selectAccount(selectedAccountId: Int) {
        val formState = (state as ViewState.Form)
        if (selectedAccountId != formState.selectedAccountId &&
            selectedAccountId >= 0 &&
            selectedAccountId < formState.accounts.size
        ) {
            sendAction(Action.SelectAccount(selectedAccountId))
        }
    }

    /**
     * Same rules as selectAccount, applied to the merchants list.
     */
    fun selectMerchant(selectedMerchantId: Int) {
        val formState = (state as ViewState.Form)
        if (selectedMerchantId != formState.selectedMerchantId &&
            selectedMerchantId >= 0 &&
            selectedMerchantId < formState.merchants.size
        ) {
            sendAction(Action.SelectMerchant(selectedMerchantId))
        }
    }

    /**
     * Reducer for every action. Form-modifying actions copy the cached form, not the current
     * state, so they still work while an Error or Unsuccess screen is shown.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        val viewState = when (viewAction) {
            Action.ShowLoadingScreen -> ViewState.Loading
            is Action.InitData -> ViewState.Form(
                accounts = viewAction.accounts,
                merchants = merchants,
                selectAccountAction = ::selectAccountAction,
                selectMerchantAction = ::selectMerchantAction,
                changeAmountAction = ::changeAmountAction,
                addQrAction = ::addQrAction,
            )
            is Action.SelectAccount -> form.copy(selectedAccountId = viewAction.selectedAccountId)
            is Action.SelectMerchant -> form.copy(selectedMerchantId = viewAction.selectedMerchantId)
            is Action.UpdateAmount -> form.copy(amountTextFieldValue = viewAction.amountTextFieldValue)
            is Action.UpdateAmountError -> form.copy(amountErrorResId = viewAction.amountErrorResId)
            is Action.FormLoading -> form.copy(loading = viewAction.loading)
            Action.ShowUnsuccess -> ViewState.Unsuccess
            is Action.SetError -> viewAction.error?.let {
                ViewState.Error(
                    error = it,
                    onRetryAction = ::onRetry,
                    onCloseAction = ::onCloseError
                )
            } ?: form
        }
        // Caches every Form produced, including the copies, so the next copy starts from the
        // latest values.
        if (viewState is ViewState.Form) {
            form = viewState
        }
        return viewState
    }

    sealed interface Action : BaseAction {
        class InitData(val accounts: List<AccountEntity>) : Action
        object ShowLoadingScreen : Action
        class SetError(val error: SbpNewQrError?) : Action
        object ShowUnsuccess : Action
        class UpdateAmount(val amountTextFieldValue: TextFieldValue) : Action
        class UpdateAmountError(@StringRes val amountErrorResId: Int?) : Action
        class FormLoading(val loading: Boolean) : Action
        class SelectAccount(val selectedAccountId: Int) : Action
        class SelectMerchant(val selectedMerchantId: Int) : Action
    }

    sealed interface Event {
        class ShowQr(val item: QrCodeSheetInfo) : Event
        object NavigateUp : Event
        object ShowSelectAccountSheet : Event
        object ShowSelectMerchantSheet : Event
    }

    /**
     * The subtype tells retry and close what to do. The type value is passed through for the error
     * screen.
     */
    sealed class SbpNewQrError(val type: ErrorScreenType) {
        class InitError(type: ErrorScreenType) : SbpNewQrError(type)
        class AddQrError(type: ErrorScreenType) : SbpNewQrError(type)
    }

    sealed interface ViewState : BaseViewState {
        object Loading : ViewState

        data class Error(
            val error: SbpNewQrError,
            val onRetryAction: () -> Unit,
            val onCloseAction: () -> Unit,
        ) : ViewState

        object Unsuccess : ViewState

        data class Form(
            val accounts: List<AccountEntity> = emptyList(),
            val selectedAccountId: Int = 0,
            val merchants: List<MerchantElement> = emptyList(),
            val selectedMerchantId: Int = 0,
            val amountTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            @StringRes val amountErrorResId: Int? = null,
            val loading: Boolean = false,
            val selectAccountAction: () -> Unit,
            val selectMerchantAction: () -> Unit,
            val changeAmountAction: (TextFieldValue) -> Unit,
            val addQrAction: () -> Unit,
        ) : ViewState {

            /**
             * getOrNull gives null for an empty list or an out-of-range index instead of throwing.
             */
            val selectedAccount: AccountEntity? = accounts.getOrNull(selectedAccountId)

            /**
             * Formats the account balance with its currency, or gives an empty string when no
             * account is selected.
             */
            val selectedAccountAmountWithCurrency = selectedAccount?.let {
                CurrencyUtils.combineWithCurrency(
                    it.currency,
                    BigDecimal(it.amount)
                )
            } ?: emptyString()

            val selectedMerchant: MerchantElement? = merchants.getOrNull(selectedMerchantId)

            /**
             * Text that cannot be parsed as an amount falls back to AMOUNT_MIN_VALUE, which the
             * validation then rejects.
             */
            val amountDecimal =
                DigitsUtil.amountStringToBigDecimal(amountTextFieldValue.text)
                    ?: AMOUNT_MIN_VALUE

            /**
             * Enabled only when validation passed and some text was entered.
             */
            val addButtonEnabled = amountErrorResId == null && amountTextFieldValue.text.isNotEmpty()
        }
    }
}
