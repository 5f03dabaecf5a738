/*
 * Forwards a click on the save-in-draft button to the view model.
 */
package ru.calrerel.dbosme.payment.presentation.budget

internal class SaveInDraftButtonClick(private val viewModel: BudgetPaymentViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onSaveInDraftButtonClick()
    }
}
