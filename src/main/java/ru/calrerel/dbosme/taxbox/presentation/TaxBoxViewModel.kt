/*
 * Drives a tax-box screen that loads its data, lets the user edit a phone number and an email, and
 * turns taps into one-shot navigation events. A coroutine fetches info and status in parallel,
 * adds the user info and the cached account amount, maps them into a UI model and publishes it as
 * Loaded. onViewEvent turns user input into Actions, and onUpdateState folds each Action into a
 * new ViewState by copying the loaded model. Most handlers cast state to Loaded, so they assume
 * loading succeeded before the view sends them. Navigation goes out through a separate event
 * stream rather than through the state.
 */
package ru.calrerel.dbosme.taxbox.presentation

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.regex.Pattern
import kotlin.math.absoluteValue
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxInteractor
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

/**
 * taxBoxAutofillStatus is mutable because an autofill result replaces it. The autofill and open
 * events then carry the latest value.
 */
class TaxBoxViewModel(
    private val taxBoxSource: TaxBoxSource,
    private val interactor: ITaxBoxInteractor,
    private val cacheHelper: AccountCacheHelper,
    private val mapper: ITaxBoxUiMapper,
    private val incomingReaction: ReactionIncomingEntity?,
    private var taxBoxAutofillStatus: TaxBoxAutofillStatusUi?,
) : BaseStateViewModel<TaxBoxViewModel.ViewState, TaxBoxViewModel.Action>(TaxBoxViewModel.ViewState.Loading) {

    /**
     * Navigation events are written here and exposed read-only through eventLiveData, so they stay
     * out of the rendered ViewState.
     */
    private val eventLiveDataSource = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event>
        get() = eventLiveDataSource

    init {
        // Loading starts as soon as the view model is created, while the state is still the
        // initial Loading.
        getInfo()
    }

    private fun getInfo() {
        // A failure anywhere in this block goes through handlerException to onInfoLoadError, which
        // switches the screen to the error state.
        viewModelScope.launch(handlerException(::onInfoLoadError)) {
            // Setting Loading here matters on retry, when the current state is Error.
            sendAction(Action.ShowLoader)
            // Info and status run concurrently. Despite its name, userInfoDeferred holds the
            // direct result of getUserInfo and is not awaited.
            val infoDeferred = async { interactor.getTaxBoxInfo() }
            val statusDeferred = async { interactor.getTaxBoxStatus() }
            val userInfoDeferred = interactor.getUserInfo()
            val infoData = infoDeferred.await()
            val statusData = statusDeferred.await()
            val accCache = cacheHelper.getTaxBoxAccount()
            // True only when a cached account has an amount that parses to zero. For example
            // "0.00" gives true, "15" gives false and no cache gives false. A non-numeric amount
            // throws, which ends the load in the error state.
            val isZeroAmount = accCache?.amount?.let { validateAmount(it) } ?: false
            // A null status is passed on as empty.
            val model = mapper.mapToUiModel(infoData, statusData.orEmpty(), taxBoxSource, userInfoDeferred, isZeroAmount)
            sendAction(Action.ShowInfo(model))
        }
    }

    private fun onAutofillClicked() {
        eventLiveDataSource.value = Event.NavigateToAutofill(taxBoxAutofillStatus)
    }

    private fun onBackPressed() {
        eventLiveDataSource.value = Event.CloseFlow
    }

    /**
     * Validates both fields and shows each error found. It navigates only when both fields are
     * valid, or whenever the button is not in activate mode.
     */
    private fun onButtonClicked() {
        val phoneError: Int?
        val emailError: Int?
        val model = (state as ViewState.Loaded).model

        phoneError = validatePhone(model.userInfo.phone)
        emailError = validateEmail(model.userInfo.email)

        if (phoneError != null) {
            sendAction(Action.ShowPhoneError(phoneError))
        }
        if (emailError != null) {
            sendAction(Action.ShowEmailError(emailError))
        }

        // When buttonActivate is false, errors do not block navigation. An empty phone shows its
        // error and still emits NavigateToClose.
        if ((phoneError == null && emailError == null) || !model.buttonActivate) {
            eventLiveDataSource.value = if (model.buttonActivate) {
                Event.NavigateToOpen(
                    incomingReaction = incomingReaction,
                    taxBoxSignData = TaxBoxSignData(
                        model.userInfo.phone, model.userInfo.email,
                        taxBoxAutofillStatus?.percent, taxBoxAutofillStatus?.rkoAcc
                    )
                )
            } else {
                // The close path skips the entered contact data and carries only the model's
                // amount flag.
                Event.NavigateToClose(model.isValidAmount)
            }
        }
    }

    private fun onEmailChanged(newValue: String) {
        sendAction(Action.UpdateEmailValue(newValue))
    }

    private fun onInfoLoadError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    private fun onPhoneChanged(newValue: String) {
        // Treats a length change of more than one character as a deletion. Going from "9991234567"
        // (10) to "99912345" (8) gives a difference of 2, so it counts as deleted. Typing one
        // digit does not.
        val isDeleted = (state as ViewState.Loaded).model.userInfo.phone.let {
            (it.length - newValue.length).absoluteValue > 1
        }
        sendAction(Action.UpdatePhoneValue(DigitsUtil.formatPhoneNumber(newValue, isDeleted)))
    }

    private fun onUrlButtonClicked() {
        val model = (state as ViewState.Loaded).model

        // Any urlType other than URL is opened as a PDF.
        eventLiveDataSource.value = if (model.urlType == UrlType.URL) Event.NavigateToUrl(model.url) else Event.NavigateToPdf(model.url)
    }

    /**
     * Returns true when the amount is zero, not when it is valid. "0" and "0.0" both give true.
     */
    private fun validateAmount(amount: String): Boolean = amount.toDouble() == 0.0

    private fun validateEmail(value: String): Int? = when {
        value.isEmpty() -> R.string.tax_box_error_empty_field
        // Empty is checked first so an empty field gets its own message. After that the value must
        // match Android's standard email pattern.
        !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> R.string.tax_box_error_email
        else -> null
    }

    private fun validatePhone(value: String): Int? = when {
        value.isEmpty() -> R.string.tax_box_error_empty_field
        // Accepts exactly ten digits with no prefix or separators. "9991234567" passes, while
        // "+79991234567" and "999 123 4567" fail.
        !Pattern.compile("^[0-9]{10}$").matcher(value).matches() -> R.string.tax_box_error_phone
        else -> null
    }

    fun onViewEvent(viewEvent: ViewEvent) {

        when (viewEvent) {
            is ViewEvent.OnEmailChanged -> onEmailChanged(viewEvent.newValue)
            // Reruns the whole load, including the loader state and both parallel requests.
            ViewEvent.OnRetryLoading -> getInfo()
            ViewEvent.OnUrlButtonClicked -> onUrlButtonClicked()
            is ViewEvent.OnButtonClicked -> onButtonClicked()
            is ViewEvent.OnConditionsClicked -> {
                eventLiveDataSource.value = Event.NavigateToConditions((state as ViewState.Loaded).model.conditions)
            }
            is ViewEvent.OnPhoneChanged -> onPhoneChanged(viewEvent.newValue)
            ViewEvent.OnAutofillButtonClicked -> onAutofillClicked()
            ViewEvent.OnBackPressButton -> onBackPressed()
            is ViewEvent.OnTaxBoxAutofillStatusResult -> {
                // A null result is ignored and the previous autofill status is kept.
                viewEvent.statusUi?.let {
                    taxBoxAutofillStatus = it
                }
            }
        }
    }

    /**
     * Loading, info and error replace the state outright. Every other Action copies the Loaded
     * model and throws if the state is anything else. Changing a field's value also clears that
     * field's error, so a stale message disappears once the user edits.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            is Action.ShowInfo -> ViewState.Loaded(viewAction.model)
            is Action.ShowError -> ViewState.Error(viewAction.type)

            is Action.UpdatePhoneValue -> {
                ViewState.Loaded((state as ViewState.Loaded).model.copy(
                    userInfo = (state as ViewState.Loaded).model.userInfo.copy(
                        phone = viewAction.newValue,
                        phoneError = null
                    )
                ))
            }

            is Action.ShowPhoneError -> {
                ViewState.Loaded((state as ViewState.Loaded).model.copy(
                    userInfo = (state as ViewState.Loaded).model.userInfo.copy(
                        phoneError = viewAction.error
                    )
                ))
            }

            is Action.ShowEmailError -> {
                ViewState.Loaded((state as ViewState.Loaded).model.copy(
                    userInfo = (state as ViewState.Loaded).model.userInfo.copy(
                        emailError = viewAction.error
                    )
                ))
            }

            is Action.UpdateEmailValue -> {
                ViewState.Loaded((state as ViewState.Loaded).model.copy(
                    userInfo = (state as ViewState.Loaded).model.userInfo.copy(
                        email = viewAction.newValue,
                        emailError = null
                    )
                ))
            }
        }
    }

    /**
     * Screen states. Loaded holds the single model that all edits and validations operate on.
     */
    sealed class ViewState : BaseViewState {
        object Loading : ViewState()
        class Loaded(val model: TaxBoxInfoUi) : ViewState()
        class Error(val type: ErrorScreenType) : ViewState()
    }

    /**
     * State changes handled by onUpdateState. Each one maps to exactly one new ViewState.
     */
    sealed class Action : BaseAction {
        object ShowLoader : Action()
        class ShowInfo(val model: TaxBoxInfoUi) : Action()
        class ShowError(val type: ErrorScreenType) : Action()
        class UpdatePhoneValue(val newValue: String) : Action()
        class ShowPhoneError(val error: Int?) : Action()
        class UpdateEmailValue(val newValue: String) : Action()
        class ShowEmailError(val error: Int?) : Action()
    }

    /**
     * Inputs from the view, all routed through onViewEvent.
     */
    sealed class ViewEvent {
        object OnRetryLoading : ViewEvent()
        object OnButtonClicked : ViewEvent()
        object OnConditionsClicked : ViewEvent()
        object OnUrlButtonClicked : ViewEvent()
        class OnPhoneChanged(val newValue: String) : ViewEvent()
        class OnEmailChanged(val newValue: String) : ViewEvent()
        class OnTaxBoxAutofillStatusResult(val statusUi: TaxBoxAutofillStatusUi?) : ViewEvent()
        object OnAutofillButtonClicked : ViewEvent()
        object OnBackPressButton : ViewEvent()
    }

    /**
     * One-shot navigation requests emitted through eventLiveData instead of the state.
     */
    sealed class Event {
        object CloseFlow : Event()
        class NavigateToClose(val isValidAmount: Boolean) : Event()
        class NavigateToUrl(val url: String) : Event()
        class NavigateToPdf(val url: String) : Event()
        class NavigateToConditions(val conditions: List<TaxBoxConditionUi>) : Event()
        class NavigateToOpen(val incomingReaction: ReactionIncomingEntity?, val taxBoxSignData: TaxBoxSignData) : Event()
        class NavigateToAutofill(val statusUi: TaxBoxAutofillStatusUi?) : Event()
    }
}
