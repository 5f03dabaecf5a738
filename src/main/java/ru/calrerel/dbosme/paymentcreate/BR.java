/*
 * Holds a fixed set of int identifiers, one per bindable property name. The values are assigned
 * once in a static initializer and then read as constants. They run from 0 for _all to 29 for
 * viewState, rising by one in the alphabetical order of the names. Each id is therefore unique,
 * and the ids fill 0 to 29 with no gaps.
 */
package ru.calrerel.dbosme.paymentcreate;

public class BR {
    public static final int _all;
    public static final int account;
    public static final int accountDetails;
    public static final int additionalZkhInfoTooLongError;
    public static final int amount;
    public static final int card;
    public static final int cardsCirclesBackground;
    public static final int contractorState;
    public static final int details;
    public static final int formatType;
    public static final int gisGmpState;
    public static final int gravityCenter;
    public static final int help;
    public static final int individual;
    public static final int isClosedAccount;
    public static final int isSendEnabled;
    public static final int isTaxBoxFlags;
    public static final int loading;
    public static final int loadingState;
    public static final int model;
    public static final int modelDetails;
    public static final int modelPayee;
    public static final int modelPayer;
    public static final int pdfFile;
    public static final int progress;
    public static final int restriction;
    public static final int showSteps;
    public static final int taxBoxFlags;
    public static final int transaction;
    public static final int viewState;

    static {
        _all = 0;
        account = 1;
        accountDetails = 2;
        additionalZkhInfoTooLongError = 3;
        amount = 4;
        card = 5;
        cardsCirclesBackground = 6;
        contractorState = 7;
        details = 8;
        formatType = 9;
        gisGmpState = 10;
        gravityCenter = 11;
        help = 12;
        individual = 13;
        isClosedAccount = 14;
        isSendEnabled = 15;
        isTaxBoxFlags = 16;
        loading = 17;
        loadingState = 18;
        model = 19;
        modelDetails = 20;
        modelPayee = 21;
        modelPayer = 22;
        pdfFile = 23;
        progress = 24;
        restriction = 25;
        showSteps = 26;
        taxBoxFlags = 27;
        transaction = 28;
        viewState = 29;
    }
}
