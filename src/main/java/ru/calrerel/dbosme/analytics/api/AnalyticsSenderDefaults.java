package ru.calrerel.dbosme.analytics.api;

import kotlin.coroutines.Continuation;

public abstract class AnalyticsSenderDefaults {
    /**
     * Bit n of mask stands for the argument at zero-based index log2(n). Bit 8 (index 3) is label,
     * up to bit 16384 (index 14), which is bannerName. category, eventAction, element and content
     * have no default, so bits 1, 2, 4 and 32 are ignored. For example, a mask of 8 | 2048 = 2056
     * sets only label and timeDuration to null.
     */
    public static Object sendEventMetrics(IAnalyticsSender sender, EventCategory category, EventAction eventAction, EventActionElement element, String label, String eventValue, EventContent content, String eventContext, String productName, String prCat, String productId, EventActionGroup group, Long timeDuration, String currencyNames, String bannerId, String bannerName, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendEventMetrics");
        }

        if ((mask & 8) != 0) {
            label = null;
        }

        if ((mask & 16) != 0) {
            eventValue = null;
        }

        if ((mask & 64) != 0) {
            eventContext = null;
        }

        if ((mask & 128) != 0) {
            productName = null;
        }

        if ((mask & 256) != 0) {
            prCat = null;
        }

        if ((mask & 512) != 0) {
            productId = null;
        }

        if ((mask & 1024) != 0) {
            group = null;
        }

        if ((mask & 2048) != 0) {
            timeDuration = null;
        }

        if ((mask & 4096) != 0) {
            currencyNames = null;
        }

        if ((mask & 8192) != 0) {
            bannerId = null;
        }

        if ((mask & 16384) != 0) {
            bannerName = null;
        }

        return sender.sendEventMetrics(category, eventAction, element, label, eventValue, content, eventContext, productName, prCat, productId, group, timeDuration, currencyNames, bannerId, bannerName, continuation);

    }

}
