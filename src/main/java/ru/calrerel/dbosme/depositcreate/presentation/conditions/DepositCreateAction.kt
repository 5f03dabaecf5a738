/*
 * Actions that push a new conditions state, an amount as both text and slider value, or a nullable
 * term.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import ru.calrerel.dbosme.core.data.BaseAction

sealed interface DepositCreateAction : BaseAction {
    class UpdateDepositConditions(val conditions: DepositConditions) : DepositCreateAction
    class UpdateAmount(val newTextAmount: String, val newSliderAmount: Float) : DepositCreateAction
    class UpdateTerm(val newTerm: Float?) : DepositCreateAction
}
