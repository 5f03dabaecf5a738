/*
 * Narrower navigation contract for deposit operation screens: besides the base documents navigator
 * it offers the filter, web and PDF news, template creation and SMS payment cancel, with the same
 * signatures as the matching methods of IAccountsNavigator.
 */
package ru.calrerel.dbosme.accounts.navigation

import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

interface IDepositOperationsNavigator : IBaseDocumentsNavigator {
    fun navigateToFilter()
    fun navigateToWebNews(title: String, pageUrl: String)
    fun navigateToPdfNews(title: String, pageData: String, documentId: String)
    fun navigateToTemplateCreate(template: TemplateTransportModel)
    fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData)
}
