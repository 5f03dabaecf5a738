/*
 * Filter criteria for B2B payment history: optional read-only date bounds and mutable amount
 * bounds.
 */
package ru.calrerel.dbosme.sbpqr.api.b2b.domain.model

import java.math.BigDecimal

interface SbpB2BFilter {
    val startDate: String?
    val endDate: String?
    var amount:BigDecimal?
    var minAmount:BigDecimal?
    var maxAmount:BigDecimal?
}
