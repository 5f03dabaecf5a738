/*
 * Tests BaseSpaFragment and BaseSpaViewModel through a small subclass pair. The view model checks
 * the service, builds the page URL from the stored token and exchanges the refresh token; the
 * fragment hosts the WebView and its script bridge. The init block installs the test keystore,
 * starts Koin with the navigation module and stores a first token, and tearDown stops Koin. The
 * tests cover the page load and bridge calls, links that no app can open, and a failing service
 * check followed by retry and close.
 */
package ru.calrerel.dbosme.spa

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import java.net.UnknownHostException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.security.TestAndroidKeyStore
import ru.calrerel.dbosme.core.service.ServiceApi
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.navigation.di.baseNavigationModule
import ru.calrerel.dbosme.spa.presentation.BaseSpaFragment
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel.SPAError
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel.SPAEvent

/**
 * The Crashlytics shadow is configured for this class, with that package instrumented so the
 * shadow can apply.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class BaseSpaFragmentTest {

    /** A mini app as the card screens build one: the service is checked, the token goes in the URL. */
    class MiniAppViewModel(app: Application) : BaseSpaViewModel() {
        /**
         * When false, check throws UnknownHostException, which is the failure path used by the
         * last test.
         */
        var serviceUp = true
        /**
         * Each params map tokenExchange received, in call order.
         */
        val exchanges = mutableListOf<Map<String, String>>()
        override val spaUrl = "https://spa.bank.example/cards"
        override val tokenStorage = TokenStorage(app)
        override val decoder = Decryptor(app)
        override val refreshTokenRepository: ISecureRepository = SecureRepository(app)
        override val urlParams: Parcelable = Bundle()
        /**
         * When the service is up, check answers with an empty BusinessModel.
         */
        override val serviceInteractor = ServiceInteractor(object : ServiceApi {
            override suspend fun check(clientSystemId: String, orgId: String) =
                if (serviceUp) BusinessModel() else throw UnknownHostException("api.bank.example")
        }, OrganizationStorage(app))
        override val authInteractor = object : IAuthorizationInteractor {
            override suspend fun tokenExchange(params: Map<String, String>) {
                exchanges += params
                // The stored token is replaced, and the page receives it back without the "Bearer
                // " prefix.
                tokenStorage.token = "Bearer fresh-token"
            }
        }

        /**
         * webToken is the stored token without "Bearer ": "Bearer first-token" gives
         * "?token=first-token".
         */
        override fun createUrl() = "$spaUrl/?token=$webToken"
        override fun onPageShown() = Unit
    }

    class MiniAppFragment : BaseSpaFragment() {
        /**
         * The view model is built with the fragment rather than taken from Koin, so tests read
         * exchanges straight from it.
         */
        override val viewModel = MiniAppViewModel(ApplicationProvider.getApplicationContext())
        var closed = 0
        /**
         * Counts only calls made on the main looper, so a count of 1 proves the bridge's close
         * reached the main thread.
         */
        override fun closeScreen() { if (Looper.myLooper() == Looper.getMainLooper()) closed++ }

        @Composable
        override fun AppBar(state: BaseSpaViewModel.SPAViewState) = Unit

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Starts building the URL once the view exists; tests idle the main looper after
            // commitNow so the WebView gets the URL.
            viewModel.initUrl()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        // Installed before any Encryptor, Decryptor or SecureRepository needs a key.
        TestAndroidKeyStore.install()
        // Koin is started for each test instance; tearDown stops it, since starting Koin while it
        // is already running throws.
        startKoin { modules(baseNavigationModule) }
        // Each test starts from "Bearer first-token", which the expected URLs contain without the
        // prefix.
        TokenStorage(app).token = "Bearer first-token"
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Runs every task queued on the main looper, including work the view models post there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    @Test
    fun miniAppOpensWithTokenAndAnswersItsScriptCalls() {
        // "rt-77" is encrypted and saved under the refresh-token key so the exchange can later
        // read and decrypt it.
        Encryptor(app).encryptData("refresh", "rt-77").let {
            SecureRepository(app).saveEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN, SecureEntity(it.encrypt, it.encryptCipher, "refresh"))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MiniAppFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        idle()
        val web = findWebView(fragment.requireView())!!
        // The shadow reports the last URL passed to the WebView.
        assertEquals("https://spa.bank.example/cards/?token=first-token", shadowOf(web).lastLoadedUrl)

        // The test reports the page finish itself before using the bridge.
        web.webViewClient.onPageFinished(web, "https://spa.bank.example/cards/?token=first-token")
        // The bridge is looked up under the name "AndroidJsInterface".
        val bridge = shadowOf(web).getJavascriptInterface("AndroidJsInterface") as BaseSpaFragment.AndroidJsInterface
        // Two refresh calls before idling, yet the test expects one exchange: a second call while
        // one is pending must not start another.
        bridge.refreshToken()
        bridge.refreshToken()
        idle()
        // The exchange sends grant type refresh_token, the decrypted "rt-77" and scope "all".
        assertEquals(listOf(mapOf("grant_type" to "refresh_token", "refresh_token" to "rt-77", "scope" to "all")), fragment.viewModel.exchanges)
        assertEquals("document.dispatchEvent(new CustomEvent('refresh:success', { detail: \"fresh-token\" }))",
            shadowOf(web).lastEvaluatedJavascript)

        // the page's script calls the bridge on the WebView's own thread; the screen closes on the main one
        Thread { bridge.close() }.apply { start(); join() }
        // Idling runs the close that was posted from the background thread.
        idle()
        assertEquals(1, fragment.closed)
    }

    @Test
    fun phoneAndMessageLinksWithoutAnAppToOpenThemKeepTheScreen() {
        // checkActivities(true) makes starting an activity with no handler throw, so none of the
        // links below can be opened.
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MiniAppFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        idle()
        val web = findWebView(fragment.requireView())!!
        // One phone, one message and one mail link, each with no app to open it.
        for (link in listOf("tel:+78001234567", "sms:+79990000000", "mailto:help@bank.example")) {
            // true means the WebView does not load the link itself; the link is the assertion
            // message, so a failure names it.
            assertTrue(link, web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse(link)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }))
        }
        // Still resumed: the failed opens neither closed the screen nor crashed it.
        assertTrue(fragment.isResumed)
    }

    @Test
    fun failedStartShowsErrorRetriesAndCloseLeavesScreen() {
        // Built without a fragment and with the service down, so initUrl fails.
        val model = MiniAppViewModel(app).apply { serviceUp = false }
        val events = mutableListOf<SPAEvent>()
        model.event.observeForever { events += it }

        model.initUrl()
        idle()
        // After the failure there is an InitUrlError and no URL.
        assertTrue(model.state.error is SPAError.InitUrlError)
        assertNull(model.state.spaUrlWithParams)

        model.serviceUp = true
        // onRetry runs the URL build again; this time it succeeds, clearing the error and setting
        // the URL.
        model.onRetry()
        idle()
        assertNull(model.state.error)
        assertEquals("https://spa.bank.example/cards/?token=first-token", model.state.spaUrlWithParams)

        model.serviceUp = false
        // Fails again to reach an error state that onCloseError can close.
        model.initUrl()
        idle()
        model.onCloseError()
        // Exactly one event: neither the failures nor the retry emitted any, and closing the error
        // emitted NavigateBack.
        assertEquals(listOf<SPAEvent>(SPAEvent.NavigateBack), events)
    }
}
