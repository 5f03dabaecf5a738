/*
 * Suspend predicate that returns true only when the given view state has no steps.
 */
package ru.calrerel.dbosme.payment.presentation.common

internal val stepsEmptyCheck: suspend (BasePaymentViewModel.PaymentViewState) -> Boolean = { state: BasePaymentViewModel.PaymentViewState -> state.steps.isEmpty() }
