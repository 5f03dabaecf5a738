/*
 * Gson-mapped employee entry listed by EmployeesResponse. Only isResident is non-null, and
 * accountNumber and cardNumber are read from the JSON keys accEmployee and cardID.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class Employee(
    @SerializedName("employeeId")
    val employeeId: String?,
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("isResident")
    val isResident: Boolean,
    @SerializedName("accEmployee")
    val accountNumber: String?,
    @SerializedName("cardID")
    val cardNumber: String?
)
