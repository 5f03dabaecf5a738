/*
 * Completes a call to IBccSheetLauncher.open from a bit mask of omitted arguments. Each omitted
 * text becomes null and an omitted number becomes 20, and then all four values are forwarded to
 * the launcher.
 */
package ru.calrerel.dbosme.select.api.domain.bcc;

public abstract class BccSheetLauncherKt {
    // Replaces each argument whose bit is set in defaultsMask with its default value, then calls open.
    public static void open$default(IBccSheetLauncher launcher, String firstText, String secondText, String thirdText, int number, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: open");
        }
        if ((defaultsMask & 1) != 0) {
            firstText = null;
        }
        if ((defaultsMask & 2) != 0) {
            secondText = null;
        }
        if ((defaultsMask & 4) != 0) {
            thirdText = null;
        }
        // Mask 6 nulls secondText and thirdText but keeps the number the caller passed.
        if ((defaultsMask & 8) != 0) {
            number = 20;
        }
        launcher.open(firstText, secondText, thirdText, number);
    }
}
