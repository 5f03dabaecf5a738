/*
 * A view model for the form that creates a multiple QR code. It starts in Loading, checks
 * merchants and loads accounts, and then shows a Form. Every change goes through sendAction into
 * onUpdateState, which builds the next state and saves each Form in the form field. The Form
 * carries lambdas that route user input back into this class. Submitting calls the interactor and
 * ends on a Result. Failures show an Error whose retry or close leads back to the step that
 * failed. Sheets and navigation are requested through eventLiveData.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.annotation.StringRes
import androidx.compose.ui.text.input.TextFieldValue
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
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.analytics.AnalyticsConstants
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpNewQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData

/**
 * Zero is the amount used when the amount field is empty or cannot be read.
 */
internal val AMOUNT_MIN_VALUE = BigDecimal(0)

/**
 * An amount above this sets an amount error, and that error disables the add button; an amount
 * equal to it is allowed.
 */
internal val AMOUNT_MAX_VALUE = BigDecimal("200000")

/**
 * Form for a reusable (multiple) QR code: merchant, account, product name, optional amount and
 * payment purpose. On success the result screen leads back to the main SBP screen.
 */
internal class SbpNewQrViewModel(
    private val sbpAccounts: List<String>,
    private val merchants: List<MerchantElement>,
    private val interactor: ISbpNewQrInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<SbpNewQrViewModel.ViewState, SbpNewQrViewModel.Action>(SbpNewQrViewModel.ViewState.Loading) {

    // Carries one-off requests to open the selection sheets or to navigate away.
    val eventLiveData = SingleLiveEvent<Event>()

    // The last form shown, so an error screen can go back to it.
    private lateinit var form: ViewState.Form

    init {
        // Loading starts as soon as the view model is created.
        initLoading()
    }

    private fun initLoading() {
        // Cancels any running job, so that a retry does not overlap an earlier load or submit.
        viewModelScope.coroutineContext.cancelChildren()
        // Any exception, including the check failures below, becomes an InitError, whose retry
        // runs this method again.
        viewModelScope.launch(handlerException { sendAction(Action.SetError(SbpNewQrError.InitError(it.toErrorScreenType()))) }) {
            sendAction(Action.ShowLoadingScreen)
            check(merchants.isNotEmpty()) { "Empty merchants list" }
            // Only open accounts that are SBP accounts are offered.
            val accounts = accountCacheHelper.getOpenAccounts().filter { it.number in sbpAccounts }
            check(accounts.isNotEmpty()) { "Empty accounts list" }
            // InitData builds the first Form, and onUpdateState saves it in form, which the later
            // actions depend on.
            sendAction(Action.InitData(accounts))
        }
    }

    private fun addQrAction() {
        // Ignores taps while a request is loading or while an amount error is set.
        if (!form.addButtonEnabled) return
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_MULTIPLE_CREATE_NEW_QR_CLICK))
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onAddQrError)) {
            try {
                sendAction(Action.FormLoading(true))
                // An empty product name or payment purpose is sent as null, while an empty amount
                // field is sent as zero through amountDecimal.
                interactor.addSbpNewQr(
                    SbpNewQrRequestData(
                        form.selectedMerchant!!.merchantId,
                        form.selectedAccount!!.number,
                        QrTypeList.MULTIPLE.code,
                        form.productNameTextFieldValue.text.ifEmpty { null },
                        form.amountDecimal,
                        form.paymentDestinationTextFieldValue.text.ifEmpty { null },
                    )
                )
                // Success holds a callback that posts NavigateToMainFragment only when it is
                // invoked.
                sendAction(Action.ShowResult(ViewState.Result.Success { eventLiveData.value = Event.NavigateToMainFragment }))
            } finally {
                // The finally block runs after both success and failure, but loading is cleared
                // only if the screen is still the form; after ShowResult or SetError it is
                // skipped.
                if (state is ViewState.Form) sendAction(Action.FormLoading(false))
            }
        }
    }

    // A BusinessError goes to the final unsuccess screen with no retry; any other error shows an
    // error screen that can retry the submit.
    private fun onAddQrError(error: BaseStateViewModel.Error) {
        // The bank's refusal ends on the unsuccess screen; other errors can be retried.
        if (error is BaseStateViewModel.Error.BusinessError) {
            sendAction(Action.ShowResult(ViewState.Result.Unsuccess))
        } else {
            sendAction(Action.SetError(SbpNewQrError.AddQrError(error.toErrorScreenType())))
        }
    }

    private fun changeAmountAction(value: TextFieldValue) {
        // The text is stored first, so the next line reads amountDecimal from the new value.
        sendAction(Action.UpdateAmount(value))
        // The amount may stay empty; only an amount above the maximum is refused.
        val error = if (form.amountDecimal > AMOUNT_MAX_VALUE) R.string.sbp_qr_new_qr_amount_max_value_error else null
        sendAction(Action.UpdateAmountError(error))
    }

    private fun onRetry() {
        // Only reachable from the Error state; the error is read before SetError(null) replaces
        // that state.
        val error = (state as ViewState.Error).error
        // SetError(null) brings back the saved form, and then the failed step is run again.
        sendAction(Action.SetError(null))
        when (error) {
            is SbpNewQrError.InitError -> initLoading()
            is SbpNewQrError.AddQrError -> addQrAction()
        }
    }

    // An init failure leaves the screen, since there is no form to go back to; an add failure
    // returns to the saved form.
    fun onCloseError() {
        when ((state as ViewState.Error).error) {
            is SbpNewQrError.InitError -> eventLiveData.value = Event.NavigateUp
            is SbpNewQrError.AddQrError -> sendAction(Action.SetError(null))
        }
    }

    fun selectAccount(selectedAccountId: Int) {
        // Calls made outside the form are ignored, as are indices that are out of range or already
        // selected.
        val formState = state as? ViewState.Form ?: return
        if (selectedAccountId != formState.selectedAccountId && selectedAccountId in formState.accounts.indices) {
            sendAction(Action.Update(formState.copy(selectedAccountId = selectedAccountId)))
        }
    }

    fun selectMerchant(selectedMerchantId: Int) {
        // Follows the same rules as selectAccount, applied to the merchants list.
        val formState = state as? ViewState.Form ?: return
        if (selectedMerchantId != formState.selectedMerchantId && selectedMerchantId in formState.merchants.indices) {
            sendAction(Action.Update(formState.copy(selectedMerchantId = selectedMerchantId)))
        }
    }

    // The actions that copy form must come after InitData, because form is lateinit until the
    // first Form is built.
    override fun onUpdateState(viewAction: Action): ViewState {
        val viewState = when (viewAction) {
            Action.ShowLoadingScreen -> ViewState.Loading
            is Action.InitData -> ViewState.Form(
                accounts = viewAction.accounts,
                merchants = merchants,
                selectAccountAction = { eventLiveData.value = Event.ShowSelectAccountSheet },
                selectMerchantAction = { eventLiveData.value = Event.ShowSelectMerchantSheet },
                changeProductNameAction = { sendAction(Action.Update(form.copy(productNameTextFieldValue = it))) },
                changeAmountAction = ::changeAmountAction,
                changePaymentDestinationAction = {
                    sendAction(Action.Update(form.copy(paymentDestinationTextFieldValue = it)))
                },
                addQrAction = ::addQrAction,
            )
            is Action.Update -> viewAction.form
            is Action.UpdateAmount -> form.copy(amountTextFieldValue = viewAction.value)
            is Action.UpdateAmountError -> form.copy(amountErrorResId = viewAction.amountErrorResId)
            is Action.FormLoading -> form.copy(loading = viewAction.loading)
            is Action.ShowResult -> viewAction.result
            is Action.SetError -> viewAction.error?.let {
                ViewState.Error(it, onRetryAction = ::onRetry, onCloseAction = ::onCloseError)
            } ?: form
        }
        // Each Form produced here is saved, so copies, submits and error recovery all start from
        // the latest form.
        if (viewState is ViewState.Form) form = viewState
        return viewState
    }

    sealed interface Action : BaseAction {
        object ShowLoadingScreen : Action
        class InitData(val accounts: List<AccountEntity>) : Action
        class Update(val form: ViewState.Form) : Action
        class UpdateAmount(val value: TextFieldValue) : Action
        class UpdateAmountError(@StringRes val amountErrorResId: Int?) : Action
        class FormLoading(val loading: Boolean) : Action
        class ShowResult(val result: ViewState.Result) : Action
        class SetError(val error: SbpNewQrError?) : Action
    }

    sealed interface Event {
        object ShowSelectAccountSheet : Event
        object ShowSelectMerchantSheet : Event
        object NavigateToMainFragment : Event
        object NavigateUp : Event
    }

    // The subclass picks what retry and close do, and type selects the kind of error screen.
    sealed class SbpNewQrError(val type: ErrorScreenType) {
        class InitError(type: ErrorScreenType) : SbpNewQrError(type)
        class AddQrError(type: ErrorScreenType) : SbpNewQrError(type)
    }

    sealed interface ViewState : BaseViewState {
        object Loading : ViewState

        sealed interface Result : ViewState {
            class Success(val navigateToMainFragment: () -> Unit) : Result
            object Unsuccess : Result
        }

        data class Error(
            val error: SbpNewQrError,
            val onRetryAction: () -> Unit,
            val onCloseAction: () -> Unit,
        ) : ViewState

        /**
         * The two index fields default to 0, so the first account and the first merchant start
         * selected.
         */
        data class Form(
            val accounts: List<AccountEntity> = emptyList(),
            val selectedAccountId: Int = 0,
            val merchants: List<MerchantElement> = emptyList(),
            val selectedMerchantId: Int = 0,
            val productNameTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            val amountTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            @StringRes val amountErrorResId: Int? = null,
            val paymentDestinationTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            val loading: Boolean = false,
            val selectAccountAction: () -> Unit,
            val selectMerchantAction: () -> Unit,
            val changeProductNameAction: (TextFieldValue) -> Unit,
            val changeAmountAction: (TextFieldValue) -> Unit,
            val changePaymentDestinationAction: (TextFieldValue) -> Unit,
            val addQrAction: () -> Unit,
        ) : ViewState {
            /**
             * getOrNull gives null for an index out of range, for example when the list is empty.
             */
            val selectedAccount: AccountEntity? = accounts.getOrNull(selectedAccountId)

            /**
             * The balance of the selected account with its currency, or an empty string if no
             * account is selected.
             */
            val selectedAccountAmountWithCurrency = selectedAccount?.let {
                CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount))
            } ?: emptyString()

            val selectedMerchant: MerchantElement? = merchants.getOrNull(selectedMerchantId)

            // An empty or unreadable amount counts as no amount.
            val amountDecimal: BigDecimal =
                DigitsUtil.amountStringToBigDecimal(amountTextFieldValue.text) ?: AMOUNT_MIN_VALUE

            /**
             * Only the amount error and loading affect the button; empty text fields do not
             * disable it.
             */
            val addButtonEnabled = amountErrorResId == null && !loading
        }
    }
}
