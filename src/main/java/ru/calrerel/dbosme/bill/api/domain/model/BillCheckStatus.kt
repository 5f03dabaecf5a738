/*
 * Outcome of checking a bill: its document id and a hash string.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillCheckStatus {
    val docId: String
    val hash: String
}
