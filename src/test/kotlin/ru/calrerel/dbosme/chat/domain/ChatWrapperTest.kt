/*
 * Runs a real ChatWrapper against a local chat server under Robolectric and checks how operator
 * messages become an unread count and a chat notification. The wrapper, its notifications manager
 * and the server are created per test. open starts the chat, waits for the UI callback and
 * attaches the UI to a view. await keeps idling the main looper with short sleeps so asynchronous
 * results can arrive. The tests read the wrapper's unreadMessagesLiveData and the notifications
 * shadowed on the activity's NotificationManager.
 */
package ru.calrerel.dbosme.chat.domain

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoFields
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.chat.notifications.ChatNotificationsManager
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler
import ru.mellelor.server.MellelorChatServer

@RunWith(AndroidJUnit4::class)
class ChatWrapperTest {
    /**
     * Closed after each test.
     */
    private val server = MellelorChatServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val navigation = object : INotificationsNavigationHandler {
        override fun getNavigateToChatIntent(context: Context) = Intent(context, AppCompatActivity::class.java)
        override fun getNavigateToNavigationActivityIntent(context: Context, deepLink: String?, requestId: String?, isAuthorization: Boolean?) =
            Intent(context, AppCompatActivity::class.java)
    }
    private val chat = ChatWrapper(activity, ChatNotificationsManager(activity, navigation), CoroutineContextProvider())
    /**
     * The chat info points the wrapper at this server's url.
     */
    private val info = ChatInfo(ChatInfoFields("42", server.url, "bank.example", "mobile", "ООО Ромашка", "", "+79990000000", "Иван"), 0, "secret")
    /**
     * A getter, so each read returns the notifications posted so far rather than a snapshot.
     */
    private val notifications get() = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun close() = server.close()

    /**
     * Checks condition, idles the main looper and sleeps 20 ms between tries, and fails with what
     * in the message once 60 seconds have passed.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): IChatUi {
        var ui: IChatUi? = null
        // The UI comes back through the first callback, possibly later, so it is captured and
        // awaited; the close callback is ignored.
        chat.initChat(info, { ui = it }, {})
        await("chat") { ui != null }
        // The UI is given a detached FrameLayout as its container and returned for the test to
        // show.
        return ui!!.also { it.attach(FrameLayout(activity)) }
    }

    @Test
    fun unreadMessagesAreCountedAndNotifiedUntilShown() {
        val ui = open()
        server.operatorSays("Добрый день")
        server.operatorSays("Чем помочь?")
        // Two operator messages must give a count of 2 and a single notification whose text states
        // that count.
        await("unread") { chat.unreadMessagesLiveData.value == 2 }
        assertEquals("2 новых сообщения в чате", shadowOf(notifications.single()).contentText)

        // Showing the UI must reset the count and remove the notification. A message that arrives
        // while the chat is shown must not be counted; with no event to await, this is checked
        // after a fixed wait.
        ui.show()
        assertEquals(0, chat.unreadMessagesLiveData.value)
        assertTrue(notifications.isEmpty())
        server.operatorSays("Вы здесь?")
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, chat.unreadMessagesLiveData.value)
    }

    @Test
    fun clearEndsTheChat() {
        open()
        server.operatorSays("Добрый день")
        await("unread") { chat.unreadMessagesLiveData.value == 1 }

        // clear is a suspend call. Afterwards the count is 0, no notification remains, and a later
        // message is not counted.
        runBlocking { chat.clear() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, chat.unreadMessagesLiveData.value)
        assertTrue(notifications.isEmpty())
        server.operatorSays("После выхода")
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, chat.unreadMessagesLiveData.value)
    }

    @Test
    fun unreachableChatCloses() {
        // The server is closed before initChat, so the only expected outcome is the close
        // callback.
        server.close()
        var closed = false
        chat.initChat(info, {}, { closed = true })
        await("close") { closed }
    }
}
