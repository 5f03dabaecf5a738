/*
 * Immutable display model of a bank's BIC, name and account, implementing Bic.
 */
package ru.calrerel.dbosme.select.presentation.bic

import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

data class BicItem(
    override val bankBIC: String,
    override val bankName: String,
    override val bankAccount: String
) : Bic
