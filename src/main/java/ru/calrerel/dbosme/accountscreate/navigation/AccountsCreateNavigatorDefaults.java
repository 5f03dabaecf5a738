/*
 * Fills in the omitted trailing flags of navigateToPdf, then calls the navigator. fileName,
 * toolbarTitle and downloadType are always passed as given.
 */
package ru.calrerel.dbosme.accountscreate.navigation;

public abstract class AccountsCreateNavigatorDefaults {
    public static void navigateToPdf(IAccountsCreateNavigator navigator, String fileName, String toolbarTitle, String downloadType, boolean agreement, boolean prepareShareLink, int i, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToPdf");
        }

        // Bit 8 is agreement, which defaults to true, and bit 16 is prepareShareLink, which
        // defaults to false. A mask of 24 sets both flags, to true and false.
        if ((i & 8) != 0) {
            agreement = true;
        }

        if ((i & 16) != 0) {
            prepareShareLink = false;
        }

        navigator.navigateToPdf(fileName, toolbarTitle, downloadType, agreement, prepareShareLink);

    }
}
