/*
 * Filter for merchant payment history: optional date bounds and a mutable amount.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import java.math.BigDecimal

interface SbpFilter {
    val startDate: String?
    val endDate: String?
    var amount:BigDecimal?
}
