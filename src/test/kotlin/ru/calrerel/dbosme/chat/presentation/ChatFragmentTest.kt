/*
 * Hosts ChatFragment in Robolectric activities, with a ChatViewModel provided by a Koin module
 * started inside each test. The tests check the chat tab from the error screen to the loaded chat,
 * unread counting after the fragment is removed, text wrapping, and switching companies. The first
 * test uses a fake IChat whose widget records the containers it is attached to. The others use a
 * real ChatWrapper against local chat servers, reached through interactors that return ChatInfo
 * holding a server url. The offline and chatUrl fields steer the shared fake interactor, and
 * tearDown stops Koin so each test can start its own context.
 */
package ru.calrerel.dbosme.chat.presentation

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.UnknownHostException
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.calrerel.dbosme.data.NoAnalytics
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.chat.R
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoFields
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.chat.domain.ChatWrapper
import ru.calrerel.dbosme.chat.notifications.ChatNotificationsManager
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler
import ru.mellelor.server.MellelorChatServer
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.telvolin.money.components.chat.R as ChatR

/**
 * main-bottom-navigation, Chat tab: the error screen while the chat can't load, the chat widget after retry.
 * chat-unread-count, chat-notifications: operator messages that come after the tab is left are counted and notified.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class ChatFragmentTest {

    /**
     * While true, getChatInfo throws UnknownHostException, so the fragment's first load fails.
     */
    private var offline = true
    /**
     * openChat replaces this with a server url before the fragment loads.
     */
    private var chatUrl = "chat"
    private val attachedTo = mutableListOf<ViewGroup>()
    /**
     * Records every container it is attached to; show, hide and detach do nothing.
     */
    private val widget = object : IChatUi {
        override fun show() = Unit
        override fun hide() = Unit
        override fun attach(container: ViewGroup) { attachedTo += container }
        override fun detach() = Unit
    }
    private val chat = object : IChat {
        override val unreadMessagesLiveData = MutableLiveData(0)
        // Delivers the widget synchronously, so loading finishes as soon as chat info is obtained.
        override fun initChat(chatInfo: ChatInfo, onResult: (IChatUi) -> Unit, onClose: () -> Unit) = onResult(widget)
        override fun initThreeTen(application: Application) = Unit
    }
    /**
     * Reads offline and chatUrl at each call, so a test can change them between the first load and
     * a retry.
     */
    private val interactor = object : IChatInteractor {
        override suspend fun getChatInfo(): ChatInfo {
            if (offline) throw UnknownHostException("api.bank.example")
            return ChatInfo(ChatInfoFields("42", chatUrl, "bank.example", "mobile", "ООО Ромашка", "", "+79990000000", "Иван"), 0, "h")
        }
        override suspend fun preloadChatInfo() = Unit
    }
    /**
     * Never emits, so no account update reaches the view model.
     */
    private val accounts = object : IAccountCacheLiveInteractor {
        override fun getAccount() = emptyFlow<List<ru.calrerel.dbosme.core.data.database.entity.AccountEntity>>()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheChatAfterRetry() {
        // A Koin factory builds a new view model each time the fragment asks for one.
        startKoin { modules(module { factory { ChatViewModel(NoAnalytics, chat, interactor, accounts) } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        // The failed first load must leave the error view visible.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.chat_error).visibility)

        // Once offline is false, retry's second getChatInfo succeeds. The widget must then be
        // attached exactly once, to frameLayoutChat, and progress must no longer be visible.
        offline = false
        view.findViewById<View>(ru.calrerel.dbosme.framework.R.id.retry).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(view.findViewById<ViewGroup>(R.id.frameLayoutChat)), attachedTo)
        assertTrue(view.findViewById<View>(R.id.progress).visibility != View.VISIBLE)
    }

    private val navigation = object : INotificationsNavigationHandler {
        override fun getNavigateToChatIntent(context: Context) = Intent(context, AppCompatActivity::class.java)
        override fun getNavigateToNavigationActivityIntent(context: Context, deepLink: String?, requestId: String?, isAuthorization: Boolean?) =
            Intent(context, AppCompatActivity::class.java)
    }

    /** Idles the main looper until [condition] holds, for a minute at most. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            // The test fails after 60 seconds; idling between checks runs the main-thread work of
            // the wrapper.
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the chat tab's fragment against [server] and waits for the chat to show. */
    private fun openChat(server: MellelorChatServer): Triple<AppCompatActivity, ChatWrapper, ChatFragment> {
        // Each call makes a new activity and wrapper. chatUrl is set before the fragment is added;
        // otherwise the first load would give the wrapper the placeholder url.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wrapper = ChatWrapper(activity, ChatNotificationsManager(activity, navigation), CoroutineContextProvider())
        offline = false
        chatUrl = server.url
        startKoin { modules(module { factory { ChatViewModel(NoAnalytics, wrapper, interactor, accounts) } }) }
        val fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Loading counts as finished once the chat has added a view to frameLayoutChat.
        await { fragment.requireView().findViewById<ViewGroup>(R.id.frameLayoutChat).childCount > 0 }
        return Triple(activity, wrapper, fragment)
    }

    @Test
    fun messagesAfterTheTabIsLeftAreCountedAndNotified() {
        val server = MellelorChatServer()
        try {
            // Removing the fragment stands for leaving the tab; the two messages that come
            // afterwards must still be counted and notified.
            val (activity, wrapper, fragment) = openChat(server)

            // the user goes to another tab
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            server.operatorSays("Добрый день")
            server.operatorSays("Чем помочь?")
            await { wrapper.unreadMessagesLiveData.value == 2 }
            val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
            assertEquals("2 новых сообщения в чате", shadowOf(notifications.single()).contentText)
        } finally {
            // The server is closed even when an assertion or the await fails.
            server.close()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun longMessagesWrapInsideTheScreen() {
        val server = MellelorChatServer()
        try {
            val frame = openChat(server).third.requireView().findViewById<ViewGroup>(R.id.frameLayoutChat)
            val mine = "Пришлите, пожалуйста, выписку по счёту за прошлый месяц и справку об оборотах"
            val reply = "Добрый день! Выписка и справка готовы, они придут в раздел «Документы» в течение часа"
            // The visitor message is typed and sent, the test waits until the server has it, and
            // then the operator replies.
            frame.findViewById<EditText>(ChatR.id.chat_input_field).setText(mine)
            frame.findViewById<View>(ChatR.id.chat_send_button).performClick()
            await { server.visitorTexts == listOf(mine) }
            server.operatorSays(reply)
            listOf(mine, reply).forEach { text ->
                val found = ArrayList<View>()
                // Each poll clears found and searches again, until exactly one view shows the text
                // and it has been laid out with a non-zero width.
                await { found.clear(); frame.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); (found.singleOrNull()?.width ?: 0) > 0 }
                val shown = found.single() as TextView
                // Window coordinates of the message view and of the chat frame, so their edges can
                // be compared.
                val (at, frameAt) = IntArray(2).also { shown.getLocationInWindow(it) } to IntArray(2).also { frame.getLocationInWindow(it) }
                // The right edge of the message may not pass the frame's. For example, a view at x
                // 40 with width 600 ends at 640, inside a frame at x 0 with width 720. lineCount
                // above one shows the long text is spread over several lines.
                assertTrue("$text: right edge ${at[0] + shown.width} past ${frameAt[0] + frame.width}", at[0] + shown.width <= frameAt[0] + frame.width)
                assertTrue(shown.lineCount > 1)
            }
        } finally {
            server.close()
        }
    }

    @Test
    fun afterACompanySwitchTheChatIsTheNewCompanys() {
        // One chat server per company id.
        val servers = mapOf("1" to MellelorChatServer(), "2" to MellelorChatServer())
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The interactor reads company at each call, so changing it sends the next getChatInfo
            // to the other server.
            var company = "1"
            val companies = object : IChatInteractor {
                override suspend fun getChatInfo() = ChatInfo(ChatInfoFields("42", servers.getValue(company).url, "bank.example", "mobile",
                    "ООО Ромашка", "", "+79990000000", "Иван"), 0, "h")
                override suspend fun preloadChatInfo() = Unit
            }
            val wrapper = ChatWrapper(activity, ChatNotificationsManager(activity, navigation), CoroutineContextProvider())
            // Unlike accounts, this emits one empty list.
            val cachedAccounts = object : IAccountCacheLiveInteractor {
                override fun getAccount() = flowOf(emptyList<ru.calrerel.dbosme.core.data.database.entity.AccountEntity>())
            }
            // The factory returns this one instance, so the test can call handleUpdateAccounts on
            // the same model the fragment uses.
            val model = ChatViewModel(NoAnalytics, wrapper, companies, cachedAccounts)
            startKoin { modules(module { factory { model } }) }
            val fragment = ChatFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val frame = fragment.requireView().findViewById<ViewGroup>(R.id.frameLayoutChat)
            await { frame.childCount > 0 }
            // Kept to check by identity that the chat view gets replaced.
            val first = frame.getChildAt(0)

            // another company is picked: the switch takes the chat down, and the company's tab reloads it
            company = "2"
            // clear takes down the first company's chat, and handleUpdateAccounts makes the model
            // load chat info again, now for company 2. The wait ends only when a different child
            // has replaced the first one.
            runBlocking { wrapper.clear() }
            model.handleUpdateAccounts()
            await { frame.childCount > 0 && frame.getChildAt(0) !== first }
            frame.findViewById<EditText>(ChatR.id.chat_input_field).setText("Нужна выписка")
            frame.findViewById<View>(ChatR.id.chat_send_button).performClick()
            // The message must reach the second company's server and none must reach the first.
            await { servers.getValue("2").visitorTexts == listOf("Нужна выписка") }
            assertTrue(servers.getValue("1").visitorTexts.isEmpty())
        } finally {
            // Both servers are closed whatever the outcome.
            servers.values.forEach { it.close() }
        }
    }
}
