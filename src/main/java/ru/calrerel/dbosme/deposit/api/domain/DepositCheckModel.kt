/*
 * Wrapper exposing the DepositCheckResult that IDepositInteractor.checkDeposit returns.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositCheckModel {
   val depositCheckResult: DepositCheckResult
}
