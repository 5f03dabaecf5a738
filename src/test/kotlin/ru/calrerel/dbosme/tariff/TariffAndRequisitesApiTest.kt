/*
 * Drives tariff, requisites and statement code through their Koin modules against the test server.
 * Interactors and view models are taken from Koin and called, then their results are compared with
 * the server's recorded calls or with the entries it stored. Setup signs in, loads the modules
 * together with an organization storage, noAnalytics as the analytics sender, and a base client
 * builder that sends the bank host's export requests to the server. The two layout tests inflate
 * view bindings, measure them with laidOut and compare the positions of their views.
 */
package ru.calrerel.dbosme.tariff

import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import ru.calrerel.dbosme.di.NETWORK_BASE_CLIENT_BUILDER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.di.poll.pollModule
import ru.calrerel.dbosme.di.statementModule
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesAccountViewModel
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesEvent
import ru.calrerel.dbosme.statement.presentation.StatementFormats
import ru.calrerel.dbosme.statement.presentation.StatementViewModel
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent
import ru.calrerel.dbosme.tariff.presentation.my.MyTariffViewModel
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffDetailsItem
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffHeaderItem
import ru.calrerel.dbosme.tariff.presentation.other.TariffOtherViewModel
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherHeaderItem
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

/** The current tariff and an account's requisites as other parts read them, through tariffModule and requisitesModule. */
class TariffAndRequisitesApiTest : NetworkTest() {

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(tariffModule, requisitesModule, accountsModule, statementModule, pollModule, module {
            single { OrganizationStorage(context) }
            single<IAnalyticsSender> { noAnalytics }
            // exports are downloaded from the bank's own host (https://api.bank.example/entity-print/...): sent to the stand-in
            factory(named(NETWORK_BASE_CLIENT_BUILDER)) { OkHttpClient.Builder().addInterceptor { chain ->
                val url = chain.request().url
                val bank = server.url.toHttpUrl()
                chain.proceed(if (url.host != "api.bank.example") chain.request()
                    else chain.request().newBuilder().url(url.newBuilder().scheme(bank.scheme).host(bank.host).port(bank.port).build()).build())
            } }
        }))
        useOrganisation()
    }

    @Test
    fun theCurrentTariffIsReadForTheOrganization() = runBlocking {
        // The true argument appears as current=true on the tariff list call. The other-tariffs
        // test expects current=false.
        val tariff = get<ITariffMyInteractor>().getTariff(true)!!
        assertEquals("MTS_RKO_PACKAGE_MIN", tariff.tariffPacks.single().tariffPackId)
        assertEquals("true", server.calls.last { it.path.startsWith("/entity-tariff/list/") }.query["current"])
    }

    @Test
    fun requisitesOfAnAccountComeFromTheBank() = runBlocking {
        // Accounts are fetched first. last() then points at the requisites request, whose
        // accountNumber query is checked.
        get<IAccountsInteractor>().getAccounts()
        val requisites = get<IRequisitesInteractor>().getRequisites("40702810000000000001")
        assertEquals("ООО Ромашка", requisites.customerName)
        assertEquals("40702810000000000001", server.calls.last().query["accountNumber"])
    }

    @Test
    fun myTariffShowsWithItsDocumentAndOtherTariffsAreCompared() {
        val my = get<MyTariffViewModel>()
        my.loadMyTariff()
        idleUntil { my.state.list != null }
        assertEquals("Минимальный", (my.state.list!!.first() as TariffHeaderItem).title)
        // The expected link is built from server.url, so the document address comes from the
        // server's response.
        assertEquals("${server.url}/files/tariff.pdf", my.state.list!!.filterIsInstance<TariffDetailsItem>().single().url)
        val other = get<TariffOtherViewModel>()
        idleUntil { other.state.list != null }
        assertEquals("false", server.calls.last { it.path.startsWith("/entity-tariff/list/") }.query["current"])
        assertEquals(listOf("Оптимальный", "Максимальный"), other.state.list!!.filterIsInstance<TariffOtherHeaderItem>().map { it.name })
    }

    /** view-tariff: the tariff page's list refreshes in its swipe layout, its 'choose another' button has its word, and a header reads its parts one under another. */
    @Test
    fun theTariffPageLabelsItsButtonAndStacksItsHeader() {
        // themedInflater wraps the context in the AppTheme style, looked up by name, so layouts
        // that use theme attributes can inflate.
        with(ru.calrerel.dbosme.tariff.databinding.FragmentMyTariffBinding.inflate(themedInflater())) {
            assertTrue(chooseAnother.text.isNotBlank() && recyclerView.parent === swipeRefresh)
        }
        with(ru.calrerel.dbosme.tariff.databinding.ItemTariffHeaderBinding.inflate(themedInflater())) {
            laidOut(root)
            // zipWithNext gives the pairs (title, description), (description, monthTitle) and
            // (monthTitle, sum). Each next top must be at or below the previous bottom, which
            // means the four are stacked.
            listOf(title, description, monthTitle, sum).zipWithNext().forEach { (a, b) -> assertTrue(b.top >= a.bottom) }
        }
    }

    @Test
    fun requisitesAreSharedAsTextAndAsAPdf() {
        runBlocking { get<IAccountsInteractor>().getAccounts() }
        val vm = get<RequisitesAccountViewModel> { parametersOf("40702810000000000001", RequisitesScreenType.REQUISITES, CurrencyCode.RUBLE) }
        idleUntil { vm.state.model != null }
        val text = vm.combineRequisitesShareText(context, vm.state.model!!.list!!)
        assertTrue(text.startsWith(context.getString(ru.calrerel.dbosme.requisites.R.string.requisites_all_legal_name) + "\nООО Ромашка"))
        assertTrue(text.contains("044525000"))
        var shared: RequisitesEvent.ShareFile? = null
        // The observer keeps the last ShareFile it received. Other events leave shared unchanged
        // because of the ?: shared fallback.
        vm.eventLiveData.observeForever { shared = it as? RequisitesEvent.ShareFile ?: shared }
        vm.export(context)
        idleUntil { shared != null }
        // The file must start with the PDF header bytes. The server's store entry shows that the
        // export request reached it.
        assertTrue(shared!!.file.readText().startsWith("%PDF"))
        assertTrue(server.store.containsKey("requisites:40702810000000000001"))
    }

    @Test
    fun aPdfStatementWithDocumentsIsDownloadedAndShared() {
        // The arguments are positional and follow the order the statement module's definition
        // takes them.
        val vm = get<StatementViewModel> { parametersOf("40702810000000000001", false, false, false, AccountTypeCode.RKO) }
        val events = mutableListOf<StatementEvent>()
        vm.eventLiveDate.observeForever { events += it }
        val period = listOf(object : FilterElement { override val filterElement = FilterElementType.HAND_SELECT })
        vm.onExportClicked(context, FilterRequest("2026-12-01", "2026-12-14"), period)
        // single also proves that exporting without a format sent only this error event.
        assertTrue(events.single() is StatementEvent.ShowNoFormatSelectedError)
        vm.onFormatSelected(StatementFormats.FORMAT_PDF)
        vm.onIncludeDocChecked(true)
        vm.onExportClicked(context, FilterRequest("2026-12-01", "2026-12-14"), period)
        idleUntil { events.last() is StatementEvent.ShareStatement }
        assertTrue((events.last() as StatementEvent.ShareStatement).file.readText().startsWith("%PDF"))
        // The server stored the export query under this key. Its type, docInclude and startDate
        // must reflect the selected format, the checkbox and the FilterRequest.
        val query = server.store["statement:40702810000000000001"] as Map<*, *>
        assertEquals("PDF", query["type"])
        assertEquals("true", query["docInclude"])
        assertEquals("2026-12-01", query["startDate"])
    }

    /** export-statement: the statement screen offers its formats side by side under its period, each with its word, and its export button says what it does. */
    @Test
    fun theStatementScreenLabelsItsFormatsAndExport() {
        // A real AppCompatActivity from Robolectric provides the layoutInflater, so the fragment
        // layout inflates with the activity's theme.
        loadKoinModules(ru.calrerel.dbosme.di.filter.filterModule) // the period's filter part stands in the screen
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        with(ru.calrerel.dbosme.statement.databinding.FragmentStatementBinding.inflate(activity.layoutInflater)) {
            laidOut(root)
            val formats = listOf(toggleFormat1c, toggleFormatCsv, toggleFormatExcel, toggleFormatPdf)
            // a.right <= b.left for each neighbouring pair puts the four toggles side by side,
            // left to right, in the listed order.
            formats.zipWithNext().forEach { (a, b) -> assertTrue(a.right <= b.left) }
            assertTrue(formats.all { it.text.isNotBlank() } && buttonExportStatement.text.isNotBlank() && statementFormatTitle.top >= periodLabel.bottom)
        }
    }

    private fun themedInflater() = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(context, context.resources.getIdentifier("AppTheme", "style", context.packageName)))

    /** Measures and places a view as a 1080 px wide, 2400 px high screen would. */
    private fun laidOut(view: android.view.View) = view.apply {
        // The width is exactly 1080 and the height is at most 2400, so the view takes its own
        // height up to that limit. It is then placed at the origin with its measured size.
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
