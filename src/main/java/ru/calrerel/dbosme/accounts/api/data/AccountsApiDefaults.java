package ru.calrerel.dbosme.accounts.api.data;

import kotlin.coroutines.Continuation;

public abstract class AccountsApiDefaults {
    /**
     * Bit 1 defaults platform to "android". Bits 4, 8 and 0x10 null the three optional values.
     * organizationId and version always pass through.
     */
    public static Object getAccounts(AccountsApi accountsApi, String platform, String organizationId, String status, String type, String isArchive, String version, Continuation continuation, int defaultMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccounts");
        }
        return accountsApi.getAccounts((defaultMask & 1) != 0 ? "android" : platform, organizationId, (defaultMask & 4) != 0 ? null : status, (defaultMask & 8) != 0 ? null : type, (defaultMask & 0x10) != 0 ? null : isArchive, version, continuation);
    }
}
