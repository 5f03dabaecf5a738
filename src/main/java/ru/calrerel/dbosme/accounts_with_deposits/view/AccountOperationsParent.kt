/*
 * Callbacks that the host of the account operations screen implements: navigation to the filter,
 * details, news, PDF, cancellation, repeat and template flows, plus notifications about the
 * operations sheet and its loading.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

interface AccountOperationsParent {
    fun navigateToFilter()
    /**
     * accountNumber and id are both plain strings, so callers passing them by position must keep
     * that order.
     */
    fun navigateToPaymentDetails(accountNumber: String, isDeposit: Boolean, id: String, currencyCode: CurrencyCode, accountTypeCode: AccountTypeCode)
    fun navigateToWebNews(title: String, url: String)
    fun navigateToPdfNews(title: String, date: String, url: String)
    /**
     * Takes url before title, the reverse of navigateToPdfNews.
     */
    fun navigateToPdfView(url: String, title: String)
    fun navigateToCancelPaymentSms(cancelPreSignData: PaymentCancelPreSignData)
    fun navigateToDocumentRepeat(scriptType: ScriptType, repeatedDocument: RepeatedDocument)
    fun navigateToTemplateCreate(template: TemplateTransportModel)
    fun cancelCurrentJobs()
    fun onSheetShown()
    fun onOperationsLoaded()
    fun hideSwipeToRefresh()
    fun onSheetClosed()
}
