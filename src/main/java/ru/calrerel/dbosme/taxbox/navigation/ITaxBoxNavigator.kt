/*
 * Navigation contract for the tax box: it opens autofill, the PDF, the SMS step, a web page and
 * transfer, and takes back the autofill status.
 */
package ru.calrerel.dbosme.taxbox.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

interface ITaxBoxNavigator : IBaseNavigator {
    fun getTaxBoxAutofillStatusUiResult(function: (TaxBoxAutofillStatusUi) -> Unit)
    fun navigateToAutofill(source: TaxBoxSource, ui: TaxBoxAutofillStatusUi?)
    fun navigateToPdf(url: String)
    /**
     * entity and data default to null, so callers may pass only the method type.
     */
    fun navigateToSms(type: TaxBoxMethodType, entity: ReactionIncomingEntity? = null, data: TaxBoxSignData? = null)
    fun navigateToWeb(url: String)
    fun navigateTransfer()
}
