/*
 * Identifies the application, organisation and user for an order print.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface OrderPrintRequest {
    val applId: String
    val orgId: Long
    val userId: Int
}
