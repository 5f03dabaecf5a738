package ru.calrerel.dbosme.swift.data;

import kotlin.coroutines.Continuation;

public abstract class TnVedApiDefaults {

    /**
     * Bit 0 of mask swaps in "dbosme" for platform. Handler must be null, or the call throws
     * before reaching the api.
     */
    public static Object fetchTnVedItems(TnVedApi api, String platform, String authorization, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchTnVedItems");
        }
        return api.fetchTnVedItems((mask & 1) != 0 ? "dbosme" : platform, authorization, continuation);
    }
}
