/*
 * Drives a three-step form for issuing a bill: requisites (number, date, account, counterparty
 * INN, name and address), a list of goods, and sending details (e-mail and comments). Every UI
 * callback turns into an Action passed to sendAction, and onUpdateState reduces it into a new
 * immutable ViewState, whose init block derives the button state and form availability. On start,
 * the init block loads the open accounts and a bill number. On the last step, check validates the
 * e-mail, fetches the selected account's requisites, submits the bill through the interactor, and
 * emits a navigation event carrying the returned document id and hash. Load and check failures
 * become BillMainError values, which decide what retry and close do.
 */
package ru.calrerel.dbosme.bill.presentation.viewmodel

import android.os.Parcelable
import android.util.Patterns
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.api.domain.IBillInteractor
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity
import ru.calrerel.dbosme.bill.domain.model.GoodsUnit
import ru.calrerel.dbosme.bill.presentation.BillEvent
import ru.calrerel.dbosme.bill.presentation.BillSteps
import ru.calrerel.dbosme.bill.presentation.requisites.IBillRequisitesScreenVM
import ru.calrerel.dbosme.bill.presentation.sending.IBillSendingAccountScreenVM
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3.ButtonState
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData

class BillMainViewModel(
    private val accountCacheHelper: AccountCacheHelper,
    private val interactor: IBillInteractor,
    private val requisitesInteractor: IRequisitesInteractor,
    private val organizationStorage: OrganizationStorage,
    private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<BillMainViewModel.ViewState, BillMainViewModel.Action>(ViewState()),
    IBillRequisitesScreenVM, IBillSendingAccountScreenVM {

    /**
     * One-shot navigation and UI events, kept apart from ViewState. They are set with value on the
     * main thread and with postValue from inside the check coroutine.
     */
    private val singleEvent = SingleLiveEvent<BillEvent>()

    val event: LiveData<BillEvent>
        get() = singleEvent

    /**
     * Immutable screen state that is rebuilt through copy by the reducers. Because buttonState and
     * isFormEnabled are computed in init, each copy recomputes them from the new field values.
     */
    data class ViewState(
        val step: Int = BillSteps.ONE.number,
        val reverseAnimation: Boolean = false,
        val loading: Boolean = true,
        val requisitesData: RequisitesData = RequisitesData(),
        val goodsData: GoodsData = GoodsData(),
        val sendingAccountData: SendingAccountData=SendingAccountData(),
        val error: BillMainError? = null
    ) : BaseViewState {
        val buttonState: ButtonState

        val isFormEnabled: Boolean

        init {
            // The button rule depends on the current step. Step one needs a 10- or 12-digit INN
            // and non-blank name, address and number. Step two needs at least one goods item. Step
            // three shows progress while a request runs; otherwise it needs a non-blank e-mail
            // with no pending error. Any other step number leaves the button disabled.
            buttonState = if (step == BillSteps.ONE.number) {
                if (isInnValid(requisitesData.innState.textFieldValue.text)
                    && !requisitesData.orgNameTextFieldValue.text.isBlank()
                    && !requisitesData.orgAdrTextFieldValue.text.isBlank()
                    && !requisitesData.numberTextFieldValue.text.isBlank()
                ) {
                    ButtonState.NORMAL
                } else ButtonState.DISABLED
            } else if (step == BillSteps.TWO.number){
                if (goodsData.goodsList.isNotEmpty())
                    ButtonState.NORMAL
                else ButtonState.DISABLED
            } else if (step == BillSteps.THREE.number){
                if (sendingAccountData.progress)
                    ButtonState.IN_PROGRESS
                else if (sendingAccountData.mail.isNotBlank() && sendingAccountData.errorMessage == null)
                    ButtonState.NORMAL
                else ButtonState.DISABLED
            } else {
                ButtonState.DISABLED
            }
            // Inputs are locked both during the initial load and while a check request is in
            // flight.
            isFormEnabled = !sendingAccountData.progress && !loading
        }
    }

    data class RequisitesData(
        val numberTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
        val accounts: List<AccountEntity> = emptyList(),
        val selectedAccountId: Int = 0,
        val date: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis,
        val innState: InnState = InnState(),
        val orgNameTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
        val orgAdrTextFieldValue: TextFieldValue = TextFieldValue(emptyString())
    ) {
        /**
         * selectedAccountId is used as a list index, so this is null when the index is out of
         * range, for example with the default empty account list.
         */
        val selectedAccount: AccountEntity? = accounts.getOrNull(selectedAccountId)
    }

    data class SendingAccountData(
        val mail: String = emptyString(),
        val comments: String = emptyString(),
        val progress: Boolean = false,
        val errorMessage: Int? = null
    )

    data class InnState(
        val textFieldValue: TextFieldValue = TextFieldValue(emptyString()),
        val errorId: Int? = null
    )

    /**
     * Totals are recomputed each time the list is replaced. Items whose amounts cannot be parsed
     * count as zero.
     */
    data class GoodsData(
        val goodsList: List<GoodsDetailData> = emptyList()
    ) {
        val finalAmountSum: BigDecimal
        val finalNdsSum: BigDecimal

        init {
            // For example, items with finalAmountDecimal 100 and 50.5 give finalAmountSum 150.5.
            // Items whose ndsAmount is null add 0 to finalNdsSum.
            var r = BigDecimal.valueOf(0)
            goodsList.forEach {
                r = r.add(it.finalAmountDecimal)
            }
            finalAmountSum = r

            var n = BigDecimal.valueOf(0)
            goodsList.forEach {
                n = n.add(it.ndsAmountDecimal)
            }
            finalNdsSum = n
        }
    }

    /**
     * Keeps amounts as entered strings, which are sent to the server unchanged, alongside decimal
     * views used for totals.
     */
    @Parcelize
    data class GoodsDetailData(
        val name: String = emptyString(),
        val unit: GoodsUnit = GoodsUnit.CONVENTIONAL_UNIT,
        val cost: String = emptyString(),
        val finalAmount: String = emptyString(),
        val count: String = emptyString(),
        val ndsAmount: String? = null,
        val nds: Int? = null,
        val ndsIncluding: Boolean? = null
    ) : Parcelable {
        /**
         * The decimal fields are excluded from the parcel. They are recomputed from the strings
         * whenever an instance is constructed, including after unparcelling.
         */
        @IgnoredOnParcel
        val costDecimal: BigDecimal = DigitsUtil.amountStringToBigDecimal(cost) ?: BigDecimal(0)
        @IgnoredOnParcel
        val finalAmountDecimal: BigDecimal = DigitsUtil.amountStringToBigDecimal(finalAmount) ?: BigDecimal(0)
        @IgnoredOnParcel
        val ndsAmountDecimal: BigDecimal = ndsAmount?.let { DigitsUtil.amountStringToBigDecimal(it) } ?: BigDecimal(0)
    }

    /**
     * Every state change goes through one of these actions. The nested sealed groups let
     * onUpdateState hand each group to its own reducer.
     */
    sealed interface Action : BaseAction {

        sealed interface Requisites : Action {
            object ShowLoading : Requisites
            class NumberChanged(val numberTextFieldValue: TextFieldValue) : Requisites
            /**
             * Emitted once initial loading succeeds. Its reducer also clears the loading flag.
             */
            class ShowNumberAndAccount(
                val accounts: List<AccountEntity>,
                val selectedAccountId: Int,
                val numberTextFieldValue: TextFieldValue
            ) : Requisites

            class SelectAccount(val selectedAccountId: Int) : Requisites
            class DateChanged(val date: Long) : Requisites
            class UpdateInn(val innState: InnState) : Requisites
            class UpdateOrgName(val orgNameTextFieldValue: TextFieldValue) : Requisites
            class UpdateOrgAdr(val orgAdrTextFieldValue: TextFieldValue) : Requisites
        }

        sealed interface Goods : Action {
            class UpdateGoodsList(val goods: List<GoodsDetailData>) : Goods
        }

        sealed interface Sending : Action {
            class MailChanged(val newMail: String) : Sending
            class CheckMailError(val errorMessage: Int?) : Sending
            class ShowLoading(val isLoading: Boolean) : Sending
            class ChangeComments(val newComments: String) : Sending
        }

        //общее
        class GoToStep(
            val reverseAnimation: Boolean,
            val nextStep: Int
        ) : Action

        class SetError(val error: BillMainError?) : Action
    }

    /**
     * The subtype decides behaviour: InitError means the initial load failed, so retry reloads and
     * close leaves the screen. CheckError means submission failed, so retry resubmits and close
     * only hides the error.
     */
    sealed class BillMainError(val type: ErrorScreenType) {
        class InitError(type: ErrorScreenType) : BillMainError(type)
        class CheckError(type: ErrorScreenType) : BillMainError(type)
    }

    /**
     * Reports the first step being shown, then starts loading accounts and the bill number
     * immediately when the view model is created.
     */
    init {
        sendShowStepAnalytics(state.step)
        initLoading()
    }

    /**
     * ****************
     * Объект счета
     * ****************
     */

    fun addNewGoodsData(goodsDetailData: GoodsDetailData) {
        // New items are placed first. For example, adding C to [A, B] gives [C, A, B], so indexes
        // shown for older items shift by one.
        val goodsList = mutableListOf<GoodsDetailData>()
        goodsList.add(goodsDetailData)
        goodsList.addAll(state.goodsData.goodsList)
        sendAction(Action.Goods.UpdateGoodsList(goodsList))
    }

    fun deleteItem(index: Int) {
        // index must be within the current list, or removeAt throws.
        val goodsList = mutableListOf<GoodsDetailData>()
        goodsList.addAll(state.goodsData.goodsList)
        goodsList.removeAt(index)
        sendAction(Action.Goods.UpdateGoodsList(goodsList))
    }

    fun editGoodsData(goodsDetailData: GoodsDetailData, index: Int) {
        // Replaces the item in place, keeping its position. index must already exist in the list.
        val goodsList = state.goodsData.goodsList.toMutableList()
        goodsList[index] = goodsDetailData
        sendAction(Action.Goods.UpdateGoodsList(goodsList))
    }

    /**
     * ****************
     * Кнопка "Далее" или "Отправить"
     * ****************
     */

    fun onNextPage() {
        // Analytics are sent before acting, for the step that was current when the button was
        // pressed. On the last step the button submits instead of advancing.
        sendClickNextButtonAnalytics(state.step)
        if(state.step == BillSteps.THREE.number){
            check()
        } else
            sendAction(Action.GoToStep(false, state.step + 1))
    }

    fun onPreviousPage() {
        // Back on the first step leaves the flow. An exit confirmation is shown only if the user
        // has entered anything; otherwise the screen navigates up directly.
        if (state.step == BillSteps.ONE.number) {
            singleEvent.value = if (isStateChanged()) {
                BillEvent.ShowExitAlert
            } else {
                BillEvent.NavigateUp
            }
        } else
            sendAction(Action.GoToStep(true, state.step - 1))
    }

    private fun isStateChanged(): Boolean {
        // Dates are compared as formatted strings, so picking another time on today's date counts
        // as unchanged. The bill number is not checked, because it is filled in by loading rather
        // than typed by the user.
        return with(state) {
            DateUtil.formatDate(requisitesData.date) != DateUtil.formatDate(Date().time)
                    || requisitesData.innState.textFieldValue.text.isNotEmpty()
                    || requisitesData.orgAdrTextFieldValue.text.isNotEmpty()
                    || requisitesData.orgNameTextFieldValue.text.isNotEmpty()
                    || goodsData.goodsList.isNotEmpty()
                    || sendingAccountData.mail.isNotEmpty()
                    || sendingAccountData.comments.isNotEmpty()
        }
    }

    fun onCloseError(){
        // A failed submission keeps the user on the form. Any other error, meaning an initial load
        // failure, closes the screen.
        if (state.error is BillMainError.CheckError){
            sendAction(Action.SetError(null))
        } else{
            singleEvent.value = BillEvent.NavigateUp
        }
    }

    fun onRetry(){
        // The error is read before it is cleared, because SetError(null) replaces it in state.
        val error = state.error
        sendAction(Action.SetError(null))

        if (error is BillMainError.InitError){
            initLoading()
        } else if (error is BillMainError.CheckError){
            check()
        }
    }

    /**
     * Each step maps to a fixed event name. Step numbers outside one to three send nothing.
     */
    private fun sendClickNextButtonAnalytics(step: Int){

        if (step == BillSteps.ONE.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 1_Далее_клик"))
        } else if (step == BillSteps.TWO.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 2_Далее_клик"))
        } else if (step == BillSteps.THREE.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 3_Отправить_клик"))
        }
    }

    private fun sendShowStepAnalytics(step: Int){
        if (step == BillSteps.ONE.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 1_-_показ"))
        } else if (step == BillSteps.TWO.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 2_-_показ"))
        } else if (step == BillSteps.THREE.number){
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Выставить счет 3_-_показ"))
        }
    }

    /******************************* State actions ********************************/

    override fun onUpdateState(viewAction: Action): ViewState {
        // Pure dispatch by action group. Only GoToStep and non-null SetError also emit analytics
        // as a side effect.
        val newState = when (viewAction) {
            is Action.Requisites -> onRequisitesAction(viewAction)
            is Action.Goods -> onGoodsActions(viewAction)
            is Action.Sending -> onSendingAction(viewAction)
            is Action.GoToStep -> {
                sendShowStepAnalytics(viewAction.nextStep)
                state.copy(
                    step = viewAction.nextStep,
                    reverseAnimation = viewAction.reverseAnimation
                )
            }
            is Action.SetError -> {
                // The event is sent only when an error is being set, not when it is cleared with
                // null.
                viewAction.error?.type?.let {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Не удалось загрузить страницу_-_показ"))
                }
                state.copy(error = viewAction.error)
            }
        }

        return newState.exhaustive
    }

    private fun onSendingAction(action: Action.Sending): ViewState {
        val newState = when (action) {
            is Action.Sending.MailChanged -> {
                // Editing the e-mail clears any earlier validation error. The address is
                // revalidated only on blur or on submit.
                state.copy(sendingAccountData = state.sendingAccountData.copy(mail = action.newMail, errorMessage = null))
            }

            is Action.Sending.CheckMailError -> {
                state.copy(sendingAccountData = state.sendingAccountData.copy(errorMessage = action.errorMessage))
            }

            is Action.Sending.ChangeComments -> {
                state.copy(sendingAccountData = state.sendingAccountData.copy(comments = action.newComments))
            }

            is Action.Sending.ShowLoading -> {
                state.copy(sendingAccountData = state.sendingAccountData.copy(progress = action.isLoading))
            }
        }

        return newState.exhaustive
    }

    override fun onMailChanged(mail: String) {
        sendAction(Action.Sending.MailChanged(mail))
    }

    override fun onEmailFocusChanged(focused: Boolean) {
        // Validation runs only when the field loses focus and is non-empty, so an untouched empty
        // field shows no error until submission.
        if (!focused && state.sendingAccountData.mail.isNotEmpty()) {
            sendAction(Action.Sending.CheckMailError(validateEmail(state.sendingAccountData.mail)))
        }
    }

    override fun onCommentsChanged(comments: String) {
        sendAction(Action.Sending.ChangeComments(comments))
    }

    /**
     * UpdateGoodsList replaces the whole list. GoodsData recomputes its totals for the new list.
     */
    private fun onGoodsActions(action: Action.Goods): ViewState {
        val newState = when (action) {
            is Action.Goods.UpdateGoodsList -> {
                state.copy(goodsData = state.goodsData.copy(goodsList = action.goods))
            }
        }

        return newState
    }

    private fun onRequisitesAction(action: Action.Requisites): ViewState {
        val newState = when (action) {
            is Action.Requisites.ShowLoading -> {
                // Sets loading only. The flag is cleared by ShowNumberAndAccount, so a failed load
                // leaves loading true and the form disabled.
                state.copy(loading = true)
            }

            is Action.Requisites.NumberChanged -> {
                state.copy(requisitesData = state.requisitesData.copy(numberTextFieldValue = action.numberTextFieldValue))
            }

            is Action.Requisites.ShowNumberAndAccount -> {
                // The first account is preselected by the caller. The number field is filled in,
                // overwriting anything typed before loading finished.
                state.copy(
                    loading = false,
                    requisitesData = state.requisitesData.copy(
                        numberTextFieldValue = action.numberTextFieldValue,
                        accounts = action.accounts,
                        selectedAccountId = action.selectedAccountId
                    )
                )
            }

            is Action.Requisites.SelectAccount -> {
                state.copy(
                    requisitesData = state.requisitesData.copy(
                        selectedAccountId = action.selectedAccountId
                    )
                )
            }

            is Action.Requisites.DateChanged -> {
                state.copy(requisitesData = state.requisitesData.copy(date = action.date))
            }

            is Action.Requisites.UpdateInn -> {
                state.copy(requisitesData = state.requisitesData.copy(innState = action.innState))
            }

            is Action.Requisites.UpdateOrgName -> {
                state.copy(requisitesData = state.requisitesData.copy(orgNameTextFieldValue = action.orgNameTextFieldValue))
            }

            is Action.Requisites.UpdateOrgAdr -> {
                state.copy(requisitesData = state.requisitesData.copy(orgAdrTextFieldValue = action.orgAdrTextFieldValue))
            }
        }

        return newState.exhaustive
    }

    override fun initLoading() {
        // Cancels any running load or check, so only one background operation updates the state at
        // a time.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onInitLoadingError)) {

            sendAction(Action.Requisites.ShowLoading)

            val accounts = accountCacheHelper.getOpenAccountsByType(listOf(AccountTypeCode.RKO))
            // An empty list is thrown as an exception, so the handler built from
            // onInitLoadingError reports it as an InitError like any network failure.
            if (accounts.isEmpty()) throw IllegalStateException("Empty accounts list")

            val number = interactor.getNumber()
            // The cursor is placed after the last character of the loaded number, so the user can
            // continue editing at its end.
            sendAction(
                Action.Requisites.ShowNumberAndAccount(
                    accounts = accounts,
                    selectedAccountId = 0,
                    numberTextFieldValue = TextFieldValue(number, TextRange(number.length))
                )
            )
        }
    }

    private fun check(){

        // The e-mail is validated synchronously first. The result is written to state even when
        // valid, which clears any stale message, and no request starts on error.
        val emailError = validateEmail(state.sendingAccountData.mail)
        sendAction(Action.Sending.CheckMailError(emailError))
        if (emailError != null) return

        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onCheckError)) {

            try {
                sendAction(Action.Sending.ShowLoading(true))

                // This requires a selected account. The requisites are fetched for that account's
                // number, and the state read at this moment is what gets submitted.
                val requisites = requisitesInteractor.getRequisites(state.requisitesData.selectedAccount!!.number)
                val clientModel = makeClientModelInstance(state, requisites)
                val goodsList = toGoodsEntities(state.goodsData.goodsList)

                val result = interactor.check(clientModel, goodsList)

                // postValue is used because this runs inside the coroutine. The event carries the
                // organization id together with the document id and hash that the check returned.
                singleEvent.postValue(
                    BillEvent.NavigateToSms(
                        BillPreSignData(
                            organizationStorage.organizationId,
                            result.docId,
                            result.hash
                        )
                    )
                )
            } finally {
                // Progress is reset on success, failure and cancellation alike. An error itself
                // reaches the handler built from onCheckError.
                sendAction(Action.Sending.ShowLoading(false))
            }
        }
    }

    private fun toGoodsEntities(goods: List<GoodsDetailData>): List<GoodsEntity> {
        // Positions are one-based: the first list item is sent as 1. Every item is sent in rubles,
        // and the VAT rate is turned into a string.
        return goods.mapIndexed { index, g ->
            GoodsEntity(
                index + 1,
                g.name,
                g.count,
                g.unit.value,
                g.cost,
                CurrencyCode.RUBLE.code.toInt(),
                g.nds?.toString(),
                g.ndsAmount,
                g.ndsIncluding,
                g.finalAmount
            )
        }
    }

    /**
     * Returns a string resource id for the error message, or null when the address matches the
     * platform e-mail pattern.
     */
    private fun validateEmail(email: String): Int? {
        return when {
            email.isEmpty() -> R.string.bill_sending_email_error_empty
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.bill_sending_email_error_invalid
            else -> null
        }
    }

    private fun makeClientModelInstance(
        state: ViewState,
        requisitesModel: RequisitesDetailsModel
    ): ClientBillModel {
        // Mixes user input from state with the issuer's own details from the requisites service.
        // Customer INN and address must be present, and the registration number falls back from
        // OGRN to OGRNIP to an empty string.
        return ClientBillModel(
            state.requisitesData.numberTextFieldValue.text,
            DateUtil.formatDateServerEasy(state.requisitesData.date),
            state.requisitesData.orgNameTextFieldValue.text,
            state.requisitesData.orgAdrTextFieldValue.text,
            state.requisitesData.innState.textFieldValue.text,
            state.sendingAccountData.mail,
            state.sendingAccountData.comments,
            requisitesModel.customerName,
            state.requisitesData.selectedAccount!!.number,
            requisitesModel.customerINN!!,
            requisitesModel.customerAddress!!,
            requisitesModel.customerOGRN ?: requisitesModel.customerOGRNIP ?: emptyString()
        )
    }

    private fun onCheckError(error: BaseStateViewModel.Error) {
        sendAction(Action.SetError(BillMainError.CheckError(error.toErrorScreenType())))
    }

    private fun onInitLoadingError(error: BaseStateViewModel.Error) {
        sendAction(Action.SetError(BillMainError.InitError(error.toErrorScreenType())))
    }

    /*****************************IBillRequisitesScreenVM********************************/

    override fun onDateChanged(date: Long) {
        sendAction(Action.Requisites.DateChanged(date))
    }

    override fun onNumberChanged(value: TextFieldValue) {
        sendAction(Action.Requisites.NumberChanged(value))
    }

    fun selectAccount(selectedAccountId: Int) {
        // Ignores a repeat of the current selection and indexes outside the loaded accounts list,
        // so selectedAccount stays non-null once accounts are loaded.
        if (selectedAccountId != state.requisitesData.selectedAccountId
            && selectedAccountId >= 0
            && selectedAccountId < state.requisitesData.accounts.size) {
            sendAction(Action.Requisites.SelectAccount(selectedAccountId))
        }
    }

    override fun onInnSelected(innAndOrgInfo: String) {
        // The selected suggestion packs INN, name and address into one string. All three fields
        // are overwritten, with the cursor placed at the end of each.
        val (inn, orgName, orgAddress) = parseInnInfo(innAndOrgInfo)
        // The error is set only here, on selection. Typing in onTextInnChanged keeps the previous
        // errorId, while the button rule rechecks validity directly.
        val errorMessageId = if (!isInnValid(inn)) {
            R.string.bill_requisites_inn_error_message
        } else {
            null
        }

        // Three separate actions are sent, and each one is reduced against the state left by the
        // previous one.
        sendAction(
            Action.Requisites.UpdateInn(
                state.requisitesData.innState.copy(
                    textFieldValue = TextFieldValue(inn, TextRange(inn.length)),
                    errorId = errorMessageId
                )
            )
        )

        sendAction(Action.Requisites.UpdateOrgName(TextFieldValue(orgName, TextRange(orgName.length))))
        sendAction(Action.Requisites.UpdateOrgAdr(TextFieldValue(orgAddress, TextRange(orgAddress.length))))
    }

    override fun onTextInnChanged(value: TextFieldValue) {
        sendAction(
            Action.Requisites.UpdateInn(
                state.requisitesData.innState.copy(textFieldValue = value)
            )
        )
    }

    override fun onTextOrgNameChanged(value: TextFieldValue) {
        sendAction(Action.Requisites.UpdateOrgName(value))
    }

    override fun onTextOrgAdrChanged(value: TextFieldValue) {
        sendAction(Action.Requisites.UpdateOrgAdr(value))
    }

    override fun hideKeyBoard() {
        singleEvent.value = BillEvent.HideKeyBoard
    }

    private fun parseInnInfo(innInfoStr: String): Triple<String, String, String> {
        // Missing parts become empty strings. For example, "7700000000||Org" gives ("7700000000",
        // "Org", ""), and a string without the separator gives (whole string, "", "").
        val innInfo = innInfoStr.split(INN_SEPARATOR)

        return Triple(
            innInfo.takeIf { it.isNotEmpty() }?.get(0) ?: emptyString(),
            innInfo.takeIf { it.size > 1 }?.get(1) ?: emptyString(),
            innInfo.takeIf { it.size > 2 }?.get(2) ?: emptyString()
        )
    }

    companion object {
        private const val INN_SEPARATOR = "||"
        /**
         * The whole string must be exactly 10 or 12 digits. An 11-digit value, or one containing
         * spaces, is rejected.
         */
        private fun isInnValid(inn: String): Boolean =
            "\\d{10}|\\d{12}".toRegex().matches(inn)
    }
}
