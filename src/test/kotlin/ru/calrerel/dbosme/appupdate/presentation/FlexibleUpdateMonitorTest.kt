/*
 * Shows FlexibleUpdateMonitor reacting to install states from Play's FakeAppUpdateManager inside a
 * real activity and fragment. The monitor is registered and given the fragment before the fake's
 * flow starts. Each check counts views in the window whose text equals the install button label.
 * The click is judged by the fake's install splash flag.
 */
package ru.calrerel.dbosme.appupdate.presentation

import ru.calrerel.dbosme.AppTest
import org.junit.Before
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.appupdate.impl.R

/** play-in-app-update: once the store has downloaded a flexible update, a snackbar offers to install it. */
class FlexibleUpdateMonitorTest : AppTest() {

    /**
     * Minimal fragment with an empty FrameLayout as its view, added to the activity so it can be
     * handed to setCurrentFragment.
     */
    class Screen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
    }

    @Test
    fun downloadedUpdateIsInstalledFromTheSnackbar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The fake reports an update with version code 2 as available.
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2) }
        val monitor = FlexibleUpdateMonitor(play)
        val install = activity.getString(R.string.app_update_snackbar_button)
        // Idles the main looper first so any posted snackbar is on screen, then collects every
        // view in the window carrying the button text.
        fun installButtons() = ArrayList<View>().also {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.findViewsWithText(it, install, View.FIND_VIEWS_WITH_TEXT)
        }

        monitor.registerListener()
        monitor.setCurrentFragment(screen)
        play.startUpdateFlow(play.appUpdateInfo.result, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
        play.userAcceptsUpdate()
        play.downloadStarts()
        // While the download has only started, no install button may exist yet.
        assertEquals(0, installButtons().size)

        play.downloadCompletes()
        installButtons().single().performClick()
        // The fake sets this flag when completeUpdate is called, so the click led to the install.
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
