/*
 * Resolves the raw strings on a credit list element into their enum constants.
 */
package ru.calrerel.dbosme.credit.api.domain

object CreditEnumResolver {

    /**
     * Matching is exact and case-sensitive, so "credit" finds nothing and requireNotNull throws
     * IllegalArgumentException.
     */
    fun toContractClass(element: CreditListElement): ContractClass =
            requireNotNull(ContractClass.values().find { cc ->
                cc.value == element.contractClassValue
            })

    /**
     * Same rule as above: only "active" or "closed" resolve.
     */
    fun toStatus(element: CreditListElement): Status =
            requireNotNull(Status.values().find { status ->
                status.value == element.statusValue
            })
}
