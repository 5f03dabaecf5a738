/*
 * Each static method ignores its callbacks, Activity and, where given, Bundle arguments, so calls
 * in any order have no effect.
 */
package ru.calrerel.dbosme.debug_menu.creator;

import android.app.Activity;
import android.os.Bundle;

/**
 * Empty default handlers for {@link SimpleActivityLifecycleCallbacks} events.
 */
public abstract class ActivityLifecycleDispatcher {

    /**
     * The bundle is never read here, so a null one on a first launch is harmless.
     */
    public static void dispatchActivityCreated(SimpleActivityLifecycleCallbacks callbacks, Activity activity, Bundle bundle) {
        // do nothing
    }

    public static void dispatchActivityStarted(SimpleActivityLifecycleCallbacks callbacks, Activity activity) {
        // do nothing
    }

    public static void dispatchActivityResumed(SimpleActivityLifecycleCallbacks callbacks, Activity activity) {
        // do nothing
    }

    public static void dispatchActivityPaused(SimpleActivityLifecycleCallbacks callbacks, Activity activity) {
        // do nothing
    }

    /**
     * Nothing is written into the bundle, so this call adds no saved state.
     */
    public static void dispatchActivitySaveInstanceState(SimpleActivityLifecycleCallbacks callbacks, Activity activity, Bundle bundle) {
        // do nothing
    }

    public static void dispatchActivityStopped(SimpleActivityLifecycleCallbacks callbacks, Activity activity) {
        // do nothing
    }

    /**
     * No reference to the activity is kept, so none outlives its destruction.
     */
    public static void dispatchActivityDestroyed(SimpleActivityLifecycleCallbacks callbacks, Activity activity) {
        // do nothing
    }

}
