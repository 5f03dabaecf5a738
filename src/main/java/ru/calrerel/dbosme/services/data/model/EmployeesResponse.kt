/*
 * BusinessModel reply listing Employee entries; the list itself is declared nullable.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class EmployeesResponse(
    @SerializedName("employees")
    val employees: List<Employee>?
) : BusinessModel()
