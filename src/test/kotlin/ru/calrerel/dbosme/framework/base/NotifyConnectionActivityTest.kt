/*
 * Tests, run under Robolectric, that build a subclass of NotifyConnectionActivity, drive the
 * shadow ConnectivityManager by hand and advance the main looper's clock to check the network
 * notice view, the touch pause and the user-interaction hook. Before each test, setUp starts a
 * Koin graph with a main scope, a factory for the connection broadcast and a fake IAppJobHelper,
 * and tearDown stops it again. Network state is set on the activity before setup() when the
 * starting state matters, and connection changes reach the activity only through callbacks the
 * test fires itself.
 */
package ru.calrerel.dbosme.framework.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import ru.calrerel.dbosme.broadcast.NetworkConnectionBroadcast
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.framework.common.INetworkConnectionBroadcast

@RunWith(RobolectricTestRunner::class)
class NotifyConnectionActivityTest {

    /**
     * Empty subclass that the tests build; it adds nothing to NotifyConnectionActivity.
     */
    class ScreenActivity : NotifyConnectionActivity()

    /**
     * Counts calls to extendLifeApp on the fake helper. JUnit makes a new test instance per
     * method, so each test starts at zero.
     */
    private var interactions = 0

    @Before
    fun setUp() {
        // Koin can be started only once at a time, so the matching stopKoin in tearDown lets the
        // next test start it again.
        startKoin {
            modules(module {
                single<CoroutineScope> { MainScope() }
                // A factory with a parameter builds a new broadcast for each request, bound to the
                // activity that passes itself in.
                factory<INetworkConnectionBroadcast> { (activity: AppCompatActivity) ->
                    NetworkConnectionBroadcast(activity, get(), ControlledRunner())
                }
                single<IAppJobHelper> {
                    // Fake helper that reports the app as alive and in the foreground; only
                    // extendLifeApp has an effect.
                    object : IAppJobHelper {
                        override fun saveStateApp() = Unit
                        override fun appIsLife() = true
                        override fun appIsBackground() = false
                        override fun extendLifeApp() { interactions++ }
                        override fun startAppJob(needToStartNow: Boolean) = Unit
                        override fun stopAppJob() = Unit
                        override fun onLoginSuccess() = Unit
                        override fun onPinCodeShown() = Unit
                    }
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Replaces the active Wi-Fi NetworkInfo with a CONNECTED or DISCONNECTED one. It fires no
     * callbacks, so a test that needs one calls it itself.
     */
    private fun setConnected(context: Context, connected: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
    }

    @Test
    fun noInternetNoticeClearsWhenConnectionReturns() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java)
        // The offline state goes in before setup(), so the activity finds no connection when it is
        // created.
        setConnected(controller.get(), false)
        val activity = controller.setup().get()
        // Runs main-looper work due within the next 600 ms, which lets the notice appear.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        val notice = activity.findViewById<TextView>(R.id.network_notify)
        assertEquals("Нет подключения к интернету", notice.text.toString())

        setConnected(activity, true)
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow does not tell registered callbacks about the change by itself, so each one is
        // told that a network is available.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
        assertEquals("Соединение восстановлено", notice.text.toString())

        // One more second of looper time removes the notice view from the hierarchy, so
        // findViewById returns null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(activity.findViewById(R.id.network_notify))
    }

    @Test
    fun connectedStartShowsNoNoticeAndTouchesPauseAfterClick() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java)
        setConnected(controller.get(), true)
        val activity = controller.setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertNull(activity.findViewById(R.id.network_notify))

        // The flag is set at once and clears after 600 ms of looper time.
        activity.disableTouchEventsForDelay()
        assertEquals(true, activity.isTouchDisabled)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(false, activity.isTouchDisabled)

        // onUserInteraction reaches the fake helper's extendLifeApp exactly once.
        activity.onUserInteraction()
        assertEquals(1, interactions)
    }
}
