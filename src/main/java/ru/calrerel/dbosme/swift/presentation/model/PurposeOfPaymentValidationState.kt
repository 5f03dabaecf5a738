/*
 * Three outcomes of checking the payment purpose text; the values carry no data.
 */
package ru.calrerel.dbosme.swift.presentation.model

enum class PurposeOfPaymentValidationState {
    OK,
    TOO_LONG,
    ILLEGAL_SYMBOLS,
}
