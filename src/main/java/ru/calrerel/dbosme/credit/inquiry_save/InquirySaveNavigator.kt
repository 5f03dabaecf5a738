package ru.calrerel.dbosme.credit.inquiry_save

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * The fragment always passes a non-null redirect flag to closeScreen.
 */
interface InquirySaveNavigator : IBaseNavigator {

    /**
     * [isRedirectFromCreditsOffers] - найден ли параметр о том, что мы пришли с кредитных предложений
     */
    fun closeScreen(isSuccess: Boolean, isRedirectFromCreditsOffers: Boolean?)
    fun navigateBack()

}
