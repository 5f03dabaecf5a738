/*
 * The status a bill holds after a change, paired with its docId.
 */
package ru.calrerel.dbosme.bill.api.domain.model

interface BillStatusResult {
    val docId: String
    val status: BillStatus
}
