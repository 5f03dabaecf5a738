/*
 * Read-only model pairing an organization id with an availability flag.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

interface BalancePercentCheckAvailable {
    val orgId: String

    val available: Boolean
}
