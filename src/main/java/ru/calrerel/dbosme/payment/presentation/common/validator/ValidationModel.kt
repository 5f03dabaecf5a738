/*
 * Pairs a validation pass/fail flag with its message text.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

data class ValidationModel(
    val result: Boolean,
    val message: String
)
