/*
 * Moves between the new-QR screens. It can go back up to sbpQrFragment, or forward to the
 * single-QR sheet through the hosting context's OnNavigationListener, carrying the QrCodeSheetInfo
 * packed by SbpQrSingleFragment.
 */
package ru.calrerel.dbosme.navigation.sbp_qr

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrSingleNavigator
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpQrSingleFragment

class SbpNewQrNavigator(val fragment: Fragment) : BaseNavigator(), ISbpNewQrSingleNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToMainSbpFragment() {
        // Uses the two-argument call, unlike the close methods in the other navigators that pass
        // false explicitly, so BaseNavigator's default for the third argument applies.
        navigateUpToDestination(fragment, R.id.sbpQrFragment)
    }

    override fun navigateToSbpQrSingleFragment(info: QrCodeSheetInfo) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_QR_SINGLE,
            SbpQrSingleFragment.getStartBundle(info)
        )
    }

}
