/*
 * Drives a feedback form. Edits to the email and message fields arrive as actions, and
 * onUpdateState folds them into an immutable view state; one-off UI reactions go out through the
 * event stream. On send, the view model logs a click and checks the message length and the email
 * format. Only if both checks pass does it build a request from the form, the device and screen
 * data, and the last location passed to onLocationChanged. The request is sent in viewModelScope
 * with a loader shown, success or any error becomes an event, and the loader is hidden on both
 * paths.
 */
package ru.calrerel.dbosme.feedback.presentation

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.feedback.R
import ru.calrerel.dbosme.feedback.api.domain.IFeedbackInteractor
import ru.calrerel.dbosme.feedback.api.model.FeedbackRequest
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive

class FeedbackViewModel(
    val interactor: IFeedbackInteractor,
    private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<FeedbackViewModel.FeedbackViewState, FeedbackViewModel.FeedbackAction>(
    FeedbackViewModel.FeedbackViewState(
        isLoaderVisible = false,
        email = TextFieldValue(interactor.userEmail)
    )
) {
    init {
        analyticsSender.sendEvent(AnalyticsEvent("-_Обратная связь_Написать разработчикам_-_показ"))
    }

    val event = SingleLiveEvent<FeedbackEvent>()

    /**
     * Stays null until onLocationChanged is called, and is copied as-is into the request's geo
     * field.
     */
    private var location: String? = null

    data class FeedbackViewState(
        val isLoaderVisible: Boolean = false,
        val email: TextFieldValue = TextFieldValue(emptyString()),
        val message: TextFieldValue = TextFieldValue(emptyString()),
        val emailErrorResId: Int? = null
    ) : BaseViewState

    sealed class FeedbackEvent {
        object ShowMessageError : FeedbackEvent()
        object ShowSuccessDialog : FeedbackEvent()
        object ShowConnectionError : FeedbackEvent()
        object ShowGeneralError : FeedbackEvent()
        object HideKeyboard : FeedbackEvent()
    }

    sealed class FeedbackAction : BaseAction {
        object ShowLoader : FeedbackAction()
        object HideLoader : FeedbackAction()

        class UpdateEmail(val text: TextFieldValue) : FeedbackAction()
        class UpdateMessage(val text: TextFieldValue) : FeedbackAction()
        class ShowValidationResult(val validatedSate: FeedbackViewState) : FeedbackAction()
    }

    /**
     * Editing the email clears emailErrorResId, so a stale error disappears as soon as the user
     * types. ShowValidationResult replaces the whole state with the copy built in isInputValid.
     */
    override fun onUpdateState(viewAction: FeedbackAction): FeedbackViewState {
        return when (viewAction) {
            FeedbackAction.ShowLoader -> state.copy(isLoaderVisible = true)
            FeedbackAction.HideLoader -> state.copy(isLoaderVisible = false)
            is FeedbackAction.UpdateEmail -> state.copy(email = viewAction.text, emailErrorResId = null)
            is FeedbackAction.UpdateMessage -> state.copy(message = viewAction.text)
            is FeedbackAction.ShowValidationResult -> viewAction.validatedSate
        }.exhaustive
    }

    private fun getRequest(context: Context): FeedbackRequest {
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width: Int = size.x
        val height: Int = size.y
        // The screen string is width then height, so a 1080 by 2340 display gives "1080x2340".
        // appVer is the versionName from this package's PackageInfo.
        return with(context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)) {
            FeedbackRequest(
                message = state.message.text,
                device = Build.DEVICE + " " + Build.MODEL,
                screen = "${width}x$height",
                os = Build.VERSION.SDK_INT.toString(),
                appVer = versionName,
                contacts = state.email.text,
                geo = location
            )
        }
    }

    /**
     * The message check runs first and returns early, so a short message never reaches email
     * validation. Fewer than 10 characters fails, and whitespace counts, so "Hello" (5) is
     * rejected.
     */
    private fun isInputValid(): Boolean {
        if (state.message.text.length < 10) {
            event.value = FeedbackEvent.ShowMessageError
            return false
        }

        val validatedSate = with(state) {
            when {
                // A blank email, whether empty or only spaces, gets the same error resource as a
                // malformed one.
                email.text.isEmpty() || email.text.trim().isEmpty() ->
                    copy(emailErrorResId = R.string.more_error_your_email)
                validateEmailAddress(email.text) -> copy(emailErrorResId = null)
                else -> copy(emailErrorResId = R.string.more_error_your_email)
            }
        }
        // The action is sent only when the validated copy differs from the current state, so a
        // repeated valid send does not re-emit an identical state.
        if (state != validatedSate)
            sendAction(FeedbackAction.ShowValidationResult(validatedSate))

        // The result is read from the local copy rather than state, so it is correct whether or
        // not an action was sent.
        return validatedSate.emailErrorResId == null
    }

    /**
     * Business and network errors both map to the connection message, while SSO and unknown errors
     * map to the general one. The loader is hidden after the event is set.
     */
    private fun onSendFeedbackError(err: BaseStateViewModel.Error) {
        event.value = when (err) {
            is BaseStateViewModel.Error.BusinessError,
            BaseStateViewModel.Error.NetworkError -> FeedbackEvent.ShowConnectionError

            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> FeedbackEvent.ShowGeneralError
        }.exhaustive
        sendAction(FeedbackAction.HideLoader)
    }

    private fun sentFeedback(request: FeedbackRequest) {
        sendAction(FeedbackAction.ShowLoader)

        // Failures thrown by interactor.sentFeedback go to onSendFeedbackError through the
        // handler, so the success event and HideLoader below run only when the call returns
        // normally.
        viewModelScope.launch(handlerException(::onSendFeedbackError)) {
            interactor.sentFeedback(request)
            event.value = FeedbackEvent.ShowSuccessDialog
            sendAction(FeedbackAction.HideLoader)
        }
    }

    private fun validateEmailAddress(address: String): Boolean {
        val pattern: Pattern = Pattern.compile(
            "^[\\w!#\$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#\$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher: Matcher = pattern.matcher(address)
        return matcher.find()
    }

    fun onEmailChanged(email: TextFieldValue) {
        sendAction(FeedbackAction.UpdateEmail(email))
    }

    fun onLocationChanged(location: String?) {
        this.location = location
    }

    fun onMessageChanged(message: TextFieldValue) {
        sendAction(FeedbackAction.UpdateMessage(message))
    }

    /**
     * The click is logged before validation, so every tap is counted even when the input is
     * rejected. HideKeyboard is posted only after the send has started.
     */
    fun onSendClicked(context: Context) {
        analyticsSender.sendEvent(AnalyticsEvent("-_Обратная связь_Написать разработчикам_Отправить_клик"))
        if (isInputValid()) {
            sentFeedback(getRequest(context))
            event.postValue(FeedbackEvent.HideKeyboard)
        }
    }
}
