/*
 * Gson-serialized employee request body carrying employee id, organization id, full name under the
 * JSON key FIO and account number, all nullable.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class EmployeeRequest(
    @SerializedName("employeeId")
    val employeeId: String?,
    @SerializedName("organizationId")
    val organizationId: String?,
    @SerializedName("FIO")
    val fio: String?,
    @SerializedName("accountNumber")
    val accountNumber: String?
)
