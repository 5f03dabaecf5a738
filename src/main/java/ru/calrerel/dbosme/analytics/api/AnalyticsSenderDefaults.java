package ru.calrerel.dbosme.analytics.api;

import kotlin.coroutines.Continuation;

public abstract class AnalyticsSenderDefaults {
    /**
     * Bit n of mask stands for the argument at zero-based index log2(n). Bit 8 (index 3) is label,
     * up to bit 16384 (index 14), which is param5. category, eventAction, element and content have
     * no default, so bits 1, 2, 4 and 32 are ignored. For example, a mask of 8 | 2048 = 2056 sets
     * only label and value to null.
     */
    public static Object sendEventMetrics(IAnalyticsSender sender, EventCategory category, EventAction eventAction, EventActionElement element, String label, String eventContext, EventContent content, String attachExtensions, String productName, String productId, String quantity, EventActionGroup group, Long value, String contentId, String contentType, String param5, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendEventMetrics");
        }

        if ((mask & 8) != 0) {
            label = null;
        }

        if ((mask & 16) != 0) {
            eventContext = null;
        }

        if ((mask & 64) != 0) {
            attachExtensions = null;
        }

        if ((mask & 128) != 0) {
            productName = null;
        }

        if ((mask & 256) != 0) {
            productId = null;
        }

        if ((mask & 512) != 0) {
            quantity = null;
        }

        if ((mask & 1024) != 0) {
            group = null;
        }

        if ((mask & 2048) != 0) {
            value = null;
        }

        if ((mask & 4096) != 0) {
            contentId = null;
        }

        if ((mask & 8192) != 0) {
            contentType = null;
        }

        if ((mask & 16384) != 0) {
            param5 = null;
        }

        return sender.sendEventMetrics(category, eventAction, element, label, eventContext, content, attachExtensions, productName, productId, quantity, group, value, contentId, contentType, param5, continuation);

    }

}
