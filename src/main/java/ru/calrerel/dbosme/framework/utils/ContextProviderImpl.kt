/*
 * Tracks the foreground activity as the context to hand out. After init registers this object for
 * activity lifecycle callbacks, each resumed activity becomes currentContext and any pause clears
 * it. Reads between a pause and the next resume therefore fall back to the application context.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class ContextProviderImpl(
    private val applicationContext: Context
) : ContextProvider, Application.ActivityLifecycleCallbacks {

    /**
     * Holds an Activity only while it is resumed.
     */
    private var _currentContext: Context? = null

    override val currentContext: Context
        get() = _currentContext ?: applicationContext

    override fun init(application: Application) {
        // Unregistering first keeps repeated init calls from registering this instance twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)

    }

    // region ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        _currentContext = activity
    }

    override fun onActivityPaused(activity: Activity) {
        _currentContext = null
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    // endregion
}
