/*
 * Holds the state of the recipient step of a SWIFT transfer form and turns user input into new
 * state. Creating the view model runs loadData, which sets Loading and then sends the injected
 * RecipientScreenUI as InitUiModel. onUpdateState maps each Action to a whole new UiState. The
 * Success state carries callbacks that feed further Actions back through sendAction. Navigation
 * goes out as one-off Events on eventLiveData instead of through state. Edit actions copy the
 * current Success model, so they expect the screen to have reached Success first.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientInteractor
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.Address
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.model.Info
import ru.calrerel.dbosme.swift.presentation.model.RecipientScreenUI
import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.model.TransferFee

/**
 * recipientUI is the starting form model; senderUI is read only for its accounts list, when the
 * fee-account sheet is opened.
 */
class SwiftRecipientViewModel(
    internal val interactor: ISwiftRecipientInteractor,
    private val coroutineDispatchers: ICoroutineContextProvider,
    private val senderUI: SenderScreenUI,
    internal val recipientUI: RecipientScreenUI
) : BaseStateViewModel<SwiftRecipientViewModel.UiState, SwiftRecipientViewModel.Action>(UiState.Loading) {

    /**
     * Navigation requests are one-off, so they go through a SingleLiveEvent rather than UiState;
     * the mutable source stays private and is exposed read-only below.
     */
    private val eventLiveDataSource = SingleLiveEvent<Event>()

    val eventLiveData: LiveData<Event>
        get() = eventLiveDataSource

    init {
        // Starting the load here moves the state from Loading to Success or Error without any call
        // from the screen.
        loadData()
    }

    internal fun loadData() {
        // An exception in this coroutine goes to onRpcError, which replaces the state with Error;
        // that state's retry callback calls loadData again.
        viewModelScope.launch(handlerException { onRpcError(it) }) {
            sendAction(Action.ShowLoader)
            // The model sent here is the constructor's recipientUI as given, so InitUiModel always
            // yields Success with that model.
            withContext(coroutineDispatchers.IO) {
                sendAction(Action.InitUiModel(recipientUI))
            }
        }
    }

    /**
     * Each case returns a full new state; the edit cases copy nested data classes, so only the
     * named field changes and every sibling field keeps its value.
     */
    override fun onUpdateState(viewAction: Action): UiState = when (viewAction) {
        is Action.InitUiModel -> UiState.Success(
            ui = viewAction.ui,
            onOrgNameChanged = { orgName ->
                sendAction(Action.ChangeOrgName(orgName))
            },
            onInfoIconClicked = { info ->
                eventLiveDataSource.value = Event.NavigateToInfo(info)
            },
            onCountrySelected = { recipientSubject, country ->
                sendAction(Action.ChangeOpenedBottomSheet(BottomSheet.None))
                sendAction(Action.ChangeCountry(recipientSubject, country))
            },
            onAddressChanged = { subject, address ->
                sendAction(Action.ChangeAddress(subject, address))
            },
            onSwiftCodeClicked = { bankType, swiftCode ->
                eventLiveDataSource.value = Event.NavigateToSwiftCode(bankType, swiftCode.text)
            },
            onAccountNumberChanged = { bankType, accountNumber ->
                sendAction(Action.ChangeAccountNumber(bankType, accountNumber))
            },
            onBankNameChanged = { bankType, bankName ->
                sendAction(Action.ChangeBankName(bankType, bankName))
            },
            onIntermediaryBankCheckChanged = { hasAccount ->
                sendAction(Action.CheckHasIntermediaryBank(hasAccount))
            },
            onFeeSelected = { fee ->
                if (fee != withSuccessStateUI { this.fee })
                    sendAction(Action.SelectFee(fee))
            },
            onFeeAccountSelected = { account ->
                sendAction(Action.ChangeOpenedBottomSheet(BottomSheet.None))

                sendAction(Action.SelectAccount(account))
            },
            onInfoForRecipientChanged = { info ->
                sendAction(Action.ChangeInfoForRecipient(info))
            },
            onNextButtonClicked = {
                val orgName = withSuccessStateUI { organization.name.text }
                eventLiveDataSource.value = Event.NavigateToFxControl(orgName)
            },
            onSaveToDraftClicked = {
                sendAction(Action.SaveToDraft)
            },
            onBackPressed = { eventLiveDataSource.value = Event.NavigateBack },
            onOpeningBottomSheet = { bottomSheet ->
                sendAction(Action.ChangeOpenedBottomSheet(bottomSheet))

                val event: Event? = withSuccessStateUI {
                    // The Address sheet is drawn by the screen itself, so it needs no event;
                    // Countries and FeeAccounts also navigate. The sheet state is updated above
                    // before the event is chosen.
                    when (bottomSheet) {
                        is BottomSheet.ComposeBottomSheet.Address -> null
                        is BottomSheet.Countries -> Event.NavigateToCountries(bottomSheet.subject)
                        // The accounts shown for paying the fee come from the sender step, not
                        // from the recipient model.
                        BottomSheet.FeeAccounts -> Event.NavigateToAccountsSheet(senderUI.accounts)
                        BottomSheet.None -> null
                    }
                }
                if (event != null)
                    eventLiveDataSource.value = event
            },
            onBankSelected = { item ->
                val bank = withSuccessStateUI {
                    // Picks the bank currently held for the item's type, so the selection can be
                    // compared with it.
                    when (item.type) {
                        BankType.INTERMEDIARY -> intermediaryRequisites.bank
                        BankType.DESTINATION -> destinationRequisites.bank
                    }
                }
                if (item.swiftCodeOnly) {
                    // In swift-code-only mode just the code is taken over and the held bank keeps
                    // its name, address and country. For example, a held bank with name N and code
                    // A plus an item with code B sends ChangeBank with name N and code B. The
                    // codes are compared by text, so a change only in cursor or selection sends
                    // nothing.
                    if (bank.swiftCode.text != item.bank.swiftCode.text) {
                        sendAction(
                            Action.ChangeBank(
                                item.copy(
                                    bank = bank.copy(swiftCode = item.bank.swiftCode)
                                )
                            )
                        )
                    }
                } else {
                    // In full mode the whole bank from the dictionary replaces the held one, but
                    // only if some field differs.
                    if (bank != item.bank) {
                        sendAction(Action.ChangeBank(item))
                    }
                }
            },
        )

        is Action.ShowLoader -> UiState.Loading
        is Action.ShowError -> UiState.Error(viewAction.type) { loadData() }
        is Action.ChangeOrgName -> withSuccessState {
            // Only the organization name is replaced; its address and country stay.
            copy(ui.copy(organization = ui.organization.copy(name = viewAction.orgName)))
        }

        is Action.ChangeAccountNumber -> withSuccessState {
            // bankType chooses which requisites block gets the new account number; the bank inside
            // that block is not touched.
            when (viewAction.bankType) {
                BankType.INTERMEDIARY -> copy(
                    ui = ui.copy(
                        intermediaryRequisites = ui.intermediaryRequisites.copy(
                            accountNumber = viewAction.accountNumber
                        )
                    )
                )
                BankType.DESTINATION -> copy(
                    ui = ui.copy(
                        destinationRequisites = ui.destinationRequisites.copy(
                            accountNumber = viewAction.accountNumber
                        )
                    )
                )
            }
        }

        is Action.ChangeBankName -> withSuccessState {
            // Only the name of the chosen bank changes; its swift code, address and country stay.
            when (viewAction.bankType) {
                BankType.INTERMEDIARY -> copy(
                    ui = ui.copy(
                        intermediaryRequisites = ui.intermediaryRequisites.copy(
                            bank = ui.intermediaryRequisites.bank.copy(name = viewAction.bankName)
                        )
                    )
                )
                BankType.DESTINATION -> copy(
                    ui = ui.copy(
                        destinationRequisites = ui.destinationRequisites.copy(
                            bank = ui.destinationRequisites.bank.copy(name = viewAction.bankName)
                        )
                    )
                )
            }
        }

        is Action.CheckHasIntermediaryBank -> withSuccessState {
            // Only the flag changes; intermediary requisites already entered are kept when it is
            // cleared.
            copy(ui = ui.copy(hasIntermediaryBank = viewAction.hasIntermediaryBank))
        }

        is Action.SelectFee -> withSuccessState {
            // onFeeSelected sends this only when the fee differs from the current one.
            copy(ui = ui.copy(fee = viewAction.fee))
        }

        is Action.SelectAccount -> withSuccessState {
            // The fee-account sheet is closed by an earlier action sent from onFeeAccountSelected.
            copy(ui = ui.copy(feeAccount = viewAction.account))
        }

        is Action.ChangeInfoForRecipient -> withSuccessState {
            copy(ui = ui.copy(infoForRecipient = viewAction.info))
        }

        is Action.ChangeAddress -> withSuccessState {
            // The subject chooses whether the organization or one of the two banks gets the
            // address.
            when (viewAction.subject) {
                RecipientSubject.ORGANIZATION -> copy(
                    ui = ui.copy(
                        organization = ui.organization.copy(
                            address = viewAction.address
                        )
                    )
                )
                RecipientSubject.INTERMEDIARY_BANK -> copy(
                    ui = ui.copy(
                        intermediaryRequisites = ui.intermediaryRequisites.copy(
                            bank = ui.intermediaryRequisites.bank.copy(
                                address = viewAction.address
                            )
                        )
                    )
                )
                RecipientSubject.DESTINATION_BANK -> copy(
                    ui = ui.copy(
                        destinationRequisites = ui.destinationRequisites.copy(
                            bank = ui.destinationRequisites.bank.copy(
                                address = viewAction.address
                            )
                        )
                    )
                )
            }
        }
        is Action.SaveToDraft -> TODO()
        is Action.ChangeCountry -> withSuccessState {
            // Same routing as ChangeAddress, but for the country string.
            when (viewAction.recipientSubject) {
                RecipientSubject.ORGANIZATION -> copy(
                    ui = ui.copy(
                        organization = ui.organization.copy(country = viewAction.country)
                    )
                )
                RecipientSubject.INTERMEDIARY_BANK -> copy(
                    ui = ui.copy(
                        intermediaryRequisites = ui.intermediaryRequisites.copy(
                            bank = ui.intermediaryRequisites.bank.copy(
                                country = viewAction.country
                            )
                        )
                    )
                )
                RecipientSubject.DESTINATION_BANK -> copy(
                    ui = ui.copy(
                        destinationRequisites = ui.destinationRequisites.copy(
                            bank = ui.destinationRequisites.bank.copy(
                                country = viewAction.country
                            )
                        )
                    )
                )
            }
        }
        is Action.ChangeOpenedBottomSheet -> withSuccessState {
            // BottomSheet.None is the closed state; onCountrySelected and onFeeAccountSelected
            // send it before applying their choice.
            copy(ui = ui.copy(openedBottomSheet = viewAction.bottomSheet))
        }

        is Action.ChangeBank -> withSuccessState {
            // The bank object is replaced whole; the account number in the same requisites block
            // is kept.
            when (viewAction.banksDictionaryItem.type) {
                BankType.INTERMEDIARY -> copy(
                    ui = ui.copy(
                        intermediaryRequisites = ui.intermediaryRequisites.copy(
                            bank = viewAction.banksDictionaryItem.bank
                        )
                    )
                )
                BankType.DESTINATION -> copy(
                    ui = ui.copy(
                        destinationRequisites = ui.destinationRequisites.copy(
                            bank = viewAction.banksDictionaryItem.bank
                        )
                    )
                )
            }
        }
    }

    /**
     * Maps the error to a screen type; the resulting Error state offers a retry that reloads.
     */
    internal fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(type = error.toErrorScreenType()))
    }

    /**
     * Precondition: state must be Success, otherwise the cast throws ClassCastException. Every
     * edit action and callback relies on this.
     */
    private inline fun <T> withSuccessState(block: UiState.Success.() -> T): T {
        return (state as UiState.Success).block()
    }

    /**
     * Same cast as withSuccessState, but the block runs on the form model itself.
     */
    private inline fun <T> withSuccessStateUI(block: RecipientScreenUI.() -> T): T {
        return (state as UiState.Success).ui.block()
    }

    /**
     * One-off navigation requests that the screen observes through eventLiveData.
     */
    sealed interface Event {
        object NavigateBack : Event

        data class NavigateToAccountsSheet(val accounts: List<Account>) : Event
        data class NavigateToFxControl(val recipientOrgName: String) : Event
        data class NavigateToCountries(val subject: RecipientSubject) : Event
        data class NavigateToInfo(val info: Info) : Event
        /**
         * The current code is passed as plain text, without the TextFieldValue selection.
         */
        data class NavigateToSwiftCode(val bankType: BankType, val currentSwiftCode: String) :
            Event

    }

    /**
     * Loading is the initial state passed to the base class; Error and Success replace it after
     * loadData.
     */
    sealed interface UiState : BaseViewState {
        object Loading : UiState
        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit = {}
        ) : UiState

        /**
         * The callbacks default to no-ops; only the Success built for InitUiModel wires them to
         * actions and events.
         */
        data class Success(
            val ui: RecipientScreenUI,
            val onOrgNameChanged: (TextFieldValue) -> Unit = {},
            val onInfoIconClicked: (Info) -> Unit = {},
            val onCountrySelected: (RecipientSubject, String) -> Unit = { _, _ -> },
            val onAddressChanged: (RecipientSubject, Address) -> Unit = { _, _ -> },
            val onSwiftCodeClicked: (BankType, TextFieldValue) -> Unit = { _, _ -> },
            val onAccountNumberChanged: (BankType, TextFieldValue) -> Unit = { _, _ -> },
            val onBankNameChanged: (BankType, TextFieldValue) -> Unit = { _, _ -> },
            val onIntermediaryBankCheckChanged: (Boolean) -> Unit = { },
            val onFeeSelected: (TransferFee) -> Unit = { },
            val onFeeAccountSelected: (Account) -> Unit = { },
            val onInfoForRecipientChanged: (TextFieldValue) -> Unit = { },
            val onNextButtonClicked: () -> Unit = { },
            val onSaveToDraftClicked: () -> Unit = { },
            val onBackPressed: () -> Unit = { },
            val onOpeningBottomSheet: (BottomSheet) -> Unit = { },
            val onBankSelected: (BanksDictionaryItem) -> Unit = { }
        ) : UiState
    }

    /**
     * Every change to the state goes through one of these actions, which onUpdateState handles
     * case by case.
     */
    sealed interface Action : BaseAction {

        object ShowLoader : Action
        data class ShowError(val type: ErrorScreenType) : Action
        data class InitUiModel(val ui: RecipientScreenUI) : Action
        data class ChangeOrgName(val orgName: TextFieldValue) : Action
        /**
         * The country is carried as a plain String and stored as given on the chosen subject.
         */
        data class ChangeCountry(val recipientSubject: RecipientSubject, val country: String) :
            Action

        data class ChangeAddress(val subject: RecipientSubject, val address: Address) : Action
        data class ChangeAccountNumber(
            val bankType: BankType,
            val accountNumber: TextFieldValue
        ) : Action

        data class ChangeBankName(val bankType: BankType, val bankName: TextFieldValue) : Action
        data class CheckHasIntermediaryBank(val hasIntermediaryBank: Boolean) : Action
        data class SelectFee(val fee: TransferFee) : Action
        data class SelectAccount(val account: Account) : Action
        data class ChangeInfoForRecipient(val info: TextFieldValue) : Action
        object SaveToDraft : Action

        data class ChangeOpenedBottomSheet(val bottomSheet: BottomSheet) : Action
        /**
         * The item's type decides which requisites block receives its bank.
         */
        data class ChangeBank(val banksDictionaryItem: BanksDictionaryItem) : Action

    }

}
