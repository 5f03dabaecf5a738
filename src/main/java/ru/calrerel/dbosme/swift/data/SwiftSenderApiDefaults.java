package ru.calrerel.dbosme.swift.data;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.swift.data.model.FetchSenderRequest;

public abstract class SwiftSenderApiDefaults {

    /**
     * Only bit 0 of mask matters: when it is set, "dbosme" is sent as platform. The request
     * object is forwarded as given, and a non-null handler always throws.
     */
    public static Object fetchSender(SwiftSenderApi api, String platform, FetchSenderRequest fetchSenderRequest, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSender");
        }
        return api.fetchSender((mask & 1) != 0 ? "dbosme" : platform, fetchSenderRequest, continuation);
    }
}
