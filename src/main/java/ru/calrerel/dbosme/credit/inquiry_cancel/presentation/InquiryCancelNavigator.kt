/*
 * Navigation contract for the screen, adding flow closing with a success flag.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface InquiryCancelNavigator : IBaseNavigator {
    fun closeFlow(isSuccess: Boolean)
}
