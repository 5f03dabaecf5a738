/*
 * Two out-of-range kinds for an entered tax rate: below minimum or above maximum.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation.model

enum class RateError {
    MIN_ERROR,
    MAX_ERROR
}
