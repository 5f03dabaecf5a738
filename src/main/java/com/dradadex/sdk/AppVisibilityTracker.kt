package com.dradadex.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered on the application when the SDK starts: passes the activities' lifecycle to the SDK, and the app's
 * state, in front while one of its activities is shown.
 */
object AppVisibilityTracker : Application.ActivityLifecycleCallbacks {
    enum class AppState {
        FOREGROUND_VISIBLE, BACKGROUND
    }

    /**
     * Stays BACKGROUND until an activity is shown.
     */
    @JvmStatic
    var state: AppState = AppState.BACKGROUND

    /** Activities the SDK was told of, and those of them started and not yet stopped. */
    private val known = mutableSetOf<Activity>()
    private val shown = mutableSetOf<Activity>()

    private fun onShown(activity: Activity) {
        // The SDK starts while an activity is shown, so that one was created before these callbacks were registered.
        if (known.add(activity)) Dradadex.getInstance().onActivityCreated(activity)
        shown.add(activity)
        changeState(AppState.FOREGROUND_VISIBLE)
    }

    private fun changeState(newState: AppState) {
        if (state == newState) return
        state = newState
        Dradadex.getInstance().onAppStateChanged(newState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        known.add(activity)
        Dradadex.getInstance().onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) = onShown(activity)

    override fun onActivityResumed(activity: Activity) {
        onShown(activity)
        Dradadex.getInstance().onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) = Dradadex.getInstance().onActivityPaused(activity)

    override fun onActivityStopped(activity: Activity) {
        shown.remove(activity)
        if (shown.isEmpty()) changeState(AppState.BACKGROUND)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        known.remove(activity)
    }
}
