/*
 * Exercises the selection pickers: catalog view models for bank, counterparty, budget-code and
 * address searches, dictionary lists through SelectViewModel, and SelectFragment and
 * LoadingSelectFragment hosted in a Robolectric activity. Setup signs in and loads
 * dictionaryModule and frameworkModule with an OrganizationStorage. Tests that show a fragment
 * first register their own ISelectNavigator, one of which records the value picked. Searches go
 * through the search extension, which sends the text as an interaction and polls until the catalog
 * is non-empty. Network effects are checked through the server fixture's recorded calls, and
 * failures are staged by replacing its handlers within a test.
 */
package ru.calrerel.dbosme.select

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.dictionary.dictionaryModule
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.framework.custom.DoubleTextView
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction.OnSearchInputChanged
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.api.domain.address.AddressSheetLauncherKt
import ru.calrerel.dbosme.select.api.domain.address.IAddressSheetLauncher
import ru.calrerel.dbosme.select.api.domain.inn.IInnSheetLauncher
import ru.calrerel.dbosme.select.api.domain.inn.InnSheetLauncherKt
import ru.calrerel.dbosme.select.navigation.ISelectNavigator
import ru.calrerel.dbosme.select.presentation.address.AddressSheetViewModel
import ru.calrerel.dbosme.select.presentation.bcc.BccSheetViewModel
import ru.calrerel.dbosme.select.presentation.base_select.SelectFragment
import ru.calrerel.dbosme.select.presentation.bic.BicSheetViewModel
import ru.calrerel.dbosme.select.presentation.inn.InnSheetViewModel
import ru.calrerel.dbosme.select.presentation.loading_select.LoadingSelectFragment
import ru.calrerel.dbosme.select.presentation.loading_select.SelectViewModel

