/*
 * Drives a form for ordering bank reference documents. On creation it loads the available
 * reference types through the interactor, then turns user input into Action objects that
 * onUpdateState reduces into a new ViewState. Public handlers change state only by sending
 * actions, and onUpdateState is the one place that builds Initialization, Error or Form states.
 * The last Form produced is cached in the form field, and most update actions copy from it, so
 * they depend on a Form having been shown first. One-off outcomes go out through eventLiveData
 * rather than state: opening a picker sheet, navigating to the tariff page, or submitting the
 * finished ReferenceAppealModel.
 */
package ru.calrerel.dbosme.references.presentation

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import ru.telvolin.design.model.CalendarResult
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.DeliveryMethod
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.references.api.domain.IReferencesInteractor
import ru.calrerel.dbosme.references.api.domain.model.BankRef
import ru.calrerel.dbosme.references.api.domain.model.BankRefInfo
import ru.calrerel.dbosme.references.api.domain.model.RefAcc
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.api.domain.model.Urgency
import ru.calrerel.dbosme.references.data.response.BankRefResponse
import ru.calrerel.dbosme.references.data.response.RefAccResponse
import ru.calrerel.dbosme.references.data.response.UrgencyResponse

/**
 * appeal supplies the topic id and the delivery methods on offer, and organizationStorage supplies
 * the user's email used to prefill the email field.
 */
