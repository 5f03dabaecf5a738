/*
 * Declares where the autofill screen can go next: SMS confirmation or the tax box, each taking an
 * optional incoming reaction and the current autofill status.
 */
package ru.calrerel.dbosme.taxboxautofill.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

interface ITaxBoxAutofillNavigator : IBaseNavigator {

    fun navigateToSms(
        reaction: ReactionIncomingEntity?,
        status: TaxBoxAutofillStatusUi,
    )

    /**
     * redirectTo selects which tax box source to open.
     */
    fun navigateToTaxbox(
        reaction: ReactionIncomingEntity?,
        status: TaxBoxAutofillStatusUi,
        redirectTo : TaxBoxSource,
    )

}
