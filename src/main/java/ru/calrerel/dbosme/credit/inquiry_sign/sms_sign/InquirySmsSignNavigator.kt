/*
 * Navigation actions the SMS-sign fragment runs in response to view model events.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface InquirySmsSignNavigator : IBaseNavigator {

    fun navigateBack()
    fun closeFlow(isSuccess: Boolean)
}
