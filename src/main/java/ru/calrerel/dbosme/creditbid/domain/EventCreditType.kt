/*
 * Event type strings for bid status. CreditBidEvents filters by these exact values and matches on
 * them.
 */
package ru.calrerel.dbosme.creditbid.domain

object EventCreditType {
    const val INQUIRY_STATUS_ERROR = "inquiry.status.error"
    const val INQUIRY_STATUS_IN_PROCESS = "inquiry.status.inprocess"
    const val INQUIRY_STATUS_REJECTED = "inquiry.status.rejected"
    const val INQUIRY_STATUS_SENT = "inquiry.status.sent"
}
