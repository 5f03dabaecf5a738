/*
 * Static bridges that call PaymentDetailsApi methods after filling in omitted arguments from a bit
 * mask, and reject any call that passes a non-null handler.
 */
package ru.calrerel.dbosme.paymentdetails.api.data;

import kotlin.coroutines.Continuation;

/* Default-argument bridges for PaymentDetailsApi: bit 0 of the mask selects the default platform "android". */
public abstract class PaymentDetailsApiDefaults {
    public static Object getDocumentInfoAsyncWithDefaults(PaymentDetailsApi paymentDetailsApi, String platform, DocumentDetailsRequest documentDetailsRequest, Continuation continuation, int mask, Object handler) {
        // A non-null handler marks a super call, which these bridges reject with
        // UnsupportedOperationException instead of forwarding.
        if (handler == null) {
            if ((mask & 1) != 0) {
                platform = "android";
            }
            return paymentDetailsApi.getDocumentInfoAsync(platform, documentDetailsRequest, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentInfoAsync");
    }

    public static Object getDocumentsDetailsInfoWithDefaults(PaymentDetailsApi paymentDetailsApi, String platform, String firstParameter, String secondParameter, String thirdParameter, Continuation continuation, int mask, Object handler) {
        if (handler == null) {
            // Only the platform has a default; the three string parameters pass through unchanged,
            // so with mask 1 and platform null the call receives "android".
            return paymentDetailsApi.getDocumentsDetailsInfo((mask & 1) != 0 ? "android" : platform, firstParameter, secondParameter, thirdParameter, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentsDetailsInfo");
    }
}
