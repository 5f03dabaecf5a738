/*
 * Five dropdown selections: NOTHING, contract type, currency, operation code, country.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

enum class SelectDropdownType {
    NOTHING, CONTRACT_TYPE, CURRENCY, OPERATION_CODE, COUNTRY
}
