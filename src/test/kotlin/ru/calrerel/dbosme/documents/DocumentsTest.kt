package ru.calrerel.dbosme.documents

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documents.domain.ComissionInteractor
import ru.calrerel.dbosme.documents.domain.DocumentHistoryInteractor
import ru.calrerel.dbosme.documents.domain.PreparedDocumentInteractor

/** browse-documents, sign-drafts and manage-document: the drafts kept at the bank are listed, checked for signing and deleted. */
class DocumentsTest : NetworkTest() {

    private lateinit var storage: OrganizationStorage

    @Before
    fun signInWithTwoDrafts() {
        signIn()
        storage = OrganizationStorage(context).apply { organizationId = "1" }
        server.store["onec:onec-1"] = "{}"
        server.store["onec:onec-2"] = "{}"
    }

    private fun drafts() = runBlocking {
        DocumentHistoryInteractor(get<MainAPI>(), storage, arrayListOf("prepared"), 20, get()).getDocumentHistory()
            .flatMap { it.documents }.map { it.documentId }
    }

    @Test
    fun draftsAreListedWithTheirStatusRequested() {
        assertEquals(setOf("onec-1", "onec-2"), drafts().toSet())
        assertTrue(server.calls.last().body.contains("\"statuses\":[\"prepared\"]"))
    }

    @Test
    fun chosenDraftsGetTheirCommissionAndGroupCheck() = runBlocking {
        val commission = ComissionInteractor(get<MainAPI>(), storage)

        val sum = commission.getCommission(listOf("onec-1", "onec-2")).documentsComission
        val check = commission.getGroupCommission(listOf("onec-1")).groupCheckResult

        assertEquals(2, sum.documents)
        assertEquals(1, check.success)
        assertTrue(server.calls.last().body.contains("onec-1"))
    }

    @Test
    fun aDeletedDraftLeavesTheList() = runBlocking {
        PreparedDocumentInteractor(get<MainAPI>(), storage, AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao), get())
            .deleteDocuments(listOf("onec-1"))
        assertEquals(listOf("onec-2"), drafts())
    }
}
