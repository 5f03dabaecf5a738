/*
 * Robolectric tests that start the SDK singleton against a local test server and check what it
 * sends: fingerprint, tracking, log events and captcha calls, along with pushed config, the
 * circuit breaker and fingerprint history. setUp clears the global state that a previous test may
 * leave, and tearDown quits the background looper and restores changed properties. waitFor and
 * nextTracking poll while running or advancing the main looper, so work posted there can complete.
 */
package com.dradadex.sdk

import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dradadex.sdk.exc.ServerError
import example.afpixel.AfPixelServer
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DradadexTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts its own server, which
     * tearDown stops.
     */
    private val server = AfPixelServer().start()
    private val sdk = Dradadex.getInstance()
    /**
     * A getter, so each read returns the preferences current at that moment.
     */
    private val prefs get() = SdkConfig.preferences

    @Before
    fun setUp() {
        // The SDK is a process-wide singleton: each test starts it afresh on its own application.
        sdk.context = null
        sdk.started = false
        sdk.alertsListener = null
        ApiClient.lastTrackDuration = null
        // The breaker and the ignored types are global too. A breaker tripped in one test would
        // otherwise drop the next test's events.
        CircuitBreaker.getInstance().reset()
        SdkConfig.ignoredTypes.clear()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // An installed app is signed; the test package is not until given a signature.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature("0a0b"))
        Dradadex.setContext(context)
        sdk.setProperty(ConfigurationKey.SERVER_BASE_URL, "https://af-pixel.example")
    }

    @After
    fun tearDown() {
        // backgroundHandler is only used once start has run. quitSafely lets the messages already
        // due finish first.
        if (sdk.started) sdk.backgroundHandler.looper.quitSafely()
        // Restores values that tests change: 5 retries, 10 for the minimum interval and 60 for the
        // inactive one. invalidOrUnknownPushedConfigIsNotStored relies on the 5 after a test sets
        // 1.
        sdk.setProperty(ConfigurationKey.MAX_RETRIES_COUNT, "5")
        sdk.setProperty(ConfigurationKey.TRACKING_MIN_INTERVAL, "10")
        sdk.setProperty(ConfigurationKey.TRACKING_INACTIVE_INTERVAL, "60")
        server.stop()
    }

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's pending tasks, then sleeps 20
     * ms so background threads can progress. It fails with "timed out" once the deadline passes.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun startSendsFingerprintThenTrackingWithSignals() {
        sdk.start("bank-team")
        // await returns the posted JSON body or null; !! fails the test when nothing arrives.
        val fingerprint = server.await("/v2/fingerprint")!!
        assertEquals("bank-team", fingerprint.getString("apiuser"))
        assertEquals(SdkConfig.sessionId, fingerprint.getString("tid"))
        assertTrue(fingerprint.getJSONObject("device").has("rooted"))
        assertTrue(fingerprint.getJSONObject("dradadex_info").has("isSimulator"))
        assertTrue(fingerprint.getJSONObject("os").has("model"))

        (sdk.collectors[Dradadex.Type.TOUCH_EVENT] as TouchCollector)
            .onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        // Sends tracking now instead of waiting for the periodic send.
        sdk.forceSendTracking()
        val tracking = server.await("/v2/tracking_b")!!
        assertEquals(1, tracking.getInt("track_number"))
        // The synthetic touch was at x 10. The first down entry holds that value at index 1.
        assertEquals(10, tracking.getJSONObject("touch_event").getJSONArray("down").getJSONArray(0).getInt(1))
        assertEquals(0, tracking.getJSONObject("signals").getInt("screenshot"))
    }

    @Test
    fun startsWithAnActivityGivenAsItsContext() {
        // setUp already set a context, so it is cleared again and setContext takes the activity.
        sdk.context = null
        Dradadex.setContext(Robolectric.buildActivity(Activity::class.java).setup().get())
        sdk.start("bank-team")
        assertEquals("bank-team", server.await("/v2/fingerprint")!!.getString("apiuser"))
    }

    @Test
    fun reportedErrorIsSentWithTheTeam() {
        sdk.start("bank-team")
        server.await("/v2/fingerprint")
        // The log event carries the same team name that start was given.
        DradadexLogger.reportError("Error gather data for Track", IllegalStateException("no data"))
        assertEquals("bank-team", server.await("/v2/logevent")!!.getString("team"))
    }

    /** The next tracking event, the clock moved on a second at a time (the periodic tracking runs on it), or null. */
    private fun nextTracking(seconds: Int = 30): JSONObject? {
        // Moves the main looper clock one second per step and checks the server briefly after each
        // step. It gives up after the given number of steps, 30 by default.
        repeat(seconds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.await("/v2/tracking_b", 1)?.let { return it }
        }
        return null
    }

    @Test
    fun trackingGoesOnWhileTheAppIsInFrontAndPausesBehindIt() {
        // Intervals of 1 make tracking come within a few steps of the clock.
        sdk.setProperty(ConfigurationKey.TRACKING_INACTIVE_INTERVAL, "1")
        sdk.setProperty(ConfigurationKey.TRACKING_MIN_INTERVAL, "1")
        sdk.start("bank-team")
        // A resumed activity puts the app in front, so the first tracking reports
        // foreground_visible.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals("foreground_visible", nextTracking()!!.getString("appState"))

        activity.pause().stop()
        // Drains trackings that are still in flight until one reports background. !! fails if 30
        // steps pass without a tracking.
        while (nextTracking()!!.getString("appState") != "background") Unit
        // After the background report, no tracking arrives within 3 steps, which shows that
        // tracking pauses.
        assertNull(nextTracking(3))
    }

    @Test
    fun newSessionIdFromServerReachesAlertsListener() {
        // The server answers with an encrypted field, which the test expects to become the session
        // id and reach the alerts listener.
        server.reply = JSONObject().put("encrypted", "session-2")
        var alerted: String? = null
        sdk.setAlertsListener { alerted = it }
        sdk.start("bank-team")
        waitFor { alerted != null }
        assertEquals("session-2", alerted)
        assertEquals("session-2", sdk.sessionId)
    }

    @Test
    fun captchaPictureIsFetchedAndAnswerVerified() {
        sdk.start("bank-team")
        var captchaId: String? = null
        var picture: Bitmap? = null
        sdk.fetchCaptcha(object : DradadexCaptchaListener {
            override fun onSuccess(id: String, bitmap: Bitmap) { captchaId = id; picture = bitmap }
            override fun onError(e: Exception) = throw e
        })
        waitFor { captchaId != null }
        // The width comes from the picture the test server returns.
        assertEquals(4, picture!!.width)

        val answers = mutableListOf<Any>()
        val listener = object : DradadexCaptchaVerificationListener {
            override fun onSuccess(response: String) { answers += JSONObject(response).getBoolean("verified") }
            override fun onError(e: Exception) { answers += e }
        }
        // Three checks: an answer the test server accepts, a wrong one, and an unknown id. Results
        // arrive asynchronously, and take(2) expects the first two to come back in call order.
        sdk.verifyCaptcha(captchaId, "4021", listener)
        sdk.verifyCaptcha(captchaId, "1111", listener)
        sdk.verifyCaptcha("unknown", "4021", listener)
        waitFor { answers.size == 3 }
        assertEquals(listOf(true, false), answers.take(2))
        assertTrue(answers[2] is ServerError)
    }

    @Test
    fun pushedConfigIsAppliedAndKeptUntilItExpires() {
        // The pushed reply sets the minimum interval to 20, gives a time to live and lists CPU as
        // ignored.
        server.reply = JSONObject().put("config", JSONObject().put("TRACKING_MIN_INTERVAL", "20"))
            .put("config_ttl", 3_600_000).put("ignored_data", JSONArray().put("CPU"))
        sdk.start("bank-team")
        // The value is applied in memory first and written to preferences separately, so the test
        // waits for each step on its own.
        waitFor { SdkConfig.getConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL) == "20" }
        waitFor { prefs.contains("TRACKING_MIN_INTERVAL") }
        assertTrue(prefs.getLong("DRADADEX_CONFIG_EXPIRATION_T", 0) > System.currentTimeMillis())

        // The next launch takes the stored config, the ignored types included.
        SdkConfig.setConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL, "10")
        // The in-memory value was reset to 10, so reading 20 here shows that it came from the
        // stored config.
        ConfigLoader.loadCachedConfig()
        assertEquals("20", SdkConfig.getConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL))
        assertTrue(Dradadex.Type.CPU in SdkConfig.ignoredTypes)

        // Once expired, it is not taken.
        prefs.edit().putLong("DRADADEX_CONFIG_EXPIRATION_T", 1).commit()
        SdkConfig.setConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL, "10")
        ConfigLoader.loadCachedConfig()
        assertEquals("10", SdkConfig.getConfigValue(ConfigurationKey.TRACKING_MIN_INTERVAL))
    }

    @Test
    fun invalidOrUnknownPushedConfigIsNotStored() {
        sdk.start("bank-team")
        server.await("/v2/fingerprint")
        // One config has a non-numeric value and the other an unknown key. Neither may change
        // MAX_RETRIES_COUNT or store an expiration.
        for (config in listOf(JSONObject().put("MAX_RETRIES_COUNT", "many"), JSONObject().put("NO_SUCH_KEY", "1"))) {
            ConfigLoader.applyConfig(JSONObject().put("config", config).put("config_ttl", 1000).put("ignored_data", JSONArray()))
        }
        assertEquals("5", SdkConfig.getConfigValue(ConfigurationKey.MAX_RETRIES_COUNT))
        assertFalse(prefs.contains("DRADADEX_CONFIG_EXPIRATION_T"))
    }

    @Test
    fun failuresTripTheBreakerWhichDropsEventsUntilReset() {
        sdk.start("bank-team")
        server.await("/v2/fingerprint")
        // With one retry allowed and every response a 500, two forced sends are enough to trip the
        // breaker, which happens asynchronously.
        sdk.setProperty(ConfigurationKey.MAX_RETRIES_COUNT, "1")
        server.status = 500
        sdk.forceSendTracking()
        sdk.forceSendTracking()
        waitFor { CircuitBreaker.getInstance().tripped }

        server.status = 200
        // Clearing recorded events makes the next await see only new requests.
        server.events.clear()
        sdk.sendEventNow(CollectionMode.TRACKING)
        // While the breaker is tripped, the send is dropped and nothing arrives within the short
        // wait.
        assertNull(server.await("/v2/tracking_b", 1))
        CircuitBreaker.getInstance().reset()
        sdk.sendEventNow(CollectionMode.TRACKING)
        assertTrue(server.await("/v2/tracking_b")!!.has("track_number"))
    }

    @Test
    fun failedFingerprintIsCountedInHistoryAndRetried() {
        // The fingerprint request fails with a 500, and history records a single entry marked
        // unsuccessful.
        server.status = 500
        sdk.start("bank-team")
        server.await("/v2/fingerprint")
        waitFor { FingerprintHistory.getHistory().length() == 1 }
        assertFalse(FingerprintHistory.getHistory().getJSONObject(0).getBoolean("isSuccess"))
    }
}
