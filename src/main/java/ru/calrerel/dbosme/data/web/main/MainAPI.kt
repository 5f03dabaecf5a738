/*
 * Declares MainAPI, one interface that inherits every listed feature API and adds no members of
 * its own. Any MainAPI value can be passed, without a cast, wherever code expects just one of
 * those parents, for example AccountsApi or SwiftSenderApi. Any class that implements MainAPI must
 * supply each abstract member of every parent, so adding a parent adds its members to that class's
 * obligations. The order of the list does not change behaviour.
 */
package ru.calrerel.dbosme.data.web.main

import ru.calrerel.dbosme.accounts.api.data.AccountsApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateMainScreenApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreatePreSignApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateSmsConfirmApi
import ru.calrerel.dbosme.accountscreate.data.VedCurrenciesApi
import ru.calrerel.dbosme.appeal.api.data.AppealApi
import ru.calrerel.dbosme.appeal.data.RolesApi
import ru.calrerel.dbosme.appupdate.api.data.AppUpdateApi
import ru.calrerel.dbosme.appupdate.custom.data.CustomAppUpdateApi
import ru.calrerel.dbosme.balancepercent.data.BalancePercentApi
import ru.calrerel.dbosme.bankfile.api.BankFileApi
import ru.calrerel.dbosme.bill.data.BillApi
import ru.calrerel.dbosme.chat.api.data.ChatApi
import ru.calrerel.dbosme.core.service.ServiceApi
import ru.calrerel.dbosme.corpcards.api.CorpCardsApi
import ru.calrerel.dbosme.corpcashback.data.CorpCashbackApi
import ru.calrerel.dbosme.countriessheet.data.CountriesApi
import ru.calrerel.dbosme.credit.common.data.CreditApi
import ru.calrerel.dbosme.creditbid.api.network.CreditBidApi
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeApi
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeHistoryApi
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeTransactionDetailsApi
import ru.calrerel.dbosme.deposit.api.network.DepositApi
import ru.calrerel.dbosme.depositcreate.data.DepositCreateApi
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documentsmenu.api.data.DocumentsMenuApi
import ru.calrerel.dbosme.feedback.api.network.FeedbackApi
import ru.calrerel.dbosme.fxcontrols.data.CurrenciesCatalogAPI
import ru.calrerel.dbosme.fxcontrols.data.FxControlsApi
import ru.calrerel.dbosme.fxcontrols.data.OperationCodesApi
import ru.calrerel.dbosme.import_1s.api.data.OneSApi
import ru.calrerel.dbosme.invoice.api.data.InvoiceApi
import ru.calrerel.dbosme.mainscreen.data.MainScreenApi
import ru.calrerel.dbosme.news.api.data.NewsApi
import ru.calrerel.dbosme.notifications.api.data.NotificationsApi
import ru.calrerel.dbosme.notifications.data.StatusesApi
import ru.calrerel.dbosme.organizations.data.OrganizationsApi
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentdetails.api.data.PaymentDetailsApi
import ru.calrerel.dbosme.pdfviewer.network.PdfApi
import ru.calrerel.dbosme.polls.api.data.PollsApi
import ru.calrerel.dbosme.products.api.data.PersonalOffersApi
import ru.calrerel.dbosme.products.api.data.ProductsApi
import ru.calrerel.dbosme.products.api.data.VedProductApi
import ru.calrerel.dbosme.reaction.data.ReactionApi
import ru.calrerel.dbosme.references.data.ReferencesApi
import ru.calrerel.dbosme.requisites.api.network.RequisitesApi
import ru.calrerel.dbosme.restrictions.api.network.RestrictionApi
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.SbpB2BRegistrationSmsApi
import ru.calrerel.dbosme.sbp.registration.data.SbpRegistrationApi
import ru.calrerel.dbosme.sbpqr.b2b.data.SbpB2BApi
import ru.calrerel.dbosme.sbpqr.data.SbpQrApi
import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.services.data.PayrollProjectApi
import ru.calrerel.dbosme.services.data.ServicesApi
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsApi
import ru.calrerel.dbosme.smsconfirm.api.data.payment.PaymentSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.data.bill.BillSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.PaymentCancelSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.SbpPaymentCancelSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.SbpRegistrationSmsApi
import ru.calrerel.dbosme.smsconfirm.data.ved.VedProductSmsConfirmApi
import ru.calrerel.dbosme.statement.api.data.StatementApi
import ru.calrerel.dbosme.swift.data.BanksApi
import ru.calrerel.dbosme.swift.data.PaymentCodesApi
import ru.calrerel.dbosme.swift.data.SwiftRecipientApi
import ru.calrerel.dbosme.swift.data.SwiftSenderApi
import ru.calrerel.dbosme.swift.data.TnVedApi
import ru.calrerel.dbosme.tariff.api.network.TariffApi
import ru.calrerel.dbosme.taxbox.data.TaxBoxApi
import ru.calrerel.dbosme.taxboxautofill.data.TaxBoxAutofillApi
import ru.calrerel.dbosme.template.api.data.TemplateApi
import ru.calrerel.dbosme.virtualcard.data.VirtualCardApi

