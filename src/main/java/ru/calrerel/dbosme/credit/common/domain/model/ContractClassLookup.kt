package ru.calrerel.dbosme.credit.common.domain.model

import ru.calrerel.dbosme.credit.api.domain.ContractClass

/**
 * Finds the [ContractClass] whose value matches [ContractDetails.contractClassValue];
 * fails if there is none.
 */
object ContractClassLookup {
  @JvmStatic
  fun findContractClass(details: ContractDetails): ContractClass {
    // Throws IllegalArgumentException when nothing matches; with duplicate values the first
    // constant wins.
    return requireNotNull(ContractClass.values().find { it.value == details.contractClassValue })
  }
}
