/*
 * Response to a status change, wrapping the resulting docId and status.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillSetStatus {
    val statusResult: BillStatusResult
}
