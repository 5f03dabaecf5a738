package ru.calrerel.dbosme.polls.domain

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import example.polls.PollServer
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.polls.api.data.PollsApi
import ru.calrerel.dbosme.polls.api.data.model.PollPermissions
import ru.calrerel.dbosme.polls.api.data.model.PollPermissionsResponse
import ru.calrerel.dbosme.polls.api.domain.PollEvent
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.stubs.bank.BankServer

@RunWith(AndroidJUnit4::class)
class GeneralPollTest {
    /** Runs on IO with every delay over at once, so the minute's wait doesn't hold the test. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoWait : CoroutineDispatcher(), Delay {
        override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = continuation.resume(Unit)
    }

    class Host : Fragment(), INavigateToPollFragment {
        val opened = mutableListOf<String>()
        override fun navigateToPoll(pollAddress: String) { opened += pollAddress }
    }

    private val polls = PollServer().start()
    private val bank = BankServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + NoWait)
    private val contexts = object : ICoroutineContextProvider {
        override val IO = Dispatchers.IO
        override val default = Dispatchers.Default
    }
    private val storage = OrganizationStorage(context).apply {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        userInfo = UserInfo(1, "Ivan", null, "Petrov", null, "79990000001", null, null)
        organizationId = "org-1"
    }
    private val api = Retrofit.Builder().baseUrl(bank.url).addConverterFactory(GsonConverterFactory.create()).build()
        .create(PollsApi::class.java)

    @After
    fun tearDown() {
        scope.cancel()
        polls.stop()
        bank.close()
    }

    private fun showGeneralPoll(general: Boolean): Host {
        bank.on("GET", "/entity-options/polls/1.0/{clientSystemId}/", secured = false) { call ->
            bank.json(PollPermissionsResponse(PollPermissions(showGeneral = general && call.query["orgId"] == "org-1")))
        }
        polls.polls[PollEvent.GENERAL.id] = "https://polls.example/p/general"
        val manager = PollManager(scope, contexts, PollsInteractor(api, storage), storage)
        manager.initialize(context, false)
        polls.await("/api/client/v1/configuration")
        val host = Host()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        manager.setGeneralPollCallingFragment(host)
        return host
    }

    private fun waitFor(seconds: Int, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return check()
    }

    @Test
    fun generalPollIsOfferedWhenTheBankPermits() {
        val host = showGeneralPoll(general = true)
        assertTrue(waitFor(10) { host.opened.isNotEmpty() })
        assertEquals("https://polls.example/p/general", host.opened.first())
        assertEquals("dbosme", bank.calls.single().params["clientSystemId"])
    }

    @Test
    fun noGeneralPollWithoutPermission() {
        val host = showGeneralPoll(general = false)
        assertTrue(waitFor(10) { bank.calls.isNotEmpty() })
        assertTrue(!waitFor(1) { host.opened.isNotEmpty() })
    }
}
