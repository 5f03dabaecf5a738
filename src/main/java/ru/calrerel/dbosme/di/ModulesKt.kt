/*
 * Gathers the app's Koin modules into a single list, moduleList, so startup can register them in
 * one call. The imports bring in module values from feature packages across the app, while the two
 * base network modules come from this package. Listing a module only makes its definitions known
 * to Koin. What gets created, and whether each get returns a shared or a fresh instance, is
 * decided inside each module.
 */
package ru.calrerel.dbosme.di

import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.authorization.di.logoutInteractorModule
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.accountscreate.accountsCreateModule
import ru.calrerel.dbosme.di.app_job_scheduler.appJobModule
import ru.calrerel.dbosme.di.appeal.appealModule
import ru.calrerel.dbosme.di.appupdate.appUpdateModule
import ru.calrerel.dbosme.di.authentication.authenticationModule
import ru.calrerel.dbosme.di.authorization.authInteractorModule
import ru.calrerel.dbosme.di.authorization.authorizationCallbackModule
import ru.calrerel.dbosme.di.authorization.authorizationModule
import ru.calrerel.dbosme.di.authorization.privacyPolicyModule
import ru.calrerel.dbosme.di.balancepercent.balancepercentModule
import ru.calrerel.dbosme.di.bankfile.bankFileListModule
import ru.calrerel.dbosme.di.bill.billModule
import ru.calrerel.dbosme.di.broadcast.networkBroadcastModule
import ru.calrerel.dbosme.di.chat.chatModule
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.coroutines_module.coroutinesModule
import ru.calrerel.dbosme.di.corp_cards.corpCardsModule
import ru.calrerel.dbosme.di.corpcashback.corpcashbackModule
import ru.calrerel.dbosme.di.countriessheet.countriesSheetModule
import ru.calrerel.dbosme.di.credit.creditModule
import ru.calrerel.dbosme.di.credit_request.creditBidRequestModule
import ru.calrerel.dbosme.di.credit_request.creditRequestMOdule
import ru.calrerel.dbosme.di.currencyexchange.currencyExchangeModule
import ru.calrerel.dbosme.di.database.databaseModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.deposit.depositModule
import ru.calrerel.dbosme.di.deposit_create.depositCreateModule
import ru.calrerel.dbosme.di.dictionary.dictionaryModule
import ru.calrerel.dbosme.di.document.documentModule
import ru.calrerel.dbosme.di.document.documentsViewModel
import ru.calrerel.dbosme.di.document_details.documentDetailsModule
import ru.calrerel.dbosme.di.download_manager.downloadManagerModule
import ru.calrerel.dbosme.di.download_manager.downloadModule
import ru.calrerel.dbosme.di.feature_toggles.featureTogglesModule
import ru.calrerel.dbosme.di.feedback.feedbackModule
import ru.calrerel.dbosme.di.filter.filterModule
import ru.calrerel.dbosme.di.filter.filterRepositoryModule
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.fxcontrols.fxControlsModule
import ru.calrerel.dbosme.di.import_1s.importOneSModule
import ru.calrerel.dbosme.di.invoice_details.invoiceDetailsModule
import ru.calrerel.dbosme.di.invoice_list.invoiceListModule
import ru.calrerel.dbosme.di.main_screen.mainScreenModule
import ru.calrerel.dbosme.di.more.aboutModule
import ru.calrerel.dbosme.di.more.moreModule
import ru.calrerel.dbosme.di.navigation.navigationModule
import ru.calrerel.dbosme.di.network.exchangeTokenModule
import ru.calrerel.dbosme.di.network.networkModule
import ru.calrerel.dbosme.di.network.sslPinningModule
import ru.calrerel.dbosme.di.news.newsResultModule
import ru.calrerel.dbosme.di.notifications.notificationsModule
import ru.calrerel.dbosme.di.operation_result.operationResultModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.payment.paymentNewModule
import ru.calrerel.dbosme.di.payment_company.moduleBasePaymentCreator
import ru.calrerel.dbosme.di.payment_company.paymentDetailsCompanyModule
import ru.calrerel.dbosme.di.payment_company.paymentModule
import ru.calrerel.dbosme.di.payment_company.paymentPayerCompanyModule
import ru.calrerel.dbosme.di.payment_company.zkhModule
import ru.calrerel.dbosme.di.payment_payee.paymentPayeeModule
import ru.calrerel.dbosme.di.payment_type.paymentTypeModule
import ru.calrerel.dbosme.di.paymentqr.paymentQrModule
import ru.calrerel.dbosme.di.pin_code_launch.pinCodeLaunchModule
import ru.calrerel.dbosme.di.poll.pollModule
import ru.calrerel.dbosme.di.print_form.printFormModule
import ru.calrerel.dbosme.di.products.productsModule
import ru.calrerel.dbosme.di.products.vedProductModule
import ru.calrerel.dbosme.di.reaction.reactionModule
import ru.calrerel.dbosme.di.references.referencesModule
import ru.calrerel.dbosme.di.replenishmentcard.replenishmentCardModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.di.restriction.restrictionModule
import ru.calrerel.dbosme.di.sbp_registration.sbpRegistrationModule
import ru.calrerel.dbosme.di.sbpqr.sbpqrModule
import ru.calrerel.dbosme.di.services.servicesModule
import ru.calrerel.dbosme.di.setting.settingActivityModule
import ru.calrerel.dbosme.di.setting.settingModule
import ru.calrerel.dbosme.di.shared_preference.sharedPreferenceModule
import ru.calrerel.dbosme.di.sms_confirm.appealSmsConfirmModule
import ru.calrerel.dbosme.di.sms_confirm.billSmsConfirmModule
import ru.calrerel.dbosme.di.sms_confirm.depositSmsModule
import ru.calrerel.dbosme.di.sms_confirm.paymentCancelSmsConfirmModule
import ru.calrerel.dbosme.di.sms_confirm.smsConfirmModule
import ru.calrerel.dbosme.di.sms_retrieve.smsRetrieveModule
import ru.calrerel.dbosme.di.swift.swiftModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.di.taxbox.taxboxModule
import ru.calrerel.dbosme.di.templates.templatesModule
import ru.calrerel.dbosme.di.virtual_card.virtualCardModule
import ru.calrerel.dbosme.navigation.di.baseNavigationModule
import ru.calrerel.dbosme.operationresult.di.baseResultModule
import ru.calrerel.dbosme.web_screen.webScreenModule

