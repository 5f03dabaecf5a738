/*
 * Snapshots the current value of each observed GIS GMP field into a list, in field order.
 */
package ru.calrerel.dbosme.payment.presentation.budget

internal class GisGmpObservedValuesProvider(private val model: BudgetPaymentViewModel) :
    () -> List<Any?> {
    override fun invoke(): List<Any?> =
        model.gisGmpObservedFields.map { it.currentValue.value }
}
