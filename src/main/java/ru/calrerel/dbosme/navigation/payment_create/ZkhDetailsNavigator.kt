/*
 * Routes navigation out of ZkhDetailsInputFragment. Help requests go to the host listener as a
 * HELP_SCREEN bundle. The edited ZkhPaymentData is stored under ZkhEditContract while the back
 * stack pops to paymentCreateFragment, where ZkhNavigator.checkZkhInputResult reads it back.
 */
package ru.calrerel.dbosme.navigation.payment_create

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhDetailsNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.help.HelpFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputFragment

/**
 * Implementation of [IZkhDetailsNavigator] for using it in [ZkhDetailsInputFragment]
 */
class ZkhDetailsNavigator(
  private val zkhDetailsInputFragment: ZkhDetailsInputFragment
) : BaseNavigator(), IZkhDetailsNavigator {

  /**
   * Cast when the navigator is built, so the fragment's context must implement
   * OnNavigationListener by then.
   */
  private val onNavigationListener = zkhDetailsInputFragment.context as OnNavigationListener

  override fun navigateToHelp(title: String?, htmlBody: String?) {
    onNavigationListener.onNavigation(NavigationType.HELP_SCREEN, HelpFragment.getStartBundle(title, htmlBody))
  }

  override fun setZkhDetailsEditResult(result: ZkhPaymentData) {
    // The result is attached while popping straight to paymentCreateFragment, so screens between
    // the two are removed.
    setResultAndNavigateUpToDestination(zkhDetailsInputFragment, R.id.paymentCreateFragment, ZkhEditContract.createResult(result))
  }
}
