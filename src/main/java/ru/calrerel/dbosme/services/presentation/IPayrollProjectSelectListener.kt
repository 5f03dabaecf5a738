/*
 * Callback contract that receives the chosen SalaryEntity when a selection happens.
 */
package ru.calrerel.dbosme.services.presentation

import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity

interface IPayrollProjectSelectListener {
    fun onPayrollProjectSelected(
        salaryEntity: SalaryEntity
    )
}
