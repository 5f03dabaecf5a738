/*
 * Fills in default flag values for a navigateBackToScreen call and forwards it to the given
 * IBaseNavigator, rejecting any call whose marker is non-null.
 */
package ru.calrerel.dbosme.navigation.api;

import androidx.fragment.app.Fragment;

public abstract class BaseNavigatorDefaults {
    // Each bit set in defaultsMask selects the default value of the matching parameter.
    public static void navigateBackToScreen$default(IBaseNavigator iBaseNavigator, Fragment fragment, String screen, boolean firstFlag, boolean secondFlag, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateBackToScreen");
        }
        // Example: mask 12 forces both flags to false. Fragment and screen always pass through as
        // given, so bits 1 and 2 change nothing.
        iBaseNavigator.navigateBackToScreen(fragment, screen, (defaultsMask & 4) != 0 ? false : firstFlag, (defaultsMask & 8) != 0 ? false : secondFlag);
    }
}
