/*
 * Sends the autofill SMS screen back to the main screen, passing the caller's update flag to
 * navigateBackToScreen with a fixed false as its last argument.
 */
package ru.calrerel.dbosme.navigation.tax_box

import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillSmsNavigator
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsFragment

internal class TaxBoxAutofillSmsNavigator(
    private val fragment: TaxBoxAutofillSmsFragment
) :
    BaseNavigator(),
    ITaxBoxAutofillSmsNavigator {

    override fun navigateToMainScreen(isNeedUpdateMainScreen: Boolean) {
        navigateBackToScreen(fragment, Screen.MAIN.value, isNeedUpdateMainScreen, false)
    }

}
