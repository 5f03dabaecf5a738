package ru.telvolin.design

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.telvolin.design.blur.BlurLayout

/**
 * Hides the blur layer of the activity, if it has one; a detached fragment is skipped.
 */
object BlurUtils {

    fun removeBlur(fragment: Fragment) {
        fragment.activity?.let { removeBlur(it) }
    }

    fun removeBlur(activity: Activity) {
        activity.findViewById<View>(android.R.id.content)?.rootView?.findViewOfType(BlurLayout::class.java)?.isVisible = false
    }
}
