/*
 * Checks that the status bar helpers tie the window's status bar colour to a screen's lifecycle.
 * Each test adds a Screen fragment into the activity's content view, and Screen runs the given
 * helper from onViewCreated, so the helper is installed once the view exists. Moving the activity
 * through pause and stop must then restore the primary colour from the framework resources.
 */
package ru.calrerel.dbosme.framework.utils

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode.Companion.useEdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager.Companion.useAlternativeColorStatusBar

@RunWith(RobolectricTestRunner::class)
class StatusBarColorManagerTest {

    /**
     * A bare screen whose view is an empty FrameLayout; its only job is to call setup, with itself
     * as receiver, once the view is created.
     */
    class Screen(private val setup: Fragment.() -> Unit) : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) = setup()
    }

    /**
     * The controller is kept, not just the activity, so tests can drive pause and stop later.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()

    private fun open(setup: Fragment.() -> Unit) =
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, Screen(setup)).commitNow()

    @Test
    fun screenColorsTheStatusBarWhileVisible() {
        open { useAlternativeColorStatusBar(android.R.color.black) }
        // android.R.color.black resolves to Color.BLACK, so the colour resource given to the
        // helper becomes the window's status bar colour while the screen shows.
        assertEquals(Color.BLACK, activity.window.statusBarColor)

        controller.pause().stop()
        // Leaving the screen restores the app's primary colour.
        assertEquals(activity.getColor(ru.calrerel.dbosme.framework.R.color.colorPrimary), activity.window.statusBarColor)
    }

    @Test
    fun edgeToEdgeScreenDrawsUnderTransparentBarUntilStopped() {
        open { useEdgeToEdgeMode(useStatusBarLightIcons = true) }
        // Edge-to-edge mode makes the bar transparent so the content can draw beneath it.
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)

        controller.pause().stop()
        assertEquals(activity.getColor(ru.calrerel.dbosme.framework.R.color.colorPrimary), activity.window.statusBarColor)
    }
}
