/*
 * Fills in default arguments for a request-mapper call. It reads bit flags from a mask to decide
 * which omitted values to supply, then forwards everything to mapToRequestModel on the given
 * instance.
 */
package ru.calrerel.dbosme.payment.presentation.common.mapper;

import java.util.List;

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest;

public abstract class RequestMapperDefaults {
    /**
     * Bit 2 of defaultsMask replaces documentDateMillis with the current time in milliseconds.
     * Other arguments pass unchanged. A non-null marker throws.
     */
    public static PaymentRequest mapToRequestModelWithDefaults(IRequestMapper self, List fields, long documentDateMillis, String editFlowDocumentNewDate, int paymentType, String payDocumentType, String taxPmtType, boolean isEditFlow, int defaultsMask, Object marker) {
        if (marker == null) {
            // Only bit 2 matters here. A mask of 3 or 6 takes the clock time, while a mask of 1 or
            // 4 keeps documentDateMillis.
            long dateMillis = (defaultsMask & 2) != 0 ? System.currentTimeMillis() : documentDateMillis;
            return self.mapToRequestModel(fields, dateMillis, editFlowDocumentNewDate, paymentType, payDocumentType, taxPmtType, isEditFlow);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mapToRequestModel");
    }
}
