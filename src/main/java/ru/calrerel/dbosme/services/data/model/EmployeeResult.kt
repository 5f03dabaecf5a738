/*
 * Holds the nullable employeeId nested inside EmployeeResponse.employeeResult.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class EmployeeResult(
    @SerializedName("employeeId")
    val employeeId: String?
)
