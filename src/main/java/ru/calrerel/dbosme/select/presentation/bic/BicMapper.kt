/*
 * Builds a new BicItem from a domain Bic by copying its BIC, name and account unchanged.
 */
package ru.calrerel.dbosme.select.presentation.bic

import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

class BicMapper : IBicMapper {

    override fun Bic.toPresentation(): BicItem =
        BicItem(
            bankBIC = bankBIC,
            bankName = bankName,
            bankAccount = bankAccount
        )
}
