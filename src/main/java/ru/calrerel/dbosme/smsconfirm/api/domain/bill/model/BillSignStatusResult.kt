/*
 * Status of one signed bill, as a document id and raw status string.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.model

interface BillSignStatusResult {
    val docId: String
    val status: String
}
