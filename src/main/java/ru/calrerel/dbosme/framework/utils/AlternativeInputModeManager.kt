/*
 * Changes the activity window's soft-input mode while one fragment's view is started and restores
 * the previous mode when it stops. The companion functions register a new observer on the
 * fragment's view lifecycle, so they must be called once that view lifecycle exists, usually in
 * onViewCreated. Each onStart records the current mode before overriding it. Each onStop writes
 * that recorded mode back, so other screens are not affected by the change.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AlternativeInputModeManager private constructor(
    private val activity: Activity,
    private val targetSoftInputMode: Int
) : DefaultLifecycleObserver {

    /**
     * Stays null until the first onStart; in that case onStop changes nothing.
     */
    private var originalSoftInputMode: Int? = null

    override fun onStart(owner: LifecycleOwner) {
        val attrs = activity.window.attributes
        originalSoftInputMode = attrs.softInputMode

        // The window is shared by the whole activity, so the new mode applies to everything in it
        // until onStop.
        activity.window.setSoftInputMode(targetSoftInputMode)

        val updatedAttrs = activity.window.attributes
        originalSoftInputMode = originalSoftInputMode ?: updatedAttrs.softInputMode
    }

    override fun onStop(owner: LifecycleOwner) {
        originalSoftInputMode?.let { softInputMode ->
            activity.window.setSoftInputMode(softInputMode)
        }
    }

    companion object {
        fun useAdjustResizeInputMode(fragment: Fragment) {
            useAlternativeSoftInputMode(fragment, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        fun useAdjustPanSoftInputMode(fragment: Fragment) {
            useAlternativeSoftInputMode(fragment, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        /**
         * Установить специальный softInputMode для конкретного фрагмента.
         */
        private fun useAlternativeSoftInputMode(
            fragment: Fragment,
            softInputMode: Int
        ) {
            fragment.viewLifecycleOwner.lifecycle.apply {
                addObserver(
                    AlternativeInputModeManager(fragment.requireActivity(), softInputMode)
                )
            }
        }
    }
}
