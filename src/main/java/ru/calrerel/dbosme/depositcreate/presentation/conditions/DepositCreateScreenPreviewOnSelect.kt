/*
 * A deposit-conditions selection callback that ignores its argument and does nothing.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

object DepositCreateScreenPreviewOnSelect : (DepositConditions.Conditions) -> Unit {

    override fun invoke(conditions: DepositConditions.Conditions) {}
}
