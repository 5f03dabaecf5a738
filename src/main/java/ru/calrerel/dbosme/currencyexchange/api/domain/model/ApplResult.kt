/*
 * Status of one application, read by applId and an OperationStatus.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface ApplResult {
    val applId: String

    val operationStatus: OperationStatus
}
