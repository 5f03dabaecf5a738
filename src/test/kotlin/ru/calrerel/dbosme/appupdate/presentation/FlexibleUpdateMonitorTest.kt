package ru.calrerel.dbosme.appupdate.presentation

import org.junit.Before
import ru.calrerel.dbosme.startWorkManager
import org.junit.BeforeClass
import ru.calrerel.dbosme.pincode.DeviceKeys
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.App
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.appupdate.impl.R

/** play-in-app-update: once the store has downloaded a flexible update, a snackbar offers to install it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FlexibleUpdateMonitorTest {

    companion object {
        /** App's graph reads the device keystore at start, which Robolectric lacks: it is put in before App is created. */
        @BeforeClass
        @JvmStatic
        fun installDeviceKeys() = DeviceKeys.install()
    }

    init {
        startWorkManager()
    }

    @After
    fun tearDown() = stopKoin()

    class Screen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
    }

    @Test
    fun downloadedUpdateIsInstalledFromTheSnackbar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2) }
        val monitor = FlexibleUpdateMonitor(play)
        val install = activity.getString(R.string.app_update_snackbar_button)
        fun installButtons() = ArrayList<View>().also {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.findViewsWithText(it, install, View.FIND_VIEWS_WITH_TEXT)
        }

        monitor.registerListener()
        monitor.setCurrentFragment(screen)
        play.startUpdateFlow(play.appUpdateInfo.result, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
        play.userAcceptsUpdate()
        play.downloadStarts()
        assertEquals(0, installButtons().size)

        play.downloadCompletes()
        installButtons().single().performClick()
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
