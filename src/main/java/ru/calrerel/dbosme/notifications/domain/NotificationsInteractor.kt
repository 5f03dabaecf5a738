package ru.calrerel.dbosme.notifications.domain

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.notifications.api.data.INotificationsRepository
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenEnabledRequest
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.api.data.model.SavePushTokenRequest
import ru.calrerel.dbosme.notifications.api.data.model.Status
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

@SuppressLint("HardwareIds")
class NotificationsInteractor(
    private val context: Context,
    private val notificationStorage: NotificationStorage,
    private val notificationsRepository: INotificationsRepository
) : INotificationsInteractor {

    companion object {
        const val BLUETOOTH_KEY = "bluetooth_name"
    }

    /**
     * Read once at construction; it may be null and is sent as-is in the token request.
     */
    private val deviceId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Returns the network operator name, which sendPushToken passes in the phoneNumber slot.
     */
    private val carriesName: String?
        @SuppressLint("MissingPermission")
        get() {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.networkOperatorName
        }

    private val versionName: String
        get() {
            // A null package info or versionName gives the string "null" through toString(); only
            // NameNotFoundException falls back to an empty string.
            return try {
                context.packageManager?.getPackageInfo(context.packageName, 0)
                    ?.versionName.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e)
                ""
            }
        }


    override suspend fun checkNotificationsEnabled() {
        val notificationsEnabled = notificationsRepository.checkPushesEnabled(null)
        Timber.d("Статус уведомлений от сервера. Включены: $notificationsEnabled")
        // Caching the server answer lets checkNotificationsEnabledOnServerLocal reply without a
        // request.
        enableNotificationsOnServerLocal(notificationsEnabled)
    }

    override suspend fun checkNotificationsEnabledOnServerLocal(): Boolean =
        notificationStorage.getEnabledPushesOnServer()


    override suspend fun enableNotifications(enable: Boolean): Boolean =
        notificationsRepository.setPushesEnabled(PushTokenEnabledRequest(enabled = enable))

    override suspend fun enableNotificationsOnServerLocal(enable: Boolean) {
        Timber.d(enable.toString())
        notificationStorage.setEnabledPushesOnServer(enable)
    }

    override suspend fun getNotification(notificationId: String): PushNotificationResponse =
        notificationsRepository.getNotification(notificationId)

    override suspend fun getNotificationHistory(from: Int): List<NotificationHistoryElementModel> =
        notificationsRepository.getNotificationHistory(from)

    /**
     * The token is sent before the status is fetched; if sendPushToken throws, the status check
     * never runs.
     */
    override suspend fun initNotifications() {
        Timber.d("Попытка инициализировать уведомления")
        val response = sendPushToken()
        Timber.d("Токен отправлен. Статус: $response")
        checkNotificationsEnabled()
    }

    override suspend fun markNotificationAsRead(requestId: String) {
        notificationStorage.removeUnreadNotificationId(requestId)
    }

    override suspend fun markNotificationAsUnreadLocal(requestId: String) {
        notificationStorage.addUnreadNotificationId(requestId)
    }

    override suspend fun saveTokenLocal(token: String) {
        notificationStorage.setLocalPushToken(token)
    }

    override suspend fun sendNotificationStatus(notificationId: String, status: Status): Boolean =
        notificationsRepository.setNotificationStatus(notificationId, status)

    override suspend fun sendPushToken(): PushTokenResponse {
        val token = notificationStorage.getLocalPushToken()
        // An empty stored token means none was saved, so the method throws before building or
        // sending any request.
        if (token.isEmpty()) {
            throw Exception("Токен не установлен")
        }

        // Prefers the Bluetooth name from secure settings; otherwise manufacturer "M" and model
        // "X1" give "M X1".
        val deviceName =
            Settings.Secure.getString(context.contentResolver, BLUETOOTH_KEY) ?: Build.MANUFACTURER + " " + Build.MODEL
        val model = Build.MODEL
        val brand = Build.MANUFACTURER
        val firmwareVersion = Build.VERSION.RELEASE
        val appVersion = versionName
        val phoneNumber = carriesName
        val appType = "ExampleClient"

        // Arguments are positional, so their order must match the Content constructor.
        val content = SavePushTokenRequest.Content(
            token,
            deviceId.orEmpty(),
            appVersion,
            phoneNumber.orEmpty(),
            firmwareVersion,
            deviceName,
            model,
            brand,
            appType
        )
        val request = SavePushTokenRequest(content)
        return notificationsRepository.savePushToken(request)
    }

    override fun subscribeOnUnreadNotificationsLocal(): Flow<Set<String>?> =
        notificationStorage.subscribeOnUnreadNotificationsIds()

    override suspend fun tryToGetNewFirebaseToken() {
        // Only a success listener is attached, so a failed fetch leaves the stored token and
        // server untouched. This function returns before the token arrives.
        val tokenTask = FirebaseMessaging.getInstance().token
        tokenTask.addOnSuccessListener { token ->
            Timber.d("Получилось принудительно получить новый токен")
            val coroutineExceptionHandler =
                CoroutineExceptionHandler { coroutineContext: CoroutineContext, exception: Throwable ->
                    Timber.d("Инициализация уведомлений не удалась $exception")
                }
            // The listener is not a suspend context, so a new IO scope runs the suspend calls; the
            // handler only logs failures.
            val job = CoroutineScope(Dispatchers.IO)
            job.launch(coroutineExceptionHandler) {
                // Saved first because sendPushToken reads the token back from storage.
                saveTokenLocal(token)
                initNotifications()
            }
        }
    }
}
