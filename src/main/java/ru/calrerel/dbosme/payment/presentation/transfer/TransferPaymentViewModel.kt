/*
 * Drives the screen for transferring money between the organization's own accounts. It loads the
 * accounts, builds debit, credit and amount fields whose starting values depend on the
 * TransferPaymentFlow variant, and publishes them as UiState.Success. User actions come back
 * through callbacks stored in that state, and one-shot navigation or alerts go out through
 * eventLiveData. Every state change goes through sendAction into onUpdateState, where errors form
 * a queue that is shown oldest first. A transfer fetches the payer and payee requisites and a
 * document number in parallel, saves the payment, and then asks the screen to open SMS
 * confirmation.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow.CreatePaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow.EditPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow.RepeatPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow.TaxBoxCloseFlow
import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment.AccountFieldData
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.transfer.model.AccountTag
import ru.calrerel.dbosme.payment.presentation.transfer.model.TransferError
import ru.calrerel.dbosme.payment.presentation.transfer.model.TransferUiModel
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * VM Экрана "Создание платежа Между счетами"
 */
class TransferPaymentViewModel(
    private val paymentFlow: TransferPaymentFlow,
    private val accountCacheHelper: AccountCacheHelper,
    private val resourceProvider: ResourceProvider,
    private val requisitesInteractor: IRequisitesInteractor,
    private val savePaymentInteractor: ISavePaymentInteractor,
    private val docNumberInteractor: IDocNumberInteractor,
    private val organizationStorage: OrganizationStorage,
    private val analyticsSender: IAnalyticsSender,
    private val saveRequestCreator: ITransferPaymentSaveRequestCreator
) : BaseStateViewModel<TransferPaymentViewModel.UiState, TransferPaymentViewModel.Action>(
    UiState.Loading
) {

    /**
     * Новая дата документа, при условии что старая дата устарела
     */
    private var editFlowDocumentNewDate: String? = null

    // region ViewState -----------------------------------------------------------------------------

    /**
     * Состояния экрана
     */
    interface UiState : BaseViewState {
        /**
         * Initial state, and the state ShowLoader returns to; the Success-only helpers below must
         * not run while it is active.
         */
        object Loading : UiState
        /**
         * The callbacks are method references bound in onUpdateState for InitUiModel, and every
         * later copy() keeps them, so the view always calls back into this instance.
         */
        data class Success(
            val ui: TransferUiModel,
            val onAccountSelected: (Int?, AccountTag) -> Boolean,
            val onNextButtonClicked: () -> Unit,
            val onOverAmountTransferringConfirmed: () -> Unit,
            val onChangeDebitAccountClicked: () -> Unit
        ) : UiState
    }

    /**
     * Both constants are read only by the flow-specific helpers below.
     */
    companion object {
        /**
         * Index preselected in the debit list for CreatePaymentFlow and TaxBoxCloseFlow.
         */
        private const val FIRST_ACCOUNT_IDX = 0
        /**
         * Allowed gap in whole days between an edited document's date and today; only a gap
         * strictly greater than this replaces the date.
         */
        private const val PREPARED_DOCUMENT_MAX_DAYS = 10
    }

    // endregion

    // region ViewEvent -----------------------------------------------------------------------------

    /**
     * Сайд эффекты
     */
    sealed interface Event {

        /**
         * Переход в Выбор счета
         */
        data class NavigateToAccounts(
            val accounts: List<AccountEntity>,
            val selectedIdx: Int?,
            val accountTag: AccountTag
        ) : Event

        /**
         * Показ предупреждения о превышении суммы
         */
        data class ShowOverAmountAlert(
            val account: String,
            val amount: String
        ) : Event

        /**
         * Переход к подтверждению по SMS
         */
        data class NavigateToSmsConfirm(val signData: SignData.SingleSignData) : Event

        /**
         * Показать тост на недостаток прав у пользователя
         */
        object ShowUserRightToast : Event

    }

    /**
     * Mutable source for one-shot events; the view observes it only through the read-only
     * eventLiveData.
     */
    private val eventLiveDataSource: SingleLiveEvent<Event> = SingleLiveEvent()
    val eventLiveData: LiveData<Event>
        get() = eventLiveDataSource

    // endregion

    // region ViewAction ----------------------------------------------------------------------------

    /**
     * Возможные действия VM
     */
    sealed interface Action : BaseAction {

        /**
         * Загрузка счетов
         */
        object ShowLoader : Action

        /**
         * Сохранение UI модели. Отображаем экран.
         */
        data class InitUiModel(val ui: TransferUiModel) : Action

        /**
         * Добавляем ошибку
         */
        data class AddError(val error: TransferError) : Action

        /**
         * Удаляем ошибку
         */
        object RemoveError : Action

        /**
         * Признак выполнения перевода.
         * Блокирует поля выбора счетов и суммы на время выполнения
         */
        data class SetTransferPerforming(val isPerformingTransfer: Boolean) : Action

    }

    // endregion

    // region Init ----------------------------------------------------------------------------------

    init {
        // Sent once each time the view model is created, before any data is loaded.
        analyticsSender.sendEvent(event = AnalyticsEvent("Счет_Создать платеж_Между счетами_-_показ"))
        // Starts the first account load; the state stays Loading until InitUiModel arrives.
        loadData()
    }

    // endregion

    // region Mapping -------------------------------------------------------------------------------

    /**
     * Формируем UI модель для View
     */
    private fun createUiModel(accounts: List<AccountEntity>): TransferUiModel {
        // The order matters: the credit field reads the debit selection so it can avoid
        // preselecting the same account, and the amount field takes its currency (and, for
        // TaxBoxCloseFlow, its starting text) from the debit account.
        val debitAccountField = buildDebitAccountField(accounts)
        val creditAccountField = buildCreditAccountField(accounts, debitAccountField)
        val amountField = buildAmountField(debitAccountField)
        // Runs after both fields exist, so a repeat or edit whose saved account number is missing
        // from the loaded list shows up as a null selection here.
        val errors = checkForInitErrors(
            debitAccountField = debitAccountField,
            creditAccountField = creditAccountField
        )
        // The toast about missing rights is sent separately by loadData; this flag only records
        // the same check in the model.
        return TransferUiModel(
            debitAccountField = debitAccountField,
            creditAccountField = creditAccountField,
            amountField = amountField,
            haveSignRight = !userCanNotSignAll(),
            errors = errors
        )
    }

    /**
     * Проверяет на ошибки редактирования, ошибки отсутствия Дебетового или Кредитового счета
     */
    private fun checkForInitErrors(
        debitAccountField: SelectDebitAccountFieldPayment,
        creditAccountField: SelectDebitAccountFieldPayment
    ): List<TransferError> {
        // Only RepeatPaymentFlow and EditPaymentFlow can produce errors at start; the two other
        // flows always return an empty list.
        val result = mutableListOf<TransferError>()
        val debitAccount = debitAccountField.currentValue.value.selectedAccount
        val creditAccount = creditAccountField.currentValue.value.selectedAccount
        when (paymentFlow) {
            is RepeatPaymentFlow -> {
                checkNotFoundAccountError(
                    debitAccount = debitAccount,
                    creditAccount = creditAccount
                )?.let { error ->
                    result.add(error)
                }
            }
            is EditPaymentFlow -> {
                // Added before the account error, so the date-update dialog is shown first,
                // because RemoveError always drops the head of the list.
                checkEditFlowDocumentNewDateError()?.let { error ->
                    result.add(error)
                }
                checkNotFoundAccountError(
                    debitAccount = debitAccount,
                    creditAccount = creditAccount
                )?.let { error ->
                    result.add(error)
                }
            }
            CreatePaymentFlow -> Unit
            TaxBoxCloseFlow -> Unit
        }
        return result.toList()
    }

    /**
     * Возвращает ошибку, если счет не найден
     */
    private fun checkNotFoundAccountError(
        debitAccount: AccountEntity?,
        creditAccount: AccountEntity?
    ): TransferError? {
        // Builds a single dialog even when both accounts are missing. Example: debit found and
        // credit null gives the credit-not-found text.
        return if (debitAccount == null || creditAccount == null) {
            TransferError.TransferDialogError(
                type = ErrorScreenType.GeneralError(
                    title = when {
                        // Both conditions have to be tested before the single-account cases,
                        // otherwise the debit-only text would hide the combined one.
                        debitAccount == null && creditAccount == null -> resourceProvider.getString(R.string.payment_transfer_debit_and_credit_account_not_found_error_description)
                        debitAccount == null -> resourceProvider.getString(R.string.payment_debit_account_not_found_error_description)
                        else -> resourceProvider.getString(R.string.payment_transfer_credit_account_not_found_error_description)
                    }
                ),
                onClose = ::removeError
            )
        } else {
            null
        }
    }

    /**
     * Если дата документа отличается от сегодняшней больше чем на
     * [PREPARED_DOCUMENT_MAX_DAYS] дней, возвращает ошибку об обновлении даты документа
     */
    private fun checkEditFlowDocumentNewDateError(): TransferError.TransferDialogError? {
        // Must run first, because it is what sets editFlowDocumentNewDate, which is read on the
        // next line and later passed to saveRequestCreator.
        checkEditFlowDocumentDate()
        // Null when the document date is still within range, in which case no error is added.
        return editFlowDocumentNewDate?.let { newDate ->
            TransferError.TransferDialogError(
                type = ErrorScreenType.GeneralError(
                    title = resourceProvider.getString(
                        R.string.payment_prepared_document_date_updated_title,
                        DateUtil.formatDateMonthLetter(date = newDate)
                    ),
                    description = resourceProvider.getString(R.string.payment_prepared_document_date_updated_message)
                ),
                onClose = ::removeError,
                closeTextResId = ru.calrerel.dbosme.framework.R.string.framework_action_accessibly
            )
        }
    }

    /**
     * Проверяет дату документа и при необходимости запоминает новую дату
     */
    private fun checkEditFlowDocumentDate() {
        (paymentFlow as? EditPaymentFlow)?.let { paymentFlow ->
            val documentDate = DateUtil.parseDate(dateString = paymentFlow.editModel.documentDate).time
            // Integer conversion truncates milliseconds to whole days since the epoch, so the time
            // of day is dropped.
            val documentDateTimeInDays =
                TimeUnit.DAYS.convert(documentDate, TimeUnit.MILLISECONDS)
            // Today goes through the same format-then-parse path as the stored date, so both
            // values are compared at the same resolution.
            val currentDate = DateUtil.parseDate(
                dateString = DateUtil.formatDateServerEasy(millis = System.currentTimeMillis())
            ).time
            val currentDateTimeInDays =
                TimeUnit.DAYS.convert(currentDate, TimeUnit.MILLISECONDS)
            // abs treats a date too far in the future the same as one too far in the past.
            // Example: a document dated 12 days before today gives 12 > 10, so a new date is
            // stored; exactly 10 days keeps the old date.
            val dateDifference = abs(documentDateTimeInDays - currentDateTimeInDays)
            if (dateDifference > PREPARED_DOCUMENT_MAX_DAYS) {
                // Stores today's date as a server-format string; it is never cleared afterwards in
                // this class.
                editFlowDocumentNewDate = DateUtil.formatDateServerEasy(millis = currentDate)
            }
        }
    }

    /**
     * Дебетовый счет
     */
    private fun buildDebitAccountField(
        accounts: List<AccountEntity>
    ): SelectDebitAccountFieldPayment {
        // The list is narrowed per flow first, so the selected index refers to the filtered list,
        // not to the loaded one.
        val accountsForSelection = getDebitAccountsForSelection(accounts = accounts)
        return SelectDebitAccountFieldPayment(
            initialValue = AccountFieldData(
                accounts = accountsForSelection,
                selectedAccountIdx = getDebitAccountSelectedId(accounts = accountsForSelection)
            ),
            onClick = {
                onSelectAccount(data = it, tag = AccountTag.DEBIT)
            }
        )
    }

    /**
     * Кредитовый счет
     */
    private fun buildCreditAccountField(
        accounts: List<AccountEntity>,
        debitAccountField: SelectDebitAccountFieldPayment
    ): SelectDebitAccountFieldPayment {
        // Filtered independently of the debit list; the debit selection only affects which credit
        // index is preselected.
        val accountsForSelection = getCreditAccountsForSelection(accounts = accounts)
        return SelectDebitAccountFieldPayment(
            initialValue = AccountFieldData(
                accounts = accountsForSelection,
                selectedAccountIdx = getCreditAccountSelectedId(
                    accounts = accountsForSelection,
                    debitAccountField = debitAccountField
                )
            ),
            onClick = { data ->
                onSelectAccount(data = data, tag = AccountTag.CREDIT)
            }
        )
    }

    /**
     * Сумма перевода
     */
    private fun buildAmountField(
        debitAccountField: SelectDebitAccountFieldPayment
    ): AmountField {
        // With no debit account selected, the currency code is an empty string.
        val debitAccount = debitAccountField.currentValue.value.selectedAccount
        return AmountField(
            value = TextFieldValue(text = getInitialAmount(debitAccountField)),
            keyboardType = KeyboardType.Number,
            resourceProvider = resourceProvider,
            currencyCode = debitAccount?.currency.orEmpty()
        )
    }

    /**
     * Получает счета для Дебета
     */
    private fun getDebitAccountsForSelection(accounts: List<AccountEntity>): List<AccountEntity> {
        // Only TaxBoxCloseFlow narrows the choice, to accounts whose typeCode equals NALOG_RKO;
        // every other flow offers all loaded accounts.
        return when (paymentFlow) {
            is RepeatPaymentFlow -> accounts
            is EditPaymentFlow -> accounts
            CreatePaymentFlow -> accounts
            TaxBoxCloseFlow -> accounts.filter { account ->
                AccountTypeCode.NALOG_RKO.value == account.typeCode
            }
        }
    }

    /**
     * Получает счета для кредита
     */
    private fun getCreditAccountsForSelection(accounts: List<AccountEntity>): List<AccountEntity> {
        // In TaxBoxCloseFlow the credit side is limited to RKO accounts, the counterpart of the
        // NALOG_RKO debit filter.
        return when (paymentFlow) {
            is RepeatPaymentFlow -> accounts
            is EditPaymentFlow -> accounts
            CreatePaymentFlow -> accounts
            TaxBoxCloseFlow -> accounts.filter { account ->
                AccountTypeCode.RKO.value == account.typeCode
            }
        }
    }

    /**
     * Получает выбранный счет для Дебета
     */
    private fun getDebitAccountSelectedId(accounts: List<AccountEntity>): Int? {
        // Repeat and edit look up the saved debit account number; no match (-1) becomes null,
        // which leaves the field unselected and leads to the not-found dialog.
        return when (paymentFlow) {
            is RepeatPaymentFlow ->
                accounts.indexOfFirst { account ->
                    account.number == paymentFlow.repeatModel.debitAccount
                }.takeIf { it != -1 }
            is EditPaymentFlow ->
                accounts.indexOfFirst { account ->
                    account.number == paymentFlow.editModel.debitAccount
                }.takeIf { it != -1 }
            CreatePaymentFlow -> FIRST_ACCOUNT_IDX
            TaxBoxCloseFlow -> FIRST_ACCOUNT_IDX
        }
    }

    /**
     * Получает выбранный счет для Кредита
     */
    private fun getCreditAccountSelectedId(
        accounts: List<AccountEntity>,
        debitAccountField: SelectDebitAccountFieldPayment
    ): Int? {
        // Repeat and edit match the saved credit number the same way the debit side does,
        // returning null when it is absent.
        return when (paymentFlow) {
            is RepeatPaymentFlow ->
                accounts.indexOfFirst { account ->
                    account.number == paymentFlow.repeatModel.creditAccount
                }.takeIf { it != -1 }
            is EditPaymentFlow ->
                accounts.indexOfFirst { account ->
                    account.number == paymentFlow.editModel.creditAccount
                }.takeIf { it != -1 }
            // Picks the first account that differs from the debit one. Example: accounts [A, B]
            // with debit A gives index 1 (B). With no debit selected, the comparison is against
            // null, so index 0 is chosen.
            CreatePaymentFlow -> {
                accounts.indexOfFirst { account ->
                    account.number != debitAccountField.currentValue.value.selectedAccount?.number
                }.takeIf { it != -1 }
            }
            // Same rule as creation, applied to the RKO-filtered credit list.
            TaxBoxCloseFlow -> {
                accounts.indexOfFirst { account ->
                    account.number != debitAccountField.currentValue.value.selectedAccount?.number
                }.takeIf { it != -1 }
            }
        }
    }

    /**
     * Возвращает сумму по умолчанию для различных сценариев платежа
     */
    private fun getInitialAmount(
        debitAccountField: SelectDebitAccountFieldPayment
    ): String {
        // Creation starts empty, while repeat and edit reuse the saved amount, with null turned
        // into an empty string.
        return when (paymentFlow) {
            CreatePaymentFlow -> emptyString()
            is RepeatPaymentFlow ->
                paymentFlow.repeatModel.amount.orEmpty()
            is EditPaymentFlow -> paymentFlow.editModel.amount.orEmpty()
            // Prefills the whole balance of the selected debit account, so by default the entire
            // amount is moved.
            TaxBoxCloseFlow -> {
                val debitAccount = debitAccountField.currentValue.value.selectedAccount
                debitAccount?.amount ?: emptyString()
            }
        }
    }

    // endregion

    // region Actions -------------------------------------------------------------------------------

    /**
     * Проверяет, что сумма перевода не превышает баланс Дебет счета.
     */
    private fun isEnoughMoney(uiModel: TransferUiModel): Boolean {
        // Parses the field text after DigitsUtil.deleteFormat removes its formatting, and compares
        // it as BigDecimal to avoid floating-point rounding.
        val amount =
            BigDecimal(DigitsUtil.deleteFormat(uiModel.amountField.currentValue.value.text))
        // With no debit account selected the check passes (true), so onNextButtonClicked goes on
        // to transferFunds.
        return uiModel.debitAccountField.currentValue.value
            .selectedAccount?.let { debitAccount ->
                amount <= BigDecimal(debitAccount.amount)
            } ?: true
    }

    /**
     * Загружаем счета
     */
    private fun loadData() {
        // Cancels any running load or transfer coroutine in viewModelScope before starting a new
        // load.
        viewModelScope.coroutineContext.cancelChildren()
        // Failures inside the coroutine go through the handler built from onRpcError, which adds
        // an error to the current state.
        viewModelScope.launch(
            context = handlerException(::onRpcError)
        ) {
            // Moves the state back to Loading, also when the method is called again later.
            sendAction(Action.ShowLoader)
            val accounts = accountCacheHelper.getAccountsForOutPayment(
                scriptType = ScriptType.TRANSFER.type
            )
            val uiModel = createUiModel(accounts = accounts)
            sendAction(Action.InitUiModel(uiModel))
            // Sent after InitUiModel, so the screen is already showing when the toast appears.
            if (userCanNotSignAll()) {
                eventLiveDataSource.value = Event.ShowUserRightToast
            }
        }
    }

    /**
     * Вызывается при выборе нового Дебетового/Кредитного счета.
     * Возвращает результат валидации поля суммы
     */
    private fun onAccountSelected(accountIdx: Int?, accountTag: AccountTag): Boolean {
        // Needs the Success state; the view can call this only after InitUiModel has set up the
        // callbacks.
        val ui = withSuccessUI { it.ui }
        // Picks the edited field and its opposite by tag; the opposite one is changed only when
        // the two would point at the same account.
        val (changedFiled, anotherField) = when (accountTag) {
            AccountTag.DEBIT -> ui.debitAccountField.currentValue to ui.creditAccountField.currentValue
            AccountTag.CREDIT -> ui.creditAccountField.currentValue to ui.debitAccountField.currentValue
        }
        // Обновляем выбранное поле
        changedFiled.value = changedFiled.value.copy(
            selectedAccountIdx = accountIdx
        )
        // Если выбраны 2 одинаковых счета, то выбор в другом поле сбрасывается
        val cardNumberAddedField = changedFiled.value.selectedAccount?.number
        // Example: debit is A and the user picks A as credit, so the debit selection is cleared.
        // When both sides are unselected, null equals null and the other field is set to null
        // again, which changes nothing.
        if (cardNumberAddedField == anotherField.value.selectedAccount?.number) {
            anotherField.value = anotherField.value.copy(
                selectedAccountIdx = null
            )
        }

        // The fields are updated in place through their observable values, so no Action is sent;
        // only the amount validation result goes back to the caller.
        return ui.amountField.validate()
    }

    /**
     * Переход на экран "Изменить счет списания"
     */
    private fun onChangeDebitAccountClicked() {
        // Opens the same account picker as a debit field tap, but sends no analytics event and
        // does nothing when the debit list is empty.
        withSuccessUI { success ->
            val ui = success.ui
            val debitAccountData = ui.debitAccountField.currentValue.value
            if (debitAccountData.accounts.isNotEmpty()) {
                eventLiveDataSource.value = Event.NavigateToAccounts(
                    accounts = debitAccountData.accounts,
                    selectedIdx = debitAccountData.selectedAccountIdx,
                    accountTag = AccountTag.DEBIT
                )
            }
        }
    }

    /**
     * Обрабатываем нажатие на кнопку "Далее".
     * Если сумма превышает баланс счета списания, показываем предупреждение,
     * иначе выполняем перевод.
     */
    private fun onNextButtonClicked() {
        withSuccessUI { success ->
            val ui = success.ui
            // Taps are ignored while a transfer is running, which prevents a second save request.
            if (!ui.isPerformingTransfer) {
                // Warns only when a debit account is selected; the over-amount confirmation goes
                // back through onOverAmountTransferringConfirmed, which calls transferFunds
                // directly and skips this check.
                if (!isEnoughMoney(uiModel = ui)) {
                    val debitAccount = ui.debitAccountField.currentValue.value.selectedAccount
                    if (debitAccount != null) {
                        // The alert shows the formatted account number and the current balance
                        // with its currency, not the amount entered.
                        eventLiveDataSource.value = Event.ShowOverAmountAlert(
                            account = DigitsUtil.formatAccountNumber(debitAccount.number),
                            amount = CurrencyUtils.combineWithCurrency(
                                debitAccount.currency,
                                BigDecimal(DigitsUtil.deleteFormat(debitAccount.amount))
                            )
                        )
                        // Leaves without calling transferFunds, so the transfer waits for the user
                        // to confirm the alert.
                        return
                    }
                }
                // Reached when the balance is enough, or when there is no debit account to compare
                // against.
                transferFunds()
            }
        }
    }

    /**
     * Ошибка RPC запросов
     */
    private fun onRpcError(error: BaseStateViewModel.Error) {
        // Business errors show the server message, network errors get their own screen type, and
        // any other error shows generic text from resources.
        val errorScreenType = when (error) {
            is BaseStateViewModel.Error.BusinessError -> {
                ErrorScreenType.GeneralError(title = error.message)
            }
            BaseStateViewModel.Error.NetworkError -> {
                ErrorScreenType.NetworkError
            }
            else -> {
                ErrorScreenType.GeneralError(
                    title = resourceProvider.getString(R.string.payment_send_general_error_dialog_title),
                    description = resourceProvider.getString(R.string.payment_send_general_error_dialog_description)
                )
            }
        }
        // GeneralError types become dialogs and all others become full-screen errors; both close
        // through removeError.
        sendAction(
            Action.AddError(
                if (errorScreenType is ErrorScreenType.GeneralError) {
                    TransferError.TransferDialogError(
                        type = errorScreenType,
                        onClose = ::removeError
                    )
                } else {
                    TransferError.TransferFullScreenError(errorScreenType, ::removeError)
                }
            )
        )
    }

    /**
     * Действие при нажатии на выбор счета.
     */
    private fun onSelectAccount(data: AccountFieldData, tag: AccountTag) {
        // With no accounts there is nothing to pick, so neither analytics nor navigation happens.
        if (data.accounts.isEmpty()) {
            return
        }
        analyticsSender.sendEvent(
            event = AnalyticsEvent(
                when (tag) {
                    AccountTag.DEBIT -> "Счет_Создать платеж_Между счетами_Счет списания_клик"
                    AccountTag.CREDIT -> "Счет_Создать платеж_Между счетами_Счет зачисления_клик"
                }
            )
        )
        // Passes the current index, which may be null, so the picker can mark the current choice.
        eventLiveDataSource.value = Event.NavigateToAccounts(
            accounts = data.accounts,
            selectedIdx = data.selectedAccountIdx,
            accountTag = tag
        )
    }

    // endregion

    // region Transaction ---------------------------------------------------------------------------

    /**
     * Из полученного UI Модельэкрана получаем счета и сумму, а также формируем документ.
     * Делаем запрос на сервер на проведение транзакции.
     * В случае успеха открываем экран СМС подтверждения.
     * В случае ошибки показываем окно ошибки.
     */
    private fun transferFunds() {
        // The UI model is captured before the coroutine starts, so every field value is read from
        // this single snapshot.
        val ui = withSuccessUI { it.ui }
        analyticsSender.sendEvent(
            event = AnalyticsEvent("Счет_Создать платеж_Между счетами_Отправить_клик")
        )
        // Cancels any running load or earlier transfer, so only one request chain is active at a
        // time.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(
            context = handlerException(::onRpcError)
        ) {
            // The try/finally resets the running flag even when the transfer throws or is
            // cancelled.
            try {
                // Disables the account and amount fields, and also makes onNextButtonClicked
                // ignore further taps.
                sendAction(Action.SetTransferPerforming(true))
                // requireNotNull throws inside the coroutine when either account is unselected, so
                // no request is sent in that case.
                performTransfer(
                    senderAccountNumber = requireNotNull(
                        ui.debitAccountField.currentValue.value.selectedAccount
                    ).number,
                    recipientAccountNumber = requireNotNull(
                        ui.creditAccountField.currentValue.value.selectedAccount
                    ).number,
                    amount = BigDecimal(
                        DigitsUtil.deleteFormat(ui.amountField.currentValue.value.text)
                    )
                )
            } finally {
                // Re-enables the fields after success, failure or cancellation alike.
                sendAction(Action.SetTransferPerforming(false))
            }
        }
    }

    /**
     * Загружает реквизиты и номер документа, сохраняет платеж и открывает СМС подтверждение
     */
    private suspend fun performTransfer(
        senderAccountNumber: String,
        recipientAccountNumber: String,
        amount: BigDecimal
    ) {
        // Inside coroutineScope, a failure in one of the async requests cancels the others and is
        // rethrown to transferFunds.
        coroutineScope {
            // The IO context comes from coroutineContextProvider, which this file uses but does
            // not declare; the three requests below run on it in parallel.
            val io = coroutineContextProvider.IO
            val senderRequisites = async(context = io) {
                requisitesInteractor.getRequisites(accountNumber = senderAccountNumber)
            }
            val recipientRequisites = async(context = io) {
                requisitesInteractor.getRequisites(accountNumber = recipientAccountNumber)
            }
            val docNumber = async(context = io) {
                // The document number is requested for the sender account and turned into a string
                // for the request.
                docNumberInteractor.getNumber(ClassTypeRequest.payRuDoc, senderAccountNumber).toString()
            }
            // One timestamp serves both as the document date and in the operation info below, so
            // the two always match.
            val packageDate = System.currentTimeMillis()
            // The awaits suspend here until all three parallel requests have finished.
            val paymentRequest = saveRequestCreator.createPaymentRequest(
                paymentFlow = paymentFlow,
                documentDateMillis = packageDate,
                payer = senderRequisites.await(),
                payee = recipientRequisites.await(),
                documentNumber = docNumber.await(),
                amount = amount,
                editFlowDocumentNewDate = editFlowDocumentNewDate
            )

            // The payment is saved only after the request is built, and the call runs on IO.
            val saveDocument = withContext(context = io) {
                savePaymentInteractor.savePayment(payment = paymentRequest)
            }

            // requireNotNull throws when the saved status has no hash, and then no confirmation
            // screen is opened.
            eventLiveDataSource.value = Event.NavigateToSmsConfirm(
                signData = SignData.SingleSignData(
                    hash = requireNotNull(saveDocument.statusResult.hash),
                    operationInfo = OperationInfo.SingleOperationInfo.Transfer(
                        documentId = saveDocument.statusResult.documentId,
                        amount = paymentRequest.amount,
                        documentDateMillis = packageDate,
                        payerAccount = paymentRequest.payerAccountNumber,
                        payeeAccount = paymentRequest.payeeAccountNumber,
                        paymentSourceTag = getPaymentSourceTag()
                    )
                )
            )
        }
    }

    /**
     * Разруливаем источник платежа из разных потоков
     */
    private fun getPaymentSourceTag(): PaymentSourceTag {
        // TaxBoxCloseFlow has no tag of its own and is reported as a newly created payment.
        return when (paymentFlow) {
            CreatePaymentFlow -> PaymentSourceTag.PAYMENT_CREATE
            is RepeatPaymentFlow -> PaymentSourceTag.PAYMENT_REPEAT
            is EditPaymentFlow -> PaymentSourceTag.PAYMENT_EDIT
            TaxBoxCloseFlow -> PaymentSourceTag.PAYMENT_CREATE
        }
    }

    /**
     * Удаляет текущую ошибку
     */
    private fun removeError() {
        // Used as the onClose callback of every error, so each close removes one error from the
        // queue.
        sendAction(Action.RemoveError)
    }

    // endregion

    // region Helpers -------------------------------------------------------------------------------

    /**
     * Проверка на отсутствие у пользователя права подписи
     */
    private fun userCanNotSignAll(): Boolean {
        // The rights are read from organizationStorage on each call, not stored in this class.
        val userRight = organizationStorage.userRights
        return userRight.canNotSignAll
    }

    /**
     * Precondition: state must be UiState.Success; any other state makes the cast throw
     * ClassCastException.
     */
    private inline fun <T> withSuccessUI(block: (UiState.Success) -> T): T {
        return block(state as UiState.Success)
    }

    /**
     * Same precondition as withSuccessUI, but the block runs with the TransferUiModel as its
     * receiver.
     */
    private inline fun <T> withUiModel(block: TransferUiModel.() -> T): T {
        return block((state as UiState.Success).ui)
    }
    // endregion

    // region Update --------------------------------------------------------------------------------

    /**
     * Изменение и сохранение состояния на основе действий VM
     */
    override fun onUpdateState(viewAction: Action): UiState {
        // The reducer that builds the new state from the current one for each Action.
        return when (viewAction) {
            is Action.InitUiModel ->
                UiState.Success(
                    ui = viewAction.ui,
                    onAccountSelected = ::onAccountSelected,
                    onNextButtonClicked = ::onNextButtonClicked,
                    onOverAmountTransferringConfirmed = ::transferFunds,
                    onChangeDebitAccountClicked = ::onChangeDebitAccountClicked
                )
            // The previous Success is dropped, and InitUiModel builds a new one from scratch.
            Action.ShowLoader -> UiState.Loading
            is Action.AddError -> {
                // Outside Success, for example during the first load, the error is ignored and the
                // current state is kept.
                val success = (state as? UiState.Success) ?: return state
                // New errors go to the end of the list, so they are shown in the order they
                // arrived.
                success.copy(ui = success.ui.copy(errors = success.ui.errors + viewAction.error))
            }
            // drop(1) removes the oldest error. Example: [dateError, notFoundError] becomes
            // [notFoundError], so the next dialog appears.
            Action.RemoveError -> {
                val success = (state as UiState.Success)
                success.copy(
                    ui = success.ui.copy(
                        errors = success.ui.errors.drop(1)
                    )
                )
            }
            is Action.SetTransferPerforming -> {
                // Besides copying the flag, this writes isEnabled directly into the existing field
                // objects, which the new state keeps sharing.
                val success = (state as UiState.Success)
                val isEnabled = viewAction.isPerformingTransfer.not()
                success.ui.debitAccountField.isEnabled.value = isEnabled
                success.ui.creditAccountField.isEnabled.value = isEnabled
                success.ui.amountField.isEnabled.value = isEnabled
                // The first positional argument of copy is ui, so the callbacks stay the same.
                success.copy(
                    success.ui.copy(
                        isPerformingTransfer = viewAction.isPerformingTransfer
                    )
                )
            }
        }
    }

    // endregion

    /**
     * Показать ошибку поля [TransferUiModel.amountField]
     */
    fun showAmountFieldError(errorText: String?) {
        // A null text is shown as an empty string instead of being skipped.
        withUiModel { amountField.showError(errorText.orEmpty()) }
    }
}
