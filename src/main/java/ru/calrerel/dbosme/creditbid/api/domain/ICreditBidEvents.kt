/*
 * Adds a bid status lookup on top of the events query and read operations.
 */
package ru.calrerel.dbosme.creditbid.api.domain

interface ICreditBidEvents : IEventsCategoryInteractor {
    suspend fun checkStatusCredit(onlyNew: Boolean): CreditBidStatusObject?
}
