/*
 * Switches an activity's status bar to an alternative color while a fragment's view is started and
 * back to colorPrimary when it stops. The extension registers a new observer on the fragment's
 * view lifecycle, so it must be called once that lifecycle exists, and each call adds another
 * observer. Only onStart and onStop do work; the other overrides just call super.
 */
package ru.calrerel.dbosme.framework.utils

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.calrerel.dbosme.framework.R

@SuppressLint("SupportAnnotationUsage")
class StatusBarColorManager private constructor(
    private val activity: Activity,
    @ColorRes private val alternativeColor: Int,
    @ColorRes private val baseColor: Int
) : DefaultLifecycleObserver {

    companion object {
        @SuppressLint("SupportAnnotationUsage")
        fun Fragment.useAlternativeColorStatusBar(@ColorRes alternativeColor: Int = android.R.color.white) {
            viewLifecycleOwner.lifecycle.addObserver(
                StatusBarColorManager(
                    requireActivity(),
                    alternativeColor,
                    R.color.colorPrimary
                )
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Because this runs on every onStart, the alternative color is applied again each time the
        // view restarts, for example when the user returns from another screen.
        activity.setStatusBarColor(colorRes = alternativeColor)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // On stop the fixed base color is restored, not whatever color was set before the view
        // started.
        activity.setStatusBarColor(colorRes = baseColor)
    }
}
