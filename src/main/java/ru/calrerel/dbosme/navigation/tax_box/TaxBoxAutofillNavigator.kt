/*
 * Routes the autofill screen to its SMS step or back to the tax box, in both cases through the
 * host's OnNavigationListener with a NavigationType and a start bundle. Going back to the tax box
 * first tries to return up to an existing tax box destination, carrying the autofill status as a
 * contract result. It opens a fresh tax box screen only when that attempt reports false.
 */
package ru.calrerel.dbosme.navigation.tax_box

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillNavigator
import ru.calrerel.dbosme.taxboxautofill.navigation.TaxBoxAutofillStatusUiContract
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

class TaxBoxAutofillNavigator(
    private val fragment: TaxBoxAutoFillFragment
) :
    BaseNavigator(),
    ITaxBoxAutofillNavigator {

    /**
     * The cast runs once, at construction, so the fragment must already have a context that
     * implements the listener. A null context or one of another type makes the cast throw.
     */
    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToSms(entity: ReactionIncomingEntity?, ui: TaxBoxAutofillStatusUi) {
        onNavigationListener.onNavigation(
            NavigationType.TAX_BOX_AUTOFILL_TO_SMS,
            TaxBoxAutofillSmsFragment.getStartBundle(entity, ui)
        )
    }

    override fun navigateToTaxbox(
        entity: ReactionIncomingEntity?,
        ui: TaxBoxAutofillStatusUi,
        source: TaxBoxSource
    ) {
        // When this call returns true, the status travels back as a TaxBoxAutofillStatusUiContract
        // result, and TaxBoxNavigator reads it there.
        if (!setResultAndNavigateUpToDestination(
                fragment = fragment,
                destinationId = R.id.taxBoxFragment,
                contractResult = TaxBoxAutofillStatusUiContract.createResult(ui)
            )
        ) {
            onNavigationListener.onNavigation(
                type = NavigationType.TAX_BOX_AUTOFILL_TO_TAX_BOX,
                bundle = TaxBoxFragment.getStartBundle(source, entity, autofillStatus = ui)
            )
        }
    }
}
