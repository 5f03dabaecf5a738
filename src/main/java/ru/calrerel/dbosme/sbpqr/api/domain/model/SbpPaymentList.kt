/*
 * Holds the merchant payments returned by a history reload or next-page request.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

interface SbpPaymentList {
    val operationList: List<SbpPayment>
}
