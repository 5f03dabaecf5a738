/*
 * Tests for CatalogBottomSheet shown over an AppCompatActivity, using an in-memory bank list that
 * stands in for the catalogue request. BanksViewModel feeds the list through CatalogViewModel with
 * a limit of 3 and an identity mapper, and BanksSheet renders each bank as Text and records the
 * pick. Loading is asynchronous, so every check first polls the UI with waitUntil.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class CatalogBottomSheetTest {

    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    /** The bank directory the sheet searches, standing in for the server catalogue. */
    private class BankDirectory(var offline: Boolean = false) : IFetchCatalogUseCase<String> {
        // Every search string, in call order, including calls that then fail, because it is
        // recorded before the offline check.
        val requests = mutableListOf<String>()
        private val banks = listOf("Альфа-Банк", "Банк ВТБ", "Сбербанк", "Т-Банк")

        override suspend fun invoke(search: String, limit: Int?): List<String> {
            requests += search
            if (offline) throw UnknownHostException()
            // Case-insensitive substring match cut to the limit, with null meaning no cut: ""
            // matches all four banks and a limit of 3 keeps the first three, while "сбер" matches
            // only "Сбербанк".
            return banks.filter { it.contains(search, ignoreCase = true) }.take(limit ?: banks.size)
        }
    }

    /**
     * The tests expect this limit to cut the four banks to three on the first load.
     */
    private class BanksViewModel(source: BankDirectory) : CatalogViewModel<String, String>(
        fetchCatalog = source,
        resultLimit = 3,
        mapper = object : ICatalogTypesMapper<String, String> {
            override fun String.toPresentation() = this
        },
    )

    /**
     * picked stays null until a row is chosen.
     */
    class BanksSheet(private val viewModel: CatalogViewModel<String, String>) : CatalogBottomSheet<String, String>() {
        var picked: String? = null
        override fun getViewModel() = viewModel
        override fun getTitle() = "Банк получателя"
        override fun getInputLabel() = "Название банка"
        override fun getEmptyScreenTitle() = "Банк не найден"

        @Composable
        override fun Render(item: String, modifier: Modifier) = Text(item, modifier)

        override fun onCatalogItemSelected(item: String) {
            picked = item
        }
    }

    /**
     * The sheet is shown on the main thread under the tag "banks", which the tests later use to
     * check that it was dismissed.
     */
    private fun open(source: BankDirectory): BanksSheet {
        val sheet = BanksSheet(BanksViewModel(source))
        compose.runOnIdle { sheet.show(compose.activity.supportFragmentManager, "banks") }
        return sheet
    }

    /**
     * Polls for up to five seconds until some node shows the text, because results arrive
     * asynchronously.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun searchThenPickABank() {
        val source = BankDirectory()
        val sheet = open(source)
        waitFor("Сбербанк")
        // The first page is limited to three entries.
        compose.onNodeWithText("Т-Банк").assertDoesNotExist()

        compose.onNode(hasSetTextAction()).performTextInput("сбер")
        // The search runs once typing pauses and leaves only the matching bank.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Альфа-Банк")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Сбербанк").performClick()

        compose.waitUntil(5_000) { sheet.picked != null }
        compose.runOnIdle {
            assertEquals("Сбербанк", sheet.picked)
            // Exactly two fetches: the empty first query and one after typing, not one per typed
            // character.
            assertEquals(listOf("", "сбер"), source.requests)
            // Choosing a bank dismisses the sheet, so its tag no longer finds a fragment.
            assertEquals(null, compose.activity.supportFragmentManager.findFragmentByTag("banks"))
        }
    }

    @Test
    fun unknownBankShowsEmptyScreenAndOutageOffersRetry() {
        val source = BankDirectory(offline = true)
        open(source)
        // The first load fails, so the error screen with its retry button appears.
        waitFor("Загрузить снова")

        // Back online before the retry, so the next request succeeds.
        source.offline = false
        compose.onNodeWithText("Загрузить снова").performClick()
        waitFor("Альфа-Банк")

        compose.onNode(hasSetTextAction()).performTextInput("нет такого")
        // A query with no match shows the sheet's empty-screen title.
        waitFor("Банк не найден")
    }
}
