/*
 * Function object that hands each new credit block state straight to the view model's credit state
 * handler.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.credit.api.presentation.CreditBlockState

class CreditStateChangedAction(private val viewModel: MainScreenViewModel) : (CreditBlockState) -> Unit {

    override fun invoke(state: CreditBlockState) {
        viewModel.onCreditStateChanged(state)
    }
}
