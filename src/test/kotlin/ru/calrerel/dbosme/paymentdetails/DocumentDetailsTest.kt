package ru.calrerel.dbosme.paymentdetails

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.dsl.module
import org.koin.core.context.loadKoinModules
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.paymentdetails.domain.DocumentDetailsInteractor

/** view-payment-details: a saved payment's requisites come back for its document id; an unknown id is a bank error. */
class DocumentDetailsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(module { single { OrganizationStorage(context).apply { organizationId = "1" } } })
        server.store["payrudoc:doc-7"] = """{"payeeName":"ООО Поставщик","payeeINN":"7701234567","amount":1500}"""
    }

    @Test
    fun theSavedPaymentsRequisitesAreShown() = runBlocking {
        val info = DocumentDetailsInteractor("doc-7", get(), get<MainAPI>()).loadDocumentDetails("RUB")

        assertEquals("ООО Поставщик", info.payeeName)
        assertEquals("doc-7", server.calls.last().query["documentId"])
    }

    @Test
    fun aServerErrorFailsTheLoad() = runBlocking {
        server.on("GET", "/entity-documents/info/1.0/{cs}") { server.json(mapOf("errorCode" to 5, "errorMessage" to "Нет документа")) }

        assertTrue(runCatching { DocumentDetailsInteractor("x", get(), get<MainAPI>()).loadDocumentDetails("RUB") }.isFailure)
    }
}
