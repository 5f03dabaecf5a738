/*
 * Narrows Application.ActivityLifecycleCallbacks to one required method. Implementers must write
 * onActivityCreated, and every other lifecycle callback defaults to doing nothing, so an object
 * expression such as the activity monitor in DebugMenuCreator needs only one override.
 */
package ru.calrerel.dbosme.debug_menu.creator

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
