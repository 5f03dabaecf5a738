/*
 * Wrapper carrying the DepositOperationPreSignResult of a presign step.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationPreSignResponse {
    val preSignResult: DepositOperationPreSignResult
}
