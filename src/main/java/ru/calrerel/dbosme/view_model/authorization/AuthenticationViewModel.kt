/*
 * Runs the startup and post-login work of the authorization screen. On creation it deletes any
 * downloaded update package, checks whether an app update is needed and, if so, emits a one-shot
 * event asking the screen to open the custom update flow. After a successful login, onLoginSuccess
 * starts push setup and polls, then resolves the active organization in a retrying loop on the
 * application-wide scope, so that work can outlive this view model. Once an organization id is
 * stored, it sends login analytics, preloads chat and tells the antifraud container about the
 * session.
 */
package ru.calrerel.dbosme.view_model.authorization

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.appupdate.api.custom.domain.ICustomAppUpdateInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.tariff.api.data.ITariffCacheRepository
import timber.log.Timber

class AuthenticationViewModel(
    private val organizationsInteractor: IOrganizationsInteractor,
    private val customAppUpdateInteractor: ICustomAppUpdateInteractor,
    private val organizationStorage: OrganizationStorage,
    private val cacheRepository: ITariffCacheRepository,
    private val userInfo: UserInfoStorage,
    private val notificationStorage: NotificationStorage,
    private val pollManager: IPollManager,
    private val analyticsSender: IAnalyticsSender,
    private val appCoroutineScope: CoroutineScope,
    private val chatInteractor: IChatInteractor,
    private val notificationsInteractor: INotificationsInteractor,
    private val appJobHelper: IAppJobHelper,
    private val onboardingStorage: OnboardingStorage,
    private val antifraud: IAntifraudContainer
) : BaseStateViewModel<AuthenticationViewModel.AuthenticationViewState, BaseAction>(
    AuthenticationViewState
) {
    /**
     * Private writable source for one-shot navigation events; screens observe it only through the
     * read-only event property.
     */
    private val eventData = SingleLiveEvent<AuthenticationEvent>()

    init {
        customAppUpdateInteractor.deleteDownloadedApk()
        // Cancels any coroutines already running in this view model's scope before the update
        // check is launched.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException { }) {
            val isNeedUpadte =
                customAppUpdateInteractor.checkIsNeedUpdate(261325)
                // needForceInstall is called only when an update is needed; its result tells the
                // screen whether the update may be skipped.
                if (isNeedUpadte) {
                    val isForceInstall = customAppUpdateInteractor.needForceInstall()
                    eventData.value =
                        AuthenticationEvent.NavigateToCustomUpdate(forceInstall = isForceInstall)
                }
            }
    }

    private fun initPushNotifications() {
        // Runs on the application scope, so setup continues after this screen closes; failures are
        // only logged.
        appCoroutineScope.launch(CoroutineExceptionHandler { _, e -> Timber.d("Инициализация уведомлений не удалась $e") }) {
            val localToken = notificationStorage.getLocalPushToken()
            // With no saved token a fresh Firebase token is requested; otherwise notifications are
            // set up with the stored one.
            if (localToken.isEmpty()) {
                Timber.d("Токен не сохранен локально.")
                notificationsInteractor.tryToGetNewFirebaseToken()
            } else {
                notificationsInteractor.initNotifications()
            }
        }
    }

    private suspend fun sendLoginInfo() {
        val userId = userInfo.getLoginInfoUserId()
        val organizationId = userInfo.getLoginInfoOrganizationId()
        // The event is skipped entirely unless both ids are known.
        if (userId != null && organizationId != null) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "login",
                    mapOf(
                        "user_id" to userId,
                        "organizationid" to organizationId,
                        "event" to "login"
                    )
                )
            )
        }
    }

    fun clearTariffCache() {
        // Launched on the application scope so the deletion is not cancelled when this view model
        // is cleared.
        appCoroutineScope.launch {
            cacheRepository.deleteAllTariffInfo()
        }
    }
    /**
     * Read-only view of eventData for the screen to observe.
     */
    val event: LiveData<AuthenticationEvent> = eventData

    fun onLoginSuccess(context: Context, initialLogin: Boolean) {
        appJobHelper.onLoginSuccess()
        //push
        initPushNotifications()
        //опросы
        pollManager.initialize(context, initialLogin)
        // Retries the whole block every UPDATE_ORGID_RETRY_DELAY ms (10 seconds) until it passes
        // the point where isNeedRetry becomes false. For example, an empty list makes first()
        // throw, which is recorded, followed by a 10 s wait and another try.
        appCoroutineScope.launch {
            var isNeedRetry = true
            while (isNeedRetry) {
                try {
                    val organizationsList = organizationsInteractor.getOrganizationsList()
                    // If several organizations are marked default, the last one in the list wins.
                    organizationsList.forEach { organization ->
                        if (organization.isDefault) {
                            userInfo.setOrganizationInfo(
                                organization.name
                            )
                            organizationStorage.organizationId = organization.orgId.orEmpty()
                        }
                    }
                    // With no default organization and nothing stored, the first organization
                    // becomes the default, both locally and through the interactor.
                    if (organizationStorage.organizationId.isEmpty()) {
                        organizationStorage.organizationId = organizationsList.first().orgId.orEmpty()
                        organizationsInteractor.setDefaultOrganization(organizationStorage.organizationId)
                    }
                    userInfo.setLoginInfoOrganizationId(organizationStorage.organizationId)
                    // Cleared before the follow-up calls run. If one of those calls throws, the
                    // error is still recorded and the delay still happens, but the loop then ends
                    // without retrying.
                    isNeedRetry = false
                    sendLoginInfo()
                    chatInteractor.preloadChatInfo()
                    antifraud.setUserId(organizationStorage.userInfo.formattedPhoneNumber)
                    antifraud.setSessionStarted(true)
                } catch (e: java.lang.Exception) {
                    crashlytics.recordException(e)
                    delay(UPDATE_ORGID_RETRY_DELAY)
                }
            }
        }
        launchWithIgnoreException { onboardingStorage.setAuthorizationComplete(true) }
    }

    /**
     * No action changes the state; the single state object is always returned.
     */
    override fun onUpdateState(viewAction: BaseAction): AuthenticationViewState {
        return AuthenticationViewState
    }

    sealed class AuthenticationEvent {
        class NavigateToCustomUpdate(val forceInstall: Boolean) : AuthenticationEvent()
    }

    companion object {
        private const val UPDATE_ORGID_RETRY_DELAY = 10000L
    }

    /**
     * Stateless marker state; the screen's only output is the event stream.
     */
    object AuthenticationViewState : BaseViewState
}
