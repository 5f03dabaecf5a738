/*
 * Status of a submitted operation; DepositOperationUtil checks processingStatus rather than
 * isFinished.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationResult {
    val id: String
    val processingStatus: String
    val information: String
    val isFinished: Boolean
}
