/*
 * Runs the 1C import flow against NetworkTest's server. OneSInteractor uploads 1C exchange text
 * files and reads back the prepared documents. The screen is checked both as a fragment in a Host
 * activity and as FullLayout under the compose rule. The interactor is built in setup after
 * signIn, with organisation id 1 stored and no antifraud. Screen tests first load the screen's
 * Koin module so the view model and fragment can resolve their dependencies, and buttons drawn as
 * Android views are found by walking the view tree for the TextView that carries the button's
 * string.
 */
package ru.calrerel.dbosme.import_1s

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavOptions
import java.io.File
import java.math.BigDecimal
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.import_1s.importOneSModule
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.import_1s.api.data.OneSApiDefaults
import ru.calrerel.dbosme.import_1s.api.data.model.request.OneSListRequest
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.import_1s.domain.OneSInteractor
import ru.calrerel.dbosme.import_1s.presentation.FullLayout
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSFragment
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.Interaction
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.ProgressState
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.ViewState
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/** import-1c-file: an uploaded 1C export's documents become prepared documents that the list then shows. */
class OneSImportTest : NetworkTest() {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var interactor: OneSInteractor

    @Before
    fun signInWithTheInteractor() {
        signIn()
        // The storage has organizationId set to 1 before the interactor receives it.
        interactor = OneSInteractor(get<MainAPI>(), noAntifraud, OrganizationStorage(context).apply { organizationId = "1" }, get())
    }

    @Test
    fun eachUploadedFileShowsUpInTheListWithItsOwnDocument() = runBlocking {
        // The two files use different encodings, windows-1251 and UTF-8, so the Cyrillic text must
        // be read correctly from both; index i gives document numbers 12 and 13 and payee accounts
        // ending in 0 and 1.
        val imported = listOf("windows-1251" to "1500.00", "UTF-8" to "2300.00").mapIndexed { i, (charset, amount) ->
            val file = File.createTempFile("export", ".txt").apply { writeText("1CClientBankExchange\r\nСекцияДокумент=Платежное поручение\r\n" +
                "Номер=${12 + i}\r\nСумма=$amount\r\nПлательщикСчет=40702810000000000001\r\nПолучатель1=ООО Поставщик $i\r\nПолучательСчет=4070281000000000000$i\r\n" +
                "НазначениеПлатежа=Оплата по счёту ${12 + i}\r\nКонецДокумента\r\n", charset(charset)) }
            // Each file holds one document section, so the import result must hold exactly one
            // document, which single enforces.
            interactor.importDocument(file, "export.txt", "text/plain").importResult.documentsList.single()
        }
        val listed = interactor.getOneSDocuments()

        assertEquals(listOf(Triple(12, "ООО Поставщик 0", 1500.0), Triple(13, "ООО Поставщик 1", 2300.0)),
            imported.map { Triple(it.documentNum, it.payeeName, it.amount.toDouble()) })
        // The listing order is not relied on: the list is sorted by amount, 1500 before 2300, to
        // line up with the import order.
        assertEquals(imported.map { Triple(it.documentId, "4070281000000000000${it.documentNum - 12}", it.amount.toDouble()) },
            listed.map { Triple(it.documentId, it.payeeAccountNumber, it.amount.toDouble()) }.sortedBy { it.third })
        assertEquals(true, server.calls.first { it.path.endsWith("/import") }.body.contains("tid-1"))
    }

