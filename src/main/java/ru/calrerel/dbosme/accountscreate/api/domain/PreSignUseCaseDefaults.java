package ru.calrerel.dbosme.accountscreate.api.domain;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class PreSignUseCaseDefaults {
    /**
     * Each mask bit marks an omitted argument by position: bit 2 is rekvString and defaults to
     * null, and bit 8 is hasAuth and defaults to true.
     */
    public static Object preSign(IAccountsCreatePreSignUseCase iAccountsCreatePreSignUseCase, String id, String rekvString, List list, boolean hasAuth, String s, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSign");
        }

        if ((mask & 2) != 0) {
            rekvString = null;
        }

        if ((mask & 8) != 0) {
            hasAuth = true;
        }

        return iAccountsCreatePreSignUseCase.preSign(id, rekvString, list, hasAuth, s, continuation);

    }


}
