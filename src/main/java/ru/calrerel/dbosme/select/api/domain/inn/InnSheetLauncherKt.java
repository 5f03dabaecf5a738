package ru.calrerel.dbosme.select.api.domain.inn;

public abstract class InnSheetLauncherKt {
    // Replaces each argument whose bit is set in defaultsMask with its default value, then calls open.
    public static void open$default(IInnSheetLauncher launcher, String firstText, String secondText, String thirdText, String fourthText, int number, int defaultsMask, Object superCallMarker) {
        // Callers must pass null as the marker; any other value throws before any argument is
        // touched.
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
        if ((defaultsMask & 8) != 0) {
            fourthText = null;
        }
        // With five arguments, number moves to bit 16 and defaults to 20; mask 31 replaces every
        // argument.
        if ((defaultsMask & 16) != 0) {
            number = 20;
        }
        launcher.open(firstText, secondText, thirdText, fourthText, number);
    }
}
