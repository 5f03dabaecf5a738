/*
 * Turns incoming push messages into Android notifications, and keeps the push token and the user's
 * notification switch in step with the interactor. A data message that carries a notification id
 * is resolved through the interactor into a NotificationModel. Its picture is downloaded, and the
 * result is posted through showNotification, which then reports delivery and marks the request
 * unread. Any other message is posted directly from its notification payload. Background work runs
 * through launchWithLogException, which logs failures instead of throwing them, and all posted
 * notifications share one channel and one process-wide id counter.
 */
package ru.calrerel.dbosme.notifications.domain

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.InputStream
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler
import ru.calrerel.dbosme.notifications.R
import ru.calrerel.dbosme.notifications.api.data.model.IRemoteMessageData
import ru.calrerel.dbosme.notifications.api.data.model.NotificationModel
import ru.calrerel.dbosme.notifications.api.data.model.PushModel
import ru.calrerel.dbosme.notifications.api.data.model.Status
import ru.calrerel.dbosme.notifications.api.data.model.map
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.INotificationsManager

import timber.log.Timber

/**
 * The interactor does the server and local storage work. appScope is used only for marking
 * requests unread, while the other background calls each start their own IO scope.
 */
class NotificationsManager(
    private val context: Context,
    private val notificationsInteractor: INotificationsInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val notificationsNavigationHandler: INotificationsNavigationHandler,
    private val appScope: CoroutineScope
) : INotificationsManager {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Creating a channel whose id already exists does not reset an importance the user has
     * changed, so this can run before every check of the channel.
     */
    private fun createChannelIfNeeded() {
        // Создаем канал оповещений
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.notifications_default_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.setShowBadge(false)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Title and body are trimmed and set only when something remains, so a blank title leaves no
     * empty title line. A non-blank body is also set as BigTextStyle so it can expand. Tapping
     * opens the push's deep link through getNotificationContent, keyed by the notification id.
     */
    private fun getNotificationBuilder(pushData: NotificationModel): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notifications_small)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(getNotificationContent(pushData.deepLink, pushData.notificationId))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .apply {
                val titleTrimmed = pushData.title.trim()
                val bodyTrimmed = pushData.body.trim()
                if (titleTrimmed.isNotEmpty()) setContentTitle(titleTrimmed)
                if (bodyTrimmed.isNotEmpty()) setContentText(bodyTrimmed).setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(bodyTrimmed)
                )
            }
    }

    /**
     * Does a blocking download of the image at imageData.urlImage and decodes it. A null or blank
     * link, a failed connection or an undecodable image all yield a PushModel without a picture,
     * so the notification is still shown as text. It is called from the IO coroutine in
     * messageReceived.
     */
    private fun getPushModel(model: NotificationModel): PushModel {
        var inputStream: InputStream? = null
        var bigPicture: Bitmap? = null
        return try {
            val link = model.imageData?.urlImage
            if (!link.isNullOrBlank()) {
                inputStream = FirebasePerfUrlConnection.openStream(URL(link))
                bigPicture = BitmapFactory.decodeStream(inputStream)
            }
            PushModel(model, bigPicture)
        } catch (e: Exception) {
            PushModel(model, null)
        } finally {
            // The stream is closed whether decoding succeeded or threw.
            inputStream?.close()
        }
    }

    /**
     * Each call starts a new coroutine on Dispatchers.IO and returns at once. An exception from
     * block is caught by the handler and only logged with the given message, so callers never see
     * it and get no result back.
     */
    private fun launchWithLogException(
        message: String,
        block: suspend () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineExceptionHandler { _, exception -> Timber.d("$message $exception") }
        ) {
            block.invoke()
        }
    }

    private fun sendNotificationStatus(notificationId: String, status: Status) {
        launchWithLogException("Ошибка отправки статуса уведомления") {
            notificationsInteractor.sendNotificationStatus(notificationId, status)
        }
    }

    /**
     * On API 26 and above, the channel is created first so that getNotificationChannel returns it.
     * Notifications then count as enabled only if they are allowed for the app and the user has
     * not set this channel to importance NONE. Older versions check the app-level switch alone.
     */
    override fun areNotificationsEnabledOnDevice(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelIfNeeded()
            val channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
            NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                channel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

    override suspend fun checkNotificationsEnabledOnServerLocal(): Boolean =
        notificationsInteractor.checkNotificationsEnabledOnServerLocal()

    /**
     * The server call decides the result. Only when it succeeds is the local flag updated and an
     * analytics event sent naming whether push was turned on or off; a false result leaves local
     * state untouched.
     */
    override suspend fun enableNotifications(enable: Boolean): Boolean {
        val isSuccess = notificationsInteractor.enableNotifications(enable)
        if (isSuccess) {
            notificationsInteractor.enableNotificationsOnServerLocal(enable)
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    when (enable) {
                        true -> "-_Push_Настройки_Push_включил"
                        false -> "-_Push_Настройки_Push_выключил"
                    }
                )
            )
        }
        return isSuccess
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun getNotificationContent(deepLink: String?, requestId: String?): PendingIntent {
        val intent = notificationsNavigationHandler.getNavigateToNavigationActivityIntent(
            context,
            deepLink,
            requestId,
            null
        )
        // The request code is derived from the notification id, so each notification keeps its own
        // PendingIntent and deep link. FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getActivity(
            context,
            requestId?.hashCode() ?: 0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The presence of the notificationId key in the data payload selects the path. If the key
     * exists but its value is not a String or is blank, nothing is shown. Otherwise the full
     * notification is fetched in the background and mapped with the optional requestId; a null
     * mapping result also shows nothing.
     */
    override fun messageReceived(data: IRemoteMessageData) {
        Timber.d(data.toString())
        if (data.data.containsKey(NOTIFICATION_ID_KEY)) {
            val notificationId = data.data[NOTIFICATION_ID_KEY] as? String
            if (!notificationId.isNullOrBlank()) {
                launchWithLogException("Ошибка получения уведомления") {
                    val notification = notificationsInteractor.getNotification(notificationId)
                    val model = notification.map(
                        notificationId,
                        data.data[REQUEST_ID_KEY] as? String
                    )
                    model?.let {
                        showNotification(getPushModel(it))
                    }
                }
            }
        } else {
            showFirebaseNotification(data)
        }
    }

    /**
     * The local token is cleared in a background coroutine while deleteToken is requested at once,
     * so the two are not ordered against each other.
     */
    override fun removeFirebaseToken() {
        launchWithLogException("Ошибка удаления токена") {
            notificationsInteractor.saveTokenLocal("")
        }
        FirebaseMessaging.getInstance().deleteToken()
    }

    override fun saveTokenLocal(token: String) {
        launchWithLogException("Ошибка сохранения токена") {
            notificationsInteractor.saveTokenLocal(token)
        }
    }

    /**
     * Unlike showNotification, this path does not check areNotificationsEnabledOnDevice and
     * reports no status. Only the payload body is shown, and a tap opens the navigation activity
     * without a deep link.
     */
    override fun showFirebaseNotification(data: IRemoteMessageData) {
        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notifications_small)
            .setContentText(data.notification?.body)
            .setContentIntent(getNotificationContent(null, null))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setNumber(0)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)

        // Creates the same channel as createChannelIfNeeded, so the channel exists before notify
        // on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.notifications_default_channel_name),
                importance
            )
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }
        // Each notification takes the next id from a counter seeded with the current second, so
        // notifications posted in the same second do not replace each other.
        val notificationId = nextNotificationId.incrementAndGet()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun showNotification(model: PushModel) {
        // If notifications are off on the device, the push is dropped silently and no delivery
        // status is sent.
        if (!areNotificationsEnabledOnDevice()) return
        // The local id from the counter identifies only the posted notification. The status below
        // is reported with the server notificationId from the model.
        val notificationId = nextNotificationId.incrementAndGet()
        val notificationBuilder = getNotificationBuilder(model.notification)
        // The push's picture, when it has one, is shown in place of the long text.
        model.imageBitmap?.let { notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }

        notificationManager.notify(
            notificationId,
            notificationBuilder.build()
        )
        sendNotificationStatus(
            notificationId = model.notification.notificationId,
            status = Status.Delivered
        )
        // Only pushes with a requestId mark that request unread in local storage, and this runs on
        // appScope.
        model.notification.requestId?.let { requestId ->
            appScope.launch {
                notificationsInteractor.markNotificationAsUnreadLocal(requestId)
            }
        }
    }

    /**
     * Both steps run in one coroutine in order, so initialization starts only after the token is
     * saved and is skipped if saving throws.
     */
    override fun tokenReceived(token: String) {
        launchWithLogException("Инициализация уведомлений не удалась") {
            notificationsInteractor.saveTokenLocal(token)
            notificationsInteractor.initNotifications()
        }
    }

    companion object {
        const val NOTIFICATION_ID_KEY = "notificationId"
        const val REQUEST_ID_KEY = "requestId"
        const val NOTIFICATION_CHANNEL_ID: String = "DefaultChannel"
        /**
         * Lives in the companion object, so all instances in the process share it. For example, if
         * it is seeded at 1,700,000,000 seconds, the first two notifications get ids 1,700,000,001
         * and 1,700,000,002.
         */
        private val nextNotificationId =
            AtomicInteger(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt())
    }
}
