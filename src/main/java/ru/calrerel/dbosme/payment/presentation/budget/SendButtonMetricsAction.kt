/*
 * Reports a send-button click to metrics with the current screen, and skips the report when
 * getScreen returns null.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class SendButtonMetricsAction(
    private val model: BudgetPaymentViewModel,
) : () -> Unit {

    override fun invoke() {
        model.getScreen(model.state)?.let(model.metrics::onSendButtonClicked)
    }
}
