/*
 * Roles a deposit account can play; value holds the string key for each role.
 */
package ru.calrerel.dbosme.deposit.api.domain

enum class DepositAccountType(val value: String) {
    PERCENT_PAY_ACCOUNT("perPayAccNumber"),
    RETURN_ACCOUNT("retAccNumber")
}
