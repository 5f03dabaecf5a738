/*
 * Transfer directions; value holds each direction's string key.
 */
package ru.calrerel.dbosme.deposit.api.domain

enum class DepositTransferOperationType(val value: String) {
    REFILL("AddSum"),
    WITHDRAW("RetSum")
}
