/*
 * Returns from the tax box SMS screen up to the navigation fragment destination, handing over an
 * UpdateContract result built from the caller's flag.
 */
package ru.calrerel.dbosme.navigation.tax_box

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxSmsNavigator
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsFragment

class TaxBoxSmsNavigator(
    private val fragment: TaxBoxSmsFragment
) :
    BaseNavigator(),
    ITaxBoxSmsNavigator {

    override fun navigateToMainScreen(needUpdate: Boolean) {
        // The Boolean this call returns is not read, so no other route follows it.
        setResultAndNavigateUpToDestination(
            fragment = fragment,
            destinationId = R.id.navigationFragment,
            contractResult = UpdateContract.createResult(needUpdate)
        )
    }

}
