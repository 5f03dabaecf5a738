/*
 * Holds the user's name, phone and email, with phone and email each paired with a nullable error
 * value.
 */
package ru.calrerel.dbosme.taxbox.presentation

data class TaxBoxUserInfo(
    val name: String,
    val phone: String,
    val phoneError: Int?,
    val email: String,
    val emailError: Int?
)
