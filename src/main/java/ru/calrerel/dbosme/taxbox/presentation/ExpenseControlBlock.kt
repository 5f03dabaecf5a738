/*
 * Supplies one TaxBoxBlock whose title and desc are constant strings, the same for every instance.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock

class ExpenseControlBlock : TaxBoxBlock {
    override val title: String = "Контроль расходов"
    override val desc: String = "Средства можно переводить на оплату налогов или между своими счетами"
}
