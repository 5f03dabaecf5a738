/*
 * Tests AppJobHelper's session timing through a Koin graph built by hand, in which the fingerprint
 * check is an object whose answer the test flips through fingerprintChanged. The first test runs
 * the real WorkManager with a clock that reads the Robolectric system clock, so advancing the main
 * looper also moves the job's time and lets the session job fire. The second test needs no
 * WorkManager: it moves the system clock directly and reads appIsLife. Koin is started when the
 * test instance is created and stopped after each test, so each test gets a fresh helper.
 */
package ru.calrerel.dbosme.helpers

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.service.PinCodeSplashScreenCallback
import ru.calrerel.dbosme.settings.api.IFingerprintValidator
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

@RunWith(RobolectricTestRunner::class)
class AppJobHelperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Read by the validator on every isFingerPrintValid call, so changing it mid-test changes the
     * next check.
     */
    private var fingerprintChanged = false

    // As di/app_job_scheduler declares it, with the device's fingerprint check given by the test.
    private val helper = startKoin {
        androidContext(app)
        modules(module {
            single<IAppJobHelper> {
                AppJobHelper(context = get(), fingerprintValidator = object : IFingerprintValidator {
                    override fun areAllFingerprintsRemoved() = false
                    override fun isFingerPrintValid() = !fingerprintChanged
                })
            }
        })
    }.koin.get<IAppJobHelper>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Gives null unless the next started activity is the PIN screen; otherwise it gives that
     * intent's extra asking to extend the app's life.
     */
    private fun pinScreenAsked() = shadowOf(app).nextStartedActivity
        ?.takeIf { it.component?.className == AuthenticationActivity::class.java.name }
        ?.getBooleanExtra(AuthenticationActivity.INTENT_EXTRA_APP_LIFE_EXTEND, false)

    /**
     * Counts only jobs waiting to run, so a job that has fired is no longer counted.
     */
    private fun enqueuedJobs() = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().size

    /** WorkManager schedules and runs the job on its own threads. */
    private fun awaitOnWorkManager(done: () -> Boolean) {
        // A five-second wall-clock limit in nanoseconds; the condition is polled every 20 ms, with
        // the main looper idled between polls.
        val deadline = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun inBackground(background: Boolean) {
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Reports this app's process as CACHED for the background and FOREGROUND otherwise, which
        // is how the tests move the app between the two.
        shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = if (background) ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
    }

    @Test
    fun pinIsAskedAgainWhenTheSessionJobFiresAfterTenMinutes() {
        // WorkManager keeps time by the test's clock, which idleFor moves on. Robolectric's ApplicationInfo has no
        // processName, so the app's process is named here, else WorkManager takes it for a secondary one and never runs the job.
        WorkManager.initialize(app, Configuration.Builder().setClock { SystemClock.elapsedRealtime() }
            .setDefaultProcessName(app.packageName).build())
        // In the foreground, the session keeps its full length rather than the one-minute
        // background length.
        inBackground(false)
        helper.onLoginSuccess()
        helper.extendLifeApp()
        val callback = PinCodeSplashScreenCallback(helper)
        // The callback hears an activity start, which is what leaves exactly one job enqueued.
        callback.onActivityStarted(Robolectric.buildActivity(AppCompatActivity::class.java).get())
        assertEquals(1, enqueuedJobs())
        // Waits until WorkManager's delayed work is posted on the main looper, so the idleFor
        // calls below actually run it.
        awaitOnWorkManager { shadowOf(Looper.getMainLooper()).nextScheduledTaskTime != Duration.ZERO }

        // Nine minutes in, the ten-minute session has not run out, so no PIN screen is asked for
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertNull(pinScreenAsked())

        // Two more minutes make eleven, past the ten-minute session, so the job fires; it runs on
        // WorkManager's threads, hence the wait for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        awaitOnWorkManager { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(true, pinScreenAsked())
        assertFalse(helper.appIsLife())
        // Once fired, the job is no longer enqueued.
        assertEquals(0, enqueuedJobs())
    }

    @Test
    fun backgroundShortensSessionToOneMinuteAndLoginStateIsChecked() {
        helper.onLoginSuccess()
        inBackground(true)
        helper.extendLifeApp()
        helper.saveStateApp()
        // In the background the session lasts one minute: 50 s is inside it, while 50 s plus 20 s
        // makes 70 s, which is past it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50))
        assertTrue(helper.appIsLife())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20))
        assertFalse(helper.appIsLife())

        inBackground(false)
        helper.saveStateApp()
        helper.extendLifeApp()
        // A changed fingerprint alone makes appIsLife false.
        fingerprintChanged = true
        assertFalse(helper.appIsLife())
        fingerprintChanged = false
        // Showing the PIN screen ends the session until the next successful login.
        helper.onPinCodeShown()
        assertFalse(helper.appIsLife())
        helper.onLoginSuccess()
        assertTrue(helper.appIsLife())
    }
}
