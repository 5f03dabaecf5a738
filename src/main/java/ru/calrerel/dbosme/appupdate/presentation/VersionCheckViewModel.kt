package ru.calrerel.dbosme.appupdate.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appupdate.api.data.ApiStatus
import ru.calrerel.dbosme.appupdate.api.domain.ApiStatusCheckAfterLaunch
import ru.calrerel.dbosme.appupdate.api.domain.IApiStatusInteractor
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState

/**
 * Класс контроллирует, что на устройстве необходимо выполнить сейчас:
 *      продолжить запуск приложения
 *      начать платформозависимое обновление
 *
 * Анализируется два источника данных:
 *      платформозависимый, предоставляющий информацию об обновлении (AppUpdateManager)
 *      платформонезависимый, предоставляющий информацию о допустимости использования данной версии приложения
 *
 * ⚠️ Платформозависимый источник обладает возможность длительное время ожидать работы с некоторым ответом, или вовсе не выдать его.
 * поэтому для предотвращения "зависания" фронта используется таймер с таймаутом, по факту которого производится автоматический переход к основной части приложения,
 * при этом полученный из AppUpdateManager ответ игнорируется
 */
class VersionCheckViewModel(
    private val apiStatusInteractor: IApiStatusInteractor,
    private val appUpdateManager: AppUpdateManager,
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor
) : BaseStateViewModel<VersionCheckViewModel.VersionCheckViewState, BaseAction>(VersionCheckViewModel.VersionCheckViewState) {

    companion object {
        /** Настройки ожидания ответа от платформозависимого источника.
         * При истечении отведенного времени стартует основная часть приложения. */
        private const val GOOGLE_PLAY_IGNORE_DELAY_MS = 20_000L
    }

    val eventLiveData: LiveData<VersionCheckEvent> get() = event

    // запущенная в данный момент задача
    private var currentJob: Job? = null

    // таймер ожидания ответа от AppUpdateManager
    private var ignoreTimerJob: Job? = null

    // флаг игнорирования ответов AppUpdateManager после истечения таймаута
    private var ignoreGooglePlay = AtomicBoolean(false)

    // состояние данных для принятия решения о дальнейших действиях
    private var versionCheckState = VersionCheckState(null, null)

    /**
     * This is declared before init because init starts coroutines that may post to it.
     */
    private val event = SingleLiveEvent<VersionCheckEvent>()

    /**
     * The status request starts first so that currentJob is already set when the timer may cancel
     * it.
     */
    init {
        getApiStatus()
        startIgnoreTimer()
    }

    private fun getApiStatus() {
        currentJob = viewModelScope.launch(silentExceptionHandler()) {
            val status = apiStatusInteractor.getApiStatus()
            val newState = versionCheckState.copy(apiStatus = status)
            setVersionCheckState(newState)
        }
    }

    private fun getAppUpdateInfo(isRetry: Boolean) {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (ignoreGooglePlay.get()) return@addOnSuccessListener

            ignoreTimerJob?.cancel()

            val isUpdateInProgress = appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            val isDownloadReady = appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED

            val canFlexible = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

            val canImmediate = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

            // перерешиваем, если нет данных, обновление в процессе, загрузка завершена или это повтор
            val shouldReDecision = versionCheckState.availableUpdate == null || isUpdateInProgress || isDownloadReady || isRetry
            if (shouldReDecision) {
                val availableUpdate =
                    AvailableUpdate(appUpdateInfo, canFlexible, canImmediate, isUpdateInProgress, isDownloadReady)
                setVersionCheckState(versionCheckState.copy(availableUpdate = availableUpdate))
            }
        }.addOnFailureListener {
            if (ignoreGooglePlay.get()) return@addOnFailureListener

            ignoreTimerJob?.cancel()
            // A Play failure ends the whole check, so a pending API status request is cancelled
            // and the app continues.
            currentJob?.cancel()
            crashlytics.recordException(it)

            event.postValue(VersionCheckEvent.Continue)
        }
    }

    /** Принимает решение о дальнейших действиях по статусу API и информации об обновлении. */
    private fun setVersionCheckState(value: VersionCheckState) {
        versionCheckState = value
        val deprecated = value.apiStatus == ApiStatus.DEPRECATED
        val obsolete = value.apiStatus == ApiStatus.UNSUPPORTED
        // With no update info yet, every update flag counts as false.
        val flexible = value.availableUpdate?.isFlexible ?: false
        val immediate = value.availableUpdate?.isImmediate ?: false
        val inProcess = value.availableUpdate?.isInProgress ?: false

        // Branches are checked in order and only the first match acts. Nothing is posted until
        // both the API status and the update info are known, except when an update is requested or
        // completed.
        when {
            // A flexible update that is already downloaded is installed right away, but only while
            // the flexible monitor is not active.
            deprecated && value.availableUpdate != null && value.availableUpdate.isDownloaded && !flexibleUpdateMonitor.isActive() -> appUpdateManager.completeUpdate()
            // The non-null assertion holds because flexible is true only when availableUpdate is
            // present.
            deprecated && flexible -> event.postValue(VersionCheckEvent.RequestFlexibleUpdate(value.availableUpdate!!.info))
            // Likewise, immediate or inProcess can be true only when availableUpdate is present.
            obsolete && (immediate || inProcess) -> event.postValue(VersionCheckEvent.RequestImmediateUpdate(value.availableUpdate!!.info))
            value.apiStatus != null && value.availableUpdate != null -> event.postValue(VersionCheckEvent.Continue)
        }
    }

    private fun silentExceptionHandler() = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // ApiStatusCheckAfterLaunch is not recorded. Every failure of the status request still
            // lets the app continue.
            if ((exception is ApiStatusCheckAfterLaunch).not()) crashlytics.recordException(exception)
            event.postValue(VersionCheckEvent.Continue)
        }
    }

    private fun startIgnoreTimer() {
        ignoreTimerJob = viewModelScope.launch {
            delay(GOOGLE_PLAY_IGNORE_DELAY_MS)
            ignoreGooglePlay.set(true)
            // The pending API status request is dropped too, so only this Continue is posted.
            currentJob?.cancel()
            event.postValue(VersionCheckEvent.Continue)
        }
    }

    // region Interactions //

    fun onResumed() = getAppUpdateInfo(isRetry = false)

    fun onRetryUpdateClicked() = getAppUpdateInfo(isRetry = true)

    // endregion Interactions //

    override fun onUpdateState(viewAction: BaseAction): VersionCheckViewState = VersionCheckViewState

    object VersionCheckViewState : BaseViewState
}
