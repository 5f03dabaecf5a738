/*
 * Parcelable employee record whose employeeId may be null, unlike fio and accountNumber.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EmployeeInfoEntity(
    val employeeId: String?,
    val fio: String,
    val accountNumber: String
) : Parcelable
