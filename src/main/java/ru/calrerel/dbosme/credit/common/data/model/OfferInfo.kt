/*
 * Describes offer terms: full-approval flag, minimum rate, amount range and available month terms.
 */
package ru.calrerel.dbosme.credit.common.data.model

import java.math.BigDecimal

interface OfferInfo {

    val isFullApprove: Boolean?
    val minRate: BigDecimal
    val minAmount: Long
    val maxAmount: Long
    val months: List<Int>

}
