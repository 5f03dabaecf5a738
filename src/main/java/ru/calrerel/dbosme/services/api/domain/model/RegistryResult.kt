/*
 * Exposes a registry's id, creation date, amount sum, currency as an Int, status, employees, and
 * file name and type.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.math.BigDecimal

interface RegistryResult {
    val registryId: String
    val createDate: String
    val amountSum: BigDecimal
    val currency: Int
    val status: RegistryStatus
    val employees: List<RegistryEmployeeEntity>
    val fileName: String
    val fileType: String
}
