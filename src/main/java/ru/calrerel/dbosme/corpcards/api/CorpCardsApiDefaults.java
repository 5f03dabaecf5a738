/*
 * Static helpers that fill in default arguments for two CorpCardsApi calls and then forward to the
 * interface, returning the api call's Object result unchanged. Each helper takes a mask that
 * selects which parameters to replace, plus a marker that must be null. A non-null marker throws
 * instead of calling the api.
 */
package ru.calrerel.dbosme.corpcards.api;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsRequest;

public abstract class CorpCardsApiDefaults {
   // Applies Kotlin default arguments selected by the bit mask before calling the API.
   public static Object getCardsListNewWithDefaults(CorpCardsApi api, String platform, String organizationId, String accountNumber, String cardId, String status, Continuation continuation, int defaultsMask, Object superMarker) {
      Object result;
      // Only a null marker takes the forwarding path; any non-null value ends in the
      // UnsupportedOperationException below.
      if (superMarker == null) {
         // Bit 1 selects the first parameter. For example, mask 9 (1 | 8) sets platform to
         // "android" and cardId to null, while status keeps the caller's value.
         if ((defaultsMask & 1) != 0) {
            platform = "android";
         }

         // Value 8 is the fourth parameter and 16 the fifth. Bits 2 and 4 are never read, so
         // organizationId and accountNumber always pass through unchanged.
         if ((defaultsMask & 8) != 0) {
            cardId = null;
         }

         if ((defaultsMask & 16) != 0) {
            status = null;
         }

         result = api.getCardsListNew(platform, organizationId, accountNumber, cardId, status, continuation);
      } else {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCardsListNew");
      }

      return result;
   }

   public static Object getCorpTransactionWithDefaults(CorpCardsApi api, String platform, CorpTransactionsRequest request, Continuation continuation, int defaultsMask, Object superMarker) {
      Object result;
      if (superMarker == null) {
         // Only bit 1 is checked here, so request and continuation always reach the api exactly as
         // given.
         if ((defaultsMask & 1) != 0) {
            platform = "android";
         }

         result = api.getCorpTransaction(platform, request, continuation);
      } else {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCorpTransaction");
      }

      return result;
   }
}
