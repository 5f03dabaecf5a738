/*
 * Handles navigation for the payroll registry screens: created info, sent info, payment, and their
 * SMS steps. Forward moves go through the host's OnNavigationListener with bundles built by the
 * target fragments. Backward moves go up the stack, either to the created info fragment or to the
 * framework's navigationFragment with an UpdateContract result. getOperationResult reads the
 * OperationResultContractor result from the listener and hands it to the caller.
 */
package ru.calrerel.dbosme.navigation.payroll_project

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentFragment
import ru.calrerel.dbosme.services.presentation.registry.sms.RegistrySmsFragment
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment

class RegistryNavigator(
  private val fragment: Fragment
) : BaseNavigator(), IRegistryNavigator {

  private val navigationListener: OnNavigationListener = fragment.context as OnNavigationListener

  override fun getOperationResult(function: (OperationResultContainer) -> Unit) {
    // When there is no stored contract result, the callback is skipped entirely.
    navigationListener.getContractResult(OperationResultContractor)?.let {
      function(it)
    }
  }

  override fun navigateBackFromCreatedInfo(isDataChanged: Boolean) {
    // QrErrorResultNavigator always passes true here, but this call passes the caller's
    // isDataChanged flag as the third argument.
    navigateUpToDestination(
      fragment,
      R.id.registryCreatedInfoFragment,
      isDataChanged
    )
  }

  override fun navigateCreatedInfoToSms(data: RegistryPreSignData) {
    // Both SMS routes open RegistrySmsFragment with the same data, and only the NavigationType
    // tells the two entry points apart.
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_CREATED_INFO_SMS,
      RegistrySmsFragment.getStartBundle(data)
    )
  }

  override fun navigatePaymentToSms(data: RegistryPreSignData) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_PAYMENT_SMS,
      RegistrySmsFragment.getStartBundle(data)
    )
  }

  /**
   * The fixed tag "registry.payment.tag" goes into the start bundle alongside the single sign
   * data.
   */
  override fun navigatePaymentToSmsConfirm(data: SignData.SingleSignData) {
    navigationListener.onNavigation(
      NavigationType.SMS_CONFIRM,
      SmsConfirmFragment.getStartBundle(data, "registry.payment.tag")
    )
  }

  override fun navigateToMainScreen(isDataChanged: Boolean) {
    setResultAndNavigateUpToDestination(
      fragment,
      ru.calrerel.dbosme.framework.R.id.navigationFragment,
      UpdateContract.createResult(isDataChanged)
    )
  }

  override fun navigateToPaymentFromSentInfo(data: RegistryPaymentData) {
    // Uses the same fragment and bundle as navigateToPaymentFromSms. The two navigation types
    // distinguish entering from sent info from entering after the SMS step.
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SENT_INFO,
      RegistryPaymentFragment.getStartBundle(data)
    )
  }

  override fun navigateToPaymentFromSms(data: RegistryPaymentData) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SMS,
      RegistryPaymentFragment.getStartBundle(data)
    )
  }
}
