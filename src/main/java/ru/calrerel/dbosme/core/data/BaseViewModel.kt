/*
 * Older screen base that reports loading and errors through a LoadingStatus of observable flags
 * and LiveData fields instead of a state flow. handlerException builds one coroutine handler that
 * cancels compositeJob and marks the load as failed. It then sends the exception, by type, to one
 * overridable hook: network, business, SSO or other. HTTP errors whose body parses to a
 * BusinessModel with both code and message go to the business hooks. Passing a Context also calls
 * notifyOfError(context) and sends business errors to the Context variant.
 */
package ru.calrerel.dbosme.core.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.core.coroutines.CompositeJob
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.core.model.BusinessModel

abstract class BaseViewModel<T, E> : ViewModel() {

    val loadingStatus = LoadingStatus()
    var error = MutableLiveData<Any?>()
    var data: MutableLiveData<Any?>? = null
    /**
     * Starts true and is set false only by onViewInitComplete; clear does not reset it.
     */
    var viewNeedsInit = true
        private set
    val coroutineContextProvider: ICoroutineContextProvider = CoroutineContextProvider()
    val compositeJob = CompositeJob()
    val crashlytics: ICrashlyticsWrapper = CrashlyticsWrapperImpl()

    /**
     * After cleanup, data becomes null and error is replaced by a fresh LiveData, so observers of
     * the old error instance get no further values.
     */
    open fun clear() {
        onCleared()
        data = null
        error = MutableLiveData()
        compositeJob.cancelAll()
    }

    fun onViewInitComplete() {
        viewNeedsInit = false
    }

    /**
     * handlerException calls this first for every exception, so an override that skips super loses
     * the progress and hasError updates.
     */
    open fun notifyOfError(e: Throwable) {
        crashlytics.recordException(e)
        loadingStatus.progress.set(false)
        loadingStatus.hasError.set(true)
    }

    open fun notifyOfError(context: Context) {}

    open fun handleNetworkException(e: Throwable) {
        loadingStatus.hasError.set(true)
    }

    open fun handleSSOException(e: Throwable) {

    }

    open fun handleBusinessError(e: BusinessDataException) = Unit

    open fun handleBusinessContextError(context: Context, e: BusinessDataException) {}

    open fun handleAnotherError(context: Context?, e: Throwable) {}
    open fun handlerException(
        context: Context? = null,
        screenRequest: Boolean = false,
    ): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, e ->
            compositeJob.cancelAll()
            // GENERAL is set before the type check and is overwritten with NETWORK for
            // UnknownHostException, so a screen request always ends with one of the two.
            if (screenRequest) loadingStatus.screenError.set(ScreenError.GENERAL)
            notifyOfError(e)
            if (context != null) notifyOfError(context)
            if (e is UnknownHostException) {
                if (screenRequest) loadingStatus.screenError.set(ScreenError.NETWORK)
                handleNetworkException(e)
            } else if (e is BusinessDataException) {
                if (context == null) {
                    handleBusinessError(e)
                } else {
                    // The exception is rebuilt from its code and message before it goes to the
                    // Context hook.
                    handleBusinessContextError(context, BusinessDataException(e.code, e.message))
                }
            } else if (e is SsoException) {
                loadingStatus.textError.set(e.message)
                handleSSOException(e)
            } else if (e is HttpException) {
                val businessDataException = getBusinessDataException(e)
                val errorCode = businessDataException?.errorCode
                val errorMessage = businessDataException?.errorMessage
                if (errorCode != null && errorMessage != null) {
                    if (context == null) {
                        handleBusinessError(BusinessDataException(errorCode, errorMessage))
                    } else {
                        handleBusinessContextError(context, BusinessDataException(errorCode, errorMessage))
                    }
                } else {
                    handleAnotherError(context, e)
                }
            } else {
                handleAnotherError(context, e)
            }
        }
    }

    /**
     * Same parsing as in BaseStateViewModel: the body is read once, and any failure gives null,
     * which routes the error to handleAnotherError.
     */
    private fun getBusinessDataException(exception: HttpException): BusinessModel? {
        var model: BusinessModel? = null
        try {
            val gson = Gson()
            model = gson.fromJson(exception.response()?.errorBody()?.string(), BusinessModel::class.java)
        } catch (e: Exception) {
        }
        return model
    }

    public override fun onCleared() {
        super.onCleared()
        compositeJob.cancelAll()
    }
}
