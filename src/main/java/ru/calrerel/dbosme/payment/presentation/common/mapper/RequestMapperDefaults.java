package ru.calrerel.dbosme.payment.presentation.common.mapper;

import java.util.List;

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest;

public abstract class RequestMapperDefaults {
    /**
     * Bit 2 of i2 replaces j with the current time in milliseconds. Other arguments pass
     * unchanged. A non-null obj throws.
     */
    public static PaymentRequest mapToRequestModelWithDefaults(IRequestMapper self, List list, long j, String str, int i, String str2, String str3, boolean z, int i2, Object obj) {
        if (obj == null) {
            long j2 = (i2 & 2) != 0 ? System.currentTimeMillis() : j;
            return self.mapToRequestModel(list, j2, str, i, str2, str3, z);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mapToRequestModel");
    }
}
