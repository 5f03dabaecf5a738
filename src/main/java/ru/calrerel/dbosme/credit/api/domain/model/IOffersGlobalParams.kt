/*
 * Sum bounds that apply across all offers, kept as BigDecimal.
 */
package ru.calrerel.dbosme.credit.api.domain.model

import java.math.BigDecimal

interface IOffersGlobalParams {
    val maxSum: BigDecimal

    val minSum: BigDecimal
}
