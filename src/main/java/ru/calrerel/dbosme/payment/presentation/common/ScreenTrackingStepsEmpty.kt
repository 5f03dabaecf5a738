/*
 * Suspending predicate that is true when a payment view state has no steps.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal class ScreenTrackingStepsEmpty : suspend (BasePaymentViewModel.PaymentViewState) -> Boolean {
  override suspend fun invoke(state: BasePaymentViewModel.PaymentViewState): Boolean =
      state.steps.isEmpty()
}
