/*
 * Holds one employee's name, account number, amount as text and an error flag.
 */
package ru.calrerel.dbosme.services.presentation.model

class EmployeeInfo(
    val fullName: String,
    val accNumber: String,
    val amount: String,
    val hasError: Boolean
)
