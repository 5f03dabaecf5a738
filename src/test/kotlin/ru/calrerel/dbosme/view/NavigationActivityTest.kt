/*
 * Starts NavigationActivity under Robolectric and checks where its navigation controllers land.
 * The tests cover opening a screen by NavigationType and reading a contract result once, routing
 * links to a bottom tab, handing outside links to a browser intent, and going back from a linked
 * screen. The widest test opens every NavigationType in a fresh activity with arguments from
 * callerArgs, and collects failures so one run reports every broken screen. Frames are paused
 * before each test, and idle moves the main looper on by 100 ms. bottomDestination reads the
 * selected tab from the bottom host nested inside NavigationFragment.
 */
package ru.calrerel.dbosme.view

import ru.calrerel.dbosme.AppTest
import org.junit.Before
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import android.view.View
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.deposits.DepositOperationsFragment
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoFragment
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpQrSingleFragment
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmFragment
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardLanding
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardProcessing
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateSmsFragment
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsFragment
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackSmsFragment
import ru.calrerel.dbosme.depositcreate.presentation.result.DepositResultFragment
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.presentation.ReferencesSmsFragment
import ru.calrerel.dbosme.services.api.domain.model.ModifyType
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.presentation.PayrollProjectFragment
import ru.calrerel.dbosme.services.presentation.employee.EmployeeEditSmsFragment
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoFragment
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentFragment
import ru.calrerel.dbosme.services.presentation.registry.sent.RegistrySentInfoFragment
import ru.calrerel.dbosme.services.presentation.registry.sms.RegistrySmsFragment
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsFragment
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.SbpPaymentCancelSmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.SbpRegistrationSmsFragment
import ru.calrerel.dbosme.smsconfirm.presentation.ved.VedProductSmsFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftRecipientFragment
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData
import java.math.BigDecimal
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveFragment
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignFragment
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSaveFragment
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsFragment
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.notifications.details.NotificationDetailsFragment
import ru.calrerel.dbosme.references.presentation.ReferencesFragment
import ru.calrerel.dbosme.replenishmentcard.model.ReplenishByCardData
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpPaymentDetailsFragment
import ru.calrerel.dbosme.sbpqr.presentation.refund.SbpRefundFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderRequisitesFragment
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealSendResultFragment
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentSmsFragment
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListFragment
import ru.calrerel.dbosme.bill.presentation.BillResultFragment
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackFragment
import ru.calrerel.dbosme.credit.credits.offers.CreditsOffersFragment
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsFragment
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelFragment
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignFragment
import ru.calrerel.dbosme.credit.limit.presentation.CreditLimitFragment
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferFragment
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheFragment
import ru.calrerel.dbosme.deposit.info.DepositInfoFragment
import ru.calrerel.dbosme.deposit.refill.DepositRefillFragment
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositFragment
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsFragment
import ru.calrerel.dbosme.deposits.DepositsFragment
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.fxcontrols.presentation.fragment.FxControlsFragment
import ru.calrerel.dbosme.navigation.api.NavigationType.*
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.PayerRequisitesFragment
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhTypeSelectFragment
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment
import ru.calrerel.dbosme.paymentqr.presentation.QrErrorResultFragment
import ru.calrerel.dbosme.products.presentation.result.ProductRequestResultFragment
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.requisites.presentation.RequisitesFragment
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.view.RestrictionsFragment
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus
import ru.calrerel.dbosme.sbp.registration.b2b.presentation.SbpB2BRegistrationFragment
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationFragment
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow
import ru.calrerel.dbosme.sbpqr.presentation.multiple.SbpMultipleQrFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.sbpqr.presentation.universal.SbpUniversalFragment
import ru.calrerel.dbosme.settings.presentation.SettingPincodeFragment
import ru.calrerel.dbosme.statement.presentation.StatementFragment
import ru.calrerel.dbosme.swift.presentation.fragment.BanksDictionaryFragment
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.appeal.data.model.AddInfoResponse
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesApplicationFragment
import ru.calrerel.dbosme.bill.data.response.BillEntityResponse
import ru.calrerel.dbosme.bill.presentation.BillDetailsFragment
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.common.data.model.CreditListElementApiModel
import ru.calrerel.dbosme.credit.common.data.model.InquiryListElementApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.credits.CreditsFragment
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoFragment
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsFragment
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsFragment
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.import_1s.presentation.ImportResultFragment
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultFragment
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.presentation.request.ProductRequestFragment
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardSmsFragment

