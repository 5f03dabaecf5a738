package ru.calrerel.dbosme.accountscreate.data;

import ru.calrerel.dbosme.accountscreate.data.model.PreSignRequest;

import kotlin.coroutines.Continuation;

public abstract class AccountsCreatePreSignApiDefaults {
    public static Object preSign(AccountsCreatePreSignApi api, String platform, PreSignRequest request, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSign");
        }

        // Bit 1 marks platform as omitted, so it becomes "dbosme". request is never defaulted and
        // is passed on as given.
        if ((mask & 1) != 0) {
            platform = "dbosme";
        }

        return api.preSign(platform, request, continuation);
    }
}
