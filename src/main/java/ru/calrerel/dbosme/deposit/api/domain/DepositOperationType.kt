package ru.calrerel.dbosme.deposit.api.domain

/**
 * The operation checkDeposit is asked about; value is the operType query string.
 */
enum class DepositOperationType(val value: String) {
    ADD_SUM("AddSum"),
    CLOSE("Close")
}
