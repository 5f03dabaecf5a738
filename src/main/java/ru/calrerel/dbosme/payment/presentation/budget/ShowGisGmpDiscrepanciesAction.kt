/*
 * Keeps the discrepancy list given at construction and passes that same list reference to
 * onShowGisGmpDiscrepancies on every invocation, returning its result.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy

private class ShowGisGmpDiscrepanciesAction(
    private val model: BudgetPaymentViewModel,
    private val discrepancies: List<GisGmpDiscrepancy>,
) : () -> Unit {

    override fun invoke() = model.onShowGisGmpDiscrepancies(discrepancies)
}
