package ru.calrerel.dbosme.swift.data;

import kotlin.coroutines.Continuation;

public abstract class BanksApiDefaults {

    /**
     * When bit 0 of mask is set, platform is replaced by "dbosme". Authorization, page and the
     * other mask bits pass through untouched, and any non-null handler throws.
     */
    public static Object fetchBanks(BanksApi api, String platform, String authorization, Integer page, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchBanks");
        }
        return api.fetchBanks((mask & 1) != 0 ? "dbosme" : platform, authorization, page, continuation);
    }
}
