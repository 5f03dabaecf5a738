/*
 * Holds the B2B payments returned by a history reload or next-page request.
 */
package ru.calrerel.dbosme.sbpqr.api.b2b.domain.model

interface SbpB2BPaymentList {
    val operationList: List<SbpB2BPayment>
}