    @Test
    fun theJavaDefaultsHelperListsUnderTheDeclaredClientSystem() {
        // Calls the Java-facing helper with a raw continuation;
        // suspendCoroutineUninterceptedOrReturn passes the continuation in and returns the call's
        // result directly, so runBlocking waits only if the call suspends.
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { OneSApiDefaults.getOneSList(get<MainAPI>(), null, OneSListRequest("1", null, arrayListOf("new"), 0, 20, null), it, 1, null) } }
        // The last list call's path ends in version 1.1 and dbosme, the client system the helper
        // declares.
        assertEquals("/entity-documents/list/1.1/dbosme", server.calls.last { it.path.startsWith("/entity-documents/list/") }.path)
    }

    /** The screen's module with the doubles it needs: no analytics, no onboarding, strings from the context. */
    private fun useTheScreenModule() = loadKoinModules(listOf(datastorePreferencesModule, importOneSModule, module {
        // A factory, so each injection gets a new AccountCacheHelper over the database's account
        // cache DAO.
        factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
        single { UserInfoStorage(get()) }
        single<IAntifraudContainer> { noAntifraud }
        single<IAnalyticsSender> { noAnalytics }
        single<ResourceProvider> { contextStrings }
        single<IOnboardingHelper> { object : IOnboardingHelper {
            override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
                onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
        } }
    }))

    @Test
    fun checkingAllDocumentsSumsTheirAmountsToTheKopeck() {
        runBlocking {
            // Amounts with kopecks: 123456.78 + 654321.99 = 777778.77, which the checked sum must
            // match exactly.
            listOf("123456.78", "654321.99").forEachIndexed { i, amount ->
                val file = File.createTempFile("export", ".txt").apply { writeText("1CClientBankExchange\r\nСекцияДокумент=Платежное поручение\r\n" +
                    "Номер=${20 + i}\r\nСумма=$amount\r\nПлательщикСчет=40702810000000000001\r\nПолучатель1=ООО Поставщик\r\n" +
                    "ПолучательСчет=40702810000000000002\r\nНазначениеПлатежа=Оплата\r\nКонецДокумента\r\n") }
                interactor.importDocument(file, "export.txt", "text/plain")
            }
        }
        useTheScreenModule()
        val vm = get<ImportOneSViewModel>()
        // Waits until both imported documents are in the view model's list; otherwise select-all
        // would check fewer than two.
        idleUntil { vm.state.documentsList.size == 2 }

        vm.onInteract(Interaction.OnSelectAllClicked(true))
        // stripTrailingZeros lets the comparison ignore scale, because BigDecimal equals treats
        // 777778.770 and 777778.77 as different.
        assertEquals(BigDecimal("777778.77"), vm.state.checkedSum.stripTrailingZeros())
    }

    /** A screen host that opens nothing. */
    class Host : AppCompatActivity(), OnNavigationListener {
        /**
         * Returns no result for any contract and ignores every navigation, so the fragment can be
         * hosted without a real navigator.
         */
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = null
        override fun onNavigation(type: NavigationType, bundle: Bundle?, navOptions: NavOptions?) = Unit
    }

    @Test
    fun uploadOpensTheFilePickerWithoutAskingForStorage() {
        useTheScreenModule()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Placed in the content view and committed at once, so the Compose content exists before
        // waitForIdle.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ImportOneSFragment()).commitNow()
        compose.waitForIdle()
        val upload = context.getString(R.string.import_1s_upload_button)
        // Walks the view tree level by level from the decor view, expanding each ViewGroup's
        // children until a level is empty, and requires exactly one TextView with the upload text.
        generateSequence(listOf(host.window.decorView)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<android.widget.TextView>().single { it.text.toString() == upload }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The activity started for a result must be the GET_CONTENT file picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(host).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun theUploadButtonBetweenTheDescriptionAndTheNoteAsksForAFileWhileNothingIsChecked() {
        val sent = mutableListOf<Interaction>()
        var screen: android.view.View? = null
        // Compose state, so changing it below recomposes FullLayout with the new hasChecked value.
        var hasChecked by androidx.compose.runtime.mutableStateOf(false)
        compose.setContent {
            // Keeps the view that Compose draws into, so the tree walk can start from its root
            // view.
            screen = androidx.compose.ui.platform.LocalView.current
            AppTheme {
                FullLayout(ViewState(ProgressState(false), arrayListOf(), hasChecked = hasChecked, allChecked = false, checkedCount = 0,
                    checkedSum = BigDecimal.ZERO, pageLoader = false, isRefreshing = false, isErrorDocsList = false)) { sent += it }
            }
        }
        compose.waitForIdle()
        val upload = context.getString(R.string.import_1s_upload_button)
        // Searches afresh on each call, so the check after recomposition reads the button as it is
        // at that moment.
        fun button() = generateSequence(listOf(screen!!.rootView)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<android.widget.TextView>().single { it.text.toString() == upload }

        button().performClick()
        // With nothing checked, the press reaches the callback as OnUploadClicked and sends
        // nothing else.
        assertEquals(listOf<Interaction>(Interaction.OnUploadClicked), sent)
        hasChecked = true
        compose.waitForIdle()
        // Once any document is checked, the upload button is disabled.
        assertEquals(false, button().isEnabled)
    }

    @Test
    fun checkedDocumentsAreSentFromTheBlockAtTheBottom() {
        // Both rows come from this document with isChecked true, which matches the checked count
        // of 2 and the sum of 1500 + 1500 = 3000 given to the state.
        val doc = OneSDocument("onec-1", "prepared", "1", "10:00", payerAccountNumber = "40702810000000000001", payeeName = "ООО Поставщик",
            payeeAccountNumber = "40702810000000000002", paymentDescription = "Оплата по счёту", amount = BigDecimal(1500), currency = "RUB",
            imageId = "", isRepeatAvailable = false, isEditAvailable = true, hash = "hash-onec-1", errorMessage = null, isChecked = true)
        val sent = mutableListOf<Interaction>()
        compose.setContent {
            AppTheme {
                FullLayout(ViewState(ProgressState(false), arrayListOf(doc, doc.copy(documentId = "onec-2")), hasChecked = true, allChecked = true,
                    checkedCount = 2, checkedSum = BigDecimal(3000), pageLoader = false, isRefreshing = false, isErrorDocsList = false)) { sent += it }
            }
        }

        compose.onNodeWithText(context.getString(R.string.import_1s_send_button)).performClick()
        // Only the last interaction is checked, so any earlier events sent to the callback do not
        // affect the result.
        assertEquals(Interaction.OnSendClicked, sent.last())
    }
}
