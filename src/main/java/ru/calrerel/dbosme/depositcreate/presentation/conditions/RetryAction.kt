/*
 * Callback that passes a retry request to the owning view model's onRetry.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

internal class RetryAction(private val owner: DepositCreateViewModel) : () -> Unit {
    override fun invoke() {
        owner.onRetry()
    }
}
