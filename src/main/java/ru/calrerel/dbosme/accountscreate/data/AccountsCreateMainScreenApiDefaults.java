/*
 * Forwards fetchAccountsApplications and hideAccountsApplication to AccountsCreateMainScreenApi
 * after filling in omitted arguments from the mask, and returns the result of the api call
 * unchanged.
 */
package ru.calrerel.dbosme.accountscreate.data;

import ru.calrerel.dbosme.accountscreate.data.model.HideAccountsApplicationRequest;

import kotlin.coroutines.Continuation;

/**
 * Both helpers fill in only platform: when bit 1 of mask is set, it becomes "dbosme". Every other
 * argument passes through unchanged.
 */
public abstract class AccountsCreateMainScreenApiDefaults {
    public static Object fetchAccountsApplications(AccountsCreateMainScreenApi api, String platform, String type, String openDate, Continuation continuation, int mask, Object throwable) {
        // A non-null throwable marks a super call with default arguments, which is refused before
        // platform is looked at.
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchAccountsApplications");
        }

        // Only bit 1 is read, so a mask of 6 (6 & 1 = 0) leaves platform as passed, even when it
        // is null.
        if ((mask & 1) != 0) {
            platform = "dbosme";
        }
        return api.fetchAccountsApplications(platform, type, openDate, continuation);

    }

    /**
     * Same scheme as fetchAccountsApplications: request has no default, so a null request reaches
     * the api as it is.
     */
    public static Object hideAccountsApplication(AccountsCreateMainScreenApi api, String platform, HideAccountsApplicationRequest request, Continuation continuation, int mask, Object throwable) {
        if (throwable != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideAccountsApplication");
        }

        if ((mask & 1) != 0) {
            platform = "dbosme";
        }
        return api.hideAccountsApplication(platform, request, continuation);
    }
}