internal class ReferencesViewModel(
    val appeal: AppealTypeResponse,
    private val organizationStorage: OrganizationStorage,
    private val referencesInteractor: IReferencesInteractor
) : BaseStateViewModel<ReferencesViewModel.ViewState, ReferencesViewModel.Action>(ReferencesViewModel.ViewState.Initialization) {

    /**
     * Cache of the most recent Form state, refreshed at the end of onUpdateState whenever the
     * reduced state is a Form. Update branches copy from it instead of from state, so an update
     * action sent before ShowRefScreen would read an uninitialized lateinit and throw.
     */
    private lateinit var form: ViewState.Form

    init {
        // Loading starts as soon as the view model is created, and the state stays Initialization
        // until the request finishes.
        getBankRefList()
    }

    /**
     * Accepts only whole numbers from MIN_REF_COUNT to MAX_REF_COUNT inclusive. "1" and "50" pass,
     * while "0", "51", "abc" and "" fail, either because toIntOrNull yields null or because the
     * value is out of range.
     */
    private fun validateCount(text: String): Boolean {
        if (text.isEmpty()) {
            return false
        }
        val count = text.toIntOrNull()
        return if (count == null || count < MIN_REF_COUNT || count > MAX_REF_COUNT) {
            false
        } else true
    }

    /**
     * Exposed read-only as eventLiveData and written by navigation, submission and modal sheet
     * changes.
     */
    private val mutableEventLiveData = SingleLiveEvent<ReferencesEvent>()
    val eventLiveData: LiveData<ReferencesEvent>
        get() = mutableEventLiveData

    fun changeAdditionalInfo(textFieldValue: TextFieldValue) {
        sendAction(Action.UpdateAdditionalInfo(textFieldValue))
    }

    fun changeEmail(textFieldValue: TextFieldValue) {
        sendAction(Action.UpdateEmail(textFieldValue))
    }

    /**
     * The error list is replaced, not merged. An invalid count leaves only RefsCountInvalidValue,
     * and a valid one clears every form error, including errors from an earlier submit. The text
     * is stored in either case.
     */
    fun changeRefsCount(textFieldValue: TextFieldValue) {
        if (validateCount(textFieldValue.text).not()) {
            sendAction(Action.ShowFormErrors(arrayListOf<FormError>(FormError.RefsCountInvalidValue)))
        } else {
            sendAction(Action.ShowFormErrors(null))
        }
        sendAction(Action.UpdateRefsCount(textFieldValue))
    }

    fun getBankRefList() {
        // The block given to handlerException turns the failure into an error screen. Its retry
        // first resets to Initialization and then calls this method again, so each retry repeats
        // the whole load.
        viewModelScope.launch(handlerException {
            sendAction(Action.ShowError(it.toErrorScreenType()) {
                    sendAction(Action.Initialization)
                    getBankRefList()
                }
            )
        }) {
            val bankRefInfo = referencesInteractor.getBankRefInfo()
            sendAction(Action.ShowRefScreen(bankRefInfo))
        }
    }

    /**
     * An empty address is reported separately from a malformed one, and the format check uses
     * Android's Patterns.EMAIL_ADDRESS.
     */
    private fun validateEmail(email: String): FormError? {
        return when {
            email.isEmpty() -> FormError.EmailEmpty
            Patterns.EMAIL_ADDRESS.matcher(email).matches().not() -> FormError.EmailInvalid
            else -> null
        }
    }

    /**
     * Collects every problem at once instead of stopping at the first. It publishes the full list
     * through ShowFormErrors and reports success only when the list is empty.
     */
    private fun validateFields(form: ViewState.Form): Boolean {
        val errors = arrayListOf<FormError>()
        if(form.selectedReference == null) {
            errors.add(FormError.Reference)
        }
        when {
            // The when adds at most one count error: empty text gives RefsCountEmpty, and
            // otherwise a non-numeric or out-of-range value gives RefsCountInvalidValue.
            form.refsCountTextFieldValue.text.isEmpty() -> errors.add(FormError.RefsCountEmpty)
            validateCount(form.refsCountTextFieldValue.text).not() -> errors.add(FormError.RefsCountInvalidValue)
        }
        // The period is judged by dateToShow, which onCalendarDatesSelected leaves null when no
        // valid start date was chosen.
        if(form.dateToShow == null) {
            errors.add(FormError.Period)
        }
        // Urgency is required unless the selected reference has a null or empty urgencyList. With
        // no reference selected, let yields null and null != true holds, so this error is added
        // alongside FormError.Reference.
        if(form.selectedUrgency == null && form.selectedReference?.let { it.urgencyList.isNullOrEmpty() } != true) {
            errors.add(FormError.Urgency)
        }
        // The same rule as for urgency, applied to the selected reference's refAccType list.
        if(form.selectedRefAcc == null && form.selectedReference?.let { it.refAccType.isNullOrEmpty() } != true) {
            errors.add(FormError.ReffAcc)
        }
        if(form.selectedDeliveryMethod == null) {
            errors.add(FormError.Delivery)
        }
        // Email is checked only while the field is shown, and ShowEmailField ties that to choosing
        // the EMAIL_KEY delivery method.
        if(form.emailVisible) {
            val emailError = validateEmail(form.emailTextFieldValue.text)
            emailError?.let {
                errors.add(emailError)
            }
        }
        sendAction(Action.ShowFormErrors(errors))
        return errors.isEmpty()
    }

    /**
     * Fills the form with sample values: the first loaded reference with its first urgency and
     * account type, the second delivery method, a count of 5, and a period from yesterday to
     * today. It reads state directly, so with no Form loaded refInfo is null.
     */
    fun fillDebugInfo() {
        val formState = state as? ViewState.Form
        val refInfo = formState?.bankRefInfo?.bankRefList?.get(0)
        val dateFrom = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        val dateTo = Calendar.getInstance()

        val updatedForm = ViewState.Form(
            additionalInfoTextFieldValue = TextFieldValue("дополнительная информация"),
            refsCountTextFieldValue = TextFieldValue("5"),
            emailTextFieldValue = TextFieldValue(organizationStorage.userInfo.email.orEmpty()),
            selectedDeliveryMethod = appeal.deliveryMethods?.get(1),
            selectedReference = refInfo,
            selectedUrgency = refInfo?.urgencyList?.get(0),
            selectedRefAcc = refInfo?.refAccType?.get(0),
            fromDate = DateUtil.formatDateServerEasy(dateFrom.timeInMillis),
            toDate = DateUtil.formatDateServerEasy(dateTo.timeInMillis)
        )
        sendAction(Action.FillFormWithDebugInfo(updatedForm))
    }

    fun hideModalSheetWithNoResult() {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.None))
    }

    /**
     * Null or non-positive timestamps count as not chosen. The label joins the two dates with "- "
     * only when they differ, so from A to B shows "A- B" while a single day shows just A. Choosing
     * dates clears all form errors.
     */
    fun onCalendarDatesSelected(result: CalendarResult) {
        val dateFrom = result.from?.takeIf { it > 0 }?.let {
            DateUtil.formatDate(it)
        }
        // Without a valid end date the range collapses to the start date
        var dateTo: String? = dateFrom
        result.to?.takeIf { it > 0 }?.let {
            dateTo = DateUtil.formatDate(it)
        }
        // With no start date the label stays null, even if an end date was given, and
        // validateFields then reports a Period error.
        var dateToShow = dateFrom
        if (dateFrom != null && dateFrom != dateTo) {
            dateToShow += "- $dateTo"
        }
        sendAction(Action.UpdateDates(dateFrom, dateTo, dateToShow))
        sendAction(Action.ShowFormErrors(null))
    }

    /**
     * The sheet lists the appeal's delivery methods, or nothing when it has none.
     */
    fun onDeliveryMethodClick() {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.DeliveryMethods(appeal.deliveryMethods.orEmpty())))
    }

    /**
     * Opens the account type picker for the selected reference only, then clears form errors by
     * sending an empty list rather than null.
     */
    fun onRefAccClick() {
        val formState = state as? ViewState.Form
        val refAccList = formState?.selectedReference?.refAccType.orEmpty()
        sendAction(Action.UpdateModalSheetState(ModalSheetState.RefAccList(refAccList as List<RefAccResponse>)))
        val formErrors = arrayListOf<FormError>()
        sendAction(Action.ShowFormErrors(formErrors))

    }

    /**
     * Lists every loaded reference type, and the sheet opens empty when there is no Form or no
     * loaded info.
     */
    fun onRefTypeClick() {
        val formState = state as? ViewState.Form
        val bankRefList = formState?.bankRefInfo?.bankRefList.orEmpty()
        sendAction(Action.UpdateModalSheetState(ModalSheetState.RefTypeList(bankRefList as List<BankRefResponse>)))
    }

    /**
     * Validation runs first and also publishes its errors, and the model is built and emitted as
     * ProceedReference only when it passes. The cast requires the current state to be a Form.
     */
    fun onSendFormClick() {
        if(validateFields(state as ViewState.Form)) {
            val form = state as ViewState.Form
            // Urgency and account type are sent as null when the selected reference offers none,
            // matching the rule in validateFields. The email is sent only for the EMAIL_KEY
            // delivery method, and the message only when it is non-empty.
            val referenceAppealModel = ReferenceAppealModel(
                topicId = appeal.id,
                refType = form.selectedReference?.typeCode.toString(),
                refName = form.selectedReference?.refName.toString(),
                refCount = form.refsCountTextFieldValue.text,
                refStartDate = DateUtil.formatDateServerEasy(form.fromDate.toString()),
                refEndDate = DateUtil.formatDateServerEasy(form.toDate.toString()),
                deliveryMethod = form.selectedDeliveryMethod?.methodCode.toString(),
                urgency = if (form.selectedReference?.urgencyList.isNullOrEmpty()) null else form.selectedUrgency?.urgencyCode.toString(),
                refAccTypeCode = if (form.selectedReference?.refAccType.isNullOrEmpty()) null else form.selectedRefAcc?.refAccTypeCode.toString(),
                email = form.emailTextFieldValue.text.takeIf {
                    form.selectedDeliveryMethod?.methodCode == EMAIL_KEY
                },
                message = form.additionalInfoTextFieldValue.text.takeIf {
                    form.additionalInfoTextFieldValue.text.isNotEmpty()
                }
            )
            mutableEventLiveData.value = ReferencesEvent.ProceedReference(referenceAppealModel)
        }
    }

    /**
     * Does nothing unless a Form with loaded bank reference info is shown, and the link type comes
     * from UrlType.getUrlType.
     */
    fun onTariffClick() {
        (state as? ViewState.Form)?.bankRefInfo?.let {
            val event = ReferencesEvent.NavigateToTariff(it.tariffUrl,UrlType.getUrlType(it.tariffUrlType))
            mutableEventLiveData.value = event
        }
    }

    /**
     * As in onRefAccClick, the picker holds only the urgencies of the selected reference.
     */
    fun onUrgencyClick() {
        val formState = state as? ViewState.Form
        val urgencyList = formState?.selectedReference?.urgencyList.orEmpty()
        sendAction(Action.UpdateModalSheetState(ModalSheetState.UrgencyList(urgencyList as List<UrgencyResponse>)))
    }

    /**
     * Closes the sheet, shows or hides the email field, stores the choice and then clears all form
     * errors. ShowEmailField gets the visibility directly, so it does not depend on the method
     * already being stored.
     */
    fun updateDeliveryMethods(method: DeliveryMethod) {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.None))
        sendAction(Action.ShowEmailField(method.methodCode == EMAIL_KEY))
        sendAction(Action.UpdateDeliveryMethod(method))
        sendAction(Action.ShowFormErrors(null))
    }

    fun updateRefAcc(actype: RefAcc) {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.None))
        sendAction(Action.UpdateRefAcc(actype))
        sendAction(Action.ShowFormErrors(null))
    }

    /**
     * Changing the reference type keeps any earlier urgency or account type choice, even one taken
     * from the previous reference's lists.
     */
    fun updateRefType(ref: BankRef) {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.None))
        sendAction(Action.UpdateRefType(ref))
        sendAction(Action.ShowFormErrors(null))
    }

    fun updateUrgency(urgency: Urgency) {
        sendAction(Action.UpdateModalSheetState(ModalSheetState.None))
        sendAction(Action.UpdateUrgency(urgency))
        sendAction(Action.ShowFormErrors(null))
    }

    /**
     * Reducer for every action. Branches built from form assume a Form exists, and branches that
     * read state yield null when it is not a Form, in which case the trailing ?: state keeps the
     * current state.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        val currentState = when (viewAction) {
            Action.Initialization -> ViewState.Initialization
            is Action.ShowRefScreen -> {
                // The Form is rebuilt from defaults, so values entered before a reload are
                // dropped. The text callbacks are bound here so the UI can report edits back to
                // this view model.
                ViewState.Form(
                    bankRefInfo = viewAction.bankRefInfo,
                    changeAdditionalInfo = ::changeAdditionalInfo,
                    changeRefsCount = ::changeRefsCount,
                    changeEmail = ::changeEmail
                )
            }
            // Disables input and shows the button loader, and leaves the state unchanged outside a
            // Form.
            Action.ProceedRequest -> (state as? ViewState.Form)?.copy(
                disableUI = true,
                buttonLoader = true
            )
            is Action.ShowError -> ViewState.Error(viewAction.type,viewAction.retry)

            is Action.UpdateAdditionalInfo -> form.copy(
                additionalInfoTextFieldValue = viewAction.textFieldValue
            )
            is Action.UpdateRefsCount -> form.copy(
                refsCountTextFieldValue = viewAction.textFieldValue
            )
            is Action.UpdateDeliveryMethod -> form.copy(selectedDeliveryMethod = viewAction.deliveryMethod)
            is Action.UpdateRefType -> form.copy(selectedReference = viewAction.bankRef)
            is Action.ShowEmailField -> {
                // When the field becomes visible while empty, it is prefilled from the user's
                // stored email, and otherwise the typed text is kept. For example, visibility true
                // with "" gives the stored email, while visibility false with "" keeps "". A new
                // TextFieldValue is created, so cursor and selection are reset.
                val emailText = form.emailTextFieldValue.text.takeIf {
                    !(viewAction.visibility && it.isEmpty())
                } ?: organizationStorage.userInfo.email.orEmpty()
                form.copy(
                    emailVisible = viewAction.visibility,
                    emailTextFieldValue = TextFieldValue(emailText))
            }
            is Action.UpdateEmail -> {
                form.copy(emailTextFieldValue = viewAction.textFieldValue)
            }
            is Action.UpdateRefAcc -> form.copy(selectedRefAcc = viewAction.refAcc)
            is Action.UpdateUrgency -> form.copy(selectedUrgency = viewAction.urgency)
            is Action.UpdateDates -> form.copy(fromDate = viewAction.from, toDate = viewAction.to, dateToShow = viewAction.dateToShow)
            is Action.FillFormWithDebugInfo -> {
                val stateWithFilledDebugInfo = viewAction.form
                // Copies only the input fields from the prepared form. Callbacks, bankRefInfo,
                // flags, errors and dateToShow keep their values from the cached form.
                form.copy(
                    additionalInfoTextFieldValue = stateWithFilledDebugInfo.additionalInfoTextFieldValue,
                    refsCountTextFieldValue = stateWithFilledDebugInfo.refsCountTextFieldValue,
                    emailTextFieldValue = stateWithFilledDebugInfo.emailTextFieldValue,
                    selectedReference = stateWithFilledDebugInfo.selectedReference,
                    selectedDeliveryMethod = stateWithFilledDebugInfo.selectedDeliveryMethod,
                    selectedUrgency = stateWithFilledDebugInfo.selectedUrgency,
                    selectedRefAcc = stateWithFilledDebugInfo.selectedRefAcc,
                    fromDate = stateWithFilledDebugInfo.fromDate,
                    toDate = stateWithFilledDebugInfo.toDate
                )
            }
            is Action.ShowFormErrors -> form.copy(formErrors = viewAction.formErrors)
            is Action.UpdateModalSheetState -> {
                // The modal event is emitted even when the state is not a Form, and in that case
                // the state stays unchanged.
                mutableEventLiveData.value = ReferencesEvent.ShowModalDialog(viewAction.modalSheet)
                (state as? ViewState.Form)?.copy(modalSheet = viewAction.modalSheet)
            }
        }.exhaustive ?: state
        // Keeping form in step with the latest Form lets later updates build on it, and Error or
        // Initialization states leave the cache untouched.
        if(currentState is ViewState.Form) {
            form = currentState
        }
        return currentState
    }

    /**
     * Not sealed, unlike Action, so a when over it needs an else branch.
     */
    interface ViewState : BaseViewState {
        object Initialization : ViewState

        class Error(
            val type: ErrorScreenType,
            val retry: () -> Unit
        ) : ViewState

        /**
         * The single state for the whole form screen. Each text field value sits next to the
         * callback the UI calls with edits.
         */
        data class Form(
            val bankRefInfo: BankRefInfo? = null,
            val emailVisible: Boolean = false,
            val disableUI: Boolean = false,
            val buttonLoader: Boolean = false,
            val modalSheet: ModalSheetState = ModalSheetState.None,

            val additionalInfoTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            val changeAdditionalInfo: (TextFieldValue) -> Unit = {},

            val refsCountTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            val changeRefsCount: (TextFieldValue) -> Unit = {},

            val emailTextFieldValue: TextFieldValue = TextFieldValue(emptyString()),
            val changeEmail: (TextFieldValue) -> Unit = {},

            val selectedReference: BankRef? = null,
            val selectedDeliveryMethod: DeliveryMethod? = null,
            val selectedUrgency: Urgency? = null,
            val selectedRefAcc: RefAcc? = null,
            val fromDate: String? = null,
            val toDate: String? = null,
            val dateToShow: String? = null,
            val formErrors: ArrayList<FormError>? = null
        ) : ViewState
    }

    /**
     * Sealed, so the when in onUpdateState, used as an expression, must cover each action.
     */
    sealed interface Action : BaseAction {
        object Initialization : Action
        class ShowRefScreen(val bankRefInfo: BankRefInfo) : Action
        class ShowFormErrors(val formErrors: ArrayList<FormError>?) : Action
        object ProceedRequest : Action
        class ShowError(
            val type: ErrorScreenType,
            val retry: () -> Unit
        ) : Action
        class ShowEmailField(val visibility: Boolean) : Action
        class UpdateRefsCount(val textFieldValue: TextFieldValue) : Action
        class UpdateEmail(val textFieldValue: TextFieldValue) : Action
        class UpdateAdditionalInfo(val textFieldValue: TextFieldValue) : Action
        class UpdateRefType(val bankRef: BankRef) : Action
        class UpdateDeliveryMethod(val deliveryMethod: DeliveryMethod) : Action
        class UpdateUrgency(val urgency: Urgency) : Action
        class UpdateRefAcc(val refAcc: RefAcc) : Action
        class UpdateDates(val from: String?, val to: String?, val dateToShow: String?) : Action
        class UpdateModalSheetState(val modalSheet: ModalSheetState) : Action
        class FillFormWithDebugInfo(val form: ViewState.Form) : Action
    }

    /**
     * Each validation failure is a singleton object, so the UI can test a list for membership, and
     * validateFields may report several at once.
     */
    interface FormError {
        object Reference : FormError
        object RefsCountEmpty : FormError
        object RefsCountInvalidValue : FormError
        object Delivery : FormError
        object Urgency : FormError
        object ReffAcc : FormError
        object Period : FormError
        object EmailEmpty : FormError
        object EmailInvalid : FormError
    }

    /**
     * One-shot outcomes delivered through eventLiveData instead of being kept in state.
     */
    sealed interface ReferencesEvent {
        class NavigateToTariff(val url: String, val urlType: UrlType) : ReferencesEvent
        class ProceedReference(val model: ReferenceAppealModel) : ReferencesEvent
        class ShowModalDialog(val state: ModalSheetState) : ReferencesEvent
    }

    /**
     * None means no sheet is open, and every other case carries the list its picker shows.
     */
    sealed interface ModalSheetState {
        object None : ModalSheetState
        class DeliveryMethods(val deliveryMethods: List<DeliveryMethod>) : ModalSheetState
        class RefTypeList(val bankRefList: List<BankRefResponse>) : ModalSheetState
        class UrgencyList(val urgencyList: List<UrgencyResponse>) : ModalSheetState
        class RefAccList(val refAccList: List<RefAccResponse>) : ModalSheetState
    }

    /**
     * Both count bounds are inclusive in validateCount, and EMAIL_KEY is compared with the
     * delivery method code to decide whether the email is shown and sent.
     */
    companion object {
        const val MAX_REF_COUNT = 50
        const val MIN_REF_COUNT = 1
        const val EMAIL_KEY = "email"
    }
}
