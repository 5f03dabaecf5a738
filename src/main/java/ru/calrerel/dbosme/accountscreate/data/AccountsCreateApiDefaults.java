/*
 * Fills in the omitted platform argument of fetchAedQuestionnaireMeta and then calls
 * AccountsCreateApi, returning its result unchanged. A non-null throwable argument marks a super
 * call with default arguments, which is refused with UnsupportedOperationException before any
 * argument is touched.
 */
package ru.calrerel.dbosme.accountscreate.data;

import kotlin.coroutines.Continuation;

public abstract class AccountsCreateApiDefaults {
    public static Object fetchAedQuestionnaireMeta(AccountsCreateApi api, String platform, String productId, Continuation continuation, int i, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchAedQuestionnaireMeta");
        }

        // Bit 1 means platform was omitted, so it becomes "dbosme". productId is never defaulted.
        if ((i & 1) != 0) {
            platform = "dbosme";
        }
        return api.fetchAedQuestionnaireMeta(platform, productId, continuation);

    }
}
