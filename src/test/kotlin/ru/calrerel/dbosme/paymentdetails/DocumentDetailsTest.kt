/*
 * Tests that DocumentDetailsInteractor fetches a saved payment from the stub bank server by its
 * document id, that DocumentDetailsViewModel maps one into payer requisites for display, and that
 * an error reply makes the load fail. Before each test the user is signed in and Koin is given an
 * OrganizationStorage whose organizationId is "1". Document bodies are seeded into server.store
 * under "payrudoc:" plus the id. Suspend loads run under runBlocking, while the view model's state
 * is polled with idleUntil.
 */
package ru.calrerel.dbosme.paymentdetails

import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.dsl.module
import org.koin.core.context.loadKoinModules
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.paymentdetails.domain.DocumentDetailsInteractor
import ru.calrerel.dbosme.paymentdetails.presentation.DocumentDetailsMapper
import ru.calrerel.dbosme.paymentdetails.presentation.DocumentDetailsViewModel

/** view-payment-details: a saved payment's requisites come back for its document id; an unknown id is a bank error. */
class DocumentDetailsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // Registers an OrganizationStorage with organizationId already set to "1", so that Koin
        // lookups for that type during these tests return one carrying this id.
        loadKoinModules(module { single { OrganizationStorage(context).apply { organizationId = "1" } } })
        // The stored JSON is the body the stub serves for document "doc-7". The key is the
        // "payrudoc:" prefix followed by the id that the first test asks for.
        server.store["payrudoc:doc-7"] = """{"payeeName":"ООО Поставщик","payeeINN":"7701234567","amount":1500}"""
    }

    @Test
    fun theSavedPaymentsRequisitesAreShown() = runBlocking {
        // loadDocumentDetails is a suspend call, so runBlocking lets the test call it directly and
        // get the mapped result back. "RUB" is the currency argument it is given.
        val info = DocumentDetailsInteractor("doc-7", get(), get<MainAPI>()).loadDocumentDetails("RUB")

        assertEquals("ООО Поставщик", info.payeeName)
        // Reads the last request the stub recorded to prove that the interactor's id travelled as
        // the documentId query parameter.
        assertEquals("doc-7", server.calls.last().query["documentId"])
    }

    /** A transfer between the company's own accounts, saved with its script type, shows the payer's account and its rest. */
    @Test
    fun aTransferShowsItsPayersAccountWithItsRest() {
        // The three raw strings are concatenated into one JSON object. Its payer account is the
        // one the payer requisites must show.
        server.store["payrudoc:doc-8"] = """{"scriptType":2,"payerName":"ООО Ромашка","payerAccountNumber":"40702810000000000001",""" +
            """"payeeName":"ООО Ромашка","payeeAccountNumber":"40702810000000000003","amount":700,"paymentDesc":"Перевод между счетами",""" +
            """"documentNum":"55","documentDate":"2026-12-15"}"""
        // Built by hand rather than through Koin, with the ruble currency, a mapper given false
        // and AccountTypeCode.RKO, and the test base's noAnalytics.
        val details = DocumentDetailsViewModel(CurrencyCode.RUBLE, DocumentDetailsInteractor("doc-8", get(), get<MainAPI>()),
            DocumentDetailsMapper(false, AccountTypeCode.RKO, context), noAnalytics)
        // Waits for either a model or a screen error, so a failed load ends the wait instead of
        // running to the timeout. The !! below then fails the test.
        idleUntil { details.state.model != null || details.state.screenError != ScreenError.NONE }

        val payer = details.state.model!!.payerRequisites!!
        // The expected value comes from the same formatter the app uses, so the test does not
        // depend on how account digits are grouped.
        assertEquals(DigitsUtil.formatAccountNumber("40702810000000000001"), payer.account)
        // The rest is expected as 250000 joined with the "810" currency code by CurrencyUtils, not
        // as the document's amount of 700.
        assertEquals(CurrencyUtils.combineWithCurrency("810", BigDecimal("250000")), payer.amount)
    }

    @Test
    fun aServerErrorFailsTheLoad() = runBlocking {
        // Answers the info endpoint's path template for any document with a body that carries
        // errorCode 5 and an error message.
        server.on("GET", "/entity-documents/info/1.0/{cs}") { server.json(mapOf("errorCode" to 5, "errorMessage" to "Нет документа")) }

        // runCatching catches whatever the suspend load throws. Any kind of failure passes the
        // test.
        assertTrue(runCatching { DocumentDetailsInteractor("x", get(), get<MainAPI>()).loadDocumentDetails("RUB") }.isFailure)
    }
}
