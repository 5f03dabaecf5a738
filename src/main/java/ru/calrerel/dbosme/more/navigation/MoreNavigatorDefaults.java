package ru.calrerel.dbosme.more.navigation;

import java.util.List;

public abstract class MoreNavigatorDefaults {
    // Each bit set in defaultsMask selects the default value of the matching parameter.
    public static void navigateToTariff$default(IMoreNavigator iMoreNavigator, List list, boolean flag, String text, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToTariff");
        }
        // Bit 2 substitutes true for flag and bit 4 null for text; list is always passed as given.
        iMoreNavigator.navigateToTariff(list, (defaultsMask & 2) != 0 ? true : flag, (defaultsMask & 4) != 0 ? null : text);
    }
}
