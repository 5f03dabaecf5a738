package ru.calrerel.dbosme.invoice;

/**
 * The data binding variable ids this module's bindings use, numbered as in the app's other BR
 * classes; _all = 0 means every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int accountDetails = 2;
    public static final int details = 8;
    public static final int isClosedAccount = 14;
    public static final int isSendEnabled = 15;
    public static final int loadingState = 18;
    public static final int model = 19;
    public static final int progress = 24;
}
