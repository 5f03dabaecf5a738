/*
 * Bid states that CreditBidEvents derives from the four inquiry event types.
 */
package ru.calrerel.dbosme.creditbid.api.domain

enum class CreditBidStatus {
    CREDIT_BID_ERROR,
    CREDIT_BID_SENT,
    CREDIT_BID_REJECTED,
    CREDIT_BID_INPROCESS
}
