/*
 * Lists three amount check results: OK, NOT_ENOUGH_MONEY, LESS_THAN_MIN.
 */
package ru.calrerel.dbosme.swift.presentation.model

enum class AmountValidationState{
    OK,
    NOT_ENOUGH_MONEY,
    LESS_THAN_MIN
}
