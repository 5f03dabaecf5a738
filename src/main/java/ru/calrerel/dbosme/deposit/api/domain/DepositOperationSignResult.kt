/*
 * Sign outcome holding one id; the interactor's result lookups also take an id.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationSignResult {
    val id: String
}
