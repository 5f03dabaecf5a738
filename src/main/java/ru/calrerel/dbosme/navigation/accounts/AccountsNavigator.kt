/*
 * Routes account, deposit, tax box, statement and related screens by pairing a NavigationType with
 * a start Bundle. The bundle usually comes from the target fragment's getStartBundle and is
 * otherwise assembled here. Both go to the listener inherited from BaseDocumentsNavigator. The
 * check and get result methods ask the same listener for a stored result of one contract and
 * invoke the callback only when a non-null value is present. This lets a screen react once a
 * credit bid, deposit operation, payment cancel or template flow returns. No state is kept besides
 * the listener.
 */
package ru.calrerel.dbosme.navigation.accounts

import android.content.Context
import android.os.Bundle
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.navigation.IAccountsNavigator
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListFragment
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.deposit.info.DepositInfoFragment
import ru.calrerel.dbosme.deposit.refill.DepositRefillFragment
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositFragment
import ru.calrerel.dbosme.deposits.DepositOperationsFragment
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.credit_bid.CreditBidRequestContract
import ru.calrerel.dbosme.navigation.deposit.DepositUpdateContract
import ru.calrerel.dbosme.navigation.payment_cancel.PaymentCancelContract
import ru.calrerel.dbosme.navigation.template.TemplateContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListFragment
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListViewModel
import ru.calrerel.dbosme.replenishmentcard.model.ReplenishByCardData
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.requisites.presentation.RequisitesFragment
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.view.RestrictionsFragment
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsConfirmFragment
import ru.calrerel.dbosme.statement.presentation.StatementFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.webscreen.WebFragment

class AccountsNavigator : BaseDocumentsNavigator, IAccountsNavigator {

    /**
     * A Context that is not an OnNavigationListener makes this cast throw ClassCastException at
     * construction.
     */
    constructor(context: Context) : super(context as OnNavigationListener)

    override fun checkCreditBidResult(action: () -> Unit) {
        // Only the presence of a credit bid result matters, and its value is not passed to action.
        if (onNavigationListener.getContractResult(CreditBidRequestContract) != null) {
            action()
        }
    }

    override fun checkDepositOperationResult(action: (Boolean) -> Unit) {
        // A null result means nothing is stored for DepositUpdateContract, so action is skipped;
        // otherwise it receives the stored Boolean.
        onNavigationListener.getContractResult(DepositUpdateContract)?.let { action(it) }
    }

    override fun checkPaymentCancelResult(action: (Boolean) -> Unit) {
        // Same pattern for payment cancel: the Boolean reaches action only when a result is
        // stored.
        onNavigationListener.getContractResult(PaymentCancelContract)?.let { action(it) }
    }

    override fun getTemplateResult(action: (TemplateResult) -> Unit) {
        // The TemplateResult stored for TemplateContract, if any, is handed to action.
        onNavigationListener.getContractResult(TemplateContract)?.let { action(it) }
    }

