package ru.calrerel.dbosme.notifications.domain

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ApplicationLifecycleManager: Application.ActivityLifecycleCallbacks,
    IBackgroundStateHandler {

    /**
     * The state lives in the companion, so every registered instance updates the same counters and
     * callers can query them without holding an instance.
     */
    companion object {
        private var appBackground = false
        private var foregroundActivityCount = 0
        private var visibleActivityCount: Int = 0

        fun isAppBackground() =
            appBackground

        fun isAppInForeground() =
            foregroundActivityCount > 0

        fun isAppVisible() =
            visibleActivityCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * Started/stopped bracket visibility and resumed/paused bracket foreground, so each counter
     * tracks how many activities are in that state.
     */
    override fun onActivityStarted(activity: Activity) {
        ++visibleActivityCount
    }

    override fun onActivityResumed(activity: Activity) {
        foregroundActivityCount += 1
    }

    override fun onActivityPaused(activity: Activity) {
        foregroundActivityCount -= 1
    }

    override fun onActivityStopped(activity: Activity) {
        --visibleActivityCount
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * This flag is set only from outside and is independent of the activity counters.
     */
    override fun onApplicationInBackground(isInBackground: Boolean) {
        appBackground = isInBackground
    }
}
