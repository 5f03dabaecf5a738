/*
 * Describes a sent registry: file name, date, status, amount with currency, id, optional error
 * message, resident code, document number, and two employee lists, one for all employees and one
 * for those with errors; as a data class it compares by all of these fields.
 */
package ru.calrerel.dbosme.services.presentation.model

import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.RegistryStatus

data class RegistrySentInfo(
    val fileName: String,
    val date: String,
    val status: RegistryStatus,
    val amountSum: BigDecimal,
    val registryId: String,
    val errorMsg: String?,
    val employees: List<EmployeeInfo>,
    val employeesWithError: List<EmployeeInfo>,
    val currency: String,
    val residentCode: String,
    val rboDocNum: String
)
