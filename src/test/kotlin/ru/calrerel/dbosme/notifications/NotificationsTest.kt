/*
 * Tests the notifications feature against the test server from NetworkTest. Before each test the
 * Koin modules are loaded, a user is signed in and the organization id is set. Interactor tests
 * run inside runBlocking and read what the server recorded in its store. The push tests create
 * NotificationsService through Robolectric, feed it data-only RemoteMessages and idle the main
 * looper until the server has the delivery statuses and the shadow NotificationManager holds the
 * notifications. The statuses-tab test drives NotificationsHistoryViewModel through view events.
 */
package ru.calrerel.dbosme.notifications

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.notifications.notificationsModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.notifications.api.data.model.ImageData
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.domain.DeepLinkNavigationData
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.IStatusesInteractor
import ru.calrerel.dbosme.notifications.presentation.model.StatusReadRequestModel
import ru.calrerel.dbosme.notifications.domain.NotificationsService
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryViewModel
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryViewModel.ViewEvent
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryViewModel.ViewState.PageStatuses

class NotificationsTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, organizationStorageModule, coreModule, analyticsModule, notificationsModule))
        signIn()
        get<OrganizationStorage>().organizationId = "1"
    }

    @Test
    fun `the device token is sent to the bank and pushes are switched on the server`() = runBlocking {
        val interactor = get<INotificationsInteractor>()
        // The token is first saved locally and then sent by initNotifications. The server keeps
        // the raw request body, hence the substring check.
        interactor.saveTokenLocal("fcm-token-1")
        interactor.initNotifications()
        assertTrue((server.store["pushToken"] as String).contains("\"token\":\"fcm-token-1\""))
        // Before enabling, the locally stored server flag is false. Once enableNotifications
        // reports success, checkNotificationsEnabled refreshes that local flag to true.
        assertEquals(false, interactor.checkNotificationsEnabledOnServerLocal())
        assertTrue(interactor.enableNotifications(true))
        interactor.checkNotificationsEnabled()
        assertEquals(true, interactor.checkNotificationsEnabledOnServerLocal())
    }

    @Test
    fun `without a stored token nothing is sent`() = runBlocking {
        // With no token saved, sendPushToken is expected to throw and to make no request at all.
        val failed = runCatching { get<INotificationsInteractor>().sendPushToken() }
        assertTrue(failed.isFailure)
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun `a push is shown with its text and picture, reported delivered and kept unread`() {
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        // A data-only message whose notification id keys the delivery status, and whose request id
        // is expected among the unread ids.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationId", "n-1"); putString("requestId", "req-1") }))
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 60_000
        fun unread() = runBlocking { get<NotificationStorage>().getUnreadNotificationsIds() }
        // Waits, for 60 seconds at most, until all three effects are present: the delivery status
        // on the server, the posted notification and the request id in unread storage.
        while ((server.store["push-status:n-1"] == null || manager.allNotifications.isEmpty() || "req-1" !in unread()) &&
            System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Платёж исполнен", shadowOf(manager.allNotifications.single()).contentTitle)
        assertEquals(96, (manager.allNotifications.single().extras.get(NotificationCompat.EXTRA_PICTURE) as Bitmap).width) // push.png
        assertEquals("delivered", server.store["push-status:n-1"])
        assertTrue("req-1" in unread())
    }

    @Test
    fun `two pushes in a row are both shown, each opening its own link`() {
        // This route override makes the link depend on the id: n-1 gets the main redirect and any
        // other id gets the chat one, so the two notifications can be told apart.
        server.on("GET", "/communication-gateway/v1/push_notification/notification_text/{id}") { call ->
            server.json(PushNotificationResponse("Платёж исполнен", "Платёж", "https://b.bank.example/redirect/${if (call.params["id"] == "n-1") "main" else "chat"}",
                ImageData("s1", "", "", "#FF000000", "", "#FF000000")))
        }
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationId", "n-1") }))
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationId", "n-2") }))
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { server.store["push-status:n-1"] != null && server.store["push-status:n-2"] != null }
        val links = manager.allNotifications.map {
            // Each notification's content PendingIntent keeps the intent it wraps. The deep-link
            // data parcelled in that intent's extras gives the link the notification opens.
            BundleCompat.getParcelable(shadowOf(it.contentIntent).savedIntent.extras!!, "intent.extra.deep.link.navigation", DeepLinkNavigationData::class.java)!!.destination.url
        }
        assertEquals(setOf("https://b.bank.example/redirect/main", "https://b.bank.example/redirect/chat"), links.toSet())
        // Together with the two distinct links in the set, a size of 2 means each push was shown
        // exactly once, with neither replaced nor duplicated.
        assertEquals(2, links.size)
    }

    @Test
    fun `history and application statuses come from the bank, and read statuses are sent`() = runBlocking {
        val history = get<INotificationsInteractor>().getNotificationHistory(0)
        assertEquals("req-1", history.single().requestId)
        val statuses = get<IStatusesInteractor>()
        // One unread application status is expected. After appl-1 is read, the count falls to 0.
        assertEquals(1, statuses.getStatusList().countNotifications)
        statuses.readStatus(StatusReadRequestModel(listOf("appl-1")))
        assertEquals(0, statuses.getStatusList().countNotifications)
    }

    @Test
    fun `the statuses tab shows the applications and marks the unread ones read`() {
        // Built directly from two Koin dependencies and an empty list, not obtained through Koin.
        val viewModel = NotificationsHistoryViewModel(get(), get(), emptyList())
        // Page position 1 is the statuses tab, and switching to it makes the view model load the
        // applications.
        viewModel.onViewEvent(ViewEvent.OnChangePagePosition(1))
        idleUntil { viewModel.state is PageStatuses.Content }
        val page = viewModel.state as PageStatuses.Content
        assertEquals("Открытие счёта", page.model.statuses.active.single().title)
        // Marking the page's statuses read must reach the server, which records a read flag for
        // each application id.
        page.onReadNotification(page.model.statuses)
        idleUntil { server.store["status-read:appl-1"] == true }
    }
}
