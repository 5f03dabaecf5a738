package ru.calrerel.dbosme.import_1s

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.import_1s.domain.OneSInteractor

/** import-1c-file: an uploaded 1C export becomes prepared documents that the list then shows. */
class OneSImportTest : NetworkTest() {

    private lateinit var interactor: OneSInteractor

    @Before
    fun signInWithTheInteractor() {
        signIn()
        interactor = OneSInteractor(get<MainAPI>(), noAntifraud, OrganizationStorage(context).apply { organizationId = "1" }, get())
    }

    @Test
    fun anUploadedFileShowsUpInTheList() = runBlocking {
        val file = File.createTempFile("export", ".txt").apply { writeText("1CClientBankExchange") }

        val result = interactor.importDocument(file, "export.txt", "text/plain").importResult
        val listed = interactor.getOneSDocuments()

        assertEquals(1, result.success)
        assertEquals(result.documentsList.single().documentId, listed.single().documentId)
        assertEquals(true, server.calls.first { it.path.endsWith("/import") }.body.contains("tid-1"))
    }

}
