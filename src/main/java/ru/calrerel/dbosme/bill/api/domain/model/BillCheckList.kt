/*
 * Wraps the outcome of a bill check as a single BillCheckStatus.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillCheckList {
    val statusResult: BillCheckStatus
}
