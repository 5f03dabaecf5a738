/*
 * Five singleton states with no data, which a when over ContractorResult can match exhaustively.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

sealed class ContractorResult{
    object ReadingProcess : ContractorResult()
    object StartChecking : ContractorResult()
    object SuccessChecking : ContractorResult()
    object FailureChecking : ContractorResult()
    object ProgressChecking : ContractorResult()
}
