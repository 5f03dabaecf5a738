/*
 * Screens of the flow; only the contract screen carries a mode.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

sealed interface Screen {
    object ContractsList : Screen
    data class Contract(val mode: ContractScreenMode) : Screen
    object Documents : Screen
}
