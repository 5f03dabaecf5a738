/*
 * Closes the VED SMS confirmation flow by calling the base navigator's helper to go up to the VED
 * request destination, with true as its extra flag.
 */
package ru.calrerel.dbosme.navigation.ved

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.ved.IVedProductSmsNavigator

class VedProductSmsNavigator(

    private val fragment: Fragment

) : BaseNavigator(), IVedProductSmsNavigator {

    /**
     * isEdited is ignored, so the target is the same whether or not anything was edited.
     */
    override fun closeFlow(isEdited: Boolean) {
        navigateUpToDestination(fragment, R.id.vedRequestFragment, true)
    }

}
