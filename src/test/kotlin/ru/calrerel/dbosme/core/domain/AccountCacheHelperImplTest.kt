/*
 * Tests AccountCacheHelperImpl against an in-memory Room MainDataBase, so its answers come from
 * the same DAO queries the app runs. Each test inserts AccountEntity rows built by account and
 * payment. It then asks the helper which accounts are open, which may pay out or pay invoices, and
 * which is the tax box. A third test drives the tariff DAOs directly and checks that updating a
 * company's packs replaces the earlier set. Koin is started for each instance, and tearDown stops
 * it and closes the database.
 */
package ru.calrerel.dbosme.core.domain

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity
import ru.calrerel.dbosme.core.data.database.entity.TransfersList
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl

@RunWith(RobolectricTestRunner::class)
class AccountCacheHelperImplTest {

    /**
     * In memory, so each test instance starts with empty tables and nothing reaches disk.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), MainDataBase::class.java).build()

    // As di/accounts declares it, over the app's Room database.
    private val helper = startKoin {
        modules(module { factory<AccountCacheHelper> { AccountCacheHelperImpl(db.accountCacheDao) } })
    }.koin.get<AccountCacheHelper>()

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    /**
     * The AccountTypeCode fills both the description and value columns. The status defaults to
     * open, and the transfers become the account's TransfersList.
     */
    private fun account(number: String, amount: String, type: AccountTypeCode, vararg transfers: AccountTransferInfo, status: String = "open") =
        AccountEntity(0, number, amount, "0.00", "RUB", type.description, type.value, status, TransfersList(transfers.toList()))

    /**
     * The script's numeric type becomes the string key. The second argument is true for every
     * payment built here, while isIn and isOut stay null unless given.
     */
    private fun payment(script: ScriptType, isIn: Boolean? = null, isOut: Boolean? = null) =
        AccountTransferInfo(script.type.toString(), true, isIn, isOut)

    @Test
    fun cachedAccountsAnswerWhatPaymentsArePossible() = runBlocking {
        db.accountCacheDao.insertAccount(listOf(
            account("40702810100000000001", "1500.00", AccountTypeCode.RKO, payment(ScriptType.PAYMENT), payment(ScriptType.TRANSFER, true, true)),
            account("40702810100000000002", "90000.50", AccountTypeCode.RKO, payment(ScriptType.PAYMENT), payment(ScriptType.TAX_PAYMENT), payment(ScriptType.TRANSFER, true, false)),
            account("40702810100000000003", "0.00", AccountTypeCode.NALOG_RKO),
            account("40702810100000000004", "10.00", AccountTypeCode.RKO, payment(ScriptType.PAYMENT), status = "closed"),
        ))

        // The DAO holds all four rows, and the helper's open list drops the closed one.
        assertEquals(4, db.accountCacheDao.getAllAccountLive().first().size)
        assertEquals(3, helper.getOpenAccounts().size)
        // The expected order is the 90000.50 account, then 1500.00, then the closed 10.00 account.
        // So the closed account still counts for outgoing payments.
        assertEquals(listOf("40702810100000000002", "40702810100000000001", "40702810100000000004"),
            helper.getAccountsForOutPayment(ScriptType.PAYMENT.type).map { it.number })
        // Only one account is expected here, and it is the only one with TAX_PAYMENT among its
        // transfers.
        assertEquals(listOf("40702810100000000002"), helper.getAccountsForInvoicePayment().map { it.number })
        // Two open accounts offer TRANSFER: one in both directions and one only incoming. The
        // helper accepts this pair.
        assertTrue(helper.isPaymentPossible(ScriptType.TRANSFER.type))
        // The NALOG_RKO account, which has no transfers, is the one found as the tax box.
        assertEquals("40702810100000000003", helper.getTaxBoxAccount()?.number)
        assertTrue(helper.isTaxBoxAccount("40702810100000000003"))
        assertEquals(listOf("40702810100000000003"), helper.getOpenAccountsByType(listOf(AccountTypeCode.NALOG_RKO)).map { it.number })
    }

    @Test
    fun transferNeedsTwoAccountsAndUnknownAccountsFail() = runBlocking {
        val single = account("40702810100000000001", "5.00", AccountTypeCode.RKO, payment(ScriptType.TRANSFER, true, true))
        // With only one account, TRANSFER is refused even though that account allows both in and
        // out.
        assertFalse(helper.isPaymentPossible(listOf(single), ScriptType.TRANSFER.type))
        // The one-argument overload allows no payment for an account that has no transfers at all.
        assertFalse(helper.isPaymentPossible(listOf(account("1", "1", AccountTypeCode.RKO))))

        db.accountCacheDao.insertAccount(listOf(single))
        // Only an RKO account is stored, so no tax box exists and null comes back.
        assertNull(helper.getTaxBoxAccount())
        // An unknown number is not answered with false; the call throws NoSuchElementException
        // instead.
        assertThrows(NoSuchElementException::class.java) { runBlocking { helper.isTaxBoxAccount("40702810999999999999") } }
        db.accountCacheDao.deleteAll()
        // After deleteAll the helper returns an empty list, not null.
        assertTrue(helper.getAllAccounts().isEmpty())
    }

    @Test
    fun tariffPacksOfCompanyAreReplacedTogether() = runBlocking {
        // The organisation's tariff document row is stored first, so getOrganizationTariff has a
        // parent for the packs below.
        db.tariffOtherDao.insertTariffs(TariffOtherEntity("1", "https://bank.example/tariffs.pdf"))
        db.tariffPackDao.updateTariffsByOrg("1", listOf(TariffPackEntity(orgId = "1", tariffPackId = "p1", tariffPackName = "Старт", current = true, packOptions = listOf())))
        // A second update for the same org leaves p2 and drops p1, rather than adding to it.
        db.tariffPackDao.updateTariffsByOrg("1", listOf(
            TariffPackEntity(orgId = "1", tariffPackId = "p2", tariffPackName = "Бизнес", current = true, packOptions = listOf("СБП", "Переводы")),
        ))

        val tariff = db.tariffOtherDao.getOrganizationTariff("1").single()
        assertEquals("https://bank.example/tariffs.pdf", tariff.organizationTariff.url)
        assertEquals(listOf("Бизнес"), tariff.tariffList.map { it.tariffPackName })
        // packOptions round-trips as a list with its order kept.
        assertEquals(listOf("СБП", "Переводы"), tariff.tariffList.single().packOptions)
    }
}
