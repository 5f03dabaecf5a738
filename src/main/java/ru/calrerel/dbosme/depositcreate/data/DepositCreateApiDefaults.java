package ru.calrerel.dbosme.depositcreate.data;

import kotlin.coroutines.Continuation;

public abstract class DepositCreateApiDefaults {
    /**
     * Only bit 1 of i is read. When it is set, clientSystemId is replaced by "DBOSME": i = 1 sends
     * "DBOSME", and i = 0 sends clientSystemId as given. Any non-null obj throws, so callers must
     * pass null.
     */
    public static Object searchDepositConditionsWithDefaults(DepositCreateApi depositCreateApi, String clientSystemId, String organizationId, String amount, String term, String currency, boolean isActive, Boolean isSO, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return depositCreateApi.searchDepositConditions((i & 1) != 0 ? "DBOSME" : clientSystemId, organizationId, amount, term, currency, isActive, isSO, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchDepositConditions");
    }

    /**
     * This works the same as above: bit 1 swaps clientSystemId for "DBOSME", and the other
     * arguments pass through unchanged.
     */
    public static Object searchDepositConditionsNewWithDefaults(DepositCreateApi depositCreateApi, String clientSystemId, String organizationId, String amount, String term, String currency, Boolean isSO, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return depositCreateApi.searchDepositConditionsNew((i & 1) != 0 ? "DBOSME" : clientSystemId, organizationId, amount, term, currency, isSO, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchDepositConditionsNew");
    }
}
