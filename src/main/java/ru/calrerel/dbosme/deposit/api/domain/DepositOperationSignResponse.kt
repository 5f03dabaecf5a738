/*
 * Wrapper carrying the DepositOperationSignResult of a sign step.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationSignResponse {
    val signResult: DepositOperationSignResult
}