/**
 * Основной интерфейс приложения
 * К нему прилепляем бекендовые имплементации
 */
interface
/**
 * An interface may extend only interfaces, so every name in this list must be an interface. Parent
 * members merge by signature: two abstract declarations with the same name and parameter types
 * become one member of MainAPI. If their return types are incompatible, MainAPI no longer
 * compiles. Members with the same name but different parameters live side by side as overloads.
 * Removing a parent drops its members from MainAPI, so calls to them through a MainAPI reference
 * stop compiling. Adding a parent only widens the type, and every implementation must then supply
 * its abstract members as well.
 */
MainAPI : AccountsApi,
    AccountsCreateApi,
    AccountsCreatePreSignApi,
    AccountsCreateSmsConfirmApi,
    AccountsCreateMainScreenApi,
    AppealApi,
    AppealSmsConfirmApi,
    AppUpdateApi,
    BalancePercentApi,
    BankFileApi,
    BanksApi,
    BillApi,
    BillSmsConfirmApi,
    ChatApi,
    CorpCashbackApi,
    CorpCardsApi,
    CountriesApi,
    CreditApi,
    CreditBidApi,
    CurrenciesCatalogAPI,
    CurrencyExchangeApi,
    CurrencyExchangeHistoryApi,
    CurrencyExchangeTransactionDetailsApi,
    CustomAppUpdateApi,
    DepositApi,
    DepositCreateApi,
    DepositSmsApi,
    DictionaryApi,
    DocumentsAPI,
    DocumentsMenuApi,
    FeedbackApi,
    FxControlsApi,
    InvoiceApi,
    MainScreenApi,
    NewsApi,
    NotificationsApi,
    OneSApi,
    OperationCodesApi,
    OrganizationsApi,
    PaymentApi,
    PaymentCancelSmsApi,
    PaymentCodesApi,
    PaymentDetailsApi,
    PaymentSmsConfirmApi,
    PayrollProjectApi,
    PersonalOffersApi,
    PdfApi,
    PollsApi,
    ProductsApi,
    ReactionApi,
    ReferencesApi,
    RequisitesApi,
    RestrictionApi,
    SbpRegistrationApi,
    SbpRegistrationSmsApi,
    SbpPaymentCancelSmsApi,
    SbpQrApi,
    SbpB2BRegistrationSmsApi,
    SbpB2BApi,
    ServiceApi,
    ServicesApi,
    StatementApi,
    StatusesApi,
    SwiftSenderApi,
    SwiftRecipientApi,
    TariffApi,
    TaxBoxApi,
    TemplateApi,
    VedCurrenciesApi,
    VedProductApi,
    VedProductSmsConfirmApi,
    VirtualCardApi,
    TaxBoxAutofillApi,
    RolesApi,
    TnVedApi {
}
