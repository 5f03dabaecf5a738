/*
 * Employee line with a nullable account number, an amount and a full name.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.math.BigDecimal

interface RegistryEmployeeEntity {
    val accNumber: String?
    val amount: BigDecimal
    val fullName: String
}
