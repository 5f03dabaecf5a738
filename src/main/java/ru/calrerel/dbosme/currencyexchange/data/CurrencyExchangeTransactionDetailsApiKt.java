/*
 * Static helpers that fill in the platform argument before delegating to a
 * CurrencyExchangeTransactionDetailsApi call. Each helper reads bit 0 of an int mask to choose
 * between the caller's platform and the literal "mobile". It then rejects any non-null handler and
 * returns whatever the matching api method returns for the given continuation.
 */
package ru.calrerel.dbosme.currencyexchange.data;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintRequest;

public abstract class CurrencyExchangeTransactionDetailsApiKt {

  /**
   * If bit 0 of mask is set, the platform argument was omitted and "mobile" is sent instead. Mask
   * 1 sends "mobile". Mask 0 sends platform as given, even if null.
   */
  public static Object infoWithDefaults$default(CurrencyExchangeTransactionDetailsApi api,
      String platform, String orgId, String applId, String applNum, Continuation continuation,
      int mask, Object handler) {
    // A non-null handler always ends the call with UnsupportedOperationException before the api is
    // touched.
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: info");
    }
    return api.info(((mask & 1) !=0) ? "mobile" : platform, orgId, applId, applNum, continuation);
  }

  public static Object info11WithDefaults$default(CurrencyExchangeTransactionDetailsApi api,
      String platform, String orgId, String applId, String applNum, Continuation continuation,
      int mask, Object handler) {
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: info11");
    }
    // Same mask rule as infoWithDefaults$default: mask 3 still sends "mobile", since only bit 0 is
    // tested.
    return api.info11(((mask & 1) !=0) ? "mobile" : platform, orgId, applId, applNum, continuation);
  }

  public static Object orderPrintWithDefaults$default(CurrencyExchangeTransactionDetailsApi api,
      String platform, OrderPrintRequest request, Continuation continuation, int mask,
      Object handler) {
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderPrint");
    }
    // Only platform can be defaulted; request and continuation are passed through unchanged.
    return api.orderPrint(((mask & 1) !=0) ? "mobile" : platform, request, continuation);
  }
}
