/*
 * Drives the tax box autofill settings screen. On creation it loads the cached RKO-type accounts
 * and, if no previous status was passed in, the autofill status for the tax box account, then maps
 * both into a UI model. User input arrives through onViewEvent: edits go through sendAction to the
 * onUpdateState reducer, which builds a new ViewState, while back, connect, disconnect and save
 * emit one-shot Events for the view. Most handlers cast state to Loaded, so they may only run
 * after loading has succeeded.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillInteractor
import ru.calrerel.dbosme.taxboxautofill.presentation.model.AccountUi
import ru.calrerel.dbosme.taxboxautofill.presentation.model.ITaxBoxAutofillMapperUi
import ru.calrerel.dbosme.taxboxautofill.presentation.model.RateError
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillUiModel

/**
 * A non-null previousStatusUi is handed to the mapper in place of a freshly fetched status, so no
 * status request is made.
 */
class TaxBoxAutofillViewModel(
    private val taxBoxSource: TaxBoxSource,
    private val previousStatusUi: TaxBoxAutofillStatusUi?,
    private val autofillInteractor: ITaxBoxAutofillInteractor,
    private val mapperUi: ITaxBoxAutofillMapperUi,
    private val incomingReaction: ReactionIncomingEntity?,
    private val taxBoxStatus: TaxBoxStatus,
    private val cacheHelper: AccountCacheHelper,
) :
    BaseStateViewModel<TaxBoxAutofillViewModel.ViewState, TaxBoxAutofillViewModel.Action>(ViewState.Loading) {

    /**
     * Navigation and dialog requests go here rather than into ViewState; the view reads them
     * through the read-only eventLiveData.
     */
    private val eventLiveDataSource = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event>
        get() = eventLiveDataSource

    init {
        // Loading starts as soon as the view model is built; OnRetryLoading runs the same path
        // again.
        getInfo()
    }

    private fun getInfo() {
        // handlerException is given onInfoLoadError as the handler, so a failure here ends in
        // ViewState.Error rather than a Loaded state.
        viewModelScope.launch(handlerException(::onInfoLoadError)) {
            sendAction(Action.ShowLoader)

            // Only accounts whose typeCode equals the RKO code are offered for selection.
            val accounts = cacheHelper.getAllAccounts()
                .filter { it.typeCode == AccountTypeCode.RKO.value }

            // The autofill status is only requested when there is no previous status to reuse
            val statusInfo = when (previousStatusUi) {
                // When there is no tax box account or its number is null, statusInfo also stays
                // null, so the mapper receives a null status in that case too.
                null -> cacheHelper.getTaxBoxAccount()?.number?.let { autofillInteractor.getAutofillStatusInfo(it) }
                else -> null
            }

            val model = mapperUi.mapToAutofillUiModel(
                previousStatusUi = previousStatusUi,
                status = statusInfo,
                accounts,
                taxBoxSource,
                taxBoxStatus
            )

            sendAction(Action.ShowInfo(model))
        }
    }

    private fun onAccountListChanged(
        account: AccountUi,
        newChecked: Boolean,
    ) {
        // Throws ClassCastException if the screen is not in the Loaded state.
        val state = (state as ViewState.Loaded).model
        // isActivated is changed in place on the current model's AccountUi objects, and every
        // entry with the same number is updated.
        state.newAccountList.map { if (account.number == it.number) it.isActivated = newChecked }

        // The numbers of all activated accounts become the new rkoAcc; for example, with A active
        // and B inactive, unchecking A yields an empty list.
        val newAccounts = state.newAccountList
            .filter { it.isActivated }
            .map { it.number }

        sendAction(Action.UpdateAccountList(newAccounts, state.newAccountList))
    }

    private fun onBackPressed() {
        // Back press never leaves the screen directly; it always asks the view to show the
        // unsaved-changes dialog.
        eventLiveDataSource.value = Event.ShowUnsavedDialog
    }

    private fun onConnectAccount() {
        eventLiveDataSource.value =
            Event.NavigateToAutofillConnection(
                incomingReaction,
                (state as ViewState.Loaded).model.status
            )
    }

    private fun onDisconnectAccount() {
        val state = (state as ViewState.Loaded).model
        // Only the outgoing status is cleared (percent null, rkoAcc empty); the screen's own model
        // keeps its values.
        eventLiveDataSource.value =
            Event.NavigateToDisconnectAutofill(
                incomingReaction,
                (this.state as ViewState.Loaded).model.status.copy(
                    percent = null, rkoAcc = emptyList()
                )
            )
    }

    private fun onInfoLoadError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    private fun onSaveClicked() {
        // Save passes the current status, including the edited percent and rkoAcc.
        eventLiveDataSource.value =
            Event.NavigateToSaveTaxBox(
                incomingReaction,
                (state as ViewState.Loaded).model.status
            )
    }

    private fun onTaxBoxAutoPaymentChanged(newRate: String) {
        // Non-digit characters are dropped before storing, so "1,5%" becomes "15".
        sendAction(Action.UpdateRateAndClearError(newRate.filter { it.isDigit() }))
    }

    // An unparsable or empty rate maps to -1 and is not reported as an error
    private fun rateHasError(rate: String): RateError? {
        val digits = rate.filter { it.isDigit() }
        return when {
            // Worked cases: "25" gives 25 > 20, so MAX_ERROR; "0" gives MIN_ERROR; "" gives -1, so
            // null; "5" gives null. A digit string too long for a Long also becomes -1 and gets no
            // error.
            digits.toLongOrDefault(-1L) > MAX_RATE -> RateError.MAX_ERROR
            digits.toLongOrDefault(-1L) < MIN_RATE &&
                    digits.toLongOrDefault(-1L) != -1L -> RateError.MIN_ERROR
            else -> null
        }
    }

    fun onViewEvent(viewEvent: ViewEvent) {
        when (viewEvent) {
            ViewEvent.OnBackPressed -> onBackPressed()
            ViewEvent.OnConnectClicked -> onConnectAccount()
            ViewEvent.OnDisconnectClicked -> onDisconnectAccount()
            ViewEvent.OnRetryLoading -> getInfo()
            ViewEvent.OnSaveClicked -> onSaveClicked()
            is ViewEvent.OnTaxBoxAutoPaymentTextChanged -> onTaxBoxAutoPaymentChanged(viewEvent.newRate)
            is ViewEvent.OnAccountsListChanged -> onAccountListChanged(
                account = viewEvent.account,
                newChecked = viewEvent.isChecked
            )
            is ViewEvent.OnRateChanged -> onTaxBoxAutoPaymentChanged(viewEvent.newValue)
        }
    }

    /**
     * Reducer for every Action; the two update branches assume the current state is Loaded.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            is Action.ShowInfo -> {
                ViewState.Loaded(viewAction.model)
            }
            is Action.ShowError -> {
                ViewState.Error(viewAction.type)
            }
            is Action.UpdateRateAndClearError -> {
                val state = this.state as ViewState.Loaded

                // The error is recomputed on every edit, so a valid value replaces any earlier
                // error with null.
                val hasError = rateHasError(viewAction.newRate)

                ViewState.Loaded(
                    state.model.copy(
                        status = state.model.status.copy(
                            percent = viewAction.newRate
                        ),
                        rateError = hasError
                    )
                )
            }
            is Action.UpdateAccountList -> {
                // rkoAcc takes the activated numbers, and newAccountList takes the list already
                // mutated in onAccountListChanged.
                val stateModel = (state as ViewState.Loaded).model
                ViewState.Loaded(
                    stateModel.copy(
                        status = stateModel.status.copy(
                            rkoAcc = viewAction.newAccount
                        ),
                        newAccountList = viewAction.newListAccountUi
                    )
                )
            }
        }
    }

    /**
     * Loading is also the initial state passed to the base class.
     */
    sealed class ViewState : BaseViewState {
        object Loading : ViewState()

        class Loaded(val model: TaxBoxAutofillUiModel) : ViewState()

        class Error(val type: ErrorScreenType) : ViewState()
    }

    sealed class ViewEvent {
        object OnRetryLoading : ViewEvent()
        object OnBackPressed : ViewEvent()
        object OnSaveClicked : ViewEvent()
        object OnConnectClicked : ViewEvent()
        object OnDisconnectClicked : ViewEvent()
        class OnTaxBoxAutoPaymentTextChanged(val newRate: String) : ViewEvent()
        /**
         * isChecked is the checkbox value after the user's tap and is applied directly as
         * isActivated.
         */
        class OnAccountsListChanged(val account: AccountUi, var isChecked: Boolean) : ViewEvent()

        class OnRateChanged(val newValue: String) : ViewEvent()
    }

    /**
     * Actions are produced only inside this view model and are turned into ViewState by
     * onUpdateState.
     */
    sealed class Action : BaseAction {
        object ShowLoader : Action()
        class ShowInfo(val model: TaxBoxAutofillUiModel) : Action()

        class ShowError(val type: ErrorScreenType) : Action()

        class UpdateAccountList(
            val newAccount: List<String>,
            val newListAccountUi: List<AccountUi>,
        ) : Action()

        class UpdateRateAndClearError(val newRate: String) : Action()
    }

    /**
     * Each navigation event carries the incomingReaction from the constructor unchanged, together
     * with a status snapshot.
     */
    sealed class Event {
        class NavigateToDisconnectAutofill(
            val incomingReaction: ReactionIncomingEntity?,
            val taxBoxAutofillStatus: TaxBoxAutofillStatusUi,
        ) : Event()

        class NavigateToSaveTaxBox(
            val incomingReaction: ReactionIncomingEntity?,
            val taxBoxAutofillStatus: TaxBoxAutofillStatusUi,
        ) : Event()

        class NavigateToAutofillConnection(
            val incomingReaction: ReactionIncomingEntity?,
            val taxBoxAutofillStatus: TaxBoxAutofillStatusUi,
        ) : Event()

        object ShowUnsavedDialog : Event()
    }

    companion object {
        /**
         * Both bounds are inclusive: 20 and 1 pass, while 21 and 0 are flagged.
         */
        const val MAX_RATE = 20
        const val MIN_RATE = 1
    }
}
