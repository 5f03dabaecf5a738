/*
 * Drives navigation around the payroll project's employee payment screen. Forward, it opens the
 * SMS step through the host's OnNavigationListener. Backward, it goes up the stack to a given
 * fragment and hands over an UpdateContract result. onBackFromSms lets the screen react once that
 * result is present.
 */
package ru.calrerel.dbosme.navigation.payroll_project

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.services.navigation.IEmployeePaymentNavigator
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentSmsFragment

class EmployeePaymentNavigator(
  private val fragment: Fragment
) : BaseNavigator(), IEmployeePaymentNavigator {

  private val navigationListener: OnNavigationListener = fragment.context as OnNavigationListener

  override fun navigateBackToPayment() {
    // Always passes true as the change flag, whereas navigateToMainScreen forwards the caller's
    // value.
    setResultAndNavigateUpToDestination(
      fragment,
      R.id.employeePaymentFragment,
      UpdateContract.createResult(true)
    )
  }

  override fun navigateToMainScreen(isDataChanged: Boolean) {
    // The destination id comes from the framework module's R, while the payment fragment id above
    // comes from the app's R.
    setResultAndNavigateUpToDestination(
      fragment,
      ru.calrerel.dbosme.framework.R.id.navigationFragment,
      UpdateContract.createResult(isDataChanged)
    )
  }

  override fun navigateToSms(signData: String) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_EMPLOYEE_PAYMENT_SMS,
      EmployeePaymentSmsFragment.getStartBundle(signData)
    )
  }

  override fun onBackFromSms(onBack: () -> Unit) {
    // Only the presence of an UpdateContract result matters and its value is ignored. When there
    // is no result, onBack is not called.
    navigationListener.getContractResult(UpdateContract)?.let {
      onBack()
    }
  }
}
