/*
 * Carries the overall minimum and maximum sums that apply across the offer list.
 */
package ru.calrerel.dbosme.credit.common.data.model

import java.math.BigDecimal
import ru.calrerel.dbosme.credit.api.domain.model.IOffersGlobalParams

class OffersGlobalParams(
    override val minSum: BigDecimal,

    override val maxSum: BigDecimal
) : IOffersGlobalParams
