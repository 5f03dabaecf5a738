package ru.calrerel.dbosme.polls.domain

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import example.polls.PollServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.polls.api.data.model.PollPermissions
import ru.calrerel.dbosme.polls.api.domain.IPollsInteractor
import ru.calrerel.dbosme.polls.api.domain.PollEvent

@RunWith(AndroidJUnit4::class)
class PollManagerTest {
    private val server = PollServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val contexts = object : ICoroutineContextProvider {
        override val IO = Dispatchers.IO
        override val default = Dispatchers.Default
    }
    private val interactor = object : IPollsInteractor {
        override suspend fun getPollPermissions() = PollPermissions(showGeneral = false)
    }
    private val storage = OrganizationStorage(context.also {
        // A device has an ANDROID_ID, the token the poll SDK falls back to without a Wi-Fi MAC.
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
    }).apply {
        userInfo = UserInfo(1, "Ivan", null, "Petrov", null, "79990000001", null, null)
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun afterLoginSdkStartsAndAPaymentAsksForItsPoll() = runBlocking {
        server.polls[PollEvent.PAYMENT_SUCCESS.id] = "https://polls.example/p/payment"
        val manager = PollManager(scope, contexts, interactor, storage)
        manager.initialize(context, false)
        val metadata = server.await("/api/client/v1/configuration")!!.body.getJSONObject("metadata")
        assertEquals("YOUR_APPLICATION_ID", metadata.getString("applicationId"))
        assertEquals("79990000001", metadata.getString("msisdnMain"))
        assertEquals("Android", metadata.getString("operationSystem"))
        assertEquals("a1b2c3d4", metadata.getString("token"))

        val address = withTimeout(10_000) { manager.getPollAddress(PollEvent.PAYMENT_SUCCESS) }
        assertEquals("https://polls.example/p/payment", address)
        assertEquals(PollEvent.PAYMENT_SUCCESS.id, server.await("/api/client/v1/polls")!!.body.getJSONArray("events").getString(0))
    }

    @Test
    fun beforeStartThereIsNoPoll() = runBlocking {
        assertNull(PollManager(scope, contexts, interactor, storage).getPollAddress(PollEvent.STATEMENT_EXPORT))
    }
}
