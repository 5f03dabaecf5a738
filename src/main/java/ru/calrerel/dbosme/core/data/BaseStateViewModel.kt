/*
 * Holds screen state in a StateFlow, also exposed as LiveData, and changes it only by passing each
 * action to the subclass's onUpdateState. The coroutine error handlers built here all follow one
 * path. They cancel every job in compositeJob, record the exception to crashlytics, turn it into
 * an Error via mapToError and hand that to a screen callback, optionally with a retry function. An
 * HTTP failure counts as a business error when its body parses to a BusinessModel with both code
 * and message set. ResultAction gives subclasses ready-made actions for loading, data and errors.
 */
package ru.calrerel.dbosme.core.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.core.coroutines.CompositeJob
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.coroutines.RetryCallback
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.core.model.BusinessModel

abstract class BaseStateViewModel<ViewState : BaseViewState, ViewAction : BaseAction>(initialState: ViewState) : ViewModel() {

    val coroutineContextProvider: ICoroutineContextProvider = CoroutineContextProvider()
    val compositeJob = CompositeJob()
    val crashlytics: ICrashlyticsWrapper = CrashlyticsWrapperImpl()

    val stateFlow: MutableStateFlow<ViewState> = MutableStateFlow(initialState)
    val stateLiveData = stateFlow.asLiveData()

    val state: ViewState
        get() = stateFlow.value

    /**
     *  Обрабатывает и формирует конечное состояние из текущего состояния и [viewAction]
     */
    abstract fun onUpdateState(viewAction: ViewAction): ViewState

    /**
     * Вход в модель изначально, через viewAction можно изменить состояние.
     */
    open fun sendAction(viewAction: ViewAction) {
        // The lambda's argument is ignored, because onUpdateState reads the current value through
        // state; MutableStateFlow.update reruns the lambda if another writer changed the value
        // first, so onUpdateState may run more than once per action.
        stateFlow.update { state -> onUpdateState(viewAction) }
    }

    /**
     * Удаление данных и прерывание работы модели
     */
    open fun clear() {
        // Runs the same cleanup the framework runs when the ViewModel is cleared, which here
        // cancels all jobs in compositeJob.
        onCleared()
    }

    /**
     * возвращает стандартный exceptionHandler
     */
    open fun handlerException(provideError: (Error) -> Unit): CoroutineExceptionHandler {
        // A failure in any coroutine using this handler cancels every job held in compositeJob,
        // not only its own, before the error is reported.
        return CoroutineExceptionHandler { _, exception ->
            compositeJob.cancelAll()
            crashlytics.recordException(exception)
            provideError(exception.mapToError())
        }
    }

    /**
     * возвращает exceptionHandler который может обрабатывать повторное нажатие пользователя
     */
    open fun handlerExceptionWithRetry(provideError: (Error, () -> Unit) -> Unit, callback: () -> Unit): CoroutineContext {
        return CoroutineExceptionHandler { context, exception ->
            compositeJob.cancelAll()
            crashlytics.recordException(exception)
            // The retry callback is read from the failed coroutine's context, so this handler only
            // works together with the RetryCallback it is combined with below; used alone,
            // requireNotNull throws.
            val callbackError = requireNotNull(context[RetryCallback.Key])
            provideError(exception.mapToError(), callbackError.callback)
        } + RetryCallback(callback)
    }

    /**
     * Для тех случаев когда нет задачи отрабатывать на ошибки.
     */
    fun launchWithIgnoreException(block: suspend () -> Unit) {
        // The empty callback only hides the error from the screen: jobs in compositeJob are still
        // cancelled and the exception is still recorded.
        viewModelScope.launch(handlerException {}) {
            block()
        }
    }

    private fun getBusinessDataException(exception: HttpException): BusinessModel? {
        var model: BusinessModel? = null
        try {
            val gson = Gson()
            // Reading errorBody consumes it, so the body can be parsed only once; a missing body
            // or any parse failure leaves model null.
            model = gson.fromJson(exception.response()?.errorBody()?.string(), BusinessModel::class.java)
        } catch (e: Exception) {
        }
        return model
    }

    fun Throwable.mapToError(): Error {
        return when (this) {
            is UnknownHostException -> Error.NetworkError
            is BusinessDataException -> Error.BusinessError(this.code, this.message, this.httpCode)
            is SsoException -> Error.SsoError(this.message)
            is HttpException -> {
                val businessDataException = getBusinessDataException(this)
                val errorCode = businessDataException?.errorCode
                val errorMessage = businessDataException?.errorMessage
                // Both fields must be present: a 400 response whose body parses with code 17 and a
                // message gives BusinessError(17, message, 400), while a missing field gives
                // UnknownError carrying the original exception.
                if (errorCode != null && errorMessage != null) {
                    Error.BusinessError(errorCode, errorMessage, this.code())
                } else {
                    Error.UnknownError(this)
                }
            }
            else -> Error.UnknownError(this)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        compositeJob.cancelAll()
    }

    sealed class Error {

        /**
         * Общая ошибка
         */
        class UnknownError(val throwable: Throwable) : Error()

        /**
         * Ошибка соединения
         */
        object NetworkError : Error()

        /**
         * Бизнес ошибка
         */
        class BusinessError(val code: Int, val message: String?, val httpCode: Int?) : Error()

        /**
         * SSO ошибка
         */
        class SsoError(val message: String? = null) : Error()
    }

    sealed class ResultAction<out T> : BaseAction {
        data class Data<out T>(val data: T) : ResultAction<T>()

        /**
         * screenError marks a failure meant to take the whole screen; Loading and Error are typed
         * Nothing, so they fit any ResultAction<T>.
         */
        sealed class Error(val screenError: Boolean, val message: String = "") : ResultAction<Nothing>() {
            class NetworkError(screenError: Boolean = false) : Error(screenError)
            class BaseError(screenError: Boolean = false, message: String = "") : Error(screenError, message)
        }

        object Loading : ResultAction<Nothing>()
    }
}
