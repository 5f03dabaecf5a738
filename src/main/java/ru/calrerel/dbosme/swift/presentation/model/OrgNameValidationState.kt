/*
 * Three outcomes of checking an organization name; Organization derives one from its text.
 */
package ru.calrerel.dbosme.swift.presentation.model

enum class OrgNameValidationState {
    OK,
    ILLEGAL_SYMBOLS,
    TOO_LONG,
}
