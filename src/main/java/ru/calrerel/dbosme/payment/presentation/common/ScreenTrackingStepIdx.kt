/*
 * Selector that reads the current step index, possibly null, from a payment view state.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal object ScreenTrackingStepIdx : (BasePaymentViewModel.PaymentViewState) -> Int? {
  override fun invoke(state: BasePaymentViewModel.PaymentViewState): Int? =
      state.currentStepIdx
}
