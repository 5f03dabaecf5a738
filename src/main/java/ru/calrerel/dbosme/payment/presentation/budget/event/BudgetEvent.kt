/*
 * Sealed set of budget-section PaymentEvent types: each navigation event carries a field's current
 * string, and the sheet event carries a list of GisGmpDiscrepancy items.
 */
package ru.calrerel.dbosme.payment.presentation.budget.event

import ru.calrerel.dbosme.payment.presentation.common.event.PaymentEvent
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy

sealed interface BudgetEvent : PaymentEvent {

    class ShowGisGmpDiscrepanciesSheet(val discrepancies: List<GisGmpDiscrepancy>) : BudgetEvent

    class NavigateToKbk(val kbk: String) : BudgetEvent

    class NavigateToPriority(val priority: String) : BudgetEvent

    class NavigateToTaxBase(val taxBase: String) : BudgetEvent

    class NavigateToCompilerStatus(val status: String) : BudgetEvent

    /**
     * Carries no data, so one object serves every calendar navigation.
     */
    object NavigateToCalendar : BudgetEvent
}
