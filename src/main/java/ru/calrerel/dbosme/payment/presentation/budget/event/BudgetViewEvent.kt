/*
 * Sealed set of budget-section PaymentViewEvent types, each holding what the user picked.
 */
package ru.calrerel.dbosme.payment.presentation.budget.event

import ru.telvolin.design.model.CalendarResult
import ru.calrerel.dbosme.payment.presentation.common.event.PaymentViewEvent
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

sealed interface BudgetViewEvent : PaymentViewEvent {

    /**
     * Unlike the other picks, which are Strings, this one carries the whole Bcc model.
     */
    class KbkSelected(val kbk: Bcc) : BudgetViewEvent

    class PrioritySelected(val priority: String) : BudgetViewEvent

    class TaxBaseSelected(val taxBase: String) : BudgetViewEvent

    class CompilerStatusSelected(val status: String) : BudgetViewEvent

    class CalendarDatesSelected(val result: CalendarResult) : BudgetViewEvent
}
