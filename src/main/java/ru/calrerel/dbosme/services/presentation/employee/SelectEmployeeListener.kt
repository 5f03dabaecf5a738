/*
 * Callback for passing back the list of employees chosen by the user.
 */
package ru.calrerel.dbosme.services.presentation.employee

import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity

interface SelectEmployeeListener {

    fun onEmployeeSelected(employees: List<EmployeeInfoEntity>)
}
