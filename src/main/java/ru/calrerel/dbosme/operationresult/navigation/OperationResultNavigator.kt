/*
 * Navigation contract that extends IBaseNavigator. It adds routes back to earlier screens and
 * forward routes to document repeat, template creation, a poll page at a URL, payment details and
 * a PDF view.
 */
package ru.calrerel.dbosme.operationresult.navigation

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

interface OperationResultNavigator : IBaseNavigator {
    fun navigateBackToInvoiceDetails()
    fun navigateBackToOneSList()
    fun navigateBackToPaymentCreate()
    fun navigateBackToBudgetPaymentCreate()
    fun navigateBackToTransferPaymentCreate()
    fun navigateBackToPreparedDocuments()
    fun navigateBackToSmsConfirm()
    fun navigateToDocumentRepeat(scriptType: ScriptType, repeatedDocument: RepeatedDocument)
    fun navigateToTemplateCreate(template: TemplateTransportModel)
    fun navigateToPollFragment(url: String)
    /**
     * Both arguments are nullable, so implementations must handle absent ids and sources.
     */
    fun navigateToPaymentDetails(paymentId: String?, source: String?)
    fun navigateToPdfView(documentId: String?, source: String?)
}
