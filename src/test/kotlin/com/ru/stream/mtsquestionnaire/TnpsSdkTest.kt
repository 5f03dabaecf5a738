/*
 * Drives the SDK implementation against a PollServer under Robolectric: each test starts the SDK
 * with fixed app data, registers events, and checks three things: the requests the server
 * receives, the poll addresses handed to the launch callback, and the poll cache state. The logger
 * collects the causes of logged errors, so tests wait on a kind of failure (parser error, no
 * connection) instead of guessing timings. Losing the network is done with StandInNetwork.offline.
 * Getting it back is done by calling onAvailable on the callbacks registered with the shadow
 * ConnectivityManager. tearDown restores the flag and stops the server.
 */
package com.ru.stream.mtsquestionnaire

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError
import example.StandInNetwork
import example.polls.PollServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AndroidJUnit4::class)
class TnpsSdkTest {
    /**
     * Started as the instance is built, so it is ready before any test body runs; JUnit builds a
     * new instance, and so a new server, for each test.
     */
    private val server = PollServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * CopyOnWriteArrayList lets logError add entries while waitFor iterates them on the test
     * thread; entries may be null when a logged exception has no cause.
     */
    private val errors = CopyOnWriteArrayList<Throwable?>()
    private val logger = object : TnpsLogger {
        override fun logInfo(message: String) = Unit
        // Only the cause is kept, and tests match the TnpsError kinds against these causes, not
        // against the logged exception itself.
        override fun logError(error: Exception) { errors += error.cause }
    }
    /**
     * Filled by the launch callbacks; poll with a timeout blocks until an address arrives, and a
     * null after 200 ms is how tests assert nothing was launched.
     */
    private val launched = LinkedBlockingQueue<Any>()

    @After
    fun tearDown() {
        // Reset here so a test that ends offline leaves later tests with a network.
        StandInNetwork.offline = false
        server.stop()
    }

    /**
     * The third value is the one asserted as metadata.msisdnMain in the configuration request.
     */
    private fun appData() = AppData("app-id", "token-1", "79990000001", null, "Android", "35", "1.0")

