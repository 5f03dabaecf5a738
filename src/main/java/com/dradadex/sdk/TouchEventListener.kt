/*
 * Callback for each touch event, whose MotionEvent may arrive as null.
 */
package com.dradadex.sdk

import android.view.MotionEvent

internal interface TouchEventListener {
    fun onTouch(event: MotionEvent?)
}
