/*
 * Routes navigation out of PaymentCreateFragment. Forward moves go to the host
 * OnNavigationListener as a NavigationType with an optional bundle: SMS confirmation, save result
 * and feedback. Backward moves and outgoing results use the inherited BaseNavigator helpers on the
 * fragment. setPaymentResult and navigateUpWithUpdate write to the previous back-stack entry,
 * while setTemplateResult writes a result and pops to navigationFragment. getOperationResult and
 * getSaveResult read results from the listener through their contractors.
 */
package ru.calrerel.dbosme.navigation.payment_create

import android.os.Bundle

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.template.TemplateContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.IPaymentCreateNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContractor
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentCreateFragment
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment

/**
 * Implementation of [IPaymentCreateNavigator] for using it in [PaymentCreateFragment]
 */
class PaymentCreateNavigator(
  private val paymentCreateFragment: PaymentCreateFragment
) : BaseNavigator(), IPaymentCreateNavigator {

  /**
   * Cast at construction, so the fragment must be attached to an OnNavigationListener host before
   * this navigator is created.
   */
  private val onNavigationListener = paymentCreateFragment.context as OnNavigationListener

  override fun navigateToSmsConfirm(signData: SignData.SingleSignData) {
    val arguments = SmsConfirmFragment.getStartBundle(signData)
    onNavigationListener.onNavigation(NavigationType.SMS_CONFIRM, arguments)
  }

  override fun navigateToPaymentSaveResult(arguments: Bundle) {
    onNavigationListener.onNavigation(NavigationType.PAYMENT_SAVE_RESULT, arguments)
  }

  override fun navigateToFeedback() {
    onNavigationListener.onNavigation(NavigationType.FEEDBACK)
  }

  override fun navigateUpToNavigationFragment() {
    // Pops the back stack down to navigationFragment instead of one step.
    navigateUpToDestination(paymentCreateFragment, R.id.navigationFragment)
  }

  override fun navigateUpWithUpdate() {
    // The flag is written before navigateUp, while this fragment is still on top, so the previous
    // entry is the screen being returned to.
    setResultAtPreviousEntry(paymentCreateFragment, UpdateContract.createResult(true))
    navigateUp(paymentCreateFragment)
  }

  override fun setPaymentResult(result: PaymentCreateResult) {
    // Only stores the result and stays on this screen. Leaving it is up to the caller.
    setResultAtPreviousEntry(paymentCreateFragment, PaymentCreateContract.createResult(result))
  }

  override fun setTemplateResult(result: TemplateResult) {
    // Stores the template result and pops to navigationFragment in one call, skipping any screens
    // in between.
    setResultAndNavigateUpToDestination(
      paymentCreateFragment,
      R.id.navigationFragment,
      TemplateContract.createResult(result)
    )
  }

  override fun getOperationResult(function: (OperationResultContainer) -> Unit) {
    // The callback runs only when the listener has a non-null operation result. Otherwise nothing
    // happens.
    onNavigationListener.getContractResult(OperationResultContractor)?.let(function)
  }

  override fun getSaveResult(function: (PaymentSaveResultContainer) -> Unit) {
    onNavigationListener.getContractResult(PaymentSaveResultContractor)?.let(function)
  }
}
