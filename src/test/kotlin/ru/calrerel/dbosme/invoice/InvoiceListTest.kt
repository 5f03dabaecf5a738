/*
 * Exercises the invoice list over NetworkTest's server. The repository first starts a charges
 * search and returns its request id, and that id is then passed to the list load, either through
 * InvoiceListInteractor or directly on the repository. Each test builds its own
 * InvoiceListRepositoryImpl from Koin's MainAPI, a new InvoiceDetailsMapperImpl and an
 * OrganizationStorage on the test context.
 */
package ru.calrerel.dbosme.invoice

import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import ru.calrerel.dbosme.invoice.databinding.FragmentInvoiceListBinding
import org.junit.Before
import org.junit.Test
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.invoice.data.list.InvoiceDetailsMapperImpl
import ru.calrerel.dbosme.invoice.data.list.InvoiceListRepositoryImpl
import ru.calrerel.dbosme.invoice.domain.list.InvoiceListInteractor
import org.koin.core.component.get

/** list-invoices: a charges search is started, then its list is read and mapped to invoices. */
class InvoiceListTest : NetworkTest() {

    /**
     * Runs before every test, so each request below is made after signIn.
     */
    @Before
    fun signInFirst() = signIn()

    @Test
    fun invoicesOfTheSearchAreListed() = runBlocking {
        val repository = InvoiceListRepositoryImpl(get<MainAPI>(), InvoiceDetailsMapperImpl(), OrganizationStorage(context))
        val requestId = repository.invoiceRequest()
        val invoices = InvoiceListInteractor(repository).loadInvoiceList(requestId)
        assertEquals(listOf("Транспортный налог"), invoices.list.map { it.chargeReason })
        assertEquals("18210604011021000110", invoices.list.single().bcc)
        // The list call must carry the id the search returned. It is the last recorded call
        // because loadInvoiceList runs after invoiceRequest.
        assertEquals(true, server.calls.last().body.contains(requestId))
    }

    @Test
    fun aSearchWithoutChargesGivesAnEmptyList() = runBlocking {
        // Overrides the list route for this test only, answering count 0 with no list, so mapping
        // must give an empty list.
        server.on("POST", "/entity-charges/1.0/{cs}/list") { server.json(mapOf("errorCode" to 0, "count" to 0)) }
        val repository = InvoiceListRepositoryImpl(get<MainAPI>(), InvoiceDetailsMapperImpl(), OrganizationStorage(context))
        assertEquals(emptyList<Any>(), repository.loadInvoiceList(repository.invoiceRequest()).list)
    }

    @Test
    fun theListScreenLaysOutItsRows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The invoiceList view must come out of inflation with a layout manager already set, or
        // its rows would not be laid out.
        assertNotNull(FragmentInvoiceListBinding.inflate(activity.layoutInflater).invoiceList.layoutManager)
    }
}
