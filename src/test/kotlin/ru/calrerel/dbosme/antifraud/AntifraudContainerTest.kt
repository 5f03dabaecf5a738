/*
 * Exercises AntifraudContainer with the real Dradadex SDK, which talks to a local AfPixelServer,
 * and with toggle managers that decide whether c.instance is created. Each test resets the SDK
 * singletons, builds a container and enables it. It then asserts on the requests the server
 * received, on the fields of c.instance and on the WebView client that protectWebView installs.
 * The last test builds the toggle manager from its real providers to check that a toggle fetched
 * on one launch is honoured by a container created on a later, offline launch.
 */
package ru.calrerel.dbosme.antifraud

import android.content.Context
import android.content.pm.Signature
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dradadex.sdk.CircuitBreaker
import com.dradadex.sdk.Dradadex
import com.group_ib.sdk.c
import example.afpixel.AfPixelServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.antifraud.gib.GibIAntifraud
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.initFeatureToggles
import ru.calrerel.dbosme.featuretoggles.data.MtsToggleApi
import ru.calrerel.dbosme.featuretoggles.data.MtsTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.model.ConfigurationResponse
import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse
import ru.calrerel.dbosme.featuretoggles.domain.FeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.firstFetchWritten
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleLocalProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleMtsProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleRemoteProvider

@RunWith(AndroidJUnit4::class)
class AntifraudContainerTest {
    /**
     * A fresh server is started for each test instance and stopped in tearDown.
     */
    private val server = AfPixelServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sdk = Dradadex.getInstance()
    private val crashes = mutableListOf<Throwable>()
    /**
     * Collects every exception the container reports, so a test can assert that none occurred.
     */
    private val crashlytics = object : ICrashlyticsWrapper {
        override fun recordException(throwable: Throwable) { crashes += throwable }
        override fun log(message: String) = Unit
    }

