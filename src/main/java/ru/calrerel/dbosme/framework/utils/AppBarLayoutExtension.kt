/*
 * Turns finger-dragging of an AppBarLayout inside a CoordinatorLayout on or off through the
 * behavior's drag callback. If no behavior is set yet, a default AppBarLayout.Behavior is created
 * first.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.setDraggable(isDraggable: Boolean) {
    // Throws ClassCastException if the parent is not a CoordinatorLayout.
    val params = layoutParams as CoordinatorLayout.LayoutParams

    if (params.behavior == null) {
        params.behavior = AppBarLayout.Behavior()
    }

    val behavior = params.behavior as AppBarLayout.Behavior

    // Each call replaces the previous callback, so the latest isDraggable value wins.
    behavior.setDragCallback(
            object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return isDraggable
                }
            }
    )
}
