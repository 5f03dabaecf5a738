package ru.calrerel.dbosme.select.api.domain.address;

public abstract class AddressSheetLauncherKt {
    // Replaces each argument whose bit is set in defaultsMask with its default value, then calls open.
    public static void open$default(IAddressSheetLauncher launcher, String firstText, String secondText, String thirdText, int number, int defaultsMask, Object superCallMarker) {
        // A non-null marker means a super call, which this helper cannot dispatch, so it throws
        // instead of ignoring the marker.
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
        // Bit 8 selects number, whose default here is 20; for example, mask 9 nulls firstText and
        // sets number to 20.
        if ((defaultsMask & 8) != 0) {
            number = 20;
        }
        launcher.open(firstText, secondText, thirdText, number);
    }
}
