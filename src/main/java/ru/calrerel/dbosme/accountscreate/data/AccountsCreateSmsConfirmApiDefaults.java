/*
 * Fills in the omitted platform argument of accountsCreateResult and sign from the mask, then
 * calls AccountsCreateSmsConfirmApi with every other argument as given.
 */
package ru.calrerel.dbosme.accountscreate.data;

import ru.calrerel.dbosme.accountscreate.data.model.SignRequest;

import kotlin.coroutines.Continuation;

public abstract class AccountsCreateSmsConfirmApiDefaults {
    public static Object accountsCreateResult(AccountsCreateSmsConfirmApi api, String platform, String id, String token, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: accountsCreateResult");
        }

        // Bit 1 of mask marks platform as omitted. Here the default is "android", not the "dbosme"
        // that the other account-creation api helpers use.
        if ((mask & 1) != 0) {
            platform = "android";
        }
        return api.accountsCreateResult(platform, id, token, continuation);

    }

    public static Object sign(AccountsCreateSmsConfirmApi api, String platform, SignRequest request, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sign");
        }

        // id, token and request have no defaults, so a mask of 3 (3 & 1 = 1) still replaces only
        // platform.
        if ((mask & 1) != 0) {
            platform = "android";
        }

        return api.sign(platform, request, continuation);
    }
}
