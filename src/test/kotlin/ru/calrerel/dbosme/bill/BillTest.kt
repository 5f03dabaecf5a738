/*
 * Drives the bill interactors against NetworkTest's server. A bill gets a number and is checked
 * with one goods line; it is then read back from the list, marked paid and exported. Every
 * interactor wraps a repository built over the same Koin MainAPI, cast to BillApi, and over one
 * OrganizationStorage filled in before each test. Assertions compare the listed document with what
 * check returned and inspect the request body the server recorded.
 */
package ru.calrerel.dbosme.bill

import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity
import ru.calrerel.dbosme.bill.data.BillApi
import ru.calrerel.dbosme.bill.data.BillListRepository
import ru.calrerel.dbosme.bill.data.BillRepository
import ru.calrerel.dbosme.bill.domain.BillDetailsInteractor
import ru.calrerel.dbosme.bill.domain.BillInteractor
import ru.calrerel.dbosme.bill.domain.BillListInteractor
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI

/** create-bill and bill-history: a bill is numbered, checked with its goods, then listed, marked paid and exported. */
class BillTest : NetworkTest() {

    private lateinit var storage: OrganizationStorage

    @Before
    fun signInAsTheCompany() {
        signIn()
        // The phone number stored here is what the first test expects to find in the check request
        // as customerPhone.
        storage = OrganizationStorage(context).apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Ivan", null, "Petrov", null, "79990000001", null, null)
        }
    }

    /**
     * The cast needs the Koin MainAPI object to implement BillApi as well; otherwise every test
     * fails with a ClassCastException.
     */
    private fun api() = get<MainAPI>() as BillApi

    /**
     * Asks for a fresh number, then checks a bill under that number with one line of 2 units at
     * 500, 1000 in total. It returns the number paired with the check result so tests can match
     * both against the listed document.
     */
    private fun issueBill() = runBlocking {
        val bill = BillInteractor(BillRepository(api(), storage))
        val number = bill.getNumber()
        number to bill.check(
            ClientBillModel(number, "2026-12-15", "ООО Покупатель", "Москва", "7700000001", "buyer@example.ru", "За услуги",
                "ООО Ромашка", "40702810000000000001", "7700000000", "Москва", "1027700000000"),
            listOf(GoodsEntity(1, "Услуга", "2", "шт", "500", 643, null, null, null, "1000"))
        )
    }

    @Test
    fun anIssuedBillIsCheckedAndListed() = runBlocking {
        val (number, checked) = issueBill()

        // single throws unless there is exactly one group holding exactly one document, so the
        // test needs a server with no earlier bills.
        val listed = BillListInteractor(BillListRepository(api(), storage)).reloadBillList().outinvoiceList.single().documents.single()

        assertEquals(checked.docId, listed.docId)
        assertEquals(number, listed.documentNum)
        // compareTo ignores BigDecimal scale, so a returned 1000.00 still matches 1000, which
        // equals would reject.
        assertEquals(0, listed.amount.compareTo(BigDecimal(1000)))
        // The first recorded request whose path ends in /check must carry the payer INN from the
        // model and the phone from storage in its JSON body.
        val sent = server.calls.first { it.path.endsWith("/check") }.body
        assertTrue(sent.contains("\"payerInn\":\"7700000001\"") && sent.contains("\"customerPhone\":\"79990000001\""))
    }

    @Test
    fun aBillMarkedPaidIsListedPaidAndExportsAPdf() = runBlocking {
        val docId = issueBill().second.docId
        val details = BillDetailsInteractor(BillRepository(api(), storage))

        // The status is set before export and before the list is reloaded, so the reload must
        // already show PAID.
        details.setStatus(docId, BillStatus.PAID)
        val export = details.export(docId)

        val listed = BillListInteractor(BillListRepository(api(), storage)).reloadBillList().outinvoiceList.single().documents.single()
        assertEquals(BillStatus.PAID, listed.status)
        // The export URL is expected to end with the bill's docId in a .pdf file name.
        assertTrue(export.url.endsWith("bill-$docId.pdf"))
    }

    @Test
    fun withNoBillsTheListIsEmptyAndHasNoNextPage() = runBlocking {
        val list = BillListInteractor(BillListRepository(api(), storage))
        // With nothing issued, reloading yields no groups and no further page.
        assertEquals(0, list.reloadBillList().outinvoiceList.size)
        assertEquals(false, list.hasNextBillListPage())
    }
}
