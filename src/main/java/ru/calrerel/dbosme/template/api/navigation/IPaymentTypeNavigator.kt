/*
 * Declares the navigation contract for the payment type screen on top of IBaseNavigator.
 * Implementations decide how each destination is opened.
 */
package ru.calrerel.dbosme.template.api.navigation

import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

/**
 * Each member opens one destination reachable from the payment type choice. getTemplateResult
 * instead hands a TemplateResult to the given callback.
 */
interface IPaymentTypeNavigator : IBaseNavigator {

    fun navigateTo1sImport()
    fun navigateToBill()
    fun navigateToSbpQrAndTransfer()
    fun navigateToSwift()
    fun navigateToCurrencyExchange()
    /**
     * The caller supplies both the URL and the title to show, and neither may be null.
     */
    fun navigateToWeb(url: String, title: String)
    fun navigateToPollFragment(pollId: String)
    fun navigateToTemplateCreateFragment(templateTransportModel: TemplateTransportModel)
    /**
     * Unlike navigateToTemplateCreateFragment, the edit route also receives an originTab integer
     * with the model.
     */
    fun navigateToTemplateEditFragment(templateModel: TemplateTransportModel, originTab: Int)
    /**
     * This returns nothing, so a caller only gets the result through the supplied callback.
     */
    fun getTemplateResult(callback: (result: TemplateResult) -> Unit)
    fun navigateToCreateBudgetPayment()
    fun navigateToCreateTransferPayment()
    fun navigateToCreateCompanyPayment()
    fun navigateScanQR()
}
