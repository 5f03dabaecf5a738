/*
 * Lets the SMS confirmation step return to the main screen with an outcome flag.
 */
package ru.calrerel.dbosme.taxboxautofill.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ITaxBoxAutofillSmsNavigator : IBaseNavigator {

    fun navigateToMainScreen(isSuccess: Boolean)

}
