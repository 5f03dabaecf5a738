/*
 * Compose tests for PaymentsListScreen and FilterAndSearchHeader, fed by small fakes of the list
 * interfaces. Item and Group fix every field apart from a payment's name and amount, and state()
 * wraps the groups and an optional error in a PaymentsListData whose callbacks append strings to
 * events. The assertions then read events to see which actions the screen triggered.
 */
package ru.calrerel.dbosme.framework.compose.components

import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

@RunWith(RobolectricTestRunner::class)
class PaymentsListScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Fake payment row; amountWithCurrency is built from the raw string, so "500" shows as "500
     * ₽".
     */
    private class Item(name: String, sum: String) : PaymentListItem {
        override val headerTitle = AnnotatedString("ООО Ромашка")
        override val bodyTitle = name
        override val footerTitle = "Исполнен"
        // The Long literal is turned into Int because ColorDrawable takes an Int color.
        override val icon = ColorDrawable(0xFF007CFF.toInt())
        override val amount = BigDecimal(sum)
        override val amountWithCurrency = AnnotatedString("$sum ₽")
    }

    /**
     * Fake ruble group with no income and a fixed expense of 1500, whatever its items add up to.
     */
    private class Group(override val title: String, override val items: List<PaymentListItem>) : PaymentsGroup {
        override val currency = CurrencyCode.RUBLE
        override val incomeSum: BigDecimal? = null
        override val expenseSum: BigDecimal? = BigDecimal("1500")
    }

    private val events = mutableListOf<String>()

    /**
     * canLoadNextPage is true here, so the screen may ask for the next page once the list end is
     * visible.
     */
    private fun state(groups: List<PaymentsGroup>, error: PaymentsListError? = null) = object : PaymentsListData {
        override val itemsGroups = groups
        // The click argument is cast to PaymentListItem, so anything else passed here would throw
        // ClassCastException.
        override val onItemClick: (Any?) -> Unit = { events += "open ${(it as PaymentListItem).bodyTitle}" }
        override val onFilterClick = { events += "filter" }
        override val onSearchButtonClick: (Any?) -> Unit = { events += "search $it" }
        override val canLoadNextPage = true
        override val isFullScreenLoading = false
        override val isLoadingNextPage = false
        override val error = error
        override val onCloseErrorAction = { events += "close error" }
        override val onRetryAction = { events += "retry" }
        override val onLoadNextPageAction = { events += "next page" }
        override val filterOn = false
        override val filterText = ""
        override val searchModel = object : PaymentsSearch {
            override val searchMode = false
            override val searchText = TextFieldValue()
            override val isSearchStarted = false
            override val onSearchChanged: (TextFieldValue) -> Unit = {}
        }
    }

    @Test
    fun groupedHistoryOpensPaymentsAndAsksForNextPage() {
        val groups = listOf(
            Group("Сегодня", listOf(Item("Аренда офиса", "1000"), Item("Связь", "500"))),
            Group("Вчера", listOf(Item("Налоги", "300"))),
        )
        compose.setContent { AppTheme { PaymentsListScreen(state(groups)) } }

        compose.onNodeWithText("Сегодня").assertExists()
        compose.onNodeWithText("Вчера").assertExists()
        compose.onNodeWithText("Связь").performClick()
        compose.runOnIdle {
            assertTrue(events.contains("open Связь"))
            // The whole history fits on screen, so its end is reached at once.
            assertTrue(events.contains("next page"))
        }
    }

    @Test
    fun zeroExpenseSumWithKopecksIsNotShownInGroupHeader() {
        // A group with income 250.00 and an expense of exactly zero written with two decimals.
        val income = object : PaymentsGroup {
            override val title = "Сегодня"
            override val items = listOf<PaymentListItem>(Item("Возврат", "250.00"))
            override val currency = CurrencyCode.RUBLE
            override val incomeSum: BigDecimal? = BigDecimal("250.00")
            override val expenseSum: BigDecimal? = BigDecimal("0.00")
        }
        compose.setContent { AppTheme { PaymentsListScreen(state(listOf(income))) } }

        // The expected text is built with CurrencyUtils, so the test does not depend on which
        // separators or spaces the formatter uses.
        compose.onNodeWithText("+" + CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, BigDecimal("250.00"))).assertExists()
        // BigDecimal("0.00") has scale 2, so it is not equal to BigDecimal.ZERO even though
        // compareTo gives 0; the header must still leave it out.
        compose.onNodeWithText(CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, BigDecimal("0.00"))).assertDoesNotExist()
    }

    @Test
    fun loadErrorShowsSnackbarWithRetry() {
        // A network error with no groups is expected to show as a snackbar with a retry action.
        val error = PaymentsListError(ErrorScreenType.NetworkError)
        compose.setContent { AppTheme { PaymentsListScreen(state(emptyList(), error)) } }

        compose.onNodeWithText("Не удалось загрузить данные").assertExists()
        compose.onNodeWithText("Повторить").performClick()
        compose.runOnIdle { assertTrue(events.contains("retry")) }
    }

    @Test
    fun headerOffersFilterAndCancelsSearch() {
        compose.setContent {
            // The arguments are a null first value, true, a filter callback and a search callback.
            // Pressing "Отмена" is expected to call the search callback with false.
            AppTheme { FilterAndSearchHeader(null, true, { events += "filter" }, { events += "search $it" }) }
        }
        compose.onNodeWithText("За всё время").performClick()
        compose.onNodeWithText("Отмена").performClick()
        // events starts empty in every test, so the list holds exactly these two entries in click
        // order.
        compose.runOnIdle { assertEquals(listOf("filter", "search false"), events) }
    }
}
