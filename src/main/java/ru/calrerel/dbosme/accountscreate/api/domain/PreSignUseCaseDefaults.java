package ru.calrerel.dbosme.accountscreate.api.domain;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class PreSignUseCaseDefaults {
    /**
     * Each mask bit marks an omitted argument by position: bit 2 is nameEng and defaults to
     * null, and bit 8 is relevance and defaults to true.
     */
    public static Object preSign(IAccountsCreatePreSignUseCase iAccountsCreatePreSignUseCase, String orgId, String nameEng, List currencies, boolean relevance, String crc, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSign");
        }

        if ((mask & 2) != 0) {
            nameEng = null;
        }

        if ((mask & 8) != 0) {
            relevance = true;
        }

        return iAccountsCreatePreSignUseCase.preSign(orgId, nameEng, currencies, relevance, crc, continuation);

    }


}
