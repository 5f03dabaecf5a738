package ru.calrerel.dbosme.sbp.registration.data;

import kotlin.coroutines.Continuation;

public abstract class SbpMccListDefaults {
    /**
     * Mask bit 1 defaults the first argument to "dbosme" and bit 8 defaults the count to 5; the
     * other arguments pass through unchanged.
     */
    public static Object getSbpMccListWithDefaults(SbpRegistrationApi api, String str, long j, String str2, Integer num, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return api.getSbpMccList((i & 1) != 0 ? "dbosme" : str, j, str2, (i & 8) != 0 ? Integer.valueOf(5) : num, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSbpMccList");
    }
}
