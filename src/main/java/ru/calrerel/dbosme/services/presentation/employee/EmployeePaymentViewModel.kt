/*
 * Runs a two-step payroll payment flow: step one edits which employees are included, step two
 * picks a debit account before moving on to SMS confirmation. Public handlers dispatch Actions
 * through sendAction, and onUpdateState turns each Action plus the current state into the next
 * ViewState. Employee data lives in the mutable employeesInfo list, which is filled at
 * construction and changed by later add and delete clicks. One-shot UI effects such as sheets and
 * navigation go out separately through a SingleLiveEvent. Step two's accounts are loaded only when
 * step one's next button is pressed.
 */
package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlin.collections.getOrNull
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity

class EmployeePaymentViewModel(
    private val interactor: IPayrollProjectInteractor,
    private val employees: List<EmployeeEntity>,
    private val accountCacheHelper: AccountCacheHelper
) : BaseStateViewModel<EmployeePaymentViewModel.ViewState, EmployeePaymentViewModel.Action>(
    initialState = ViewState.StepEdit.Loading
) {

    interface ViewState : BaseViewState {

        /**
         * Holds STEP_EDIT or STEP_COMPLETE, so the screen can tell which step a state belongs to
         * without checking its type.
         */
        val stepPosition: Int
        val nextButtonState: ButtonState

        sealed class StepEdit : ViewState {

            override val stepPosition = STEP_EDIT

            object Loading : StepEdit() {
                override val nextButtonState: ButtonState = ButtonState.DISABLED
            }

            data class Content(
                val list: List<EmployeeInfoEntity>,
                val buttonState: ButtonState = ButtonState.DISABLED
            ) : StepEdit() {
                override val nextButtonState: ButtonState = buttonState
            }
        }

        sealed class StepComplete : ViewState {

            override val stepPosition = STEP_COMPLETE

            object Loading : StepComplete() {
                override val nextButtonState: ButtonState = ButtonState.DISABLED
            }

            /**
             * selectedAccountId is read as an index into accounts, not as an account's own id, so
             * the default 0 points at the first account when the list is non-empty.
             */
            data class Content(
                val accounts: List<AccountEntity> = emptyList(),
                val selectedAccountId: Int = 0,
                val paymentCode: Int = 0,
                val queue: String = emptyString(),
                val paymentNumberTextValue: TextFieldValue = TextFieldValue(),
                val onSelectAccount: () -> Unit,
                val isLoading: Boolean = false,
                val buttonState: ButtonState = ButtonState.DISABLED
            ) : StepComplete() {
                /**
                 * getOrNull gives null for an index outside accounts, for example 2 with two
                 * accounts, and the amount text below then falls back to an empty string.
                 */
                val selectedAccount: AccountEntity? = accounts.getOrNull(selectedAccountId)
                val selectedAccountAmountWithCurrency: String = selectedAccount?.let {
                    CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount))
                } ?: emptyString()
                override val nextButtonState: ButtonState = buttonState
            }
        }
    }

    sealed interface Action : BaseAction {
        object StepEditLoading : Action
        class StepEditContent(
            val list: List<EmployeeInfoEntity>,
            val buttonState: ButtonState
        ) : Action

        class StepEditButtonState(val state: ButtonState) : Action

        object StepCompleteLoading : Action
        class StepCompleteInit(val accounts: List<AccountEntity>) : Action
        class StepCompleteSelectAccount(val id: Int) : Action
        object StepCompleteValidateAndSend : Action
        class StepCompleteButtonState(val state: ButtonState) : Action
    }

    interface Event {
        class ShowSelectAccountSheet(
            val accounts: List<AccountEntity>,
            val selectedAccountId: Int
        ) : Event

        class ShowSelectEmployeeSheet(
            val unselectedEmployees: List<EmployeeInfoEntity>,
            val addedEmployees: List<EmployeeInfoEntity>,
            val isError: Boolean = false
        ) : Event

        object CloseSelectEmployeeSheet : Event

        object NavigateToSms : Event
    }

    companion object {
        /**
         * Passed to delay, so it is in milliseconds; onEmployeeAddedClick uses half of it, 500 ms.
         */
        private const val DEBUG_DELAY = 1000L

        /**
         * These values match stepPosition and are what onNextClick receives to decide which step
         * to leave.
         */
        const val STEP_EDIT = 1
        const val STEP_COMPLETE = 2
    }

    /**
     * The public event exposes only the read-only LiveData type, so only this class can emit
     * events.
     */
    private val eventLiveData = SingleLiveEvent<Event>()
    val event: LiveData<Event> get() = eventLiveData

    /**
     * The state receives this list object itself, not a copy, so the list shown and the list
     * edited here are the same instance.
     */
    private val employeesInfo = arrayListOf<EmployeeInfoEntity>()

    init {
        getEmployeesInfo()
    }

    /**
     * Builds one info entry per employee straight from the EmployeeEntity fields, with no
     * interactor call. It serves both as the fallback list and as the candidate list in the
     * selection sheet.
     */
    private fun mapToInfoMock(entities: List<EmployeeEntity>): List<EmployeeInfoEntity> {
        return entities.map { entity ->
            EmployeeInfoEntity(
                entity.employeeId,
                entity.fullName,
                entity.employeeId
            )
        }
    }

    // on any loading error the list falls back to entries built from the employees themselves
    fun getEmployeesInfo() {
        // Dispatches Loading and clears the list first, so the screen never shows stale rows while
        // data is fetched.
        sendAction(Action.StepEditLoading)
        employeesInfo.clear()
        // Cancels every job running in viewModelScope, including an earlier load, so two loops
        // cannot append to employeesInfo at once.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(
            handlerException {
                // Clears any entries already fetched before adding fallback entries, so fetched
                // and fallback rows are never mixed.
                employeesInfo.clear()
                employeesInfo.addAll(mapToInfoMock(employees))
                sendAction(Action.StepEditContent(employeesInfo, getNextButtonState(employeesInfo)))
            }) {
            delay(DEBUG_DELAY)
            // Fetches each employee one after another, so one employee's call finishes before the
            // next begins.
            employees.forEach { employee ->
                val info = interactor.getEmployeeInfo(employee.employeeId)
                employeesInfo.add(info)
            }
            sendAction(Action.StepEditContent(employeesInfo, getNextButtonState(employeesInfo)))
        }
    }

    fun onAddClick() {
        // Offers every employee from the constructor as a candidate, including those already
        // added, together with the current selection.
        eventLiveData.value = Event.ShowSelectEmployeeSheet(
            unselectedEmployees = mapToInfoMock(employees),
            addedEmployees = employeesInfo
        )
    }

    /**
     * Removing an entity that is not in the list changes nothing, but Loading and then Content are
     * still dispatched.
     */
    fun onDeleteClick(entity: EmployeeInfoEntity) {
        sendAction(Action.StepEditLoading)
        employeesInfo.remove(entity)

        sendAction(Action.StepEditContent(employeesInfo, getNextButtonState(employeesInfo)))
    }

    fun onEmployeeAddedClick(list: List<EmployeeInfoEntity>) {
        // An empty selection reopens the same sheet with isError set instead of clearing the list,
        // so the list never ends up empty through this path.
        if (list.isEmpty()) {
            eventLiveData.value = Event.ShowSelectEmployeeSheet(
                unselectedEmployees = mapToInfoMock(employees),
                addedEmployees = employeesInfo,
                isError = true
            )
        } else {
            eventLiveData.value = Event.CloseSelectEmployeeSheet
            employeesInfo.clear()
            employeesInfo.addAll(list)

            viewModelScope.launch {
                sendAction(Action.StepEditLoading)
                delay(DEBUG_DELAY / 2)
                // Sends the list it was given; its contents equal employeesInfo, but it is not the
                // same object.
                sendAction(Action.StepEditContent(list, getNextButtonState(list)))
            }
        }
    }

    /**
     * An empty list gives DISABLED, so step one can only be left with at least one employee.
     */
    private fun getNextButtonState(infos: List<EmployeeInfoEntity>) =
        if (infos.isEmpty()) ButtonState.DISABLED else ButtonState.NORMAL

    private fun validateForm(content: ViewState.StepComplete.Content): ButtonState =
        if (content.accounts.isEmpty() || content.selectedAccountId == 0 || content.paymentCode == 0 ||
            content.queue.isBlank() || content.paymentNumberTextValue.text.isBlank()
        ) ButtonState.NORMAL else ButtonState.DISABLED

    override fun onUpdateState(viewAction: Action): ViewState {
        // Both casts are null when the state is a different variant; the copy-based branches below
        // then produce null.
        val completeContent = state as? ViewState.StepComplete.Content
        val editContent = state as? ViewState.StepEdit.Content

        return when (viewAction) {
            Action.StepCompleteLoading -> ViewState.StepComplete.Loading

            Action.StepCompleteValidateAndSend -> {
                // Sets only the progress button and loading flag; nothing is checked here.
                completeContent?.copy(buttonState = ButtonState.IN_PROGRESS, isLoading = true)
            }

            is Action.StepCompleteInit -> {
                ViewState.StepComplete.Content(
                    accounts = viewAction.accounts,
                    buttonState = ButtonState.NORMAL,
                    isLoading = false,
                    onSelectAccount = ::onSelectAccount
                )
            }

            is Action.StepCompleteSelectAccount -> {
                completeContent?.copy(selectedAccountId = viewAction.id)
            }

            is Action.StepCompleteButtonState -> {
                completeContent?.copy(buttonState = viewAction.state)
            }

            is Action.StepEditContent -> {
                ViewState.StepEdit.Content(list = viewAction.list, buttonState = viewAction.buttonState)
            }

            is Action.StepEditButtonState -> {
                editContent?.copy(buttonState = viewAction.state)
            }

            Action.StepEditLoading -> ViewState.StepEdit.Loading
        } ?: state
    }

    /**
     * Only STEP_EDIT loads the payment form; any other step value, STEP_COMPLETE included, runs
     * the send-and-navigate branch.
     */
    fun onNextClick(step: Int) {
        when (step) {
            STEP_EDIT -> {
                loadPaymentFormData()
            }

            else -> {
                // запуск формирования платежа с последующим переходом на экран sms подтверждения
                viewModelScope.launch {
                    sendAction(Action.StepCompleteValidateAndSend)
                    delay(DEBUG_DELAY)
                    eventLiveData.value = Event.NavigateToSms
                }
            }
        }
    }

    private fun loadPaymentFormData() {
        viewModelScope.launch {
            // Dispatching Loading before the wait switches the screen to step two at once, before
            // any accounts arrive.
            sendAction(Action.StepCompleteLoading)

            //: данные берем из кеша
            delay(DEBUG_DELAY)
            val accounts = accountCacheHelper.getOpenAccounts()

            sendAction(Action.StepCompleteInit(accounts))
        }
    }

    private fun onSelectAccount() {
        // Shows the account sheet only while step two content is displayed; in any other state the
        // call does nothing.
        val completeState = state as? ViewState.StepComplete.Content
        completeState?.let {
            eventLiveData.value =
                Event.ShowSelectAccountSheet(it.accounts, it.selectedAccountId)
        }
    }

    fun selectAccount(id: Int) {
        // Precondition: call this only while the state is StepComplete.Content, because the hard
        // cast throws in any other state.
        val completeState = state as ViewState.StepComplete.Content
        // Skips ids that are already selected or out of range. With three accounts and index 0
        // selected, id 1 is dispatched, while 0 and 3 are ignored.
        if (id == completeState.selectedAccountId || id !in completeState.accounts.indices) return
        sendAction(Action.StepCompleteSelectAccount(id))
    }

}
