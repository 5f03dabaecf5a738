/*
 * Supplies the default-argument entry point for ITaxBoxNavigator.navigateToSms: a bitmask says
 * which optional arguments the caller left out, those become null, and the call is forwarded to
 * the interface method.
 */
package ru.calrerel.dbosme.taxbox.navigation;

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity;
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType;
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData;

public abstract class TaxBoxNavigatorKt {
    // Bits 2 and 4 of the mask mark the entity and sign data arguments as defaulted to null
    public static void navigateToSms$default(ITaxBoxNavigator iTaxBoxNavigator, TaxBoxMethodType taxBoxMethodType, ReactionIncomingEntity reactionIncomingEntity, TaxBoxSignData taxBoxSignData, int i, Object obj) {
        // A non-null final argument marks a super call, which is rejected.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToSms");
        } else if ((i & 2) != 0) {
            reactionIncomingEntity = null;
        }
        // With i = 6 both arguments become null; with i = 2 only the entity is cleared and the
        // passed sign data is kept.
        if ((i & 4) != 0) {
            taxBoxSignData = null;
        }
        iTaxBoxNavigator.navigateToSms(taxBoxMethodType, reactionIncomingEntity, taxBoxSignData);
    }
}
