/*
 * Wrapper carrying the DepositOperationResult of a result lookup.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationResponse {
    val depositOperationResult: DepositOperationResult
}
