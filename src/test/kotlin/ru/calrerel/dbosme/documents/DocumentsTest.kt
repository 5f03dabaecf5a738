/*
 * Tests the document interactors directly, built from MainAPI in Koin and an OrganizationStorage
 * set to organisation 1, against the test server's store. One test instead renders a single
 * Compose row under a rule. Before each test, two drafts are written into the store under onec
 * keys. drafts() reads them back through DocumentHistoryInteractor for one status and maps each
 * document with the given function. Tests can therefore compare ids, or payee and amount tuples,
 * before and after signing or deleting.
 */
package ru.calrerel.dbosme.documents

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.documents.presentation.DocRow
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Interaction
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo
import ru.calrerel.dbosme.core.data.database.entity.TransfersList
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsResponse
import ru.calrerel.dbosme.documents.domain.ComissionInteractor
import ru.calrerel.dbosme.documents.domain.DocumentHistoryInteractor
import ru.calrerel.dbosme.documents.domain.PreparedDocumentInteractor
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignWrapper
import ru.calrerel.dbosme.smsconfirm.domain.SmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SignatureResult
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmViewModel

/**
 * browse-documents, sign-drafts and manage-document: the drafts kept at the bank are listed, checked for signing, signed by
 * the SMS code (the result lists each one's payee and amount as the bank signed it; they leave the drafts for the work in
 * progress) and deleted.
 */
class DocumentsTest : NetworkTest() {

    /**
     * Compose rule used only by the row test to host the content it sets.
     */
    @get:Rule
    val compose = createComposeRule()

    private lateinit var storage: OrganizationStorage

    @Before
    fun signInWithTwoDrafts() {
        signIn()
        storage = OrganizationStorage(context).apply { organizationId = "1" }
        // The part of the key after onec: is what the history returns as documentId, for example
        // onec-1.
        server.store["onec:onec-1"] = """{"documentNum":"1","payeeName":"ООО Поставщик","amount":1500}"""
        server.store["onec:onec-2"] = """{"documentNum":"2","payeeName":"ООО Подрядчик","amount":2300}"""
    }

    /**
     * Flattens the documents of every group the history returns, then applies shown, which
     * defaults to the document id.
     */
    private fun drafts(status: String = "prepared", shown: (DocumentsResponse) -> Any? = { it.documentId }) = runBlocking {
        DocumentHistoryInteractor(get<MainAPI>(), storage, arrayListOf(status), 20, get()).getDocumentHistory()
            .flatMap { it.documents }.map(shown)
    }

    @Test
    fun draftsAreListedWithTheirStatusRequested() {
        assertEquals(setOf("onec-1", "onec-2"), drafts().toSet())
        // The history request body carries the status filter.
        assertTrue(server.calls.last().body.contains("\"statuses\":[\"prepared\"]"))
    }

    @Test
    fun chosenDraftsGetTheirCommissionAndGroupCheck() = runBlocking {
        val commission = ComissionInteractor(get<MainAPI>(), storage)

        // The commission is asked for two drafts and must count 2 documents; the group check of
        // one draft must report 1 success.
        val sum = commission.getCommission(listOf("onec-1", "onec-2")).documentsComission
        val check = commission.getGroupCommission(listOf("onec-1")).groupCheckResult

        assertEquals(2, sum.documents)
        assertEquals(1, check.success)
        assertTrue(server.calls.last().body.contains("onec-1"))
    }

    @Test
    fun aDraftsCheckboxSelectsItAndItsRowOpensIt() {
        val draft = OperationElement(documentId = "onec-1", status = "prepared", numberOrStatus = "1", statusColor = 0, number = "1",
            title = "ООО Поставщик", subtitle = "Оплата по счёту", amount = BigDecimal("1500"), sum = "-1 500,00 ₽", iconLink = ImageUrlBinding("", 0, 0),
            dateForSheet = "15.12.2026", time = "10:00", currency = "RUB", styleMain = 0, styleSecondary = 0, payerAccount = "40702810000000000001",
            repeat = false, hash = "hash-onec-1")
        val asked = mutableListOf<String>()
        compose.setContent {
            AppTheme {
                DocRow(draft, isShowCheckbox = true) {
                    asked += when (it) { is Interaction.OnSelectClicked -> "select ${it.documentId}"; is Interaction.OnItemClicked -> "open"; else -> "$it" }
                }
            }
        }

        // The second clickable node is the checkbox and the title opens the row; the expected
        // order shows that select fired before open.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onNodeWithText("ООО Поставщик").performClick()

        assertEquals(listOf("select onec-1", "open"), asked)
    }

