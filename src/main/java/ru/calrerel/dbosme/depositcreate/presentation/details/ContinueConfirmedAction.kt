/*
 * Wraps the view model's continue-confirmed callback as a no-argument function and forwards each
 * call to it.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

private class ContinueConfirmedAction(
    private val viewModel: DepositCreateDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onContinueConfirmed()
    }
}