    override fun navigateToBankFileList(accountId: String) {
        onNavigationListener.onNavigation(
            NavigationType.BANK_FILE_LIST,
            BankFileListFragment.getStartBundle(accountId),
        )
    }

    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        onNavigationListener.onNavigation(
            NavigationType.CANCEL_PAYMENT_SMS,
            PaymentCancelSmsConfirmFragment.getStartBundle(data),
        )
    }

    /**
     * Card products reuse the general PRODUCTS_LIST route. The CORP_CARD_PRODUCTS type in the
     * bundle sets this request apart from the plain products list.
     */
    override fun navigateToCardProductsList(operationKey: String) {
        onNavigationListener.onNavigation(
            NavigationType.PRODUCTS_LIST,
            ProductsListFragment.getStartBundle(
                operationKey,
                productsType = ProductsListViewModel.ProductsType.CORP_CARD_PRODUCTS,
            ),
        )
    }

    override fun navigateToCorpCards(ownerId: String, cardAccountType: CardAccountType) {
        onNavigationListener.onNavigation(
            NavigationType.CORP_CARDS,
            CorpCardsFragment.getStartBundle(ownerId, cardAccountType),
        )
    }

    override fun navigateToCreditBidForResult(button: String) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_REQUEST,
            CreditBidFragment.getStartBundle(button, null),
        )
    }

    override fun navigateToDeposit(operationKey: String, currency: CurrencyCode?, accountType: AccountTypeCode?) {
        // Despite the method name, this opens the REQUISITES screen configured with
        // RequisitesScreenType.DEPOSIT.
        onNavigationListener.onNavigation(
            NavigationType.REQUISITES,
            RequisitesFragment.getStartBundle(operationKey, RequisitesScreenType.DEPOSIT, currency = currency, accountType = accountType),
        )
    }

    override fun navigateToDepositInfo(id: String, navigationSource: String) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_INFO,
            DepositInfoFragment.getStartBundle(id, navigationSource),
        )
    }

    override fun navigateToDepositOperations(accounts: List<ClientAccount>, clientAccount: ClientAccount) {
        // Both the full account list and the chosen account go into the start bundle.
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_OPERATIONS,
            DepositOperationsFragment.getStartBundle(accounts, clientAccount),
        )
    }

    override fun navigateToFilter() {
        onNavigationListener.onNavigation(
            NavigationType.FILTER,
            Bundle().apply {
                // The filter screen receives ACCOUNT as its source under the
                // analytics_filter_source key.
                putParcelable("analytics_filter_source", AnalyticsFilterSource.ACCOUNT)
            },
        )
    }

    override fun navigateToPdfNews(pdfUrlD: String, pdfTitleD: String, pdfFileName: String) {
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                putString("intent.extra.news.url", pdfUrlD)
                putString("intent.extra.news.title", pdfTitleD)
                putString("intent.extra.news.file.name", pdfFileName)
            },
        )
    }

    override fun navigateToPollFragment(url: String) {
        onNavigationListener.onNavigation(
            NavigationType.POLL,
            Bundle().apply { putString("intent.extra.URL", url) },
        )
    }

    override fun navigateToRefillDeposit(params: String, operationsAccountId: String, depositId: String) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_REFILL,
            DepositRefillFragment.getStartBundle(params, operationsAccountId, depositId),
        )
    }

    override fun navigateToReplenishByCard(params: String) {
        onNavigationListener.onNavigation(
            NavigationType.REPLENISH_BY_CARD,
            Bundle().apply { putParcelable("intent.extra.URL_PARAMS", ReplenishByCardData(params)) },
        )
    }

    override fun navigateToRequisites(
        operationKey: String,
        needSendRequisites: Boolean,
        isMultiMessage: Boolean,
        isDepositAccount: Boolean,
        currency: CurrencyCode?,
        accountType: AccountTypeCode?,
    ) {
        val type =
            when {
                isDepositAccount -> RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES
                currency != CurrencyCode.RUBLE -> RequisitesScreenType.CURRENCY
                else -> RequisitesScreenType.REQUISITES
            }

        onNavigationListener.onNavigation(
            NavigationType.REQUISITES,
            RequisitesFragment.getStartBundle(
                operationKey,
                type,
                needSendRequisites,
                isMultiMessage,
                currency,
                accountType,
            ),
        )
    }

    override fun navigateToRestrictions(flow: RestrictionFlow) {
        onNavigationListener.onNavigation(
            NavigationType.RESTRICTION,
            RestrictionsFragment.getStartBundle(flow),
        )
    }

    override fun navigateToStatement(
        operationKey: String,
        drawStatus: Boolean,
        drawLimit: Boolean,
        currency: CurrencyCode?,
        accountType: AccountTypeCode?,
    ) {
        // operationKey, drawStatus and drawLimit reach StatementFragment.getStartBundle
        // positionally in this order, followed by currency and account type.
        onNavigationListener.onNavigation(
            NavigationType.STATEMENT,
            StatementFragment.getStartBundle(operationKey, drawStatus, drawLimit, currency, accountType),
        )
    }

    override fun navigateToTaxBoxAutofill() {
        // The autofill screen opens with TaxBoxSource.INFORMATION as its source.
        onNavigationListener.onNavigation(
            NavigationType.TAX_BOX_AUTOFILL,
            TaxBoxAutoFillFragment.getStartBundle(TaxBoxSource.INFORMATION),
        )
    }

    /**
     * The tax box deposit enters the payment flow as a TRANSFER. The receiver tells it apart only
     * by TaxBoxFlags(isTaxBox = true).
     */
    override fun navigateToTaxBoxDeposit() {
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_FLOW,
            Bundle().apply {
                // This is the same key navigateToDocumentRepeat uses for the script type, but no
                // repeated-document extra is added here.
                putParcelable("intent.extra.TYPE_PAYMENT", ScriptType.TRANSFER)
                putParcelable("intent.extra.TAX_BOX_FLAGS", TaxBoxFlags(isTaxBox = true))
            },
        )
    }

    override fun navigateToTaxBoxInformation() {
        // TAX_BOX opens with the INFORMATION source, the same one the autofill screen receives,
        // and a null second argument.
        onNavigationListener.onNavigation(
            NavigationType.TAX_BOX,
            TaxBoxFragment.getStartBundle(TaxBoxSource.INFORMATION, null),
        )
    }

    override fun navigateToTaxBoxOperationHistory(accounts: List<ClientAccount>, clientAccount: ClientAccount) {
        // Operation history reuses the DEPOSIT_OPERATIONS route and the same start bundle as
        // navigateToDepositOperations.
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_OPERATIONS,
            DepositOperationsFragment.getStartBundle(accounts, clientAccount),
        )
    }

    override fun navigateToTaxBoxStatement(
        accountId: String,
        onyByOperation: Boolean,
        drawStatus: Boolean,
        currency: CurrencyCode?,
        accountType: AccountTypeCode?,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.STATEMENT,
            StatementFragment.getStartBundle(accountId, onyByOperation, drawStatus, currency, accountType),
        )
    }

    override fun navigateToTemplateCreate(templateTransportModel: TemplateTransportModel) {
        onNavigationListener.onNavigation(
            NavigationType.NEW_PAYMENT_TEMPLATE,
            Bundle().apply {
                // The template model is passed whole as a Parcelable for the new-template screen.
                putParcelable("intent.extra.template.TEMPLATE_MODEL", templateTransportModel)
            },
        )
    }

    override fun navigateToTerminateDeposit(depositId: String, navigationSource: String) {
        // The caller's navigationSource is forwarded to the terminate screen together with the
        // deposit id.
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_TERMINATE,
            TerminateDepositFragment.getStartBundle(depositId, navigationSource),
        )
    }

    override fun navigateToWebNews(url: String, navigationSource: String) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, navigationSource),
        )
    }
}
