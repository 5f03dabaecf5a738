/*
 * Checks ChatViewModel from a failed first load through retry to a working chat, using a real
 * ChatInteractor, ChatWrapper and local chat server over a fake ChatApi. The fake API records the
 * organisation id of each request and throws UnknownHostException until settingsAvailable is set.
 * That lets one test see the error state, the retry, the loaded state and a sent message reaching
 * the server. Analytics event names are collected to check which screen was reported as shown.
 */
package ru.calrerel.dbosme.chat.presentation

import android.os.Looper
import android.widget.FrameLayout
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.UnknownHostException
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.data.ChatApi
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoFields
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoResponse
import ru.calrerel.dbosme.chat.domain.ChatInteractor
import ru.calrerel.dbosme.chat.domain.ChatWrapper
import ru.calrerel.dbosme.chat.notifications.ChatNotificationsManager
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler
import ru.mellelor.server.MellelorChatServer
import ru.telvolin.money.components.chat.R

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class ChatViewModelTest {
    private val server = MellelorChatServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * ChatInteractor takes the organisation id from here; every API request is expected to carry
     * org-7.
     */
    private val organizations = OrganizationStorage(activity).apply { organizationId = "org-7" }

    /** The bank's chat settings (GET /entity-chat/info/1.0/{clientSystemId}/), off line until settingsAvailable. */
    private var settingsAvailable = false
    /**
     * Organisation ids of the API requests in call order.
     */
    private val requestedFor = mutableListOf<String>()
    /**
     * While settings are available, it returns settings that point the chat at the local server's
     * url.
     */
    private val api = object : ChatApi {
        override suspend fun getChatInfo(clientSystemId: String?, organizationId: String): ChatInfoResponse {
            requestedFor += organizationId
            if (!settingsAvailable) throw UnknownHostException("api.bank.example")
            val fields = ChatInfoFields("42", server.url, "bank.example", "mobile", "ООО Ромашка", "", "+79990000000", "Иван")
            return ChatInfoResponse(ChatInfo(fields, 0, "secret"))
        }
    }
    private val events = mutableListOf<String>()
    /**
     * Records only event names; metrics calls are accepted and dropped.
     */
    private val analytics = object : IAnalyticsSender {
        override fun sendEvent(event: AnalyticsEvent) {
            events += event.eventName
        }

        override suspend fun sendEventMetrics(
            eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
            eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?,
            productName: String?, prCat: String?, productId: String?, actionGroup: EventActionGroup?,
            timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?,
        ) = Unit
    }
    /**
     * Both navigation intents are the activity's own intent.
     */
    private val navigation = object : INotificationsNavigationHandler {
        override fun getNavigateToChatIntent(context: android.content.Context) = activity.intent
        override fun getNavigateToNavigationActivityIntent(context: android.content.Context, deepLink: String?, requestId: String?, isAuthorization: Boolean?) = activity.intent
    }
    /**
     * Never emits, so no account update reaches the view model.
     */
    private val accounts = object : IAccountCacheLiveInteractor {
        override fun getAccount() = emptyFlow<List<ru.calrerel.dbosme.core.data.database.entity.AccountEntity>>()
    }

    @After
    fun close() = server.close()

    /**
     * Checks condition, idles the main looper and sleeps 20 ms between tries, and fails with what
     * in the message after 60 seconds.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun opensSupportChatAfterRetry() {
        val chat = ChatWrapper(activity, ChatNotificationsManager(activity, navigation), CoroutineContextProvider())
        // Nothing is called between construction and the await, yet the state becomes Error, so
        // building the model starts the first load on its own.
        val model = ChatViewModel(analytics, chat, ChatInteractor(api, organizations, ControlledRunner()), accounts)
        await("error screen") { model.state is ChatViewModel.ChatViewState.Error }
        // The failed load must report exactly one no-internet screen event.
        assertEquals(listOf("-_Чат_Нет интернета_-_Показ"), events)

        settingsAvailable = true
        // Retry must reach Loaded through a second request for the same organisation, and the last
        // event must be the chat screen being shown.
        model.onRetryClicked()
        await("chat") { model.state is ChatViewModel.ChatViewState.Loaded }
        assertEquals(listOf("org-7", "org-7"), requestedFor)
        assertEquals("-_Чат_Чат_-_Показ", events.last())

        // The container is set as the activity's content view, so the chat UI attached to it is
        // inside the window before show.
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        (model.state as ChatViewModel.ChatViewState.Loaded).chatUi.run { attach(container); show() }
        container.findViewById<EditText>(R.id.chat_input_field).setText("Нужна выписка")
        container.findViewById<android.view.View>(R.id.chat_send_button).performClick()
        // The text typed into the chat's own input must arrive at the server as the only visitor
        // text.
        await("message") { server.visitorTexts == listOf("Нужна выписка") }
    }
}