/**
 * navigate-to-screen: a NavigationType opens its screen and a result comes back through its contract.
 * open-every-screen: each NavigationType that names a screen opens it from the start, its fragment created.
 * route-deep-link: a link (intent or inside a web page) opens its tab; links to other hosts go to the browser.
 */
class NavigationActivityTest : AppTest() {

    /** The More tab's loaders animate forever: frames must not move the clock themselves, or idling never ends. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs the tasks and the frames of the next 100 ms. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Walks three levels: the activity's nav_fragment host, its last NavigationFragment child, and
     * that fragment's nav_fragment_bottom host. The bottom host's current destination id names the
     * selected tab. The result is null when that controller has no destination, and the !! fails
     * the test if either host is missing.
     */
    private fun bottomDestination(activity: NavigationActivity): Int? {
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NavigationFragment>().last()
        return main.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom)!!.findNavController().currentDestination?.id
    }

    @Test
    fun opensAScreenByTypeAndReadsItsResult() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The controller of the activity's top-level host, where FEATURE_TOGGLES is expected to
        // land.
        val nav = Navigation.findNavController(activity, R.id.nav_fragment)

        activity.onNavigation(NavigationType.FEATURE_TOGGLES)
        // idle runs whatever onNavigation left on the main looper before the destination is read.
        idle()
        assertEquals(R.id.featureTogglesFragment, nav.currentDestination?.id)

        // The result is written into the previous entry's saved state, as a returning screen
        // would, and the pop then lets the activity read it.
        nav.previousBackStackEntry!!.savedStateHandle[UpdateContract.key] = true
        nav.popBackStack()
        // The first read returns true and clears it, so the second read gives null.
        assertEquals(true, activity.getContractResult(UpdateContract))
        assertEquals(null, activity.getContractResult(UpdateContract)) // handed over once
    }

    @Test
    fun routesLinksFromAnIntentAndFromAWebPage() {
        // a signed-in user, as the More tab reads
        OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
            UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        // The final false starts the activity without the sign-in path; the sign-in test passes
        // true. The redirect path in this link must select the More tab.
        val intent = NavigationActivity.getNavigateToNavigationActivityIntent(
            ApplicationProvider.getApplicationContext(), "https://b.bank.example/redirect/alltariff", null, false
        )
        // Given to buildActivity, the intent is read while the activity is created; setup runs the
        // activity through to resumed and visible.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        idle()
        // idle lets the link's navigation finish before the tab is read.
        assertEquals(R.id.item_more, bottomDestination(activity))

        // A WEB navigation whose URL is another redirect on the bank's host switches the bottom
        // tab to main, not to a web page.
        activity.onNavigation(NavigationType.WEB, bundleOf("intent.extra.URL" to "https://b.bank.example/redirect/main"))
        idle()
        assertEquals(FrameworkR.id.item_main, bottomDestination(activity))

        // EXTERNAL_WEB finds its URL under its own name as the key. The originating-screen extra
        // must come through unchanged on the started intent.
        activity.onNavigation(
            NavigationType.EXTERNAL_WEB,
            bundleOf(NavigationType.EXTERNAL_WEB.toString() to "https://www.bank.example/", "deeplink.redirect.from.screen" to "main")
        )
        // Robolectric records started activities instead of launching them; the next one recorded
        // must be a VIEW intent.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("main", browser.getStringExtra("deeplink.redirect.from.screen"))
    }

    @Test
    fun aLinkOpenedAtSignInStaysWhenItsAnalyticsCannotLoad() {
        OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
            UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        // the link comes through the sign-in; no bank answers the user's organizations, which only its analytics read
        val intent = NavigationActivity.getNavigateToNavigationActivityIntent(
            ApplicationProvider.getApplicationContext(), "https://b.bank.example/redirect/alltariff", null, true
        )
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        // Thirty rounds of idling, each with 50 ms of real sleep, give work on other threads time
        // to finish, such as the organisations request that gets no answer. Only then is the tab
        // checked.
        repeat(30) { idle(); Thread.sleep(50) }
        // The More tab must still be selected after that request fails.
        assertEquals(R.id.item_more, bottomDestination(activity))
    }

    @Test
    fun backFromALinksScreenStaysBack() {
        OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
            UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        // a signed-in app's cache holds the payer's account
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<ru.calrerel.dbosme.core.data.database.MainDataBase>().accountCacheDao.insertAccount(listOf(
            AccountEntity(0, "40702810000000000001", "100", "0", "RUB", "Расчётный", null, "open", ru.calrerel.dbosme.core.data.database.entity.TransfersList(
                listOf(ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo(ScriptType.PAYMENT.type.toString(), true, null, true)))))) }
        // The create redirect opens a payment form on the top-level host, over the navigation
        // fragment, for the PAYMENT account written into the cache above.
        val intent = NavigationActivity.getNavigateToNavigationActivityIntent(
            ApplicationProvider.getApplicationContext(), "https://b.bank.example/redirect/create", null, false
        )
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        idle()
        val nav = Navigation.findNavController(activity, R.id.nav_fragment)
        // Any destination other than navigationFragment counts as the form being shown.
        assertTrue(nav.currentDestination?.id != FrameworkR.id.navigationFragment) // the link's payment form

        // Back goes through the dispatcher, as the system back button does, not through a direct
        // pop of the controller.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // A single back returns to the navigation fragment, not further.
        assertEquals(FrameworkR.id.navigationFragment, nav.currentDestination?.id)
        // The bottom host then shows the Create tab.
        assertEquals(FrameworkR.id.item_create, bottomDestination(activity))
    }

    /** The arguments the callers give, for the screens that read them. */
    private fun callerArgs(type: NavigationType): Bundle? {
        // One account number is reused for every account-shaped argument below.
        val acc = "40702810000000000001"
        // The single success page given to every result screen that takes one.
        val done = ScreenResultModel.SuccessPage(android.R.string.ok)
        val zkh = ZkhType("1", "Вода", null, 10, false)
        val reaction = ReactionIncomingEntity() // the main screen's callers give one
        // Types not listed get null, so their screens open with no arguments. Types listed
        // together share one bundle.
        return when (type) {
            REQUISITES -> RequisitesFragment.getStartBundle(acc, RequisitesScreenType.REQUISITES, currency = CurrencyCode.RUBLE, accountType = null)
            STATEMENT -> StatementFragment.getStartBundle(acc, false, false, null, null)
            RESTRICTION -> RestrictionsFragment.getStartBundle(RestrictionFlow.OriginalRestriction(acc, "RUB", null, null))
            CORP_CARDS -> CorpCardsFragment.getStartBundle(acc, CardAccountType.CARD_ACCOUNT)
            FILTER -> bundleOf("list_type_of_filter_fragment" to FilterFragmentListType.CORP, "analytics_filter_source" to AnalyticsFilterSource.CORP_CARDS)
            OVERDRAFT_OFFER -> OverdraftOfferFragment.getStartBundle("1", "Овердрафт", "2", reaction)
            INQUIRY_SIGN_TO_INQUIRY_CONTRACT_SIGN -> InquiryContractSignFragment.getStartBundle("1", "2", "h", reaction)
            INQUIRY_CANCEL -> InquiryCancelFragment.getStartBundle("1", "2", reaction)
            DOCUMENTS -> bundleOf("status_document_extra" to arrayListOf("prepared"), "status_document_title" to "Черновики", "send_enable" to true)
            // Besides the bundle, this branch writes an account with a PAYMENT script into the
            // cache. Because callerArgs is evaluated as onNavigation's argument, the row exists
            // before the payment flow opens.
            PAYMENT_FLOW -> bundleOf("intent.extra.TYPE_PAYMENT" to ScriptType.PAYMENT).also { // a signed-in app's cache holds the payer's account
                kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<ru.calrerel.dbosme.core.data.database.MainDataBase>().accountCacheDao.insertAccount(listOf(
                    AccountEntity(0, acc, "100", "0", "RUB", "Расчётный", null, "open", ru.calrerel.dbosme.core.data.database.entity.TransfersList(
                        listOf(ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo(ScriptType.PAYMENT.type.toString(), true, null, true)))))) }
            }
            // The payer's INN, name and KPP the requisites screen starts from.
            NEW_PAYMENT_PAYER_REQUISITES -> PayerRequisitesFragment.getStartBundle(PayerInputModel("7700000000", "ООО Ромашка", "770001001"))
            QR_PAYMENT_ERROR_RESULT -> QrErrorResultFragment.getStartBundle(done)
            PRODUCT_REQUEST_RESULT -> ProductRequestResultFragment.getStartBundle(true)
            // This start bundle comes from a BalancePercentSmsFragment instance rather than from a
            // companion function.
            BALANCE_PERCENT_SMS -> BalancePercentSmsFragment().getStartBundle(BalancePercentMethodType.Activate, reaction, acc)
            DEPOSIT_TERMINATE_SMS -> TerminateDepositSmsFragment.getStartBundle("1", "2")
            DEPOSIT_REFILL -> DepositRefillFragment.getStartBundle("1", "2", "5")
            PAYMENT_SAVE_RESULT -> PaymentSaveResultFragment.getStartBundle(done, null, null)
            // The credit result screen reads its page from the resultRequestType key directly.
            CREDIT_REQUEST_RESULT -> bundleOf("resultRequestType" to done)
            CREDIT_REQUEST -> ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment.getStartBundle(acc, reaction)
            BANK_FILE_LIST -> BankFileListFragment.getStartBundle(acc)
            CREDIT_DETAILS_FROM_CREDITS -> CreditDetailsFragment.getStartBundle("1")
            CREDIT_LIMITS_FROM_CREDITS -> CreditLimitFragment.getStartBundle("1", "RUB")
            ZKH_TYPE -> ZkhTypeSelectFragment.getStartBundle(listOf(zkh))
            // Both ZKH detail types open the details input with the same single ZKH type used for
            // ZKH_TYPE's list.
            ZKH_DETAILS, ZKH_DETAILS_FROM_TYPE -> ZkhDetailsInputFragment.getStartBundle(zkh)
            BILL_RESULT_FROM_BILL_SMS -> BillResultFragment.getStartBundle(done)
            DEPOSIT_INFO -> DepositInfoFragment.getStartBundle(acc, "1")
            SETTINGS_TO_PINCODE_SETUP -> SettingPincodeFragment.getStartBundle(SettingPincodeFragment.SetupType.CHANGE_FROM_SETTINGS)
            // The deposits screen gets the account number and a one-element list holding an
            // account with no deposit data and no cards.
            DEPOSITS_FRAGMENT -> DepositsFragment.getStartBundle(acc, listOf(ClientAccount(acc, "100", currency = "RUB", depositAccountData = null, hasCards = false)))
            // Both ways into the tax box share one bundle from the PRODUCTS source.
            TAX_BOX, TAX_BOX_AUTOFILL_TO_TAX_BOX -> TaxBoxFragment.getStartBundle(TaxBoxSource.PRODUCTS, reaction)
            // Both ways into autofill use the PRODUCTS source, with the reaction passed by name.
            TAX_BOX_AUTOFILL, TAX_BOX_TO_AUTOFILL -> TaxBoxAutoFillFragment.getStartBundle(TaxBoxSource.PRODUCTS, incomingReaction = reaction)
            TAX_BOX_SMS -> TaxBoxSmsFragment.getStartBundle(TaxBoxMethodType.Open, reaction, null)
            // An ACTIVATED status with a null rate and the one account in its list.
            TAX_BOX_AUTOFILL_TO_SMS ->
                TaxBoxAutofillSmsFragment.getStartBundle(reaction, TaxBoxAutofillStatusUi("1", acc, null, listOf(acc), TaxBoxStatus.ACTIVATED, null))
            DEPOSIT_TERMINATE -> TerminateDepositFragment.getStartBundle("1", "2")
            CORP_CASHBACK -> CorpCashbackFragment.getStartBundle(CashBackStatus.Activated, "1", reaction)
            TRANCHE -> VklTrancheFragment.getStartBundle("1")
            // ARG_APPL_TYPE is put with a null value, so the key is present but empty.
            CURRENCY_EXCHANGE_TRANSACTION_DETAILS -> bundleOf("ARG_APPL_ID" to "1", "ARG_APPL_NUM" to "1", "ARG_APPL_TYPE" to null)
            SBP_REGISTRATION -> SbpRegistrationFragment.getStartBundle(SbpRegistrationStartFlow.Registration)
            SBP_SERVICES -> SbpServicesFragment.getStartBundle(SbpNavigationFlow.FromMainScreenFlow.MainTspFlow)
            // This screen's bundle comes from getBundle, not getStartBundle.
            SBP_STATUS_RESOLVER -> SbpStatusResolverFragment.getBundle(SourceOfNavigation.MainScreen)
            SBP_FIXED_QR_LIST -> SbpMultipleQrFragment.getStartBundle("1", "Ромашка", listOf(acc), emptyList())
            SBP_UNIVERSAL_QR_LIST -> SbpUniversalFragment.getStartBundle(emptyList(), "Ромашка")
            SBP_B2B_REGISTRATION -> SbpB2BRegistrationFragment.getStartBundle(SbpB2BRegistrationStartStatus.NONE)
            BANKS_DICTIONARY -> BanksDictionaryFragment.getStartBundle(BankType.DESTINATION, "SABRRUMM")
            FX_CONTROL -> FxControlsFragment.getStartBundle("Валютный контроль", "1", 1, 2, null)
            APPEAL_RESULT -> AppealSendResultFragment.getStartBundle(done)
            CREDITS_OFFERS -> CreditsOffersFragment.getStartBundle("1", "2", reaction)
            // Both inquiry-save types share one save request: ids, a 12 term and two BigDecimal
            // amounts.
            OVERDRAFT_OFFER_TO_INQUIRY_SAVE, CREDITS_OFFERS_INFO_TO_INQUIRY_SAVE ->
                InquirySaveFragment.getStartBundle(InquirySaveRequest("1", "2", 12, BigDecimal.TEN, BigDecimal.ONE), reaction)
            INQUIRY_CONTRACT_TO_SMS_SIGN -> InquirySmsSignFragment.getStartBundle(InquirySignData("2", "79990000000", "1", null, "h", reaction))
            NOTIFICATIONS_HISTORY_TO_NOTIFICATION_DETAILS ->
                NotificationDetailsFragment.getStartBundle(NotificationHistoryElementModel("Счёт", "Пополнен", "1", "read", "1 мая", "10:00", null, false))
            TRANCHE_TO_SAVE -> VklTrancheSaveFragment.getStartBundle(VklTrancheSmsModel("1", "2", "12", "100", "3", "4"))
            CURRENCY_EXCHANGE_RESULT -> bundleOf("UI_STATE" to ResultUI.success)
            // One SbpDetailsModel serves both types; the type decides between the refund bundle
            // and the details bundle.
            SBP_PAYMENT_DETAILS, SBP_REFUND -> run {
                val model = SbpDetailsModel("1", acc, BigDecimal.TEN, "Ромашка", null, "2024-01-01", null, "79990000000", "1", null, null, null, null)
                if (type == SBP_REFUND) SbpRefundFragment.getStartBundle(model) else SbpPaymentDetailsFragment.getStartBundle(model)
            }
            SWIFT_SENDER_REQUISITES -> SwiftSenderRequisitesFragment.getStartBundle(Sender("ООО Ромашка", "7700000000", "Москва", "ул. Ленина, 1"))
            REFERENCES -> ReferencesFragment.getStartBundle(AppealTypeResponse("1", "Справка", "", 0, true, null))
            DEPOSIT_REFILL_SMS -> DepositRefillSmsFragment.getStartBundle(DepositRefillData("1", "2", BigDecimal.TEN, null, acc))
            // The three web-backed screens below read their data from the URL_PARAMS extra, each
            // as its own parcel type.
            REPLENISH_BY_CARD -> bundleOf("intent.extra.URL_PARAMS" to ReplenishByCardData(acc))
            VIRTUAL_CARD_REQUISITES -> bundleOf("intent.extra.URL_PARAMS" to VirtualCardRequisitesData("1", "2"))
            VIRTUAL_CARD_PIN_CODE -> bundleOf("intent.extra.URL_PARAMS" to VirtualCardPinCodeData("1", "MIR"))
            DEPOSIT_SMS_FROM_DEPOSIT_CREATE_DETAILS ->
                DepositSmsFragment.getStartBundle(DepositCreatePreSignData(1, "12", BigDecimal.TEN, "RUB", "1", "5", acc, acc), reaction)
            // A Success result with null data.
            DEPOSIT_RESULT_FROM_DEPOSIT_SMS -> DepositResultFragment.getStartBundle(DepositCreateResult.Success(null))
            VED_REQUEST_SMS -> VedProductSmsFragment.getStartBundle(VedProductPreSignData("Иванов", "79990000000", null, true, listOf("USD")), reaction)
            CANCEL_PAYMENT_SMS -> PaymentCancelSmsConfirmFragment.getStartBundle(PaymentCancelPreSignData("1", BigDecimal.TEN, "1", "RUB", acc, acc, "Оплата"))
            BILL_SMS_FROM_BILL_MAIN_FRAGMENT -> BillSmsConfirmFragment.getStartBundle(BillPreSignData("1", "2", "h"))
            CORP_CASHBACK_SMS -> CorpCashbackSmsFragment.getStartBundle(CorpCashbackPreSignData("1", CorpCashbackMethodType.ACTIVATE), reaction)
            SBP_REGISTRATION_SMS -> SbpRegistrationSmsFragment.getStartBundle(SbpRegistrationSignData(acc, "5411", 1, "Ромашка", null, null, null, null))
            // Null first argument, an empty list and a checksum string, with sign data carrying a
            // phone.
            ACCOUNTS_CREATE_SMS -> AccountsCreateSmsFragment.getStartBundle(null, emptyList(), "crc", PreSignData("1", "79990000000"), reaction)
            SBP_CANCEL_PAYMENT_SMS -> SbpPaymentCancelSmsConfirmFragment.getStartBundle(SbpPaymentCancelPreSignData("1", "2"))
            PAYROLL_PROJECT -> PayrollProjectFragment.getStartBundle(SalaryEntity("1", 0, emptyList()))
            PAYROLL_PROJECT_REGISTRY_CREATED_INFO -> RegistryCreatedInfoFragment.getStartBundle(RegistryInfoModel("1", "2", emptyList()))
            PAYROLL_PROJECT_REGISTRY_SENT_INFO -> RegistrySentInfoFragment.getStartBundle(RegistryInfoModel("1", "2", emptyList()))
            // Registry payments reached from SMS and from sent info share one payment data bundle.
            PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SMS, PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SENT_INFO ->
                RegistryPaymentFragment.getStartBundle(RegistryPaymentData("1", "2", BigDecimal.TEN, "RUB", acc, ResidentCode.REZ, false, "3"))
            // Both registry SMS types share one pre-sign bundle, with the document and register
            // numbers passed by name.
            PAYROLL_PROJECT_REGISTRY_CREATED_INFO_SMS, PAYROLL_PROJECT_REGISTRY_PAYMENT_SMS ->
                RegistrySmsFragment.getStartBundle(RegistryPreSignData("1", false, rboDocNum = "3", regNum = "2"))
            PAYROLL_PROJECT_EMPLOYEE_EDIT_SMS -> EmployeeEditSmsFragment.getStartBundle(RegistryModifySignData(ModifyType.ADD, "2"))
            SWIFT_RECIPIENT -> SwiftRecipientFragment.getStartBundle(SwiftTransferData())
            REFERENCES_SMS -> ReferencesSmsFragment.getStartBundle(ReferenceAppealModel("1", "1", "Справка", "1", "01.01.2024", "31.01.2024", "email", null, null, null, null))
            // isRoles is true only for ROLES_ADD_SMS_CONFIRM.
            DIALOG_SMS_CONFIRM, ROLES_ADD_SMS_CONFIRM ->
                DialogSmsFragment.getStartBundle(AppealAttachFileToPresign("1", "Текст", emptyList()), isRoles = type == ROLES_ADD_SMS_CONFIRM)
            APPEAL_SMS_CONFIRM -> AppealSmsConfirmFragment.getStartBundle(AppealAttachFileToPresign("1", "Текст", emptyList()))
            SBP_QR_SINGLE -> SbpQrSingleFragment.getStartBundle(QrCodeSheetInfo("1", null, acc, null, "Ромашка", QrTypeList.SINGLE, "https://qr.nspk.ru/1"))
            PRODUCT_OFFER_INFO -> OfferInfoFragment.getStartBundle(OfferInfoInitData(productName = "Кредит", incomingReaction = reaction))
            VIRTUAL_CARD_LANDING -> FragmentVirtualCardLanding.getStartBundle(reaction)
            VIRTUAL_CARD_PROCESSING ->
                FragmentVirtualCardProcessing.getStartBundle(VirtualCardProcessingData("1", "Виртуальная", emptyList(), emptyList(), "Иванов Иван"), reaction)
            // A CREATE_NEW transport model. The same type is opened again at the end with the
            // Compose template toggle on.
            NEW_PAYMENT_TEMPLATE -> bundleOf("intent.extra.template.TEMPLATE_MODEL" to TemplateTransportModel(TemplateType.CREATE_NEW.value))
            VIRTUAL_CARD_SMS_CONFIRM -> VirtualCardSmsFragment.getStartBundle(VirtualCardStatusPreSignResult("1", "2", "block", "3", "crc", "79990000000"), reaction)
            CREDITS_FRAGMENT -> CreditsFragment.getStartBundle(listOf(CreditListElementApiModel(true, null, null, "1", "1", "2024-01-01", "2025-01-01", "RUB", "Credit", "1", "Кредит",
                BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN, "active", "2024-02-01", BigDecimal.ONE, null, false, false, false, null)), 0)
            MAIN_TO_INQUIRY_SIGN -> InquirySignDetailsFragment.getStartBundle(
                InquiryListElementApiModel("1", OfferProduct.CommonCredit, 12, BigDecimal.TEN, BigDecimal.TEN, acc, InquiryStatus.SIGNING, emptyList()), null, reaction)
            INVOICE_DETAILS -> bundleOf("arg_invoice_details" to InvoiceDetails("2024-01-01", BigDecimal.TEN, null, null, "Налог", "Налог", "1", "УФК",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, "1", false))
            DEPOSIT_CREATE_DETAILS_FROM_DEPOSIT_CREATE -> DepositCreateDetailsFragment.getStartBundle(DepositConditions.Conditions("100000", "12", "810", "Вклад", "1", 12, "10", BigDecimal.TEN,
                false, false, false, null, null, null, false, null, null, null), listOf(AccountEntity(0, acc, "100", "0", "RUB", "Расчётный", null, "open", null)), reaction)
            // The SMS screen gets a single sign request for a transfer between the same account.
            SMS_CONFIRM -> SmsConfirmFragment.getStartBundle(SignData.SingleSignData("h", OperationInfo.SingleOperationInfo.Transfer("1", BigDecimal.TEN, 0L, acc, acc, PaymentSourceTag.PAYMENT_CREATE)))
            // The result screen repeats that transfer with a Success status and a title.
            OPERATION_RESULT_FROM_SMS_CONFIRM -> OperationResultFragment.getStartBundle(OperationResultModel.SingleOperationResult(DocumentSentStatus.Success,
                OperationInfo.SingleOperationInfo.Transfer("1", BigDecimal.TEN, 0L, acc, acc, PaymentSourceTag.PAYMENT_CREATE)), "Платёж")
            BILL_DETAILS_FRAGMENT -> BillDetailsFragment.getStartBundle(BillEntityResponse("1", "NOT_PAID", "1", "2024-01-01 10:00", "ООО Ромашка", BigDecimal.TEN, "RUB", true, true, true))
            PRODUCT_REQUEST -> ProductRequestFragment.getStartBundle(ProductCode.CorpCard, "Карты", emptyList())
            IMPORT_RESULT_FROM_IMPORT_ONE_S -> ImportResultFragment.getStartBundle(ImportResultModel(1, "ООО Ромашка", DocumentSentStatus.PartlySuccess, emptyList()))
            ROLES_ADD_APPLICATION -> RolesApplicationFragment.getStartBundle(AddInfoResponse("Роли", "Описание", true, "Заявление", "Описание", "Отправить", "1", "https://b.bank.example/1.pdf", "pdf", "Заявление"))
            CREDITS_OFFERS_TO_INFO -> CreditsOfferInfoFragment.getStartBundle(
                OfferInfoModel("1", "SME_COMMON_CREDIT", true, 1, false, BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN, listOf("12"), "Кредит", "До 10 млн", "#FF0000", "#00FF00", "Описание", false, false, true), 10, reaction)
            // FieldSelectionNavigator's arguments: a null list opens LOADING_SELECT
            SELECT, LOADING_SELECT -> bundleOf("intent.extra.SELECTION_TYPE" to SelectionType.PRIORITY, "intent.extra.TITLE" to "Очерёдность",
                "intent.extra.SELECTABLE_TYPE" to SelectableType.DICTIONARY_PRIORITY).apply {
                    // The list key is put in both cases: an empty list for SELECT, null for
                    // LOADING_SELECT.
                    putParcelableArrayList("intent.extra.SELECTABLE_LIST", if (type == SELECT) arrayListOf<android.os.Parcelable>() else null) }
            PAYMENT_DETAILS -> bundleOf("intent.extra.PAYMENT_CURRENCY" to CurrencyCode.RUBLE, "intent.extra.PAYMENT_ID" to "1", "intent.extra.PAYMENT_INGOING" to false,
                "intent.extra.payment.ACCOUNT_TYPE" to ru.calrerel.dbosme.core.domain.AccountTypeCode.RKO)
            // The one account is passed both as the whole list and as the chosen account.
            DEPOSIT_OPERATIONS -> ClientAccount(acc, "100", currency = "RUB", depositAccountData = null, hasCards = false).let { DepositOperationsFragment.getStartBundle(listOf(it), it) }
            else -> null
        }
    }

    @Test
    fun opensEveryScreenFromTheStart() {
        // a pop and a browser intent: no screen of the graph
        val types = NavigationType.entries - setOf(POP_BACK_TO_PREPARED_DOCUMENTS, EXTERNAL_WEB)
        // These screens belong to the bottom tab graph, so their navigation is watched on the
        // nested bottom host rather than the top-level one.
        val inBottom = setOf(ACCOUNTS_COMPOSITE_FRAGMENT, DEPOSITS_FRAGMENT, CREDITS_FRAGMENT)
        // Failures are collected rather than thrown, so one run lists every broken type.
        val failures = mutableListOf<String>()
        // Each call builds its own activity, so one screen's state cannot carry over into the next
        // type.
        fun open(type: NavigationType) {
            // a signed-in user, for each activity: a screen that signs out clears the preferences
            OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
                UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
            val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
            val activity = controller.get()
            var reached: NavDestination? = null
            try {
                // Found before every navigation, whichever host the type uses, so a missing bottom
                // host is reported for every type.
                val bottomHost = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!.childFragmentManager
                    .primaryNavigationFragment!!.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom) as NavHostFragment
                // Bottom-graph types are watched on the bottom host; every other type on the
                // activity's top-level host.
                val host = if (type in inBottom) bottomHost else activity.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
                // Only the first destination change is kept. A screen that moves on by itself is
                // therefore judged by where the type first went.
                host.navController.addOnDestinationChangedListener { _, d, _ -> if (reached == null) reached = d }
                // Adding the listener reports the current destination at once; the reset drops
                // that start screen so only the type's own navigation is recorded.
                reached = null
                val views = mutableListOf<String>()
                // Records the class of every fragment in the host whose view is created; false
                // limits this to the host's direct children.
                host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) { views += f.javaClass.name }
                }, false)
                activity.onNavigation(type, callerArgs(type))
                // A dialog or other destination not of FragmentNavigator's kind gives null here,
                // as does no navigation at all, and either counts as a failure.
                val screen = (reached as? FragmentNavigator.Destination)?.className
                idle()
                // A type passes only if it reached a fragment destination and that same fragment
                // class created its view during idle.
                if (screen == null || screen !in views) failures += "$type: reached ${reached?.displayName}, views of $views"
            } catch (e: Throwable) {
                // The deepest cause is reported, together with the first stack frame from the
                // app's own packages, to locate where it was thrown.
                val cause = generateSequence(e) { it.cause }.last()
                failures += "$type (${reached?.displayName}): $cause at ${cause.stackTrace.firstOrNull { it.className.startsWith("ru.calrerel") }}"
            } finally {
                // what a screen left queued runs here, not in the next type's activity
                repeat(10) { runCatching { idle() } }
                // The activity is torn down even after a throw; runCatching keeps a teardown
                // failure from hiding the types still to run.
                runCatching { controller.pause().stop().destroy() }
            }
        }
        // The first pass runs with the toggles as they already stand.
        for (type in types) open(type)
        // the new screens that toggles pick: the template form in Compose, dialogs for documents
        loadKoinModules(module {
            single<IFeatureToggleManager> {
                object : IFeatureToggleManager {
                    override fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?) = Unit
                    /**
                     * Exactly these two keys report enabled and every other key disabled, so the
                     * second pass differs from the first only where these toggles choose a screen.
                     */
                    override fun isFeatureEnabled(featureKey: String) = featureKey == "android_template_new_screen" || featureKey == "android_mail_dialogs"
                    override fun refreshToggles() = Unit
                }
            }
        })
        // Only the three types whose screens these toggles choose are opened again.
        for (type in listOf(NEW_PAYMENT_TEMPLATE, ATTACH_DOCUMENT, ATTACH_DOCUMENT_FROM_DEEPLINK)) open(type)
        // The message starts with the failure count and gives one failure per line.
        assertTrue(failures.joinToString("\n", "${failures.size} broken:\n"), failures.isEmpty())
    }
}
