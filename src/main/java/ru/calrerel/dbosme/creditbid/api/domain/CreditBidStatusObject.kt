/*
 * Pairs a bid status with the id of the event it came from.
 */
package ru.calrerel.dbosme.creditbid.api.domain

class CreditBidStatusObject(val status: CreditBidStatus, val id: String)
