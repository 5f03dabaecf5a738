/*
 * Reports keyboard opening and closing in an activity to a callback. It reports the current state
 * once at creation. After that, a global layout listener on the content view compares each
 * layout's keyboard state with the last one seen and calls back only on a change. The listener is
 * removed on pause and added again on resume through the activity's lifecycle.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible

/** Listens for keyboard events in Activity */
internal class KeyboardEventListener(
    private val activity: AppCompatActivity,
    private val callback: (Boolean) -> Unit
) : LifecycleObserver {

    private val layoutListener = GlobalLayoutListener()

    /**
     * The state is reported before the listener is added, and the listener takes its starting
     * value from the same check, so the first layout pass does not report it again.
     */
    init {
        invokeCallback(activity.isKeyboardVisible())
        activity.lifecycle.addObserver(this)
        startListening()
    }

    private fun invokeCallback(isOpen: Boolean) {
        when {
            isOpen -> callback.invoke(true)
            !isOpen -> callback.invoke(false)
        }
    }

    private fun findContentView(activity: Activity): View {
        return activity.findViewById(android.R.id.content)
    }

    private fun startListening() {
        findContentView(activity).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun stopListening() {
        findContentView(activity).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        stopListening()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        // Removing first keeps a single registration when resume comes without a pause before it,
        // as on the first resume after creation.
        stopListening()
        startListening()
    }

    private inner class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

        var wasKeyboardOpen = activity.isKeyboardVisible()

        override fun onGlobalLayout() {
            val isKeyboardOpen = activity.isKeyboardVisible()
            if (isKeyboardOpen == wasKeyboardOpen) {
                return
            }
            invokeCallback(isKeyboardOpen)
            wasKeyboardOpen = isKeyboardOpen
        }
    }
}
