/*
 * One employee inside RegistryInfo, with nullable accNumber and status, plus amount, holdAmount
 * and incomeCode.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.math.BigDecimal

interface RegistryInfoEmployee {
    val id: String
    val accNumber: String?
    val amount: BigDecimal
    val status: EmployeeStatus?
    val fullName: String
    val holdAmount: BigDecimal
    val incomeCode: Int
}
