/*
 * Declares the navigation contract for the accounts screens, on top of the base documents
 * navigator. Most methods open a destination identified by an account number, a deposit id, a form
 * type or a model object. The check and get methods instead take a callback:
 * checkCreditBidResult's callback has no arguments, while the others receive a Boolean or a
 * TemplateResult. Only the contract is defined here, so the destinations and the moment each
 * callback runs depend on the implementing class.
 */
package ru.calrerel.dbosme.accounts.navigation

import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult

interface IAccountsNavigator : IBaseDocumentsNavigator {
    /**
     * Currency and account type are nullable, so callers may open a deposit without knowing them.
     */
    fun navigateToDeposit(accountNumber: String, currency: CurrencyCode?, accountType: AccountTypeCode?)
    fun navigateToDepositOperations(listOfAccounts: List<ClientAccount>, account: ClientAccount)
    fun navigateToDepositInfo(depositId: String, formType: String)
    /**
     * Takes the same parameters as navigateToTaxBoxStatement, including the nullable currency and
     * account type.
     */
    fun navigateToStatement(
        accountNumber: String,
        isClosed: Boolean,
        isDeposit: Boolean,
        currencyType: CurrencyCode?,
        accountType: AccountTypeCode?
    )
    fun navigateToTaxBoxOperationHistory(listOfAccounts: List<ClientAccount>, account: ClientAccount)
    fun navigateToTaxBoxStatement(
        accountNumber: String,
        isClosed: Boolean,
        isDeposit: Boolean,
        currencyType: CurrencyCode?,
        accountType: AccountTypeCode?
    )
    fun navigateToTaxBoxAutofill()
    fun navigateToTaxBoxDeposit()
    fun navigateToTaxBoxInformation()
    /**
     * Unlike the statement methods, requisites also take an isTaxBox flag next to isDeposit.
     */
    fun navigateToRequisites(
        accountNumber: String,
        isClosed: Boolean,
        isTaxBox: Boolean,
        isDeposit: Boolean,
        currencyType: CurrencyCode?,
        accountType: AccountTypeCode?
    )
    fun navigateToPollFragment(id: String)
    fun navigateToFilter()
    fun navigateToWebNews(title: String, pageUrl: String)
    fun navigateToPdfNews(title: String, pageData: String, documentId: String)
    fun navigateToTerminateDeposit(depositId: String, formType: String)
    fun navigateToRefillDeposit(depositId: String, minimalAmount: String, formType: String)
    fun navigateToCardProductsList(depositId: String)
    fun navigateToReplenishByCard(accountDepositId: String)
    fun navigateToBankFileList(depositId: String)
    fun navigateToCreditBidForResult(accountNumber: String)
    /**
     * This callback takes no arguments, unlike the other result checks in this interface.
     */
    fun checkCreditBidResult(block: () -> Unit)
    fun navigateToRestrictions(restrictionFlow: RestrictionFlow)
    fun navigateToTemplateCreate(template: TemplateTransportModel)
    fun navigateToCorpCards(contractId: String, accountType: CardAccountType)
    /**
     * The callback receives a TemplateResult, while the payment cancel and deposit operation
     * checks pass a single Boolean.
     */
    fun getTemplateResult(block: (resultTemplate: TemplateResult) -> Unit)
    fun checkPaymentCancelResult(block: (isCanceled: Boolean) -> Unit)
    fun checkDepositOperationResult(block: (isSucceed: Boolean) -> Unit)
    fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData)
}
