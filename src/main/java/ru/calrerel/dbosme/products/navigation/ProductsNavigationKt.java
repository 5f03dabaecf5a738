/*
 * Lets callers skip the second and third arguments of the navigator's accounts-create call: each
 * flagged argument becomes null, then all three go to
 * IProductsListNavigator.navigateToAccountsCreate.
 */
package ru.calrerel.dbosme.products.navigation;

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity;

public abstract class ProductsNavigationKt {
    // Fills in null for the optional arguments whose bits are set in the mask.
    public static void navigateToAccountsCreate(IProductsListNavigator iProductsListNavigator, ReactionIncomingEntity reactionIncomingEntity, String secondArgument, String thirdArgument, int defaultsMask, Object superCallMarker) {
        // A non-null marker aborts before the navigator is reached, so callers pass null here.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToAccountsCreate");
        }
        // Only bits 2 and 4 are read; for example, mask 6 nulls both strings.
        if ((defaultsMask & 2) != 0) {
            secondArgument = null;
        }
        if ((defaultsMask & 4) != 0) {
            thirdArgument = null;
        }
        iProductsListNavigator.navigateToAccountsCreate(reactionIncomingEntity, secondArgument, thirdArgument);
    }
}
