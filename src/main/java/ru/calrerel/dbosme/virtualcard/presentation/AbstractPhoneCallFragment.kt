/*
 * Base fragment that places a phone call through the navigator, with a permission launcher whose
 * grant callback places the same call.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

abstract class AbstractPhoneCallFragment : Fragment() {
    /**
     * Set up as a property initializer because the Activity Result API requires registering before
     * the fragment is created.
     */
    val requestPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                makeCall()
            }
        }

    abstract val navigator: IBaseNavigator

    /**
     * Must run while the fragment is attached, because requireContext throws otherwise.
     */
    fun makeCall() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
    }
}
