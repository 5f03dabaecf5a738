package ru.calrerel.dbosme.depositcreate.data;

import kotlin.coroutines.Continuation;

public abstract class DepositCreateApiDefaults {
    /**
     * Only bit 1 of i is read. When it is set, str is replaced by "android": i = 1 sends
     * "android", and i = 0 sends str as given. Any non-null obj throws, so callers must pass null.
     */
    public static Object searchDepositConditionsWithDefaults(DepositCreateApi depositCreateApi, String str, String str2, String str3, String str4, String str5, boolean z, Boolean bool, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return depositCreateApi.searchDepositConditions((i & 1) != 0 ? "android" : str, str2, str3, str4, str5, z, bool, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchDepositConditions");
    }

    /**
     * This works the same as above: bit 1 swaps str for "android", and the other arguments pass
     * through unchanged.
     */
    public static Object searchDepositConditionsNewWithDefaults(DepositCreateApi depositCreateApi, String str, String str2, String str3, String str4, String str5, Boolean bool, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return depositCreateApi.searchDepositConditionsNew((i & 1) != 0 ? "android" : str, str2, str3, str4, str5, bool, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchDepositConditionsNew");
    }
}
