/*
 * Reruns the view model's GIS GMP check each time a list of observed field values is emitted.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import kotlinx.coroutines.flow.FlowCollector

internal class GisGmpObservedFieldsCollector(private val model: BudgetPaymentViewModel) :
    FlowCollector<List<Any?>> {
    /**
     * The emitted values are ignored, and only the arrival of an emission matters.
     */
    override suspend fun emit(value: List<Any?>) {
        model.checkGisGmp()
    }
}
