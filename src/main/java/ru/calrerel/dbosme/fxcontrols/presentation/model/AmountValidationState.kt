/*
 * Outcomes of checking a contract amount against its minimum.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

enum class AmountValidationState {
    OK,
    LESS_THAN_MIN
}