    @Test
    fun signedDraftsComeBackOnTheResultWithTheirOwnPayeesAndAmountsAndLeaveTheDraftsForTheWorkInProgress() {
        val chosen = runBlocking { DocumentHistoryInteractor(get<MainAPI>(), storage, arrayListOf("prepared"), 20, get()).getDocumentHistory() }
            .flatMap { it.documents }
        // Each draft becomes a SignWrapper of its hash with its own payee and amount, so the
        // result can be checked per document.
        val sign = SmsConfirmViewModel(SignData.MultipleSignData(chosen.map { SignWrapper(it.hash!!,
            OperationInfo.MultipleOperationInfo(it.documentId!!, it.payeeName!!, it.amount!!)) }, "0,00 ₽"),
            SmsConfirmInteractor(get<MainAPI>(), storage), contextStrings, Toggles(), noAnalytics)
        val results = mutableListOf<SignatureResult>()
        sign.event.observeForever { results += it }
        // Waits for the timer to start before sending the code the server last issued.
        idleUntil { SignatureResult.TimerController.StartTimer in results }
        sign.code = server.lastSmsCode!!
        sign.checkCode()
        idleUntil { results.any { it is SignatureResult.ShowOperationResult } }

        val result = results.filterIsInstance<SignatureResult.ShowOperationResult>().single().operationResult as OperationResultModel.MultipleOperationResult
        assertEquals(setOf("ООО Поставщик" to 1500.0, "ООО Подрядчик" to 2300.0),
            result.list.map { it.operationInfo.payeeName to it.operationInfo.amount.toDouble() }.toSet())
        // After signing, no drafts remain prepared, and both come back as sent with their number,
        // payee and amount.
        assertEquals(emptyList<String>(), drafts())
        assertEquals(setOf(Triple("1", "ООО Поставщик", 1500.0), Triple("2", "ООО Подрядчик", 2300.0)),
            drafts("sent") { Triple(it.documentNumber, it.payeeName, it.amount?.toDouble()) }.toSet())
    }

    @Test
    fun aDraftToAPayeeWithoutAKppOpensForEditing() = runBlocking {
        // Caches the payer account that the draft names, so AccountCacheHelperImpl can find it
        // while the draft is prepared.
        get<MainDataBase>().accountCacheDao.insertAccount(listOf(AccountEntity(number = "40702810000000000001", amount = "500000",
            blockedAmount = "0", currency = "810", typeTitle = "Расчётный", status = "OPEN", transfers = TransfersList(listOf(AccountTransferInfo("1", true, null, true))))))
        // a sole proprietor has no KPP
        server.store["payrudoc:draft-3"] = """{"scriptType":1,"payerAccountNumber":"40702810000000000001","payerKPP":"770001001",""" +
            """"payeeName":"ИП Петров","payeeINN":"772800000000","payeeAccountNumber":"40802810000000000009","amount":"700.00"}"""
        val draft = PreparedDocumentInteractor(get<MainAPI>(), storage, AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao), get())
            .getPreparedDocumentData("draft-3").preparedDocument!!
        // The draft has no payeeKPP, so it comes back as an empty string, and the amount 700.00
        // comes back formatted as 700,00.
        assertEquals(listOf("ИП Петров", "", "700,00"), listOf(draft.payeeName, draft.payeeKPP, draft.amount))
    }

    @Test
    fun aDeletedDraftLeavesTheList() = runBlocking {
        // Deleting onec-1 must leave only onec-2 among the prepared drafts.
        PreparedDocumentInteractor(get<MainAPI>(), storage, AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao), get())
            .deleteDocuments(listOf("onec-1"))
        assertEquals(listOf("onec-2"), drafts())
    }
}