    /**
     * Re-checks every 20 ms and fails with "timed out" once 10 000 ms have passed without the
     * condition holding.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun startFetchesConfigAndAnEventGetsItsPollAddress() {
        server.polls["event_payment"] = "https://polls.example/p/1"
        val sdk = TnpsSdkImpl(context, logger)
        // The callback gets the address of a launched poll; the !! fails the test if it is ever
        // handed null.
        sdk.start(appData()) { launched.add(it!!) }
        // await returns the recorded request to that path, or null, so the !! makes a missing
        // configuration request fail right here.
        val config = server.await("/api/client/v1/configuration")!!
        assertEquals("79990000001", config.body.getJSONObject("metadata").getString("msisdnMain"))
        assertTrue(config.query.contains("sdk_info=android-1.0.11"))
        assertEquals("YOUR_CLIENT_TOKEN", config.client)

        sdk.registerEvent("event_payment")
        // With a callback given to start, the event's poll is launched at once, and the hasPoll
        // check below shows nothing is left cached.
        assertEquals("https://polls.example/p/1", launched.poll(10, TimeUnit.SECONDS))
        assertEquals("event_payment", server.await("/api/client/v1/polls")!!.body.getJSONArray("events").getString(0))
        assertFalse(sdk.hasPoll())
    }

    @Test
    fun pollIsCachedUntilShownAndDroppedOnceExpired() {
        server.polls["event_export"] = "https://polls.example/p/2"
        val sdk = TnpsSdkImpl(context, logger)
        // No callback here, so the fetched poll has to be kept in the cache instead of launched.
        sdk.start(appData())
        sdk.registerEvent("event_export")
        waitFor { sdk.hasPoll() }
        // The expiry stored with the cached poll lies in the future.
        assertTrue(sdk.getExpired() > System.currentTimeMillis())
        // The cache outlives the SDK instance.
        val next = TnpsSdkImpl(context, logger)
        assertTrue(next.hasPoll())
        next.showPoll { launched.add(it!!) }
        assertEquals("https://polls.example/p/2", launched.poll(10, TimeUnit.SECONDS))
        // The poll shown through the second instance is gone for the first one too, so both read
        // the same store.
        assertFalse(sdk.hasPoll())

        // From here on the server hands out polls with a time to live of 0.
        server.pollTtl = 0
        // Past the config's request interval, after which the next events go out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sdk.registerEvent("event_export")
        // A non-zero expiry means the new poll reached the cache; hasPoll is still false because
        // that poll has already expired.
        waitFor { sdk.getExpired() != 0L }
        assertFalse(sdk.hasPoll())
        sdk.showPoll { launched.add(it!!) }
        // showPoll finds the expired poll, drops it so the expiry reads 0 again, and launches
        // nothing.
        waitFor { sdk.getExpired() == 0L }
        assertNull(launched.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun anEventsPollIsLaunchedWhileAnOlderOneIsCached() {
        server.polls["event_export"] = "https://polls.example/p/2"
        server.polls["event_payment"] = "https://polls.example/p/1"
        val earlier = TnpsSdkImpl(context, logger)
        earlier.start(appData())
        earlier.registerEvent("event_export")
        // The first instance caches a poll, so the second SDK gets its event's poll while an older
        // one is still stored.
        waitFor { earlier.hasPoll() }
        val sdk = TnpsSdkImpl(context, logger)
        sdk.start(appData()) { launched.add(it!!) }
        sdk.registerEvent("event_payment")
        assertEquals("https://polls.example/p/1", launched.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun eventWithoutPollLaunchesNothing() {
        val sdk = TnpsSdkImpl(context, logger)
        sdk.start(appData()) { launched.add(it!!) }
        // The server has no poll for this event; the test expects a ParserError to be logged for
        // the answer before it checks that nothing was launched.
        sdk.registerEvent("event_transfer")
        server.await("/api/client/v1/polls")
        waitFor { errors.any { it is TnpsError.ParserError } }
        assertNull(launched.poll(200, TimeUnit.MILLISECONDS))
        assertFalse(sdk.hasPoll())
    }

    @Test
    fun withoutNetworkConfigWaitsForOne() {
        StandInNetwork.offline = true
        val sdk = TnpsSdkImpl(context, logger)
        // After resume and a start that fails offline, the test expects the SDK to register a
        // network callback.
        sdk.resume()
        sdk.start(appData())
        waitFor { errors.any { it is TnpsError.NotConnected } }
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        waitFor { connectivity.networkCallbacks.isNotEmpty() }
        // With 1 as the second argument, await returns null when no configuration request arrives
        // within that short wait.
        assertNull(server.await("/api/client/v1/configuration", 1))

        StandInNetwork.offline = false
        // Each registered callback hears onAvailable, and the configuration request is expected to
        // go out then.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertTrue(server.await("/api/client/v1/configuration")!!.body.has("metadata"))
    }

    @Test
    fun eventSentOfflineGoesWithItsParamsOnceOnline() {
        // A request interval of 0 keeps the second event from being held back behind the first.
        server.config.put("requestInterval", 0)
        val sdk = TnpsSdkImpl(context, logger)
        sdk.resume()
        sdk.start(appData())
        sdk.registerEvent("event_transfer")
        // Waiting for the first polls request makes the offline event the next one the server can
        // see.
        server.await("/api/client/v1/polls")
        StandInNetwork.offline = true
        sdk.registerEvent("event_payment", mapOf("amount" to 1500))
        waitFor { errors.any { it is TnpsError.NotConnected } }

        StandInNetwork.offline = false
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The event that failed offline arrives after reconnecting, still carrying its params map
        // with amount 1500.
        assertEquals(1500, server.await("/api/client/v1/polls")!!.body.getJSONObject("params").getInt("amount"))
    }

    @Test
    fun pauseBeforeAnyResumeLeavesTheSdkWorking() {
        val sdk = TnpsSdkImpl(context, logger)
        // pause before any resume must not keep the later resume from registering the network
        // callback.
        sdk.pause()
        sdk.resume()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        waitFor { connectivity.networkCallbacks.isNotEmpty() }
    }
}
