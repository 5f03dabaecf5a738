package ru.calrerel.dbosme.payment.presentation.common.analytics;

import java.util.Map;

import ru.calrerel.dbosme.types.PayloadEnum;

public abstract class AnalyticsDefaults {
    /**
     * The bit mask defaultsMask picks which arguments take their defaults. Bit 2 set forces
     * payload to null. Any non-null marker is rejected.
     */
    public static void infoButtonClickedWithDefaults(IPaymentMetrics self, IPaymentScreen screen, PayloadEnum payload, int defaultsMask, Object marker) {
        if (marker == null) {
            if ((defaultsMask & 2) != 0) {
                payload = null;
            }
            self.onInfoButtonClicked(screen, payload);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onInfoButtonClicked");
    }

    /**
     * Bit 2 of defaultsMask nulls payload and bit 8 nulls map. For example, defaultsMask = 10
     * applies both.
     */
    public static void sendEventWithDefaults(IPaymentMetrics self, IPaymentScreen screen, PayloadEnum payload, Event event, Map map, int defaultsMask, Object marker) {
        if (marker == null) {
            if ((defaultsMask & 2) != 0) {
                payload = null;
            }
            self.sendEvent(screen, payload, event, (defaultsMask & 8) != 0 ? null : map);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendEvent");
    }
}
