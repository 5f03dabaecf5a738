/*
 * Result of checkGisGmp: a UIP paired with its list of discrepancies.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain.model

interface GisGmpResult {
    val uip: String
    val discrepanciesUip: List<GisGmpDiscrepancy>
}
