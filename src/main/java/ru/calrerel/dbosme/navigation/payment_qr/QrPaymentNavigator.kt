/*
 * Routes the QR payment screen either to an error result screen or into the shared payment
 * creation flow. Each route hands a NavigationType and an argument bundle to the host's
 * OnNavigationListener, which is read once from the fragment's context at construction.
 */
package ru.calrerel.dbosme.navigation.payment_qr

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel
import ru.calrerel.dbosme.paymentqr.navigation.IQrPaymentNavigator
import ru.calrerel.dbosme.paymentqr.presentation.QrErrorResultFragment

class QrPaymentNavigator(fragment: Fragment) : BaseNavigator(), IQrPaymentNavigator {

  private val onNavigationListener: OnNavigationListener

  init {
    // The cast runs in init, so the fragment must already be attached. A null context, or one that
    // doesn't implement OnNavigationListener, makes the cast throw here.
    onNavigationListener = fragment.context as OnNavigationListener
  }

  override fun navigateToErrorScreen(model: ScreenResultModel) {
    onNavigationListener.onNavigation(
      NavigationType.QR_PAYMENT_ERROR_RESULT,
      QrErrorResultFragment.getStartBundle(model)
    )
  }

  override fun navigateToPaymentCreate(model: QrPaymentModel) {
    val bundle = Bundle()
    // This is the same payment type key the other PAYMENT_FLOW starts use. Here the type comes
    // from the QR model, and the whole model goes along under its own key.
    bundle.putParcelable("intent.extra.TYPE_PAYMENT", model.scriptType)
    bundle.putParcelable("intent.extra.QR__PAYMENT", model)
    onNavigationListener.onNavigation(
      NavigationType.PAYMENT_FLOW,
      bundle
    )
  }
}
