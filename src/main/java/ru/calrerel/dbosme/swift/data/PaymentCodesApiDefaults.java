package ru.calrerel.dbosme.swift.data;

import kotlin.coroutines.Continuation;

public abstract class PaymentCodesApiDefaults {

    /**
     * Bit 0 of mask picks "dbosme" over the given platform. A non-null handler throws before the
     * api is reached.
     */
    public static Object fetchPaymentCodes(PaymentCodesApi api, String platform, String authorization, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchPaymentCodes");
        }
        return api.fetchPaymentCodes((mask & 1) != 0 ? "dbosme" : platform, authorization, continuation);
    }
}
