/*
 * Runs a flow that lists contracts, shows or edits one contract, collects attached documents and
 * hands the chosen contract and its documents to a funds-transfer step. Loading starts at
 * construction and ends in either an Error state with a retry callback or a Success state carrying
 * an FxControlsUI plus callbacks wired back into this view model. Those callbacks turn user input
 * into Action values, and onUpdateState maps each Action to the next state, mostly by copying the
 * current Success state with one field changed. One-off navigation, dialogs and toasts are kept
 * out of the state and posted as Event values on a single-delivery LiveData. Most reducers assume
 * the current state is Success, so actions other than loading and errors must only arrive after
 * the UI model is in place.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsInteractor
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag
import ru.calrerel.dbosme.fxcontrols.presentation.model.Document
import ru.calrerel.dbosme.fxcontrols.presentation.model.DocumentFactory
import ru.calrerel.dbosme.fxcontrols.presentation.model.FxControlsUI
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info
import ru.calrerel.dbosme.fxcontrols.presentation.model.Screen
import ru.calrerel.dbosme.fxcontrols.presentation.model.SelectDropdownType

/**
 * contractName becomes the name of each new draft contract created by addContract, and
 * documentFactory turns picked Uris into Document values, with Uris it maps to null dropped in
 * attachDocuments.
 */
