package ru.calrerel.dbosme.tariff.api.network;

import kotlin.coroutines.Continuation;

public abstract class TariffApiDefaults {

    /**
     * Bit 0 of mask swaps in "DBOSME" for platform, while authorization and flag always pass
     * through as given. A non-null handler throws before any request is made.
     */
    public static Object getTariff(TariffApi tariffApi, String platform, String authorization, boolean flag, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTariff");
        }
        return tariffApi.getTariff((mask & 1) != 0 ? "DBOSME" : platform, authorization, flag, continuation);
    }

    /**
     * Uses the same mask and handler rules as getTariff, but forwards to getTariffLegacy.
     */
    public static Object getTariffLegacy(TariffApi tariffApi, String platform, String authorization, boolean flag, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTariffLegacy");
        }
        return tariffApi.getTariffLegacy((mask & 1) != 0 ? "DBOSME" : platform, authorization, flag, continuation);
    }
}
