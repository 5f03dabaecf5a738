/*
 * Fills in a default platform for getBankFileList and then delegates to the given BankFileApi, so
 * callers can leave that argument out.
 */
package ru.calrerel.dbosme.bankfile.api;

import kotlin.coroutines.Continuation;

public abstract class BankFileApiDefaults {
    // Applies the default platform value when bit 0 of the mask is set.
    public static Object getBankFileList$default(BankFileApi bankFileApi, String platform, String organizationId, String accountNumber, Continuation continuation, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBankFileList");
        }
        // Only bit 0 is tested: mask 1 or 3 replaces whatever platform was passed with dbosme,
        // while mask 0 or 2 keeps the passed value.
        if ((mask & 1) != 0) {
            platform = "dbosme";
        }
        return bankFileApi.getBankFileList(platform, organizationId, accountNumber, continuation);
    }
}
