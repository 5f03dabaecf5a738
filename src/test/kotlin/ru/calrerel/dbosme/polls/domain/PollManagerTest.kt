/*
 * Tests PollManager against a local PollServer. Each manager is built over the shared scope, a
 * Koin-provided dependency, an interactor and an OrganizationStorage. initialize makes the SDK
 * send its configuration, and getPollAddress asks the server which poll belongs to an event. The
 * storage's phone number and the device's ANDROID_ID are what the configuration request must
 * carry. Every coroutine the managers start runs on scope under NoWait, and tearDown cancels that
 * scope before it stops the server. The main-screen tests let the answer from MainAPI decide
 * whether the general poll is handed to a registered fragment.
 */
package ru.calrerel.dbosme.polls.domain

import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import example.polls.PollServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.polls.api.data.model.PollPermissions
import ru.calrerel.dbosme.polls.api.data.model.PollPermissionsResponse
import ru.calrerel.dbosme.polls.api.domain.IPollsInteractor
import ru.calrerel.dbosme.polls.api.domain.PollEvent
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment

class PollManagerTest : NetworkTest() {
    /** Runs on IO with every delay over at once, so the minute's wait before the general poll doesn't hold the test. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoWait : CoroutineDispatcher(), Delay {
        /**
         * Work is handed to the IO pool, so coroutines on scope run off the test thread, where
         * runBlocking or idleUntil can wait for them.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)
        /**
         * kotlinx.coroutines looks for Delay on the context's dispatcher, so a delay on scope
         * resumes here at once, whatever timeMillis is: a delay of 60_000 returns without waiting.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = continuation.resume(Unit)
    }

    class MainScreen : Fragment(), INavigateToPollFragment {
        /**
         * navigateToPoll may be called from a pool thread while idleUntil reads the list on the
         * test thread; a copy-on-write list lets both run without a lock.
         */
        val opened = CopyOnWriteArrayList<String>()
        override fun navigateToPoll(pollAddress: String) { opened += pollAddress }
    }

    private val polls = PollServer().start()
    /**
     * The SupervisorJob keeps one failing child from cancelling the others and the scope; all
     * managers in a test share it, and its children are what noGeneralPollWithoutPermission waits
     * on.
     */
    private val scope = CoroutineScope(SupervisorJob() + NoWait)
    private val interactor = object : IPollsInteractor {
        // These permissions always refuse the general poll, so the first three tests see only
        // event polls.
        override suspend fun getPollPermissions() = PollPermissions(showGeneral = false)
    }
    /**
     * The also block runs before the OrganizationStorage constructor, so ANDROID_ID is already set
     * for anything that reads it; the first test expects this value back as the token.
     */
    private val storage = OrganizationStorage(context.also {
        // A device has an ANDROID_ID, the token the poll SDK falls back to without a Wi-Fi MAC.
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
    }).apply {
        // This phone number is what the configuration request must carry as msisdnMain.
        userInfo = UserInfo(1, "Ivan", null, "Petrov", null, "79990000001", null, null)
        // Matches the orgId that openMainScreen's handler requires before it allows the general
        // poll.
        organizationId = "1"
    }

    @After
    fun tearDown() {
        // Cancelling the scope cancels every coroutine the test's managers started, so none of
        // them runs on into the next test or against a stopped server.
        scope.cancel()
        polls.stop()
    }

    @Test
    fun afterLoginSdkStartsAndAPaymentAsksForItsPoll() = runBlocking {
        polls.polls[PollEvent.PAYMENT_SUCCESS.id] = "https://polls.example/p/payment"
        val manager = PollManager(scope, get(), interactor, storage)
        // Nothing is sent before initialize; beforeStartThereIsNoPoll shows that getPollAddress
        // returns null without it.
        manager.initialize(context, false)
        // await yields the request body, and the !! fails the test when no configuration request
        // arrived.
        val metadata = polls.await("/api/client/v1/configuration")!!.body.getJSONObject("metadata")
        assertEquals("YOUR_APPLICATION_ID", metadata.getString("applicationId"))
        assertEquals("79990000001", metadata.getString("msisdnMain"))
        assertEquals("Android", metadata.getString("operationSystem"))
        assertEquals("a1b2c3d4", metadata.getString("token"))

        // The 10 s cap turns a hung request into a TimeoutCancellationException instead of leaving
        // runBlocking blocked.
        val address = withTimeout(10_000) { manager.getPollAddress(PollEvent.PAYMENT_SUCCESS) }
        assertEquals("https://polls.example/p/payment", address)
        // The first entry of the request's events array must be the event's id, which shows the
        // address was asked for this event.
        assertEquals(PollEvent.PAYMENT_SUCCESS.id, polls.await("/api/client/v1/polls")!!.body.getJSONArray("events").getString(0))
    }

    @Test
    fun aSecondSignInWhileTheSdkStartsStartsNoSecondSdk() = runBlocking {
        val manager = PollManager(scope, get(), interactor, storage)
        manager.initialize(context, false)
        manager.initialize(context, true) // the next sign-in comes before the SDK is built
        assertEquals("79990000001", polls.await("/api/client/v1/configuration")!!.body.getJSONObject("metadata").getString("msisdnMain"))
        // The test takes a null from this await, called with 3, as proof that the second
        // initialize sent no second configuration.
        assertNull(polls.await("/api/client/v1/configuration", 3))
    }

    @Test
    fun beforeStartThereIsNoPoll() = runBlocking {
        assertNull(PollManager(scope, get(), interactor, storage).getPollAddress(PollEvent.STATEMENT_EXPORT))
    }

    /** The main screen after login, with the bank's answer whether a general poll may be shown; di/poll's PollManager over MainAPI. */
    private fun openMainScreen(permitted: Boolean): MainScreen {
        signIn()
        // The handler sets showGeneral only when permitted is true and the orgId query is "1":
        // permitted true with orgId 1 gives true, and any other orgId gives false.
        server.on("GET", "/entity-options/polls/1.0/{clientSystemId}/") { call ->
            server.json(PollPermissionsResponse(PollPermissions(showGeneral = permitted && call.query["orgId"] == "1")))
        }
        polls.polls[PollEvent.GENERAL.id] = "https://polls.example/p/general"
        val manager = PollManager(scope, get(), PollsInteractor(get<MainAPI>(), storage), storage)
        manager.initialize(context, false)
        // Waits until the SDK has sent its configuration before the fragment is attached.
        polls.await("/api/client/v1/configuration")
        val screen = MainScreen()
        // commitNow adds the fragment, with no container, at once, so it is attached to a running
        // activity before it is handed to the manager.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(screen, "main").commitNow()
        manager.setGeneralPollCallingFragment(screen)
        return screen
    }

    @Test
    fun generalPollIsOfferedWhenTheBankPermits() {
        val screen = openMainScreen(permitted = true)
        idleUntil { screen.opened.isNotEmpty() }
        assertEquals(listOf("https://polls.example/p/general"), screen.opened)
        // The clientSystemId segment of the permission path must be filled with this value.
        assertEquals("dbosme", server.calls.single { it.path.startsWith("/entity-options/polls") }.params["clientSystemId"])
    }

    @Test
    fun noGeneralPollWithoutPermission() {
        val screen = openMainScreen(permitted = false)
        // The permission is loaded and every check the manager started has run.
        idleUntil { server.calls.any { it.path.startsWith("/entity-options/polls") } && scope.coroutineContext.job.children.none { it.isActive } }
        // This check means something only after the wait above: had a check still been running, an
        // empty list would prove nothing.
        assertTrue(screen.opened.isEmpty())
    }
}
