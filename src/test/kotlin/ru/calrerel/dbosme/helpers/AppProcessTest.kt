package ru.calrerel.dbosme.helpers

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dradadex.sdk.Dradadex
import java.time.Duration
import androidx.lifecycle.Lifecycle
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import ru.calrerel.dbosme.App
import ru.calrerel.dbosme.AppTest
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.startProcess
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

/**
 * The signed-in session and the antifraud SDK as App joins them to the process's life (startProcess: the process is in
 * the foreground while one of its activities is started, and App hears its start and stop).
 */
class AppProcessTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val screens = mutableListOf<ActivityController<AppCompatActivity>>()

    @Before
    fun signedIn() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null) // AppTest started WorkManager; the start-up provider starts it again
        startProcess()
        GlobalContext.get().get<IAppJobHelper>().apply { extendLifeApp(); onLoginSuccess() } // as the sign-in does
    }

    /** A screen of the app, shown. */
    private fun show() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }

    /** The process's lifecycle outlives the test's App: it is left stopped, as the next App expects it. */
    @After
    fun closeScreens() {
        screens.forEach { if (it.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) it.pause().stop() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun pinAsked() = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }

    /** session-timeout: four minutes after sign-in, a further screen opens without the PIN (the session lasts ten). */
    @Test
    fun aScreenOpenedFourMinutesAfterSignInStaysOpen() {
        show() // the main screen
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        show()
        assertNull(pinAsked())
    }

    /** chat-attach-photo: the user takes a photo or picks a file in another app and comes back within the minute: no PIN. */
    @Test
    fun comingBackFromTheCameraOrTheFilePickerReturnsToTheScreen() {
        val chat = show()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(570)) // the session is near its ten minutes when the camera opens
        chat.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40))
        chat.restart().resume() // restart starts it again
        assertNull(pinAsked())
    }

    /** antifraud-session: the antifraud SDK runs while the app is shown, pauses when it goes to the background and resumes. */
    @Test
    fun theAntifraudSessionPausesInTheBackgroundAndResumes() {
        val screen = show()
        assertTrue(Dradadex.getInstance().isRunning)
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process's stop is told after its activities settle
        assertFalse(Dradadex.getInstance().isRunning)
        screen.restart().resume() // restart starts it again
        assertTrue(Dradadex.getInstance().isRunning)
    }
}
