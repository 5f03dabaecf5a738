/*
 * Sends the user back from the QR error result screen up the navigation stack to the QR payment
 * fragment, which is where this feature starts.
 */
package ru.calrerel.dbosme.navigation.payment_qr

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.paymentqr.R
import ru.calrerel.dbosme.paymentqr.navigation.IQrErrorResultNavigator

class QrErrorResultNavigator(
  val fragment: Fragment
) : BaseNavigator(), IQrErrorResultNavigator {

  override fun navigateToStartFeatureDestination() {
    navigateUpToDestination(fragment, R.id.qrPaymentFragment, true)
  }
}
