/*
 * Turns each choice on the payment type screen into a request to the host's OnNavigationListener,
 * made of a NavigationType and optionally a Bundle of arguments. Every kind of payment creation
 * goes through NavigationType.PAYMENT_FLOW, and the only thing that tells them apart is the
 * ScriptType stored under the payment type key. Other entries open their own destinations.
 * Template results travel the other way: getTemplateResult asks the listener for the
 * TemplateContract result and passes it to the caller.
 */
package ru.calrerel.dbosme.navigation.payment_type

import android.os.Bundle
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.template.TemplateContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderFragment
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.navigation.IPaymentTypeNavigator
import ru.calrerel.dbosme.template.presentation.PaymentTypeFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class PaymentTypeNavigator(paymentTypeFragment: PaymentTypeFragment) : BaseNavigator(),
  IPaymentTypeNavigator {

  private val onNavigationListener: OnNavigationListener

  init {
    // Resolved once in init. The fragment needs an attached context that implements
    // OnNavigationListener, otherwise the cast throws.
    onNavigationListener = paymentTypeFragment.context as OnNavigationListener
  }

  override fun getTemplateResult(function: (TemplateResult) -> Unit) {
    // getContractResult may return null, and the callback runs only when a template result is
    // present. With no result, nothing happens.
    onNavigationListener.getContractResult(TemplateContract)
      ?.let { function(it) }
  }

  override fun navigateScanQR() {
    onNavigationListener.onNavigation(NavigationType.QR_PAYMENT)
  }

  override fun navigateTo1sImport() {
    onNavigationListener.onNavigation(NavigationType.IMPORT_ONE_S)
  }

  override fun navigateToBill() {
    onNavigationListener.onNavigation(NavigationType.BILL_LIST)
  }

  override fun navigateToCreateBudgetPayment() {
    val bundle = Bundle()
    // Tax, company and transfer payments share one flow, and only this ScriptType value differs
    // between them.
    bundle.putParcelable("intent.extra.TYPE_PAYMENT", ScriptType.TAX_PAYMENT)
    onNavigationListener.onNavigation(NavigationType.PAYMENT_FLOW, bundle)
  }

  override fun navigateToCreateCompanyPayment() {
    val bundle = Bundle()
    bundle.putParcelable("intent.extra.TYPE_PAYMENT", ScriptType.PAYMENT)
    onNavigationListener.onNavigation(NavigationType.PAYMENT_FLOW, bundle)
  }

  override fun navigateToCreateTransferPayment() {
    val bundle = Bundle()
    bundle.putParcelable("intent.extra.TYPE_PAYMENT", ScriptType.TRANSFER)
    onNavigationListener.onNavigation(NavigationType.PAYMENT_FLOW, bundle)
  }

  override fun navigateToCurrencyExchange() {
    onNavigationListener.onNavigation(NavigationType.CURRENCY_EXCHANGE)
  }

  override fun navigateToPollFragment(url: String) {
    val bundle = Bundle()
    // The poll screen receives only the URL, with no title, unlike navigateToWeb.
    bundle.putString("intent.extra.URL", url)
    onNavigationListener.onNavigation(NavigationType.POLL, bundle)
  }

  override fun navigateToSbpQrAndTransfer() {
    onNavigationListener.onNavigation(
      NavigationType.SBP_STATUS_RESOLVER,
      SbpStatusResolverFragment.getBundle(SourceOfNavigation.CreateScreen)
    )
  }

  override fun navigateToSwift() {
    onNavigationListener.onNavigation(NavigationType.SWIFT, SwiftSenderFragment.startBundle)
  }

  override fun navigateToTemplateCreateFragment(model: TemplateTransportModel) {
    val bundle = Bundle()
    bundle.putParcelable("intent.extra.template.TEMPLATE_MODEL", model)
    onNavigationListener.onNavigation(
      NavigationType.NEW_PAYMENT_TEMPLATE,
      bundle
    )
  }

  /**
   * Editing a template reuses the payment flow rather than the template screen. It sends both the
   * template model and a script type derived from the integer.
   */
  override fun navigateToTemplateEditFragment(model: TemplateTransportModel, scriptType: Int) {
    val bundle = Bundle()
    bundle.putParcelable("intent.extra.template.TEMPLATE_MODEL", model)
    bundle.putParcelable("intent.extra.TYPE_PAYMENT", getScriptType(scriptType))
    onNavigationListener.onNavigation(
      NavigationType.PAYMENT_FLOW,
      bundle
    )
  }

  override fun navigateToWeb(title: String, url: String) {
    onNavigationListener.onNavigation(NavigationType.WEB, WebFragment.getStartBundle(title, url))
  }

  /**
   * Only the value 1 maps to a company payment. Every other value, for example 0 or 2, falls
   * through to a tax payment.
   */
  private fun getScriptType(scriptType: Int) = if (scriptType == 1) {
    ScriptType.PAYMENT
  } else {
    ScriptType.TAX_PAYMENT
  }
}
