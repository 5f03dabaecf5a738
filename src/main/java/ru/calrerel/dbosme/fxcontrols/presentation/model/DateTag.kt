/*
 * Tells which contract date, start or end, is meant.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

enum class DateTag {
    CONTRACT_START, CONTRACT_END
}
