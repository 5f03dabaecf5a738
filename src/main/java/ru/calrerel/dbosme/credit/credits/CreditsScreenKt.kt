/*
 * Renders the credits screen as a pull-to-refresh wrapper around one vertically scrolling column
 * that stacks a pager header over a bottom content area. The screen holds no business state of its
 * own: it draws whatever ViewState it receives and reports user actions as ViewEvents through
 * onViewEvent, so the caller has to turn those events into a new ViewState. The preview builds two
 * sample credits and a local handler that closes that loop by storing the pager position and
 * faking a three-second refresh.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.common.data.model.CreditListElementApiModel
import ru.calrerel.dbosme.credit.credits.model.Credits.BottomContentState
import ru.calrerel.dbosme.credit.credits.model.Credits.ViewEvent
import ru.calrerel.dbosme.credit.credits.model.Credits.ViewState
import ru.calrerel.dbosme.framework.utils.exhaustive

@Composable
fun CreditsScreen(state: ViewState, onViewEvent: (ViewEvent) -> Unit) {
    // The swipe state is keyed on state.isRefreshing, so the spinner shows and hides only when the
    // caller updates ViewState; pulling just emits OnSwipeToRefreshPulled.
    val swipeRefreshState = rememberSwipeRefreshState(state.isRefreshing)
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { onViewEvent(ViewEvent.OnSwipeToRefreshPulled) }
    ) {
        BoxWithConstraints {
            var headerHeightPx by remember { mutableStateOf<Int?>(null) }
            // Header and bottom content scroll together as one column, and the scroll position is
            // remembered across recompositions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The selected page comes from state.currentPosition, and page changes go out
                // through onViewEvent, so the selection persists only if the caller writes it back
                // into ViewState.
                CreditsHeader(
                    state.pagerElements,
                    state.currentPosition,
                    onViewEvent,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        headerHeightPx = coordinates.size.height
                    }
                )

                // What the lower area shows depends on bottomContentState and on the
                // showLimitScheduleButton flag.
                CreditsContent(state.bottomContentState, state.showLimitScheduleButton, onViewEvent)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InvoicingScreenPreview() {
    // Two contracts with different contract classes and flags give the preview more than one pager
    // page.
    val pagerElements = listOf(
        CreditListElementApiModel(
            true, null, null, "123", "\u2116 11223/4511/18/1", "2022.10.10",
            "2023.1010", "810", ContractClass.OVERDRAFT.value,
            "\u0422\u0438\u043f \u043a\u043e\u043d\u0442\u0440\u0430\u043a\u0442\u0430", "\u0412\u041a\u041b",
            BigDecimal("450000"), BigDecimal("20000"), BigDecimal("40000"), "active", "2022.12.12",
            BigDecimal("10000"), null, false, false, false, false
        ),
        CreditListElementApiModel(
            true, null, null, "123", "\u2116 11223/4511/18/2", "2022.10.10",
            "2023.1010", "810", ContractClass.VKL.value,
            "\u0422\u0438\u043f \u043a\u043e\u043d\u0442\u0440\u0430\u043a\u0442\u0430",
            "\u041e\u0432\u0435\u0440\u0434\u0440\u0430\u0444\u0442",
            BigDecimal("450000"), BigDecimal("20000"), BigDecimal("40000"), "active", "2022.12.12",
            BigDecimal("10000"), null, true, true, false, false
        )
    )

    // Remembered local values take the caller's role, holding the pager position and refresh flag
    // between recompositions.
    var currentContractPosition: Int by remember { mutableStateOf(0) }
    var isRefreshing by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Rebuilt on every recomposition from the remembered values, so any event that changes them
    // redraws the screen.
    val state = ViewState(
        elements = pagerElements,
        currentPosition = currentContractPosition,
        isRefreshing = isRefreshing,
        bottomContentState = BottomContentState.Loading
    )
    Surface(modifier = Modifier.fillMaxWidth(), color = Color.White) {
        CreditsScreen(state) { event ->
            when (event) {
                is ViewEvent.OnNewPagerPosition -> {
                    currentContractPosition = event.position
                }
                // The flag goes true at once, and a coroutine in the composition's scope clears it
                // after 3000 ms, so the spinner runs for about three seconds; leaving composition
                // cancels that coroutine.
                ViewEvent.OnSwipeToRefreshPulled -> {
                    isRefreshing = true
                    coroutineScope.launch {
                        delay(3000)
                        isRefreshing = false
                    }
                }
                // Because the when is used as an expression through .exhaustive, it must cover
                // every ViewEvent, even though these branches do nothing here.
                ViewEvent.OnBackPressed -> Unit
                ViewEvent.OnInfoClicked -> Unit
                ViewEvent.OnLimitsClicked -> Unit
                ViewEvent.OnTrancheClicked -> Unit
                is ViewEvent.OnCreditTabSelected -> Unit
            }.exhaustive
        }
    }
}