/** The pickers through dictionaryModule against the bank's stand-in: catalog searches and dictionary lists. */
class PickersTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(dictionaryModule, frameworkModule, module { single { OrganizationStorage(context) } }))
    }

    /**
     * idleFor moves the main looper's clock on by 100 ms each round, so tasks posted with a delay
     * also run; after 1500 rounds without a result the test fails.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out"); throw AssertionError()
    }

    /**
     * Returns the first non-empty catalog after the input change; a search that finds nothing
     * keeps polling until the timeout.
     */
    private fun <T : Any> CatalogViewModel<*, T>.search(text: String): List<T> {
        onInteract(OnSearchInputChanged(TextFieldValue(text)))
        return await { state.catalog?.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun aBankIsFoundByBic() {
        // A seven-digit prefix must be sent in the searchBank request body, and the first hit must
        // carry the full nine-digit BIC.
        val bic = get<BicSheetViewModel> { parametersOf(20, null) }.search("0445250")
        assertEquals("044525000", bic.first().bankBIC)
        assertTrue(server.calls.any { it.path.endsWith("/searchBank") && it.body.contains("0445250") })
    }

    @Test
    fun aCounterpartyIsFoundByInn() {
        assertEquals("ООО Ромашка", get<InnSheetViewModel> { parametersOf(20, null) }.search("77000").first().receiverName)
    }

    @Test
    fun theJavaDefaultsHelpersOpenTheInnAndAddressSheetsWithTheDeclaredLimit() {
        val limits = mutableListOf<Int>()
        // The mask 16 sets bit 4, which marks the fifth parameter, resultLimit, as defaulted, so
        // the 0 passed in its place is ignored; for the address launcher, 8 sets bit 3, its fourth
        // parameter, also resultLimit. Each stub records the limit it receives, and both must
        // receive 20.
        InnSheetLauncherKt.`open$default`(object : IInnSheetLauncher {
            override fun open(tag: String?, initialSearchText: String?, title: String?, emptyCatalogMsg: String?, resultLimit: Int) { limits += resultLimit }
        }, null, null, null, null, 0, 16, null)
        AddressSheetLauncherKt.`open$default`(object : IAddressSheetLauncher {
            override fun open(tag: String?, initialSearchText: String?, title: String?, resultLimit: Int) { limits += resultLimit }
        }, null, null, null, 0, 8, null)
        assertEquals(listOf(20, 20), limits)
    }

    @Test
    fun aBudgetCodeIsFoundByItsDigits() {
        assertEquals("НДФЛ", get<BccSheetViewModel> { parametersOf(20, null) }.search("1821010").first().info)
    }

    @Test
    fun anAddressIsFound() {
        assertEquals("г Москва, ул Тверская, д 1", get<AddressSheetViewModel> { parametersOf(20, null) }.search("Тверская").first().value)
    }

    @Test
    fun aQueryShorterThanThreeSymbolsAsksNothing() {
        // "04" has only two symbols; after two seconds of looper time, no searchBank call may have
        // been recorded.
        get<BicSheetViewModel> { parametersOf(20, null) }.onInteract(OnSearchInputChanged(TextFieldValue("04")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(server.calls.none { it.path.endsWith("/searchBank") })
    }

    @Test
    fun dictionaryValuesLoadAndTheChosenOneIsMarked() {
        // Parameters are the dictionary type, the chosen value "5" and a flag; the list must hold
        // 3 and 5 in that order, with only 5 marked as selected.
        val priority = get<SelectViewModel> { parametersOf(SelectableType.DICTIONARY_PRIORITY, "5", true) }
        priority.loadDictionary()
        val items = await { priority.state.data.takeIf { it.isNotEmpty() } }.map { it as SelectableModel }
        assertEquals(listOf("3", "5"), items.map { it.value })
        assertEquals(listOf(false, true), items.map { it.hasSelect })
    }

    @Test
    fun incomeCodeWithoutNumberGetsTheOtherLabel() {
        // The second income-code entry must show the label "Code income other" in place of a code
        // value.
        val codes = get<SelectViewModel> { parametersOf(SelectableType.DICTIONARY_INCOME_CODE, "1", true) }
        codes.loadDictionary()
        val items = await { codes.state.data.takeIf { it.isNotEmpty() } }.map { it as SelectableModel }
        assertEquals(listOf("1", "Code income other"), items.map { it.value })
    }

    @Test
    fun aFingerOnAnAccountRowPicksIt() {
        var picked: String? = null
        // Rebinds the navigator to one that keeps the value it is sent back with; tapping the
        // second row must yield "1", not that row's account number.
        loadKoinModules(module { factory<ISelectNavigator> { object : BaseNavigator(), ISelectNavigator { override fun navigateBackWithValue(value: String) { picked = value } } } })
        val accounts = listOf("40702810000000000001", "40702810000000000003").map { SelectableModel(SelectableType.ACCOUNT, it, listOf("100,00 ₽"), false) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SelectFragment().apply {
            arguments = bundleOf(SelectFragment.INTENT_EXTRA_SELECTABLE_LIST to ArrayList<Selectable>(accounts), SelectFragment.INTENT_EXTRA_SELECTION_TYPE to SelectionType.ACCOUNT)
        }).commitNow()
        // One second of looper time lets the list lay out its rows before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // a finger at the second row's centre in the window
        activity.findViewById<RecyclerView>(R.id.listSelect).getChildAt(1).tapWithAFinger()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", picked)
    }

    @Test
    fun theLoadingPickerShowsTheDictionaryWhenARetryFollowsAFailedLoad() {
        loadKoinModules(module { factory<ISelectNavigator> { object : BaseNavigator(), ISelectNavigator { override fun navigateBackWithValue(value: String) {} } } })
        val path = "/entity-dbo/common/1.0/{cs}/getPaymentPriorityList"
        // The priority-dictionary GET answers 500, so the first load fails and the error layout
        // shows; the handler is then swapped for one that returns a single entry before retry is
        // pressed.
        server.on("GET", path) { server.json(null, 500) }
        val picker = LoadingSelectFragment().apply {
            arguments = bundleOf(SelectFragment.INTENT_EXTRA_SELECTABLE_TYPE to SelectableType.DICTIONARY_PRIORITY, SelectFragment.INTENT_EXTRA_SELECTION_TYPE to SelectionType.PRIORITY)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        await { picker.binding.error.rootLayout.takeIf { it.isVisible } }

        server.on("GET", path) { server.json(PriorityDictionaryListResponse(listOf(PriorityDictionaryResponse("3", "Зарплата", false)))) }
        picker.binding.error.retry.performClick()
        // Retry must reload the dictionary and bind exactly one row.
        await { picker.binding.listSelect.adapter?.itemCount?.takeIf { it == 1 } }
    }

    @Test
    fun anAccountRowShowsAWholeAmountOnce() {
        loadKoinModules(module { factory<ISelectNavigator> { object : BaseNavigator(), ISelectNavigator { override fun navigateBackWithValue(value: String) {} } } })
        val accounts = listOf(SelectableModel(SelectableType.ACCOUNT, "40702810000000000001", listOf("100 ₽"), false))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SelectFragment().apply {
            arguments = bundleOf(SelectFragment.INTENT_EXTRA_SELECTABLE_LIST to ArrayList<Selectable>(accounts), SelectFragment.INTENT_EXTRA_SELECTION_TYPE to SelectionType.ACCOUNT)
        }).commitNow()
        // Waits for the first row as a ViewGroup and takes its first DoubleTextView; the text of
        // all its child TextViews joined must be "100 ₽" once, so the amount is neither split nor
        // repeated.
        val amount = await { activity.findViewById<RecyclerView>(R.id.listSelect).getChildAt(0) as? android.view.ViewGroup }.descendants.filterIsInstance<DoubleTextView>().first()
        assertEquals("100 ₽", (0 until amount.childCount).joinToString("") { (amount.getChildAt(it) as TextView).text })
    }
}