class FxControlsViewModel(
    internal val contractName: String,
    internal val currentStep: Int,
    internal val totalSteps: Int,
    internal val interactor: IFxControlsInteractor,
    private val documentFactory: DocumentFactory
) : BaseStateViewModel<FxControlsViewModel.UiState, FxControlsViewModel.Action>(UiState.Loading) {

    /**
     * Backing source for one-off events, exposed only as read-only LiveData through eventLiveData.
     * It is declared above init, and Kotlin runs property initializers and init blocks in textual
     * order, so it already exists when loadData runs from init. Events are posted by assigning
     * value, which LiveData allows only on the main thread, so every callback and helper that
     * posts an event must run there.
     */
    private val eventLiveDataSource = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event>
        get() = eventLiveDataSource

    /**
     * Loading begins as soon as the view model is built, starting from the Loading state handed to
     * the base class.
     */
    init {
        loadData()
    }

    /**
     * Loading is the starting state. Error carries a retry callback, and Success carries the
     * screen model together with every UI callback.
     */
    sealed interface UiState : BaseViewState {
        object Loading : UiState

        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit = {}
        ) : UiState

        /**
         * The defaults are empty lambdas so a Success can be built without wiring. The real
         * lambdas are set once in the InitUiModel branch and carry over into every later state,
         * because each reducer builds the next state with copy.
         */
        data class Success(
            val ui: FxControlsUI,
            val onAddContractClicked: () -> Unit = {},
            val onContractListEditingModeChanged: (Boolean) -> Unit = {},
            val onContractRemovedClicked: (Contract) -> Unit = {},
            val onContractRemovingConfirmed: (Contract) -> Unit = {},
            val onContractClicked: (Contract) -> Unit = {},
            val onBackPressed: () -> Unit = {},
            val onAnotherBankRegistrationCheckedChanged: (Boolean) -> Unit = {},
            val onContractTypeSelected: (ContractType) -> Unit = {},
            val onContractNumberChanged: (TextFieldValue) -> Unit = {},
            val onInfoIconClicked: (Info) -> Unit = {},
            val onDateClicked: (DateTag) -> Unit = {},
            val onDateChanged: (SingleDate, DateTag) -> Unit = { _, _ -> },
            val onContractCurrencySelected: (CurrencyCode) -> Unit = {},
            val onAmountTextChanged: (TextFieldValue) -> Unit = {},
            val onObligationsLessThan600kCheckedChanged: (Boolean) -> Unit = {},
            val onOperationCodeSelected: (String) -> Unit = {},
            val onHasMtsRegistrationCheckChanged: (Boolean) -> Unit = {},
            val onNonResidentNameChanged: (TextFieldValue) -> Unit = {},
            val onNonResidentCountrySelected: (String) -> Unit = {},
            val onEnableContractEditingMode: () -> Unit = {},
            val onSelecting: (SelectDropdownType) -> Unit = {},
            val onActionButtonClicked: () -> Unit = {},
            val onSaveContractClicked: () -> Unit = {},
            val onCancelContractEditingClicked: (ContractScreenMode) -> Unit = {},
            val onCancelContractEditingConfirmed: (ContractScreenMode) -> Unit = {},
            val onAttachDocumentClicked: () -> Unit = {},
            val onRemoveDocumentClicked: (Document) -> Unit = {},
            val onDocumentsAttached: (List<Uri>) -> Unit = {},
        ) : UiState
    }

    /**
     * Each action is handled by exactly one branch of onUpdateState. Data classes carry the user's
     * new value, and objects need no payload.
     */
    sealed interface Action : BaseAction {
        object ShowLoader : Action
        data class InitUiModel(val ui: FxControlsUI) : Action
        data class ShowError(val type: ErrorScreenType) : Action
        object AddContract : Action
        data class ChangeContractListEditingMode(val isEnabled: Boolean) : Action
        data class RemoveContract(val contract: Contract) : Action
        data class OpenContract(val contract: Contract, val reverseAnimation: Boolean) : Action
        object NavigateToContractsList : Action
        data class CheckAnotherBankRegistration(val isChecked: Boolean) : Action
        data class SelectContractType(val contractType: ContractType) : Action
        data class ChangeContractNumber(val input: TextFieldValue) : Action
        data class UpdateDate(val date: SingleDate, val tag: DateTag) : Action
        data class SelectContractCurrency(val currency: CurrencyCode) : Action
        data class ChangeAmount(val amountInput: TextFieldValue) : Action
        data class CheckObligationsLessThan600k(val isChecked: Boolean) : Action
        data class SelectOperationCode(val operationCode: String) : Action
        data class ChangeHasMtsRegistration(val hasRegistration: Boolean) : Action
        data class ChangeNonResidentName(val input: TextFieldValue) : Action
        data class SelectNonResidentCountry(val country: String) : Action
        data class ChangeContractEditingMode(val isEnabled: Boolean) : Action
        data class ShowIsSelecting(val type: SelectDropdownType) : Action
        object SaveContract : Action
        data class CancelContractEditing(val currentMode: ContractScreenMode) : Action
        data class RemoveDocument(val document: Document) : Action
        object NavigateToDocumentsScreen : Action
        data class AttachDocuments(val uriList: List<Uri>) : Action
    }

    /**
     * Requests for navigation, dialogs, toasts or the document picker, meant for the observer of
     * eventLiveData and kept out of UiState.
     */
    sealed interface Event {
        object CloseFlow : Event
        data class ShowContractRemovingModalCard(val contract: Contract) : Event
        data class NavigateToInfo(val info: Info) : Event
        data class NavigateToDatePicker(val date: SingleDate, val tag: DateTag) : Event
        data class NavigateToCurrencies(val currency: CurrencyCode?) : Event
        data class NavigateToCountries(val country: String?) : Event
        data class NavigateToContractTypes(val selectedContractType: ContractType?) : Event
        data class NavigateToOperationCodes(val operationCode: String?) : Event
        data class ShowCancelContractEditingModalCard(val currentMode: ContractScreenMode) : Event
        object ShowContractChangedToast : Event
        object PickDocuments : Event
        data class NavigateToFundsTransferring(
            val contractId: Int,
            val documents: List<Document>,
        ) : Event
    }

    /**
     * Converts a failure into an Error screen type and moves to the Error state, whose retry runs
     * loadData again.
     */
    internal fun onRpcError(e: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(e.toErrorScreenType()))
    }

    /**
     * Загрузка данных для работы с экраном контролей.
     */
    internal fun loadData() {
        // onRpcError is passed to handlerException as the failure callback. The loader is shown
        // first on the launching context, and only then does loadDataInitUi run on the IO
        // dispatcher, which keeps blocking work off the main thread.
        viewModelScope.launch(handlerException(::onRpcError)) {
            sendAction(Action.ShowLoader)
            withContext(Dispatchers.IO) {
                loadDataInitUi()
            }
        }
    }

    /**
     * Every branch returns the next UiState. Loading, Error and InitUiModel build a state from
     * scratch, while all other branches go through withSuccessState and so require the current
     * state to be Success. The InitUiModel callbacks either send an action, post an event, or read
     * the current state first and choose between the two.
     */
    override fun onUpdateState(viewAction: Action): UiState = when (viewAction) {
        Action.ShowLoader -> UiState.Loading
        is Action.ShowError -> UiState.Error(
            type = viewAction.type,
            onRetryLoading = ::loadData,
        )

        is Action.InitUiModel -> UiState.Success(
            ui = viewAction.ui,
            onAddContractClicked = { sendAction(Action.AddContract) },
            onContractListEditingModeChanged = { sendAction(Action.ChangeContractListEditingMode(it)) },
            onContractRemovedClicked = {
                eventLiveDataSource.value = Event.ShowContractRemovingModalCard(it)
            },
            onContractRemovingConfirmed = { sendAction(Action.RemoveContract(it)) },
            onContractClicked = { sendAction(Action.OpenContract(it, reverseAnimation = false)) },
            onBackPressed = {
                withSuccessState<Unit> { uiState ->
                    when (uiState.ui.screen) {
                        // From the list, back closes the whole flow. From a shown contract it
                        // returns to the list. In edit or new mode it goes through
                        // onCancelContractEditingClicked, so unsaved changes can raise the
                        // confirmation dialog. From Documents it reopens the current contract with
                        // reverseAnimation true.
                        Screen.ContractsList -> eventLiveDataSource.value = Event.CloseFlow
                        is Screen.Contract -> when (uiState.ui.screen.mode) {
                            ContractScreenMode.SHOW_CONTRACT -> sendAction(Action.NavigateToContractsList)
                            else -> uiState.onCancelContractEditingClicked(uiState.ui.screen.mode)
                        }

                        Screen.Documents -> sendAction(Action.OpenContract(uiState.ui.currentContract, true))
                    }
                }
            },
            onAnotherBankRegistrationCheckedChanged = {
                sendAction(Action.CheckAnotherBankRegistration(it))
            },
            onContractTypeSelected = {
                sendAction(Action.ShowIsSelecting(SelectDropdownType.NOTHING))
                sendAction(Action.SelectContractType(it))
            },
            onContractNumberChanged = { sendAction(Action.ChangeContractNumber(it)) },
            onInfoIconClicked = { eventLiveDataSource.value = Event.NavigateToInfo(it) },
            onDateClicked = {
                withSuccessStateUI { ui ->
                    eventLiveDataSource.value = Event.NavigateToDatePicker(
                        date = when (it) {
                            // The picker opens with the value stored under the tag: CONTRACT_START
                            // reads the contract date and CONTRACT_END reads the non-resident end
                            // date. The same tag comes back through onDateChanged to updateDate,
                            // which writes to the matching field.
                            DateTag.CONTRACT_START -> ui.currentContract.date
                            DateTag.CONTRACT_END -> ui.currentContract.nonResident.endDate
                        },
                        tag = it
                    )
                }
            },
            onDateChanged = { date, tag ->
                sendAction(Action.UpdateDate(date, tag))
            },
            onContractCurrencySelected = {
                sendAction(Action.ShowIsSelecting(SelectDropdownType.NOTHING))
                sendAction(Action.SelectContractCurrency(it))
            },
            onAmountTextChanged = { sendAction(Action.ChangeAmount(it)) },
            onObligationsLessThan600kCheckedChanged = {
                sendAction(Action.CheckObligationsLessThan600k(it))
            },
            onOperationCodeSelected = {
                sendAction(Action.ShowIsSelecting(SelectDropdownType.NOTHING))
                sendAction(Action.SelectOperationCode(it))
            },
            onHasMtsRegistrationCheckChanged = { sendAction(Action.ChangeHasMtsRegistration(it)) },
            onNonResidentNameChanged = { sendAction(Action.ChangeNonResidentName(it)) },
            onNonResidentCountrySelected = {
                sendAction(Action.ShowIsSelecting(SelectDropdownType.NOTHING))
                sendAction(Action.SelectNonResidentCountry(it))
            },
            onEnableContractEditingMode = { sendAction(Action.ChangeContractEditingMode(true)) },
            onSelecting = {
                sendAction(Action.ShowIsSelecting(it))

                withSuccessStateUI<Unit> { ui ->
                    when (it) {
                        // NOTHING only clears the marker, and every other type opens a chooser
                        // preselected with the contract's current value, which may be null.
                        // showIsSelecting changes only selectDropdownType, so the values read here
                        // are the same whether or not that action has been applied yet. The
                        // selection callbacks reset the marker to NOTHING before they store the
                        // chosen value.
                        SelectDropdownType.NOTHING -> Unit
                        SelectDropdownType.CONTRACT_TYPE ->
                            eventLiveDataSource.value = Event.NavigateToContractTypes(
                                ui.currentContract.type
                            )

                        SelectDropdownType.CURRENCY ->
                            eventLiveDataSource.value = Event.NavigateToCurrencies(
                                ui.currentContract.currency
                            )

                        SelectDropdownType.OPERATION_CODE ->
                            eventLiveDataSource.value = Event.NavigateToOperationCodes(
                                ui.currentContract.operationCode
                            )

                        SelectDropdownType.COUNTRY ->
                            eventLiveDataSource.value = Event.NavigateToCountries(
                                ui.currentContract.nonResident.country
                            )
                    }
                }
            },
            onActionButtonClicked = {
                withSuccessStateUI { ui ->
                    if (ui.currentContract.obligationsLessThan600k || ui.screen == Screen.Documents) {
                        // The transfer goes ahead at once when the contract's
                        // obligationsLessThan600k flag is set or the Documents screen is already
                        // shown, and otherwise Documents is shown first. Example: with the flag
                        // false on a Contract screen, the first press opens Documents and a second
                        // press there calls transferFunds.
                        transferFunds()
                    } else {
                        sendAction(Action.NavigateToDocumentsScreen)
                    }
                }
            },
            onSaveContractClicked = {
                sendAction(Action.SaveContract)
                eventLiveDataSource.value = Event.ShowContractChangedToast
            },
            onCancelContractEditingClicked = { currentMode ->
                withSuccessState<Unit> {
                    // && binds tighter than ||, so the dialog appears for a new contract that is
                    // not empty, or for an existing contract that isCurrentContractChanged reports
                    // as changed. Example: an untouched new draft skips the dialog and is
                    // cancelled at once.
                    if (it.ui.currentContract.isNew() && !it.ui.currentContract.isEmpty() ||
                        !it.ui.currentContract.isNew() && it.ui.isCurrentContractChanged()
                    ) {
                        eventLiveDataSource.value =
                            Event.ShowCancelContractEditingModalCard(currentMode)
                    } else {
                        // Calling the state's own confirmed callback makes the path without a
                        // dialog end in the same CancelContractEditing action as confirming the
                        // dialog.
                        it.onCancelContractEditingConfirmed(currentMode)
                    }
                }
            },
            onCancelContractEditingConfirmed = { sendAction(Action.CancelContractEditing(it)) },
            onAttachDocumentClicked = { eventLiveDataSource.value = Event.PickDocuments },
            onRemoveDocumentClicked = { sendAction(Action.RemoveDocument(it)) },
            onDocumentsAttached = { sendAction(Action.AttachDocuments(it)) }
        )

        Action.AddContract -> addContract()
        is Action.ChangeContractListEditingMode -> changeContractListEditingMode(viewAction.isEnabled)
        is Action.RemoveContract -> removeContract(viewAction.contract)
        is Action.OpenContract -> openContract(viewAction.contract, viewAction.reverseAnimation)
        Action.NavigateToContractsList -> navigateToContractsList()
        is Action.CheckAnotherBankRegistration -> checkAnotherBankRegistration(viewAction.isChecked)
        is Action.SelectContractType -> selectContractType(viewAction.contractType)
        is Action.ChangeContractNumber -> changeContractNumber(viewAction.input)
        is Action.UpdateDate -> updateDate(viewAction.date, viewAction.tag)
        is Action.SelectContractCurrency -> selectContractCurrency(viewAction.currency)
        is Action.ChangeAmount -> changeAmount(viewAction.amountInput)
        is Action.CheckObligationsLessThan600k -> checkObligationsLessThan600k(viewAction.isChecked)
        is Action.SelectOperationCode -> selectOperationCode(viewAction.operationCode)
        is Action.ChangeHasMtsRegistration -> changeHasMtsRegistration(viewAction.hasRegistration)
        is Action.ChangeNonResidentName -> changeNonResidentName(viewAction.input)
        is Action.SelectNonResidentCountry -> selectNonResidentCountry(viewAction.country)
        is Action.ChangeContractEditingMode -> changeContractEditingMode(viewAction.isEnabled)
        is Action.ShowIsSelecting -> showIsSelecting(viewAction.type)
        Action.SaveContract -> saveContract()
        is Action.CancelContractEditing -> cancelContractEditing(viewAction.currentMode)
        is Action.RemoveDocument -> removeDocument(viewAction.document)
        Action.NavigateToDocumentsScreen -> navigateToDocumentsScreen()
        is Action.AttachDocuments -> attachDocuments(viewAction.uriList)
    }

    /**
     * Precondition: state must be Success, since any other state makes the cast throw
     * ClassCastException. The function is inline, so the block's lambda is inlined into each
     * caller.
     */
    private inline fun <T> withSuccessState(block: (UiState.Success) -> T): T {
        return block(state as UiState.Success)
    }

    /**
     * Hands only the FxControlsUI of the current Success state to block, under the same Success
     * precondition.
     */
    private inline fun <T> withSuccessStateUI(block: (FxControlsUI) -> T): T {
        return block(withSuccessState { return@withSuccessState it.ui })
    }

    /**
     * Starts a fresh draft named contractName in NEW_CONTRACT mode and makes it currentContract.
     * The contracts list is not touched here, and reverseAnimation false marks forward navigation.
     */
    private fun addContract(): UiState.Success = withSuccessState {
        Screen.Contract(ContractScreenMode.NEW_CONTRACT).let { screen ->
            it.copy(
                ui = it.ui.copy(
                    currentContract = Contract(name = contractName),
                    screen = screen,
                    reverseAnimation = false
                ),
            )
        }
    }

    private fun changeContractListEditingMode(isEnabled: Boolean): UiState.Success =
        withSuccessState {
            it.copy(ui = it.ui.copy(isContractsListEditingEnabled = isEnabled))
        }

    /**
     * List minus removes only the first element equal to contract. The rest are renumbered, so
     * each id stays its position in contracts.
     */
    private fun removeContract(contract: Contract): UiState.Success = withSuccessState {
        // Example: removing the contract with id 1 from ids 0, 1, 2 leaves two entries renumbered
        // 0 and 1. This keeps the list aligned for saveContract and cancelContractEditing, which
        // both index contracts by id.
        it.copy(ui = it.ui.copy(contracts = (it.ui.contracts - contract).mapIndexed { index, c -> c.copy(id = index) }))
    }

    /**
     * Shows the given contract read-only. reverseAnimation is false when the contract is opened
     * from the list and true when returning from Documents.
     */
    private fun openContract(contract: Contract, reverseAnimation: Boolean): UiState.Success =
        withSuccessState {
            it.copy(
                ui = it.ui.copy(
                    currentContract = contract,
                    screen = Screen.Contract(ContractScreenMode.SHOW_CONTRACT),
                    reverseAnimation = reverseAnimation,
                ),
            )
        }

    /**
     * Only the screen and animation direction change. currentContract keeps its value until
     * another contract is opened or added.
     */
    private fun navigateToContractsList(): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                screen = Screen.ContractsList,
                reverseAnimation = true
            )
        )
    }

    /**
     * This reducer and the single-field reducers below copy currentContract with one field
     * replaced and keep every other field. Pending edits therefore build up in the draft until it
     * is saved or cancelled.
     */
    private fun checkAnotherBankRegistration(isChecked: Boolean): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(isAnotherBankRegistrationChecked = isChecked)
            )
        )
    }

    private fun selectContractType(contractType: ContractType): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(type = contractType)
            )
        )
    }

    private fun changeContractNumber(input: TextFieldValue): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(number = input)
            )
        )
    }

    /**
     * Writes the date to the field chosen by tag, using the same mapping that onDateClicked reads
     * from.
     */
    private fun updateDate(date: SingleDate, tag: DateTag): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = when (tag) {
                    DateTag.CONTRACT_START -> it.ui.currentContract.copy(date = date)

                    DateTag.CONTRACT_END -> it.ui.currentContract.copy(
                        nonResident = it.ui.currentContract.nonResident.copy(endDate = date)
                    )
                }
            )
        )
    }

    private fun selectContractCurrency(currency: CurrencyCode): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(currency = currency)
            )
        )
    }

    private fun changeAmount(amountInput: TextFieldValue): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(amountInput = amountInput)
            )
        )
    }

    private fun checkObligationsLessThan600k(isChecked: Boolean): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(obligationsLessThan600k = isChecked)
            )
        )
    }

    private fun selectOperationCode(operationCode: String): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(operationCode = operationCode)
            )
        )
    }

    private fun changeHasMtsRegistration(hasRegistration: Boolean): UiState.Success =
        withSuccessState {
            it.copy(
                ui = it.ui.copy(
                    currentContract = it.ui.currentContract.copy(hasMtsRegistration = hasRegistration)
                )
            )
        }

    private fun changeNonResidentName(input: TextFieldValue): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(
                    nonResident = it.ui.currentContract.nonResident.copy(name = input)
                )
            )
        )
    }

    private fun selectNonResidentCountry(country: String): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(
                    nonResident = it.ui.currentContract.nonResident.copy(country = country)
                )
            )
        )
    }

    /**
     * Only the screen mode changes, and currentContract keeps its values, so editing starts from
     * the contract as it was shown.
     */
    private fun changeContractEditingMode(isEnabled: Boolean): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                screen = if (isEnabled) {
                    Screen.Contract(ContractScreenMode.EDIT_CONTRACT)
                } else {
                    Screen.Contract(ContractScreenMode.SHOW_CONTRACT)
                }
            )
        )
    }

    /**
     * Records in the draft contract which chooser is open. The selection callbacks set it back to
     * NOTHING.
     */
    private fun showIsSelecting(type: SelectDropdownType): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                currentContract = it.ui.currentContract.copy(selectDropdownType = type)
            )
        )
    }

    /**
     * Writes the draft into contracts at the position equal to its id and switches to
     * SHOW_CONTRACT. Matching is by index, so this relies on ids equal to positions, and if no
     * position equals draftId the list stays as it was. Example: draftId 1 in a list of three
     * replaces only the second entry.
     */
    private fun saveContract(): UiState.Success = withSuccessState {
        val ui = it.ui
        val draftId = it.ui.currentContract.id

        it.copy(
            ui = ui.copy(
                contracts = ui.contracts.mapIndexed { contractId, contract ->
                    if (contractId == draftId) {
                        it.ui.currentContract
                    } else {
                        contract
                    }
                },
                screen = Screen.Contract(ContractScreenMode.SHOW_CONTRACT)
            )
        )
    }

    /**
     * EDIT_CONTRACT discards the draft by reloading the stored contract at index id, so id must be
     * a valid position in contracts. NEW_CONTRACT returns to the list with reverseAnimation true.
     * Any other mode returns the state unchanged.
     */
    private fun cancelContractEditing(currentMode: ContractScreenMode): UiState.Success =
        withSuccessState {
            when (currentMode) {
                ContractScreenMode.EDIT_CONTRACT ->
                    it.copy(
                        ui = it.ui.copy(
                            currentContract = it.ui.contracts[it.ui.currentContract.id],
                            screen = Screen.Contract(ContractScreenMode.SHOW_CONTRACT)
                        )
                    )

                ContractScreenMode.NEW_CONTRACT -> {
                    navigateToContractsList()
                }

                else -> it
            }
        }

    /**
     * List minus removes only the first document equal to the given one.
     */
    private fun removeDocument(document: Document): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                documents = it.ui.documents - document
            )
        )
    }

    private fun navigateToDocumentsScreen(): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                screen = Screen.Documents,
                reverseAnimation = false
            )
        )
    }

    /**
     * Uris that documentFactory maps to null are dropped. distinctBy keeps the first document for
     * each uri, so documents already attached win over repeated picks. Example: documents [a] plus
     * picked [a, b] gives [a, b], keeping the original a.
     */
    private fun attachDocuments(uriList: List<Uri>): UiState.Success = withSuccessState {
        it.copy(
            ui = it.ui.copy(
                documents = (it.ui.documents + uriList.mapNotNull(documentFactory::create)).distinctBy(
                    Document::uri
                )
            )
        )
    }

    /**
     * Reads the current Success state and sends the current contract id and the attached documents
     * to the transfer step. Both values come from the same state.
     */
    private fun transferFunds() {
        eventLiveDataSource.value = Event.NavigateToFundsTransferring(
            contractId = (state as UiState.Success).ui.currentContract.id,
            documents = (state as UiState.Success).ui.documents
        )
    }
}
