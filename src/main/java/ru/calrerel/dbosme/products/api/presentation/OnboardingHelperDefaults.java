/*
 * Fills in an omitted force argument for IOnboardingHelper.showOnboardingByPageId: when mask bit 1
 * is set, force becomes false and the other arguments pass through unchanged. A non-null final
 * argument throws UnsupportedOperationException instead of forwarding.
 */
package ru.calrerel.dbosme.products.api.presentation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.o;

import ru.calrerel.dbosme.products.api.domain.model.OnboardPage;

public abstract class OnboardingHelperDefaults {
    public static Object showOnboardingByPageIdWithDefaults(IOnboardingHelper iOnboardingHelper, boolean force, OnboardPage onboardPage, o callback, Continuation continuation, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showOnboardingByPageId");
        }
        return iOnboardingHelper.showOnboardingByPageId((mask & 1) != 0 ? false : force, onboardPage, callback, continuation);
    }
}
