/*
 * Reports a save-to-documents click to metrics, tagged with the screen for the current state.
 */
package ru.calrerel.dbosme.payment.presentation.budget

internal class SaveToDocumentsClick(private val model: BudgetPaymentViewModel) :
    () -> Unit {
    override fun invoke() {
        // If getScreen returns null for this state, the click is not reported.
        model.getScreen(model.state)?.let {
            model.metrics.onSaveToDocumentsButtonClicked(it)
        }
    }
}
