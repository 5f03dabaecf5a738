/*
 * BusinessModel reply whose nullable employeeResult wraps the employee id sent back in the reply.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class EmployeeResponse(
    @SerializedName("employeeResult")
    val employeeResult: EmployeeResult?
) : BusinessModel()
