/*
 * Runs a multi-field registration form as one current view state: loading, start info, error or
 * form. onUpdateState maps each Action to the next state, and one-shot sheet, toast and navigation
 * requests go out through a SingleLiveEvent. In the Registration start flow the start-info screen
 * comes first, and accounts load only after its Next button passes a rights check; other flows
 * load at once. A failed load, or one that returns no accounts, becomes an error screen whose
 * retry runs the load again. The form carries callbacks bound to this view model, so UI input
 * comes back as Actions, and sending emits SbpRegistrationSignData only when validation finds no
 * errors.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.model.Acquiring
import ru.calrerel.dbosme.sbp.registration.presentation.model.RefundDeadline
import ru.calrerel.dbosme.select.api.domain.address.model.Address
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData

/**
 * startFlow decides three things here: whether the start-info screen comes first, whether the
 * account and refund-deadline fields are shown, and whether an account number goes into the sign
 * data.
 */
class SbpRegistrationViewModel(
    val startFlow: SbpRegistrationStartFlow,
    private val accountCacheHelper: AccountCacheHelper,
    private val organizationStorage: OrganizationStorage,
    private val resourceProvider: ResourceProvider,
    private val analyticsHelper: ISbpRegistrationAnalyticsHelper,
) : BaseStateViewModel<SbpRegistrationViewModel.ViewState, SbpRegistrationViewModel.Action>(
    ViewState.Loading
) {
    companion object {
        /**
         * Sent as merchantSite in place of the typed text when the no-site switch is on; the site
         * field is then not validated.
         */
        private const val NO_SITE_VALUE = "-"
    }

    /**
     * Carries one-shot UI requests (sheets, toasts, navigation); the screen reads it only through
     * eventLiveData.
     */
    private val eventData = SingleLiveEvent<Event>()
    /**
     * Last Form the reducer produced. withFormUI falls back to it while an error or loading screen
     * is shown, and a SetError with a null error returns it, so the user goes back to the form
     * with their input intact. It is first set by InitData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: ViewState.Form

    /**
     * Most form actions copy the current form through withFormUI and null the matching entry of
     * fieldsErrors, so a field's error disappears as soon as the user changes that field.
     */
    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            Action.ShowLoadingScreen -> ViewState.Loading
            is Action.InitData -> {
                // The same flag gates the success hint, the refund-deadline picker and the account
                // picker, and through refundDeadlineIsVisible it also decides whether compensation
                // is sent.
                val canRegister = startFlow is SbpRegistrationStartFlow.Registration

                // Fields not listed keep their defaults: empty texts, no address, no MCC, noSite
                // false and no errors. selectedAccountId 0 points at the first account, and init
                // only sends InitData with a non-empty list.
                ViewState.Form(
                    showSuccessHint = canRegister,

                    refundDeadline = null,
                    refundDeadlineIsVisible = canRegister,

                    accounts = viewAction.accounts,
                    selectedAccountId = 0,
                    accountsIsVisible = canRegister,

                    onRefundDeadlineSelect = this::onRefundDeadlineSelect,
                    onAccountSelect = this::onAccountSelect,
                    onAddressSelect = this::onAddressSelect,
                    onAcquiringSelect = this::onAcquiringSelect,
                    onMccFieldInfoClick = this::onMccFieldInfoClick,

                    onFocusMerchantName = this::onFocusMerchantName,
                    onChangeMerchantName = this::onChangeMerchantName,
                    onFocusSite = this::onFocusSite,
                    onChangeSite = this::onChangeSite,
                    onNoSiteCheck = this::onNoSiteCheck,
                    onMccSelect = this::onMccSelect,
                    onChangeTerminal = this::onChangeTerminal,
                    onFocusTerminal = this::onFocusTerminal,
                    onTerminalInfoClick = this::onTerminalInfoClick,
                    onSend = ::onSend,

                    acquiring = null,
                ).also {
                    // Fires each time InitData is reduced, so a retry after a load error reports
                    // the form as shown again.
                    launchWithIgnoreException { analyticsHelper.onShowForm() }
                }
            }
            is Action.SelectRefundDeadline -> withFormUI {
                it.copy(
                    refundDeadline = viewAction.refundDeadline,
                    fieldsErrors = it.fieldsErrors.copy(
                        refundDeadlineErrStr = null
                    )
                )
            }
            is Action.SetError -> viewAction.error?.let { error ->
                    ViewState.Error(
                        error = error,
                        onRetry = viewAction.onRetry,
                        onClose = ::onCloseError,
                    )
                } ?: form
            // Sent only from the init block in the Registration flow; its Next button leads to
            // onStartInfoNextBtnClick.
            Action.ShowStartInfo -> ViewState.StartInfo(
                onNext = ::onStartInfoNextBtnClick
            ).also {
                launchWithIgnoreException { analyticsHelper.onShowStartInfo() }
            }
            is Action.UpdateAddress -> withFormUI {
                it.copy(
                    address = viewAction.address,
                    fieldsErrors = it.fieldsErrors.copy(
                        addressNameErrStr = null
                    )
                )
            }
            is Action.UpdateMcc -> withFormUI {
                it.copy(
                    mcc = viewAction.mcc,
                    fieldsErrors = it.fieldsErrors.copy(
                        mccErrStr = null
                    )
                )
            }
            is Action.SelectAccount -> withFormUI { it.copy(selectedAccountId = viewAction.selectedAccountId) }
            is Action.UpdateMerchantName -> withFormUI {
                it.copy(
                    merchantNameTextFieldValue = viewAction.merchantNameTextFieldValue,
                    fieldsErrors = it.fieldsErrors.copy(
                        merchantNameErrStr = null
                    )
                )
            }
            is Action.UpdateSite -> withFormUI {
                it.copy(
                    siteTextFieldValue = viewAction.siteTextFieldValue,
                    fieldsErrors = it.fieldsErrors.copy(
                        siteErrStr = null
                    )
                )
            }
            is Action.UpdateNoSiteCheck -> withFormUI {
                // The site text is cleared whether the switch turns on or off, so toggling always
                // leaves the field empty.
                it.copy(
                    siteTextFieldValue = TextFieldValue(),
                    noSite = viewAction.checked,
                    fieldsErrors = it.fieldsErrors.copy(
                        siteErrStr = null
                    )
                )
            }
            is Action.SelectAcquiring -> withFormUI {
                // Changing the acquiring type wipes the terminal text, because the terminal
                // field's visibility and info text depend on the type.
                it.copy(
                    acquiring = viewAction.acquiring,
                    fieldsErrors = it.fieldsErrors.copy(
                        acquiringErrStr = null
                    ),
                    terminalTextFieldValue = TextFieldValue()
                )
            }
            is Action.UpdateTerminal -> withFormUI {
                it.copy(
                    terminalTextFieldValue = viewAction.terminalTextFieldValue,
                    fieldsErrors = it.fieldsErrors.copy(
                        terminalErrStr = null
                    )
                )
            }
            is Action.UpdateFieldsErrors -> withFormUI {
                // Replaces all errors at once. validateFields builds this object from scratch, so
                // a field fixed since the last check loses its message.
                it.copy(fieldsErrors = viewAction.fieldsErrors)
            }
        }.also {
            // Caching every produced form keeps form in step with the latest input, and SetError
            // and withFormUI depend on that.
            if (it is ViewState.Form) {
                form = it
            }
        }

    init {
        // Non-registration flows skip both the start-info screen and the rights check and start
        // loading straight away.
        if (startFlow is SbpRegistrationStartFlow.Registration) {
            sendAction(Action.ShowStartInfo)
        } else {
            init()
        }
    }

    private fun onStartInfoNextBtnClick() {
        // A user without the right gets a toast and stays on the start-info screen; nothing is
        // loaded.
        if (organizationStorage.userRights.canNotRegisterSbpMerchant) {
            eventData.value = Event.ShowCannotRegisterToast
        } else {
            init()
        }
    }

    private fun init() {
        // Cancels a load that is still running before a new one starts, so a quick retry cannot
        // deliver InitData twice. Every other coroutine in viewModelScope is cancelled as well.
        viewModelScope.coroutineContext.cancelChildren()
        // Failures inside this block, including the empty-list exception below, go to the handler
        // built from onInitLoadingError, which shows the retryable error screen.
        viewModelScope.launch(
            handlerException(::onInitLoadingError)
        ) {
            sendAction(Action.ShowLoadingScreen)

            // Only open accounts of type RKO are offered. An empty result is turned into an
            // exception, so it leads to the same error screen as a failed request rather than to a
            // form with no account.
            accountCacheHelper.getOpenAccountsByType(listOf(AccountTypeCode.RKO))
                .ifEmpty { throw IllegalStateException("Empty accounts list") }
                .also { sendAction(Action.InitData(accounts = it)) }
        }
    }

    private fun onSend() {
        // Reported before validation, so every tap counts, including taps on an invalid form.
        launchWithIgnoreException { analyticsHelper.onSendClick() }

        // The check below reads fieldsErrors from the form, so it depends on validateFields having
        // published the errors for the current input first.
        validateFields()

        withFormUI {
            // Because withFormUI is inline, this return leaves onSend itself; an invalid form
            // emits no event and only shows its errors.
            if (!it.isFieldsValid()) return

            // The non-null assertions hold because a valid form has no mcc, acquiring or address
            // error, and validateFields sets those errors exactly when the values are null.
            // Optional parts follow visibility: the account number only in the Registration flow,
            // compensation only when the refund-deadline field is shown, and the terminal code
            // only for INTERNET or TRADE. Example: noSite true with acquiring TRADE gives
            // merchantSite NO_SITE_VALUE, and terminalCode is the terminal field's text.
            val signData = SbpRegistrationSignData(
                account = it.selectedAccount
                    ?.takeIf { startFlow == SbpRegistrationStartFlow.Registration }
                    ?.number,
                mcc = it.mcc!!.mcc,
                acquiring = it.acquiring!!.value,
                merchantName = it.merchantNameTextFieldValue.text,
                merchantAddress = it.address!!.value,
                merchantSite = if (it.noSite) NO_SITE_VALUE else it.siteTextFieldValue.text,
                compensation = it.takeIf { formUI -> formUI.refundDeadlineIsVisible }?.refundDeadline?.value,
                terminalCode = it.takeIf { formUI -> formUI.terminalIsVisible }?.terminalTextFieldValue?.text,
            )

            eventData.value = Event.NavigateToSms(signData = signData)
        }
    }

    private fun validateFields() {
        // Starts from an all-null FieldsErrors and adds one message for each failing rule; every
        // rule uses the same empty-field text.
        var fieldsErrors = ViewState.Form.FieldsErrors()

        withFormUI {
            // Hidden fields are never required: the refund deadline only when it is visible, the
            // site only without noSite, the terminal only when terminalIsVisible. Name and site
            // fail on blank text, so whitespace alone counts as empty.
            if (it.refundDeadlineIsVisible && it.refundDeadline == null)
                fieldsErrors =
                    fieldsErrors.copy(refundDeadlineErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (it.merchantNameTextFieldValue.text.isBlank())
                fieldsErrors =
                    fieldsErrors.copy(merchantNameErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (it.address == null)
                fieldsErrors =
                    fieldsErrors.copy(addressNameErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (!it.noSite && it.siteTextFieldValue.text.isBlank())
                fieldsErrors =
                    fieldsErrors.copy(siteErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (it.mcc == null)
                fieldsErrors =
                    fieldsErrors.copy(mccErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (it.acquiring == null)
                fieldsErrors =
                    fieldsErrors.copy(acquiringErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))

            if (it.terminalIsVisible && it.terminalTextFieldValue.text.isEmpty())
                fieldsErrors =
                    fieldsErrors.copy(terminalErrStr = resourceProvider.getString(R.string.sbp_registration_error_empty_field))
        }

        // Sent even when nothing failed, which clears errors left from an earlier attempt.
        sendAction(Action.UpdateFieldsErrors(fieldsErrors))
    }

    /**
     * Wraps the failure in InitError with a screen type derived from it; retry calls init, which
     * cancels and restarts the load.
     */
    private fun onInitLoadingError(e: BaseStateViewModel.Error) {
        sendAction(
            Action.SetError(
                error = SbpRegError.InitError(type = e.toErrorScreenType()),
                onRetry = ::init
            )
        )
    }

    fun onCloseError() {
        // The cast succeeds only while the current state is ViewState.Error. InitError is the only
        // SbpRegError kind, so closing sends NavigateUp, and the else branch returns without an
        // event.
        with(state as ViewState.Error) {
            when (error) {
                is SbpRegError.InitError -> eventData.value = Event.NavigateUp
                else -> return
            }
        }
    }

    private fun onNoSiteCheck(checked: Boolean) {
        launchWithIgnoreException { analyticsHelper.onNoSiteSwitch() }
        sendAction(Action.UpdateNoSiteCheck(checked = checked))
    }

    private fun onTerminalInfoClick() = withFormUI {
        // Info text exists only for the two acquiring types that show the terminal field; for any
        // other value, including null, no sheet is emitted.
        val infoText: String = when (it.acquiring) {
            Acquiring.INTERNET -> R.string.sbp_registration_terminal_internet_info.let(resourceProvider::getString)
            Acquiring.TRADE -> R.string.sbp_registration_terminal_trade_info.let(resourceProvider::getString)
            else -> null
        } ?: return@withFormUI

        eventData.value = Event.ShowInfoSheet(
            title = resourceProvider.getString(R.string.sbp_registration_terminal),
            message = infoText
        )
    }

    private fun onAccountSelect() {
        launchWithIgnoreException { analyticsHelper.onAccountSelectClick() }
        eventData.value = Event.ShowSelectAccountSheet
    }

    fun selectAccount(ind: Int) = withFormUI {
        // Ignores reselecting the current account and indices outside the list, so a bad index
        // from the sheet never reaches the state.
        if (ind != it.selectedAccountId && ind in it.accounts.indices) {
            sendAction(Action.SelectAccount(selectedAccountId = ind))
        }
    }

    private fun onRefundDeadlineSelect() {
        launchWithIgnoreException { analyticsHelper.onRefundDeadlineClick() }
        eventData.value = Event.ShowSelectRefundDeadlineSheet
    }

    fun selectRefundDeadline(refundDeadline: RefundDeadline) = withFormUI {
        // Sends an action only when the choice actually changes.
        if (it.refundDeadline != refundDeadline) {
            sendAction(Action.SelectRefundDeadline(refundDeadline = refundDeadline))
        }
    }

    private fun onAcquiringSelect() {
        launchWithIgnoreException { analyticsHelper.onAcquiringSelectClick() }
        eventData.value = Event.ShowSelectAcquiringSheet
    }

    fun selectAcquiring(acquiring: Acquiring) = withFormUI {
        // Skipping an unchanged choice matters here because SelectAcquiring clears the terminal
        // text; reselecting the same type keeps what was typed.
        if (it.acquiring != acquiring) {
            sendAction(Action.SelectAcquiring(acquiring))
        }
    }

    /**
     * Focus callbacks only report analytics, and only when the field gains focus, not when it
     * loses it.
     */
    private fun onFocusMerchantName(focused: Boolean) {
        if (focused) {
            launchWithIgnoreException { analyticsHelper.onMerchantNameClick() }
        }
    }

    private fun onChangeMerchantName(value: TextFieldValue) {
        sendAction(Action.UpdateMerchantName(merchantNameTextFieldValue = value))
    }

    private fun onAddressSelect() {
        launchWithIgnoreException { analyticsHelper.onAddressSelectClick() }
        // The event carries the current address, or null if none has been chosen yet.
        eventData.value = withFormUI { Event.ShowAddressSheet(it.address) }
    }

    /**
     * Sent without a change check; reducing it always clears the address error.
     */
    fun selectAddress(address: Address) {
        sendAction(Action.UpdateAddress(address = address))
    }

    private fun onFocusSite(focused: Boolean) {
        if (focused) {
            launchWithIgnoreException { analyticsHelper.onSiteClick() }
        }
    }

    private fun onChangeSite(value: TextFieldValue) {
        sendAction(Action.UpdateSite(siteTextFieldValue = value))
    }

    private fun onMccSelect() {
        launchWithIgnoreException { analyticsHelper.onMccSelectClick() }
        eventData.value = withFormUI { Event.ShowMccSheet(it.mcc) }
    }

    fun selectMcc(mcc: Mcc) {
        sendAction(Action.UpdateMcc(mcc = mcc))
    }

    private fun onMccFieldInfoClick() {
        eventData.value = Event.ShowMccFieldInfoSheet
    }

    // Runs the block on the current form state, falling back to the last shown form
    private inline fun <T> withFormUI(block: (ViewState.Form) -> T): T =
        with(state as? ViewState.Form ?: form) { block(this) }

    private fun onChangeTerminal(value: TextFieldValue) {
        sendAction(Action.UpdateTerminal(terminalTextFieldValue = value))
    }

    private fun onFocusTerminal(focused: Boolean) {
        if (focused) {
            launchWithIgnoreException { analyticsHelper.onTerminalClick() }
        }
    }

    /**
     * Read-only view of eventData for the screen to observe.
     */
    val eventLiveData: LiveData<Event> get() = eventData

    /**
     * Loading is also the initial state handed to the base class.
     */
    interface ViewState : BaseViewState {
        object Loading : ViewState

        class StartInfo(
            val onNext: () -> Unit,
        ) : ViewState

        /**
         * onRetry is null when the error offers no retry; the load error always supplies init.
         */
        data class Error(
            val error: SbpRegError,
            val onRetry: (() -> Unit)?,
            val onClose: () -> Unit,
        ) : ViewState

        /**
         * Holds the data together with the callbacks the UI invokes. The callbacks are bound once
         * in InitData and carried along by every copy.
         */
        data class Form(
            val showSuccessHint: Boolean,

            val refundDeadline: RefundDeadline?,
            val refundDeadlineIsVisible: Boolean,

            val accounts: List<AccountEntity> = listOf(),
            val selectedAccountId: Int = 0,
            val accountsIsVisible: Boolean,

            val merchantNameTextFieldValue: TextFieldValue = TextFieldValue(),
            val address: Address? = null,
            val siteTextFieldValue: TextFieldValue = TextFieldValue(),
            val noSite: Boolean = false,
            val mcc: Mcc? = null,
            val acquiring: Acquiring?,
            val fieldsErrors: FieldsErrors = FieldsErrors(),
            val terminalTextFieldValue: TextFieldValue = TextFieldValue(),

            val onRefundDeadlineSelect: () -> Unit,
            val onAccountSelect: () -> Unit,
            val onAddressSelect: () -> Unit,
            val onAcquiringSelect: () -> Unit,
            val onFocusMerchantName: (Boolean) -> Unit,
            val onChangeMerchantName: (TextFieldValue) -> Unit,
            val onFocusSite: (Boolean) -> Unit,
            val onChangeSite: (TextFieldValue) -> Unit,
            val onNoSiteCheck: (Boolean) -> Unit,
            val onMccSelect: () -> Unit,
            val onMccFieldInfoClick: () -> Unit,
            val onChangeTerminal: (TextFieldValue) -> Unit,
            val onFocusTerminal: (Boolean) -> Unit,
            val onTerminalInfoClick: () -> Unit,
            val onSend: () -> Unit,
        ) : ViewState {
            // Derived values sit in the class body, so each copy recomputes them, but they take no
            // part in equals or copy. getOrNull turns an index outside the list into no selection.
            val selectedAccount: AccountEntity? = accounts.getOrNull(selectedAccountId)
            // Balance text built from the selected account's currency and amount, and an empty
            // string when no account is selected.
            val selectedAccountAmountWithCurrency: String =
                selectedAccount?.let {
                    CurrencyUtils.combineWithCurrency(
                        it.currency,
                        BigDecimal(it.amount)
                    )
                }
                    ?: emptyString()

            // A getter rather than a stored value, so it follows acquiring: only INTERNET and
            // TRADE show the terminal field.
            val terminalIsVisible: Boolean
                get() = acquiring == Acquiring.INTERNET || acquiring == Acquiring.TRADE

            // True exactly when every error string is null, by comparison with a default
            // FieldsErrors.
            fun isFieldsValid(): Boolean = fieldsErrors == FieldsErrors()

            // One nullable message per field; null means that field currently has no error.
            data class FieldsErrors(
                val refundDeadlineErrStr: String? = null,
                val merchantNameErrStr: String? = null,
                val addressNameErrStr: String? = null,
                val siteErrStr: String? = null,
                val mccErrStr: String? = null,
                val acquiringErrStr: String? = null,
                val terminalErrStr: String? = null,
            )
        }
    }

    /**
     * onUpdateState maps each of these to a state; a SetError with a null error means going back
     * to the cached form.
     */
    sealed interface Action : BaseAction {
        object ShowStartInfo : Action

        object ShowLoadingScreen : Action

        class SetError(
            val error: SbpRegError?,
            val onRetry: (() -> Unit)? = null,
        ) : Action

        class InitData(
            val accounts: List<AccountEntity>,
        ) : Action

        class SelectRefundDeadline(
            val refundDeadline: RefundDeadline,
        ) : Action

        class SelectAccount(
            val selectedAccountId: Int
        ) : Action

        class UpdateMerchantName(
            val merchantNameTextFieldValue: TextFieldValue,
        ) : Action

        class UpdateSite(
            val siteTextFieldValue: TextFieldValue,
        ) : Action

        class UpdateNoSiteCheck(
            val checked: Boolean,
        ) : Action

        class UpdateTerminal(
            val terminalTextFieldValue: TextFieldValue,
        ) : Action

        class UpdateAddress(
            val address: Address,
        ) : Action

        class UpdateMcc(
            val mcc: Mcc,
        ) : Action

        class UpdateFieldsErrors(
            val fieldsErrors: ViewState.Form.FieldsErrors
        ) : Action

        class SelectAcquiring(
            val acquiring: Acquiring,
        ) : Action
    }

    /**
     * Delivered once through eventData; the address and MCC sheet events carry the current choice,
     * or null.
     */
    sealed interface Event {
        object ShowSelectAccountSheet : Event

        object ShowSelectRefundDeadlineSheet : Event

        object ShowSelectAcquiringSheet : Event

        class ShowAddressSheet(val address: Address?) : Event

        class ShowMccSheet(val mcc: Mcc?) : Event

        object ShowMccFieldInfoSheet : Event

        class ShowInfoSheet(val title: String, val message: String) : Event

        /**
         * Emitted only by onSend, after validation has passed.
         */
        class NavigateToSms(val signData: SbpRegistrationSignData) : Event

        object ShowCannotRegisterToast : Event

        object NavigateUp : Event
    }

    /**
     * type is the ErrorScreenType derived from the failure; InitError is produced when loading
     * accounts fails.
     */
    sealed class SbpRegError(val type: ErrorScreenType) {
        class InitError(type: ErrorScreenType) : SbpRegError(type)
    }
}
