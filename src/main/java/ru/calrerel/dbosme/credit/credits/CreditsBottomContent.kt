/*
 * Renders the bottom part of a credits screen with Jetpack Compose. CreditsContent picks one of
 * two content composables from the subtype of the bottom content state and crossfades when that
 * state changes. CreditScheduleTab keeps the selected year as local state and looks up that year's
 * payments in the tab's map. It shows them under a horizontally scrolling row of year chips, and
 * selection flows back through a callback. A preview builds sample details to render
 * CreditsContent.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.credit.credits.CreditsContentKt.CreditContent
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.ChipColors
import ru.calrerel.dbosme.framework.compose.components.Chip
import ru.calrerel.dbosme.framework.utils.exhaustive

/**
 * Because the when is used as an expression here, the compiler requires it to cover every branch
 * of the state type.
 */
@Composable
fun CreditsContent(
    bottomContent: Credits.BottomContentState,
    showLimitScheduleButton: Boolean,
    onViewEvent: (Credits.ViewEvent) -> Unit
) {
    // The lambda uses its own state parameter rather than bottomContent, so during a fade the
    // outgoing content keeps drawing the state it was shown with.
    Crossfade(targetState = bottomContent) { state ->
        when (state) {
            is Credits.BottomContentState.BottomOverdraftAndVklState -> OverdraftAndVklContent(state, showLimitScheduleButton, onViewEvent)
            is Credits.BottomContentState.BottomCreditState -> CreditContent(state, onViewEvent)
        }.exhaustive
    }
}

@Composable
internal fun CreditScheduleTab(tabState: Credits.BottomContentState.LoadedCreditScheduleTab) {
    // Remembered without a key, so initialYear is read only on first composition, and a later
    // tabState keeps the current selection.
    var selectedYear by remember { mutableStateOf(tabState.initialYear) }
    // Payments of the currently selected year, recomputed when the year changes
    val paymentsList by remember(tabState) { derivedStateOf { tabState.yearToPaymentsMap[selectedYear] } }
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(16.dp))
        CreditYearPicker(
            selectedYear = selectedYear,
            onNewYearSelected = { selectedYear = it },
            years = tabState.years
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Switching years fades between the old and new payment lists instead of swapping them at
        // once.
        Crossfade(targetState = paymentsList) { payments ->
            Column {
                // A year missing from yearToPaymentsMap gives null, which leaves the column empty
                // rather than failing.
                payments?.forEach { payment ->
                    CreditPaymentListElement(payment)
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Holds no state itself; the caller owns the selection. A chip is selected by string equality, so
 * with years "2023" and "2024" and selectedYear "2024", only the second chip is highlighted.
 */
@Composable
private fun CreditYearPicker(
    selectedYear: String,
    onNewYearSelected: (String) -> Unit,
    years: List<String>
) {
    // Scrolls sideways so any number of years fits on narrow screens.
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        Spacer(modifier = Modifier.width(20.dp))
        years.forEach { year ->
            Chip(
                text = year,
                modifier = Modifier.padding(end = 8.dp),
                selected = year == selectedYear,
                chipColors = ChipColors.RedBackground(),
                onClick = { onNewYearSelected(year) }
            )
        }
        // Each chip adds 8dp end padding, so the last chip ends 8 + 12 = 20dp from the edge,
        // matching the 20dp leading inset.
        Spacer(modifier = Modifier.width(12.dp))
    }
}

@Suppress("LongMethod")
@Preview(showBackground = true)
@Composable
private fun CreditsContentPreview() {
    // The sample parts add up: 60 000 + 30 000 + 10 000 gives the 100 000 total.
    val pastDueDetails = Credits.PastDueDetailsUi(
        total = "100 000,00 ₽",
        amount = "60 000,00 ₽",
        interest = "30 000,00 ₽",
        fee = "10 000,00 ₽",
    )
    // The listed payments, 10 000 + 15 000, sum to the 25 000 totalDebt.
    val debtDetails = Credits.DebtDetailsUi(
        listOf(
            Credits.CreditPaymentUI(
                amount = "10 000,00 ₽",
                date = "15 мая"
            ),
            Credits.CreditPaymentUI(
                amount = "15 000,00 ₽",
                date = "02 июня"
            )
        ),
        Credits.CreditPaymentUI(
            amount = "10 000,00 ₽",
            date = "15 мая"
        ),
        totalDebt = "25 000,00 ₽"
    )
    // 8 000 percent plus 2 000 fee make up the 10 000 amount.
    val commissionsDetails = Credits.CommissionsDetailsUi(
        amount = "10 000,00 ₽",
        date = "26 февраля",
        percentAmount = "8 000,00 ₽",
        feeAmount = "2 000,00 ₽",
        commissionType = Credits.CommissionType.OVERDRAFT
    )
    val trancheUiModel = Credits.TrancheUiModel(
        contractId = "",
        contractNum = "",
        contractDate = "",
        rate = "",
        debtLimit = "12 348 193 847  ₽",
        maxLimit = BigDecimal("100000"),
        isZeroLimit = false,
        minLimit = 10,
        closeDate = "",
        minTrancheDay = 1,
        maxTrancheDay = 180,
        debtBalance = "123324234",
        curContract = "234",
        acctNum = "",
        accAmount = "",
        openRemote = true,
        hasBankFiles = true,
        hasRestrictions = true,
        hasPastDue = true,
        accountType = "Расчетный",
        contractIbsoId = "",
    )
    val content = Credits.BottomContentState.LoadedDetails(
        pastDueDetails,
        debtDetails,
        commissionsDetails,
        trancheUiModel
    )
    // Vertical scrolling and a white background let the full sample content be inspected in the
    // preview pane.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        color = Color.White
    ) {
        CreditsContent(
            bottomContent = content,
            showLimitScheduleButton = true,
            onViewEvent = {}
        )
    }
}
