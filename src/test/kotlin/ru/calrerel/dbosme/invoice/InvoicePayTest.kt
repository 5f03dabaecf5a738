/*
 * Drives an invoice payment through InvoiceDetailsViewModel against NetworkTest's server. The
 * invoice is loaded by the same search-then-list path as the list test. Setup signs in, adds the
 * Koin modules the details screen needs, picks the organisation and caches one account. The test
 * steps the view model in order (presentation data, account check, commission, save) and waits for
 * each result type before going on: account state, then the amount error, then the payment. It
 * ends by matching the signing hash and the saved document with what the server stored.
 */
package ru.calrerel.dbosme.invoice

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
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
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.invoice_details.invoiceDetailsModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.invoice.data.list.InvoiceDetailsMapperImpl
import ru.calrerel.dbosme.invoice.data.list.InvoiceListRepositoryImpl
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsOperationResult as Result
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewModel

/** pay-invoice: the bank's invoice is opened, paid from the company's account and handed to SMS signing. */
class InvoicePayTest : NetworkTest() {
    /**
     * The one cached account, at 1000.00, so an invoice above that amount is flagged against it.
     */
    private val account = "40702810100000000001"

    @Before
    fun signInWithTheModule() {
        signIn()
        // The inline module supplies the rest of what the details screen asks Koin for. That is
        // organisation storage, an account cache helper over the test database's DAO, a clock
        // reading the datastore, and noAntifraud as the antifraud container.
        loadKoinModules(listOf(datastorePreferencesModule, requisitesModule, invoiceDetailsModule, module {
            single { OrganizationStorage(context) }
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            factory { ClockDocExchange(dataStore = get()) }
            single<IAntifraudContainer> { noAntifraud }
        }))
        useOrganisation(romashka)
        // The account allows both PAYMENT and TAX_PAYMENT transfers, each listed by its script
        // type's type string.
        val payments = TransfersList(listOf(ScriptType.PAYMENT, ScriptType.TAX_PAYMENT).map { AccountTransferInfo(it.type.toString(), true, null, true) })
        runBlocking {
            get<MainDataBase>().accountCacheDao.insertAccount(listOf(
                AccountEntity(0, account, "1000.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open", payments)))
        }
    }

    @Test
    fun anInvoiceLargerThanTheBalanceIsFlaggedThenPaidAndSentToSigning() {
        val invoice = runBlocking {
            val repository = InvoiceListRepositoryImpl(get<MainAPI>(), InvoiceDetailsMapperImpl(), get())
            repository.loadInvoiceList(repository.invoiceRequest()).list.single()
        }
        val vm = get<InvoiceDetailsViewModel>()
        val results = mutableListOf<Result>()
        // observeForever is not tied to a lifecycle, so every result posted during the test is
        // collected in order.
        vm.getInvoiceOperationResultData().observeForever { results += it }
        vm.getPresentationData(invoice, context)
        vm.checkAccount()
        // checkAccount works asynchronously, so the test waits for an account state before asking
        // for commission.
        idleUntil { results.any { it is Result.AccountViewStateResult } }

        vm.loadCommission(context)
        idleUntil { results.any { it is Result.AccountAmountErrorResult } }
        // The amount error's first parameter must be the cached account, showing the balance check
        // ran against it.
        assertEquals(account, results.filterIsInstance<Result.AccountAmountErrorResult>().single().accountParam.first)

        vm.savePayment(context)
        idleUntil { results.any { it is Result.InvoicePayedResult } }
        val signed = results.filterIsInstance<Result.InvoicePayedResult>().single().data
        // Exactly one payment document must have been stored under a key starting with payrudoc:.
        val saved = server.store.keys.single { it.startsWith("payrudoc:") }
        // The signing hash is hash- plus that key's suffix. For example, a key payrudoc:42 would
        // require hash-42.
        assertEquals("hash-${saved.removePrefix("payrudoc:")}", signed.hash)
        // The saved document must carry the invoice's UIN.
        assertTrue(server.store[saved].toString().contains(invoice.uin.orEmpty()))
    }
}
