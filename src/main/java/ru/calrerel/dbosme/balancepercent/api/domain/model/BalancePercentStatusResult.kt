/*
 * Read-only wrapper holding a single non-null status result object.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

interface BalancePercentStatusResult {

    val result: BalancePercentStatusResultObject
}
