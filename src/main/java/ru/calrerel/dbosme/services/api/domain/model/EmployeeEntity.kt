/*
 * Parcelable employee row with an id, full name, residency flag, and account and card numbers.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EmployeeEntity(
    val employeeId: String,
    val fullName: String,
    val isResident: Boolean,
    val accountNumber: String,
    val cardNumber: String
) : Parcelable
