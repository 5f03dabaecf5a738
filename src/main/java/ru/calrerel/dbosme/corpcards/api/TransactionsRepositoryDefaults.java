package ru.calrerel.dbosme.corpcards.api;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.corpcards.api.model.CorpFilterRequest;

public abstract class TransactionsRepositoryDefaults {
   // Applies Kotlin default arguments selected by the bit mask before calling the repository.
   public static Object getTransactionsWithDefaults(ICorpTransactionRepository repository, String cardId, CorpFilterRequest filterRequest, int page, String lastTran, Continuation continuation, int defaultsMask, Object superMarker) {
      Object result;
      // A non-null superMarker always throws, so callers pass null.
      if (superMarker == null) {
         // Value 8 selects the fourth parameter. cardId, filterRequest and page have no default,
         // and other mask bits are ignored.
         if ((defaultsMask & 8) != 0) {
            lastTran = null;
         }

         result = repository.getTransactions(cardId, filterRequest, page, lastTran, continuation);
      } else {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransactions");
      }

      return result;
   }
}
