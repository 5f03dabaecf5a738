/*
 * Implements TaxBoxBlock with a hard-coded title and description, so every instance shows
 * identical text.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock

class FundsSavingBlock : TaxBoxBlock {
    override val title: String = "Экономия средств"
    override val desc: String = "Не нужно искать средства на оплату налогов в последний день - нужная сумма на счёте"
}
