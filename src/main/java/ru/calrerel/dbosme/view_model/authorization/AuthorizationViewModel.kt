/*
 * Drives the authorization screen's state from page-load callbacks. Callbacks from the view (page
 * finished, login or WebView errors, retry, connectivity regained) become AuthorizationAction
 * values, and onUpdateState maps each one to a single AuthorizationViewState. Errors split into a
 * network case (UnknownHostException or ERROR_HOST_LOOKUP) and a general case. Each error call
 * also sends one analytics event that names the error screen shown. Retrying goes through
 * onRetryClicked, which returns the screen to Loading and posts a one-shot ReloadPage event so the
 * view reloads the page; onPageFinished only moves to Loaded while that Loading state holds.
 */
package ru.calrerel.dbosme.view_model.authorization

import android.net.Uri
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.exhaustive
import java.net.UnknownHostException

/**
 * Вью модель экрана аутентификации.
 */
internal class AuthorizationViewModel(
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<AuthorizationViewModel.AuthorizationViewState, AuthorizationViewModel.AuthorizationAction>(
    AuthorizationViewState.Loading
) {

    /**
     * Состояние экрана авторизации.
     */
    internal sealed class AuthorizationViewState : BaseViewState {

        /**
         * Экран в состоянии загрузки.
         */
        object Loading : AuthorizationViewState()

        /**
         * Экран загружен.
         */
        object Loaded : AuthorizationViewState()

        /**
         * Ошибка загрузки.
         */
        sealed class LoadError : AuthorizationViewState() {

            /**
             * Ошибка загрузки, вызванная отсутствием интернета.
             */
            object NetworkError : LoadError()

            /**
             * Ошибка загрузки, в случае непредвиденной ошибки.
             */
            object GeneralError : LoadError()
        }
    }

    /**
     * Действие, на которое реагирует вью модель.
     */
    internal sealed class AuthorizationAction : BaseAction {

        /**
         * Показ Загрузки.
         */
        object ShowLoader : AuthorizationAction()

        /**
         * Данные загружены.
         */
        object OnDataLoaded : AuthorizationAction()

        /**
         * Показ ошибки интернет соединения.
         */
        object ShowNetworkError : AuthorizationAction()

        /**
         * Показ общей ошибки.
         */
        object ShowGeneralError : AuthorizationAction()
    }

    /**
     * Одноразовые события для View слоя.
     */
    internal sealed class AuthorizationEvent {

        /**
         * Событие перезагрузки веб-страницы
         */
        object ReloadPage : AuthorizationEvent()
    }

    /**
     * The when has no else branch, so a new AuthorizationAction subclass will not compile until it
     * is mapped to a state here.
     */
    override fun onUpdateState(viewAction: AuthorizationAction): AuthorizationViewState {
        return when (viewAction) {
            AuthorizationAction.OnDataLoaded -> AuthorizationViewState.Loaded
            AuthorizationAction.ShowGeneralError -> AuthorizationViewState.LoadError.GeneralError
            AuthorizationAction.ShowLoader -> AuthorizationViewState.Loading
            AuthorizationAction.ShowNetworkError -> AuthorizationViewState.LoadError.NetworkError
        }
    }

    /**
     * Shared one-shot события для View слоя.
     */
    val event = SingleLiveEvent<AuthorizationEvent>()

    /**
     * Вызов метода после загрузки страницы.
     */
    fun onPageFinished() {
        // Because of this check, a page that finishes after an error keeps the error state; only a
        // load that started from Loading, either the first load or one after a retry, becomes
        // Loaded.
        if (state is AuthorizationViewState.Loading) {
            sendAction(AuthorizationAction.OnDataLoaded)
        }
    }

    /**
     * Вызов метода после получения ошибки ответа с сервера
     */
    fun onLoginError(e: Throwable) {
        crashlytics.recordException(e)
        // Only UnknownHostException counts as a lost connection; any other throwable shows the
        // general error.
        when (e) {
            is UnknownHostException -> {
                sendAction(AuthorizationAction.ShowNetworkError)
            }
            else -> {

                sendAction(AuthorizationAction.ShowGeneralError)
            }
        }
        // Analytics is sent after the state action, once per onLoginError call.
        sendErrorScreenAnalytics(e)
    }

    /**
     * The event name and the error text repeat the UnknownHostException split of onLoginError. The
     * method field is always "/api/token", and a general error records the message and cause, e.g.
     * "UnknownError: timeout, null" when there is no cause.
     */
    private fun sendErrorScreenAnalytics(error: Throwable) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                when (error) {
                    is UnknownHostException -> "-_Ошибка_-_Тарелка нет интернета_показ"
                    else -> "-_Ошибка_-_Грустный смайл с ошибкой загрузки_показ"
                },
                mapOf(
                    "Метод, который дергался" to "/api/token",
                    "Текст и номер ошибки" to when (error) {
                        is UnknownHostException -> "NetworkError"
                        else -> "UnknownError: ${error.message}, ${error.cause}"
                    }.exhaustive
                )
            )
        )
    }

    /**
     * Вызов метода после восстановления доступа в интернет.
     */
    fun onInternetAvailable() {
        // A retry starts only from either LoadError subtype, so regaining connectivity while
        // Loading or Loaded does nothing.
        if (state is AuthorizationViewState.LoadError) {
            onRetryClicked()
        }
    }

    /**
     * Вызов метода после нажатия на кнопку повтора загрузки.
     */
    fun onRetryClicked() {
        // Loading is set before the reload is requested so that the next onPageFinished passes its
        // Loading check and switches to Loaded.
        sendAction(AuthorizationAction.ShowLoader)
        event.postValue(AuthorizationEvent.ReloadPage)
    }

    /**
     * Вызов метода после получения ошибки загрузки html страницы.
     * @param url адрес открываемой страницы.
     * @param errorCode код ошибки
     * @param errorDescription описание ошибки
     */
    fun onWebViewError(
        url: Uri?,
        errorCode: Int?,
        errorDescription: String?,
    ) {
        // errorCode is nullable, and a null code falls into the general error branch.
        when (errorCode) {
            ERROR_HOST_LOOKUP -> {
                sendAction(AuthorizationAction.ShowNetworkError)
            }
            else -> {
                sendAction(AuthorizationAction.ShowGeneralError)
            }
        }
        sendErrorScreenAnalytics(errorCode, url, errorDescription)
    }

    /**
     * A null url or description is written into the event as the text "null", e.g. description
     * "timeout" with a null code gives "timeout, null".
     */
    private fun sendErrorScreenAnalytics(
        errorCode: Int?,
        request: Uri?,
        description: String?,
    ) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                when (errorCode) {
                    ERROR_HOST_LOOKUP -> "-_Ошибка_-_Тарелка нет интернета_показ"
                    else -> "-_Ошибка_-_Грустный смайл с ошибкой загрузки_показ"
                },
                mapOf(
                    "Метод, который дергался" to request.toString(),
                    "Текст и номер ошибки" to "$description, $errorCode"
                )
            )
        )
    }
}
