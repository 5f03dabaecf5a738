/*
 * Drives the budget payment view model, and one transfer view model, through their forms against
 * the server NetworkTest supplies. Before each test, two cached accounts are put into the Room
 * database. Since the form is built asynchronously, each test first waits with idleUntil until the
 * payer requisites field holds the loaded INN. It then fills the steps with setData and waits
 * again for the event or server record it expects. Saved documents are read back from server.store
 * under keys starting with "payrudoc:".
 */
package ru.calrerel.dbosme.payment.presentation.budget

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TransfersList
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.payment.paymentNewModule
import ru.calrerel.dbosme.di.payment_company.paymentModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.payment.presentation.common.PayerRequisitesViewModel
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentViewModel
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.event.CommonViewEvent
import ru.calrerel.dbosme.payment.presentation.common.field.SelectPayerRequisitesField
import ru.calrerel.dbosme.payment.presentation.common.fields

/** create-budget-payment: a tax payment filled on both steps is checked with its commission and saved for signing. */
class BudgetPaymentTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // The extra module binds the organization storage, an account cache over the database DAO,
        // the clock, and the analytics, string and antifraud implementations that NetworkTest
        // holds.
        loadKoinModules(listOf(datastorePreferencesModule, requisitesModule, paymentModule, paymentNewModule, module {
            single { OrganizationStorage(context) }
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            factory { ClockDocExchange(dataStore = get()) }
            single<IAnalyticsSender> { noAnalytics }
            single<ResourceProvider> { contextStrings }
            single<IAntifraudContainer> { noAntifraud }
        }))
        // The organization the payment forms read.
        get<OrganizationStorage>().organizationId = "1"
        // Both accounts list this transfer script. Only the first also lists the tax-payment
        // script, whose second flag is null.
        val transfer = AccountTransferInfo(ScriptType.TRANSFER.type.toString(), true, true, true)
        val tax = TransfersList(listOf(AccountTransferInfo(ScriptType.TAX_PAYMENT.type.toString(), true, null, true), transfer))
        runBlocking {
            // Two open accounts: ...0001 with 1000.00 listing the tax-payment and transfer
            // scripts, and ...0002 with 10.00 listing only the transfer.
            get<MainDataBase>().accountCacheDao.insertAccount(listOf(AccountEntity(0, "40702810100000000001", "1000.00", "0.00",
                "810", "Расчётный", AccountTypeCode.RKO.value, "open", tax), AccountEntity(0, "40702810100000000002", "10.00", "0.00",
                "810", "Расчётный", AccountTypeCode.RKO.value, "open", TransfersList(listOf(transfer)))))
        }
    }

    @Test
    fun aFilledTaxPaymentIsCheckedAndSaved() {
        val vm = get<BudgetPaymentViewModel> { parametersOf(BudgetPaymentFlow.CreatePaymentFlow) }
        // Waiting for the loaded payer INN makes sure the steps exist before setData fills them.
        idleUntil { vm.state.steps.fields().filterIsInstance<SelectPayerRequisitesField>().firstOrNull()?.currentValue?.value?.inn == "7700000000" }

        // The two setData calls fill the two steps in order, with values the saved document must
        // later carry.
        vm.setData("7727406020", "УФК по г. Москве", "770801001", "0", "03100643000000017300", "004525988", "ГУ Банка России", "40102810545370000003")
        vm.setData("1500", "Налог", "5", "45000000", "01", "18210301000011000110", "МС.12.2026", "ТП", SingleDate.Empty, "0")
        // Sending first runs the check that ends in the commission dialog. The save happens only
        // after the dialog's choice below.
        vm.onSendPayment()
        idleUntil { vm.eventLiveData.value is CommonEvent.ShowCommissionDialog }

        vm.onViewEvent(CommonViewEvent.SaveAndNavToSign)
        // Waits until the save has reached the server before reading it back.
        idleUntil { server.store.keys.any { it.startsWith("payrudoc:") } }
        val saved = server.store.entries.first { it.key.startsWith("payrudoc:") }.value.toString()
        // One value typed on each step must appear in the saved body.
        assertTrue(saved.contains("18210301000011000110") && saved.contains("7727406020"))
    }

    /** A retried load (init again, as the load error's retry does) rebuilds the form; the GIS GMP check then reads the new fields. */
    @Test
    fun theGisGmpCheckReadsTheFormARetryBuilt() {
        val vm = get<BudgetPaymentViewModel> { parametersOf(BudgetPaymentFlow.CreatePaymentFlow) }
        val payerLoaded = { vm.state.steps.fields().filterIsInstance<SelectPayerRequisitesField>().firstOrNull()?.currentValue?.value?.inn == "7700000000" }
        idleUntil(payerLoaded)
        // Keeps the first form's steps object so the wait below can tell the rebuilt one apart by
        // reference.
        val firstForm = vm.state.steps
        // Calling init again, as the retry does, rebuilds the steps.
        vm.init()
        // Both conditions are needed, because a new steps object alone may still be loading its
        // payer.
        idleUntil { vm.state.steps !== firstForm && payerLoaded() }

        // Differs from the first test only in the fourth value, which the GIS GMP request body is
        // then searched for.
        vm.setData("7727406020", "УФК по г. Москве", "770801001", "18810177220001234567", "03100643000000017300", "004525988", "ГУ Банка России", "40102810545370000003")
        vm.setData("1500", "Налог", "5", "45000000", "01", "18210301000011000110", "МС.12.2026", "ТП", SingleDate.Empty, "0")
        // The wait ends only at a /gisgmp call carrying the value typed into the rebuilt form, so
        // a check that still reads the first form's fields never satisfies it.
        idleUntil {
            Snapshot.sendApplyNotifications() // what a frame does for the form's observers
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the check's debounce
            server.calls.any { it.path.endsWith("/gisgmp") && it.body.contains("18810177220001234567") }
        }
    }

    /** The bank failing to give a document number offers the retry dialog (the app does not crash). */
    @Test
    fun aNumberThatFailsToLoadOffersARetry() {
        // Both versions of the number request answer error 1100, so whichever one the view model
        // calls fails.
        for (v in listOf("1.0", "1.1")) server.on("POST", "/entity-dbo/documents/$v/{cs}/getNumber") { server.json(mapOf("errorCode" to 1100, "errorMessage" to "Ошибка")) }
        val vm = get<BudgetPaymentViewModel> { parametersOf(BudgetPaymentFlow.CreatePaymentFlow) }
        idleUntil { vm.state.steps.fields().filterIsInstance<SelectPayerRequisitesField>().firstOrNull()?.currentValue?.value?.inn == "7700000000" }

        vm.setData("7727406020", "УФК по г. Москве", "770801001", "0", "03100643000000017300", "004525988", "ГУ Банка России", "40102810545370000003")
        // Moving to the next step requests the document number, which fails and must surface as
        // ShowDocNumberError.
        vm.onNextPage()
        idleUntil { vm.eventLiveData.value is CommonEvent.ShowDocNumberError }
    }

    @Test
    fun theFormIsBuiltWhenItsAccountsLoadWithinTheConstructor() {
        // the accounts answer on the calling thread, as a fast query may before the view model is built
        val db = Room.inMemoryDatabaseBuilder(context, MainDataBase::class.java).allowMainThreadQueries()
            .setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
        // Copies the accounts already cached in the module's database into the new one, so both
        // hold the same two accounts.
        runBlocking { db.accountCacheDao.insertAccount(get<MainDataBase>().accountCacheDao.getAllAccount()) }
        // Loaded after the others so that later lookups of MainDataBase get this database, whose
        // queries run inline on the calling thread.
        loadKoinModules(module { single<MainDataBase> { db } })
        val vm = get<BudgetPaymentViewModel> { parametersOf(BudgetPaymentFlow.CreatePaymentFlow) }
        // Checked right after construction, before any idling: accounts arriving while the
        // constructor runs must leave no error in the state.
        assertEquals(null, vm.state.error)
        idleUntil { vm.state.steps.fields().filterIsInstance<SelectPayerRequisitesField>().firstOrNull()?.currentValue?.value?.inn == "7700000000" }
    }

    @Test
    fun thePayersRequisitesOpenFromThePaymentWithItsValues() {
        val vm = get<BudgetPaymentViewModel> { parametersOf(BudgetPaymentFlow.CreatePaymentFlow) }
        val payer = { vm.state.steps.fields().filterIsInstance<SelectPayerRequisitesField>().firstOrNull() }
        idleUntil { payer()?.currentValue?.value?.inn == "7700000000" }

        // The sender click posts NavigateToPayerRequisites carrying the payer model. The cast
        // fails if a different event is current.
        payer()!!.onSenderClick()
        val model = (vm.eventLiveData.value as CommonEvent.NavigateToPayerRequisites).payerInputModel
        // Each field's current value is a TextFieldValue, and its text is what the requisites
        // screen shows.
        val shown = get<PayerRequisitesViewModel> { parametersOf(model) }.state.fields.map { (it.currentValue.value as TextFieldValue).text }
        // The requisites screen must list INN, name and KPP in that order, taken unchanged from
        // the model.
        assertEquals(listOf(model.inn, model.name, model.kpp), shown)
        assertEquals("7700000000", shown.first())
    }

    @Test
    fun aTransferBetweenOwnAccountsIsSavedAndSentToSms() {
        useOrganisation(romashka) // the signed-in user's rights decide the sign button
        val vm = get<TransferPaymentViewModel> { parametersOf(TransferPaymentFlow.CreatePaymentFlow) }
        // Waits until the transfer form reports Success before reading its fields.
        idleUntil { vm.state is TransferPaymentViewModel.UiState.Success }
        val form = vm.state as TransferPaymentViewModel.UiState.Success
        // Only the amount is typed. Payer and payee are whatever the form selected itself, which
        // the assertion below pins to ...0001 and ...0002.
        form.ui.amountField.onValueChanged(TextFieldValue("100"))

        form.onNextButtonClicked()
        idleUntil { vm.eventLiveData.value is TransferPaymentViewModel.Event.NavigateToSmsConfirm }
        // single() fails unless exactly one payment document was saved.
        val saved = server.store.entries.single { it.key.startsWith("payrudoc:") }.value.toString()
        // The saved body is the failure message, so a mismatch shows what was actually sent.
        assertTrue(saved, saved.contains("\"payerAccountNumber\":\"40702810100000000001\"") && saved.contains("\"payeeAccountNumber\":\"40702810100000000002\""))
    }
}
