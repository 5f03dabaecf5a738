/*
 * Switches system bar icon colours while a fragment's view is started. A manager is added as an
 * observer of the fragment's view lifecycle: on start it turns off the light status bar
 * appearance, which gives light icons, and on stop it turns the light appearance back on, which
 * gives dark icons. Navigation bar icons stay dark in both states.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StatusBarIconColorManager private constructor(
    private val activity: Activity
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        with(WindowCompat.getInsetsController(activity.window, activity.window.decorView)) {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = true
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        with(WindowCompat.getInsetsController(activity.window, activity.window.decorView)) {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    companion object {
        /**
         * Call only once the fragment has a view, because viewLifecycleOwner throws otherwise; the
         * observer then follows that view's lifecycle rather than the fragment's.
         */
        fun useLightStatusBarIcons(fragment: Fragment) {
            fragment.viewLifecycleOwner.lifecycle.addObserver(
                StatusBarIconColorManager(fragment.requireActivity())
            )
        }
    }
}