    /**
     * A feature is enabled exactly when its key is among the arguments; fetching and refreshing do
     * nothing, so the answers never change during a test.
     */
    private fun toggles(vararg enabled: String) = object : IFeatureToggleManager {
        override fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?) = Unit
        override fun isFeatureEnabled(featureKey: String) = featureKey in enabled
        override fun refreshToggles() = Unit
    }

    @Before
    fun setUp() {
        // Both SDKs are process-wide singletons: each test starts them afresh.
        sdk.context = null
        sdk.started = false
        sdk.paused = false
        c.instance = null
        CircuitBreaker.getInstance().reset()
        // Gives the app's package a single signing signature, so code reading the package
        // signatures finds one entry.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature("0a0b"))
    }

    @After
    fun tearDown() {
        // Only a started SDK's background looper is quit; quitSafely ends its thread after the
        // messages already due are handled.
        if (sdk.started) sdk.backgroundHandler.looper.quitSafely()
        server.stop()
    }

    @Test
    fun monitoringFollowsForegroundAndUser() {
        // Set before enabling, so the server's replies carry this value, which getTid must later
        // return.
        server.reply = JSONObject().put("encrypted", "tid-1")
        val container = AntifraudContainer(context, crashlytics, toggles("android_gib_antifraud"))
        container.enableAntifraud()
        // await returns the JSON body the server received on that path; !! fails the test when
        // nothing arrived.
        assertEquals("DRADADEX_APP_ID", server.await("/v2/fingerprint")!!.getString("apiuser"))
        assertTrue(server.await("/v2/tracking_b")!!.has("track_number"))
        val gib = c.instance!!
        assertTrue(gib.started)
        assertEquals("https://api.bank.example/api/fl", gib.targetUrl)

        container.setUserId("user-1")
        container.setSessionStarted(true)
        // setUserId together with setSessionStarted(true) must put the login and a 36-character
        // session id on c.instance.
        assertEquals("user-1", gib.login)
        assertEquals(36, gib.sessionId!!.length)
        assertEquals("tid-1", container.getTid())

        // Disabling stops the SDK and enabling restarts it on the same container; clearSession
        // then blanks login and session id to empty strings rather than null.
        container.disableAntifraud()
        assertFalse(sdk.isRunning)
        container.enableAntifraud()
        assertTrue(sdk.isRunning)
        container.clearSession()
        assertEquals("", gib.login)
        assertEquals("", gib.sessionId)
        assertTrue(crashes.isEmpty())
    }

    @Test
    fun withoutGibToggleOnlyDradadexRuns() {
        // With no toggle enabled the tracking request is still sent, yet c.instance is never
        // created.
        val container = AntifraudContainer(context, crashlytics, toggles())
        container.enableAntifraud()
        container.setUserId("user-1")
        assertTrue(server.await("/v2/tracking_b")!!.has("track_number"))
        assertNull(c.instance)
    }

    @Test
    fun loginPageIsWatchedThroughItsOwnClient() {
        val pages = mutableListOf<String?>()
        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) { pages += url }
        }
        val view = WebView(context)
        val container = AntifraudContainer(context, crashlytics, toggles("android_gib_antifraud"))
        container.protectWebView(view, client)
        // Before enableAntifraud, protectWebView leaves c.instance unset, so only the second call
        // registers the view.
        assertTrue(c.instance == null)
        container.enableAntifraud()
        container.protectWebView(view, client)
        assertSame(view, c.instance!!.webViews.single())

        // The view's client is replaced by a wrapper; a page start on it must reach both the app's
        // client and the wrapper's sdkClient.
        val wrapper = shadowOf(view).webViewClient as GibIAntifraud.WebViewClientImpl
        wrapper.onPageStarted(view, "https://login.bank.example", null)
        assertEquals(listOf("https://login.bank.example"), pages)
        assertEquals(listOf("https://login.bank.example"), wrapper.sdkClient.pagesStarted)
    }

    /** The toggle manager as App builds it at each launch (di/feature_toggles), over the bank's toggle server. */
    private fun launch(api: MtsToggleApi) = MtsTogglesStorage("1.49.0", api, { api }, context).let { bank ->
        FeatureToggleManager(setOf(FeatureToggleLocalProvider(context), FeatureToggleRemoteProvider(context), FeatureToggleMtsProvider(bank)), context)
    }

    @Test
    fun aLaterLaunchWatchesTheLoginPageWhenTheBankServedTheToggle() {
        val bank = object : MtsToggleApi {
            override suspend fun getFeatureToggles(clientSystemId: String?, version: String) =
                MtsToggleConfigResponse(ConfigurationResponse(flags = listOf("android_gib_antifraud")))
        }
        // first launch: the container is built before the toggles arrive
        val first = launch(bank)
        val firstContainer = AntifraudContainer(context, crashlytics, first)
        first.initFeatureToggles()
        // Idles the main looper every 10 ms until the first fetch is written, and goes on after 60
        // seconds without failing.
        val end = System.currentTimeMillis() + 60_000
        while (!firstFetchWritten() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        firstContainer.enableAntifraud()
        // The fetched toggle does not reach this container, built before the fetch, so c.instance
        // stays unset.
        assertNull(c.instance)

        // a later launch, as App.onCreate builds it, before its own fetch
        val offline = object : MtsToggleApi {
            // Every fetch fails with IOException, so only what the first launch stored can turn
            // the toggle on.
            override suspend fun getFeatureToggles(clientSystemId: String?, version: String): MtsToggleConfigResponse = throw java.io.IOException("offline")
        }
        val container = AntifraudContainer(context, crashlytics, launch(offline))
        container.enableAntifraud()
        val view = WebView(context)
        container.protectWebView(view, WebViewClient())
        // The stored toggle makes this container install the wrapper client and register the view.
        assertTrue(shadowOf(view).webViewClient is GibIAntifraud.WebViewClientImpl)
        assertSame(view, c.instance!!.webViews.single())
    }
}