/**
 * A module missing from this list is never loaded, so any get() for its definitions fails when it
 * is resolved rather than at startup. The two base network modules are declared with
 * createdAtStart set to false, so their place in the list does not force them to be created early;
 * they are built only when first requested by type and qualifier. Modules are resolved lazily
 * across the whole list, which means a definition can depend on one declared in a module listed
 * after it.
 */
val moduleList = listOf(
    corpcashbackModule,
    frameworkModule,
    coreModule,
    networkModule,
    sslPinningModule,
    networkBaseClientModule,
    networkBaseRetrofitClient,
    operationResultModule,
    networkBroadcastModule,
    downloadModule,
    analyticsModule,
    exchangeTokenModule,
    authorizationModule,
    accountsModule,
    bankFileListModule,
    creditModule,
    newsResultModule,
    restrictionModule,
    requisitesModule,
    filterModule,
    filterRepositoryModule,
    statementModule,
    documentModule,
    documentsViewModel,
    documentDetailsModule,
    databaseModule,
    depositModule,
    depositCreateModule,
    depositSmsModule,
    paymentPayerCompanyModule,
    moduleBasePaymentCreator,
    navigationModule,
    baseNavigationModule,
    paymentModule,
    smsConfirmModule,
    smsRetrieveModule,
    appealSmsConfirmModule,
    billSmsConfirmModule,
    paymentCancelSmsConfirmModule,
    paymentDetailsCompanyModule,
    dictionaryModule,
    paymentPayeeModule,
    feedbackModule,
    settingModule,
    authenticationModule,
    authInteractorModule,
    organizationStorageModule,
    pinCodeLaunchModule,
    moreModule,
    aboutModule,
    settingActivityModule,
    paymentTypeModule,
    appJobModule,
    logoutInteractorModule,
    authorizationCallbackModule,
    printFormModule,
    downloadManagerModule,
    privacyPolicyModule,
    creditRequestMOdule,
    creditBidRequestModule,
    appealModule,
    sharedPreferenceModule,
    invoiceListModule,
    invoiceDetailsModule,
    chatModule,
    pollModule,
    notificationsModule,
    corpCardsModule,
    coroutinesModule,
    appUpdateModule,
    zkhModule,
    webScreenModule,
    templatesModule,
    productsModule,
    vedProductModule,
    replenishmentCardModule,
    tariffModule,
    featureTogglesModule,
    importOneSModule,
    baseResultModule,
    paymentQrModule,
    mainScreenModule,
    virtualCardModule,
    billModule,
    taxboxModule,
    servicesModule,
    reactionModule,
    currencyExchangeModule,
    datastorePreferencesModule,
    referencesModule,
    sbpRegistrationModule,
    sbpqrModule,
    accountsCreateModule,
    balancepercentModule,
    swiftModule,
    fxControlsModule,
    paymentNewModule,
    countriesSheetModule
)
