/*
 * Fills in null defaults for an onNavigation call and forwards it to the given listener, throwing
 * instead whenever the marker is non-null.
 */
package ru.calrerel.dbosme.navigation.api;

import android.os.Bundle;

import androidx.navigation.NavOptions;

public abstract class OnNavigationListenerDefaults {
    // Each bit set in defaultsMask selects the default value of the matching parameter.
    public static void onNavigation$default(OnNavigationListener onNavigationListener, NavigationType navigationType, Bundle bundle, NavOptions options, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNavigation");
        }
        // Example: mask 6 sends null for both bundle and options. The navigationType always passes
        // through as given, so bit 1 changes nothing.
        onNavigationListener.onNavigation(navigationType, (defaultsMask & 2) != 0 ? null : bundle, (defaultsMask & 4) != 0 ? null : options);
    }
}
