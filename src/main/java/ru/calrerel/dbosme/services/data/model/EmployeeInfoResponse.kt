/*
 * Gson-mapped employee reply, a BusinessModel holding a nullable id, a full name read from the
 * JSON key FIO, and an account number.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class EmployeeInfoResponse(
    @SerializedName("employeeId") val employeeId: String?,
    @SerializedName("FIO") val fio: String?,
    @SerializedName("accountNumber") val accountNumber: String?
) : BusinessModel()
