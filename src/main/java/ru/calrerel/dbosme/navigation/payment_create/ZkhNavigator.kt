/*
 * Opens the ZkhDetailsInputFragment and ZkhTypeSelectFragment screens from a payment fragment and
 * reads back the edited details. Unlike the other navigators, it does not extend BaseNavigator. It
 * only forwards NavigationType requests with start bundles to the host listener and pulls the
 * ZkhEditContract result that ZkhDetailsNavigator stores.
 */
package ru.calrerel.dbosme.navigation.payment_create

import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.navigation.IZkhNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhTypeSelectFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.BasePaymentFragment

/**
 * Implementation of [IZkhNavigator] for using it in [BasePaymentFragment]
 */
class ZkhNavigator(
  fragment: BasePaymentFragment
) : IZkhNavigator {

  /**
   * Resolved in the constructor, so the fragment must already be attached to a context
   * implementing OnNavigationListener.
   */
  private val onNavigationListener = fragment.context as OnNavigationListener

  override fun navigateToZkhDetailsEdit(config: ZkhPaymentData) {
    onNavigationListener.onNavigation(
      NavigationType.ZKH_DETAILS,
      ZkhDetailsInputFragment.getStartBundle(config)
    )
  }

  override fun navigateToZkhTypeSelect(types: List<ZkhType>, query: String?) {
    // The type list and optional query are packed by ZkhTypeSelectFragment, which owns the bundle
    // keys.
    onNavigationListener.onNavigation(
      NavigationType.ZKH_TYPE,
      ZkhTypeSelectFragment.getStartBundle(types, query)
    )
  }

  override fun checkZkhInputResult(function: (ZkhPaymentData) -> Unit) {
    // The callback runs only when an edited ZkhPaymentData is present. Otherwise the call does
    // nothing.
    onNavigationListener.getContractResult(ZkhEditContract)?.let(function)
  }
}
