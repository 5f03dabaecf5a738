/*
 * Exercises the template feature through the Koin graph of templatesModule. It covers listing,
 * editing and deleting saved templates, the Create tab's payment-type view model, turning a
 * repeated payment into a template form, and both the Compose and the legacy template editors.
 * Setup signs in, binds an OrganizationStorage whose organizationId is 1, and writes one template,
 * tpl-1, into the server store. Tests that need more add their own store records, account rows or
 * modules before fetching a view model. Account rows go straight into the account cache DAO, and
 * the view models and RepeatPaymentInteractor are given that DAO.
 */
package ru.calrerel.dbosme.template

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TransfersList
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.di.payment_type.paymentTypeModule
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.presentation.TemplateCreateComposeViewModel
import ru.calrerel.dbosme.template.presentation.TemplateCreateViewModel
import ru.calrerel.dbosme.template.presentation.PaymentTypeViewModel
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.templates.templatesModule
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.template.domain.TemplatesListInteractor

/** pay-from-template and create-edit-template: saved templates are listed by author, opened for editing and deleted. */
class TemplatesTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // OrganizationStorage is bound with organizationId already set to 1, so anything resolving
        // it from Koin sees an organisation selected.
        loadKoinModules(listOf(templatesModule, module { single { OrganizationStorage(context).apply { organizationId = "1" } } }))
        // tpl-1 is the template the list, edit and rename tests expect; its name and payee name
        // are the values they assert.
        server.store["template:tpl-1"] = """{"tplName":"Аренда","scriptType":1,"payeeName":"ООО Арендодатель","payeeState":false}"""
    }

    @Test
    fun aTemplateIsListedOpenedAndDeleted() = runBlocking {
        // Built by hand rather than from Koin, with MainAPI named explicitly as the second
        // argument.
        val list = TemplatesListInteractor(get(), get<MainAPI>())
        // The first template user's iUserId filters the list. With only tpl-1 stored, the single
        // expected name is its tplName.
        assertEquals(listOf("Аренда"), list.getTemplatesList(list.getTemplateUsers().first().iUserId).map { it.tplName })

        assertEquals("ООО Арендодатель", get<ITemplateEditInteractor>().getEditTemplate("tpl-1").payeeName)

        // After the deletion, the list read with a null user must be empty.
        list.deleteTemplate("tpl-1")
        assertTrue(list.getTemplatesList(null).isEmpty())
    }

    @Test
    fun theCreateTabOffersTransfersAndTemplatesForTheAccountsAndSwiftByItsToggle() {
        // paymentTypeModule is loaded only in this test. It comes with silent analytics, an
        // account cache helper over the Room DAO, and an onboarding helper that returns without
        // ever calling onShow, so PaymentTypeViewModel can be resolved.
        loadKoinModules(listOf(paymentTypeModule, module {
            single<IAnalyticsSender> { noAnalytics }
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            single<IOnboardingHelper> { object : IOnboardingHelper {
                override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
                    onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
            } }
        }))
        // Every inserted account carries these two script entries, TRANSFER with all three flags
        // true and PAYMENT with a null middle flag; enableTransfer is asserted true below.
        val scripts = TransfersList(listOf(AccountTransferInfo(ScriptType.TRANSFER.type.toString(), true, true, true),
            AccountTransferInfo(ScriptType.PAYMENT.type.toString(), true, null, true)))
        // Two open RKO accounts with id 0 go into the cache; the view model's accounts flow must
        // emit them before templates are requested.
        runBlocking { get<MainDataBase>().accountCacheDao.insertAccount(listOf("40702810100000000001", "40702810100000000002")
            .map { AccountEntity(0, it, "100.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open", scripts) }) }

        val vm = get<PaymentTypeViewModel>()
        // loadTemplatesIfNeed receives the first non-empty emission of accounts, which blocks
        // until the inserted rows appear.
        vm.loadTemplatesIfNeed(runBlocking { vm.accounts.first { it.isNotEmpty() } })
        // Templates arrive asynchronously, so the state is checked only once the list is
        // non-empty.
        idleUntil { vm.state.templatesList?.isNotEmpty() == true }
        assertTrue(vm.state.enableTransfer && vm.state.hasAccount && !vm.state.emptyShow)
        assertEquals(listOf("Аренда"), vm.state.templatesList!!.map { it.name })
        // isSwiftAvailable is read on each call. It is false before android_swift is added to
        // toggles and true after, on the same view model.
        assertFalse(vm.isSwiftAvailable())
        toggles += "android_swift"
        assertTrue(vm.isSwiftAvailable())
    }

    /** save-as-template: a sent payment's document comes back as a new template's form, its payee kept and its amount left to the template. */
    @Test
    fun aSentPaymentBecomesANewTemplatesForm() = runBlocking {
        val dao = get<MainDataBase>().accountCacheDao
        dao.insertAccount(listOf(AccountEntity(0, "40702810100000000001", "100.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open",
            TransfersList(listOf(AccountTransferInfo(ScriptType.PAYMENT.type.toString(), true, null, true))))))
        // doc-9 is the payment to repeat: the form must keep its payee fields and must drop its
        // amount of 1500.
        server.store["payrudoc:doc-9"] = """{"payeeName":"ООО Поставщик","payeeINN":"7701234567","payeeAccountNumber":"40702810000000000002",""" +
            """"payerAccountNumber":"40702810100000000001","paymentType":3,"amount":1500,"origAmount":1500,"taxMode":0,"scriptType":1,"isZKH":false}"""
        // Assembled directly over MainAPI, the DAO and a cache helper over that same DAO; the last
        // two arguments come from Koin.
        val sent = ru.calrerel.dbosme.documents.domain.RepeatPaymentInteractor(get<MainAPI>(), dao, AccountCacheHelperImpl(dao), get(), get())
            .repeatPayment("40702810100000000001", "doc-9")

        // The mapper turns the repeated document into a transport model for a template made from a
        // payment.
        val form = get<ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper>().mapFromRepeatToEntityModel(sent)
        assertEquals(TemplateType.CREATE_FROM.value, form.templateType)
        // Payee name and INN are kept from doc-9, while amount comes out null; all three are
        // checked as one list.
        assertEquals(listOf("ООО Поставщик", "7701234567", null), form.templateModel!!.run { listOf(payeeName, payeeINN, amount) })
    }

    /** save-as-template on the new screen (android_template_new_screen): a template made from a sent budget payment stays a budget one. */
    @Test
    fun aTemplateMadeFromABudgetPaymentOnTheNewScreenKeepsItsScriptType() = runBlocking {
        // ResourceProvider is bound only in the tests that build TemplateCreateComposeViewModel.
        loadKoinModules(module { single<ResourceProvider> { contextStrings } })
        val dao = get<MainDataBase>().accountCacheDao
        // The payer account lists TAX_PAYMENT among its scripts, the script the new template must
        // keep.
        dao.insertAccount(listOf(AccountEntity(0, "40702810100000000001", "100.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open",
            TransfersList(listOf(AccountTransferInfo(ScriptType.TAX_PAYMENT.type.toString(), true, null, true))))))
        // Compared with doc-9, only taxMode, scriptType and the payee fields differ.
        server.store["payrudoc:doc-7"] = """{"payeeName":"УФК по г. Москве","payeeINN":"7727406020","payeeAccountNumber":"03100643000000017300",""" +
            """"payerAccountNumber":"40702810100000000001","paymentType":3,"amount":1500,"origAmount":1500,"taxMode":1,"scriptType":3,"isZKH":false}"""
        val sent = ru.calrerel.dbosme.documents.domain.RepeatPaymentInteractor(get<MainAPI>(), dao, AccountCacheHelperImpl(dao), get(), get())
            .repeatPayment("40702810100000000001", "doc-7")
        // The mapped form is the view model's parameter, so the editor starts from the repeated
        // payment instead of loading a template by id.
        val vm = get<TemplateCreateComposeViewModel> { parametersOf(get<ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper>().mapFromRepeatToEntityModel(sent)) }

        (vm.state as TemplateCreateComposeViewModel.ViewState.Success).onNameChanged(TextFieldValue("Налог"))
        (vm.state as TemplateCreateComposeViewModel.ViewState.Success).onNextButtonClick()
        // The event is read straight after the click, with no idling between.
        val next = vm.eventLiveData.value as TemplateCreateComposeViewModel.Event.NavigateToPaymentFragment
        // No radio button is chosen and the script type stays TAX_PAYMENT; both are checked as one
        // pair.
        assertEquals(null to ScriptType.TAX_PAYMENT.type, next.chosenRadioButton to next.transportModel.templateModel?.scriptType)
    }

    /** The Create tab's payment-type sheet holds a row for each kind of payment it offers. */
    @Test
    fun thePaymentTypeSheetHoldsItsRows() {
        // The app's AppTheme is looked up by name and wrapped around the context, so themed
        // attributes in the layout resolve on inflation.
        val themed = android.view.ContextThemeWrapper(context, context.resources.getIdentifier("AppTheme", "style", context.packageName))
        val sheet = ru.calrerel.dbosme.template.databinding.SheetTemplatePaymentOrTransferBinding.inflate(android.view.LayoutInflater.from(themed))
        // distinct() over the five row bindings makes the count fail if any two fields are the
        // same view.
        assertEquals(5, listOf(sheet.itemRequisites, sheet.itemBudget, sheet.itemTransfer, sheet.itemCurrencyExchange, sheet.itemSwift).distinct().size)
    }

    /** A saved template opened for editing keeps its payer's account number and no balance in its place (the bank sends none). */
    @Test
    fun anOpenedTemplatesPayerAccountIsNotTakenForItsBalance() {
        // tpl-2 has a payer account number but no payerAccountAmount field.
        server.store["template:tpl-2"] = """{"tplName":"Налог","scriptType":1,"payerAccountNumber":"40702810100000000001","payeeState":false}"""
        // The legacy view model loads tpl-2 by id.
        val legacy = get<TemplateCreateViewModel> { parametersOf(TemplateTransportModel(TemplateType.EDIT.value, "tpl-2", "Налог")) }
        idleUntil { legacy.state.contentVisible }
        // Once content is visible, the account number stays in payerAccountNumber and
        // payerAccountAmount stays null, checked as one pair.
        assertEquals("40702810100000000001" to null, legacy.transportModel.templateModel?.run { payerAccountNumber to payerAccountAmount })
    }

    /** The new screen (toggle android_template_new_screen) and the legacy one both open a saved template for editing. */
    @Test
    fun aTemplateIsRenamedOnTheNewScreenAndOpenedOnTheLegacyOne() {
        loadKoinModules(module { single<ResourceProvider> { contextStrings } })
        // A lambda builds a fresh TemplateTransportModel for each editor, so the two view models
        // are never handed one instance.
        val edit = { TemplateTransportModel(TemplateType.EDIT.value, "tpl-1", "Аренда") }
        val compose = get<TemplateCreateComposeViewModel> { parametersOf(edit()) }
        // The Compose editor loads tpl-1 before its state becomes Success; casting before that
        // would fail.
        idleUntil { compose.state is TemplateCreateComposeViewModel.ViewState.Success }
        val form = compose.state as TemplateCreateComposeViewModel.ViewState.Success
        form.onNameChanged(TextFieldValue("Аренда офиса"))
        form.onNextButtonClick()
        val next = (compose.eventLiveData.value as TemplateCreateComposeViewModel.Event.NavigateToPaymentFragment).transportModel
        // The new name and the loaded payee travel together in the transport model handed to the
        // payment screen.
        assertEquals("Аренда офиса" to "ООО Арендодатель", next.templateName to next.templateModel?.payeeName)

        // The legacy editor reads tpl-1 from the store, so its payee is the stored one.
        val legacy = get<TemplateCreateViewModel> { parametersOf(edit()) }
        idleUntil { legacy.state.contentVisible }
        assertEquals("ООО Арендодатель", legacy.transportModel.templateModel?.payeeName)
    }
}
