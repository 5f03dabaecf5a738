package ru.calrerel.dbosme.accounts.api.data;

import kotlin.coroutines.Continuation;

public abstract class AccountsApiDefaults {
    /**
     * Bit 1 defaults platform to "android". Bits 4, 8 and 0x10 null the three optional values.
     * requiredValue and trailingValue always pass through.
     */
    public static Object getAccounts(AccountsApi accountsApi, String platform, String requiredValue, String optionalFirst, String optionalSecond, String optionalThird, String trailingValue, Continuation continuation, int defaultMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccounts");
        }
        return accountsApi.getAccounts((defaultMask & 1) != 0 ? "android" : platform, requiredValue, (defaultMask & 4) != 0 ? null : optionalFirst, (defaultMask & 8) != 0 ? null : optionalSecond, (defaultMask & 0x10) != 0 ? null : optionalThird, trailingValue, continuation);
    }
}
