/*
 * Sends help-screen requests from a payment fragment to its host activity, which must implement
 * OnNavigationListener. Both overloads build the bundle with HelpFragment.getStartBundle and send
 * it with NavigationType.HELP_SCREEN. One takes a title and an HTML body, the other a title and an
 * error id.
 */
package ru.calrerel.dbosme.navigation.payment_create

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.paymentcreate.api.navigation.IBasePaymentNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.help.HelpFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment

/**
 * Implementation of [IBasePaymentNavigator] for using it in [BasePaymentFragment]
 */
class BasePaymentNavigator(
  private val basePaymentFragment: BasePaymentFragment,
) : BaseNavigator(), IBasePaymentNavigator {

  /**
   * The cast runs when the navigator is built, so the fragment must already have a context that
   * implements OnNavigationListener, or construction throws.
   */
  private val onNavigationListener = basePaymentFragment.context as OnNavigationListener

  override fun navigateToHelp(title: String?, htmlBody: String?) {
    onNavigationListener.onNavigation(NavigationType.HELP_SCREEN, HelpFragment.getStartBundle(title, htmlBody))
  }

  override fun navigateToHelp(title: String, errorId: Int) {
    onNavigationListener.onNavigation(NavigationType.HELP_SCREEN, HelpFragment.getStartBundle(title, errorId))
  }
}
