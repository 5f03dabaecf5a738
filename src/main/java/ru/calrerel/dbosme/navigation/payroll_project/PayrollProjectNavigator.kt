/*
 * Navigates between payroll project screens. Each forward route pairs a NavigationType with a
 * start bundle built by the target fragment's own getStartBundle, and the listener taken from the
 * fragment's context carries out the move. Returning to the main screen goes up the stack to the
 * framework's navigationFragment, carrying isDataChanged inside an UpdateContract result.
 */
package ru.calrerel.dbosme.navigation.payroll_project

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.navigation.IPayrollProjectNavigator
import ru.calrerel.dbosme.services.presentation.employee.EmployeeEditSmsFragment
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentFragment
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentSmsFragment
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoFragment
import ru.calrerel.dbosme.services.presentation.registry.sent.RegistrySentInfoFragment

class PayrollProjectNavigator(
  private val fragment: Fragment
) : BaseNavigator(), IPayrollProjectNavigator {

  /**
   * Evaluated during construction, so the fragment must be attached. Its context must implement
   * OnNavigationListener, or the cast throws.
   */
  private val navigationListener: OnNavigationListener = fragment.context as OnNavigationListener

  override fun navigateToEmployeeEditSms(data: RegistryModifySignData) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_EMPLOYEE_EDIT_SMS,
      EmployeeEditSmsFragment.getStartBundle(data)
    )
  }

  override fun navigateToEmployeePayment(list: List<EmployeeEntity>) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_EMPLOYEE_PAYMENT,
      EmployeePaymentFragment.getStartBundle(list)
    )
  }

  /**
   * R here is imported from the framework module, so navigationFragment resolves to the
   * framework's id.
   */
  override fun navigateToMainScreen(isDataChanged: Boolean) {
    setResultAndNavigateUpToDestination(
      fragment,
      R.id.navigationFragment,
      UpdateContract.createResult(isDataChanged)
    )
  }

  override fun navigateToRegistryCreatedInfo(model: RegistryInfoModel) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_CREATED_INFO,
      RegistryCreatedInfoFragment.getStartBundle(model)
    )
  }

  override fun navigateToRegistrySentInfo(info: RegistryInfoModel) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_REGISTRY_SENT_INFO,
      RegistrySentInfoFragment.getStartBundle(info)
    )
  }

  /**
   * Uses the same navigation type and start bundle as EmployeePaymentNavigator.navigateToSms, so
   * both routes open the same destination.
   */
  override fun navigateToSms(signData: String) {
    navigationListener.onNavigation(
      NavigationType.PAYROLL_PROJECT_EMPLOYEE_PAYMENT_SMS,
      EmployeePaymentSmsFragment.getStartBundle(signData)
    )
  }
}
