/*
 * Renders the credit screen's bottom area as horizontally paged tabs, where each tab's state picks
 * a loader, an error part or loaded content. CreditContent keeps a local pager position and one
 * LazyListState, which the optional tab picker, the pager and an effect tracking the external
 * picker position all share. Picker taps scroll that list, page movement updates the local
 * position, and only a fully settled page change is reported upward as OnCreditTabSelected.
 * CreditDetailsTab stacks optional past-due and next-payment cards above an info row that sends
 * OnInfoClicked.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.RowCellColors
import ru.calrerel.dbosme.framework.compose.components.horizontal_pager.HorizontalPager
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.utils.exhaustive

/**
 * Credit content composables: the tabbed credit view and the credit details tab.
 */
internal object CreditsContentKt {
    @Composable
    internal fun CreditContent(
        content: Credits.BottomContentState.BottomCreditState,
        onViewEvent: (Credits.ViewEvent) -> Unit,

        ) {
        // Seeded once from tabPickerPosition, because remember has no key; afterwards only the
        // pager's onPositionChanged updates it, and it is the position the picker highlights.
        var currentPagerPosition: Int by remember {
            mutableStateOf(content.tabPickerPosition.value)
        }
        // The initial index applies only when the state is first created; later external position
        // changes reach the list through the LaunchedEffect below.
        val listState: LazyListState = rememberLazyListState(initialFirstVisibleItemIndex = content.tabPickerPosition.value)
        // Needed because the picker's selection callback is not a suspend context, while
        // animateScrollToItem is a suspend function.
        val scope: CoroutineScope = rememberCoroutineScope()

        // Scroll the pager when the picker position changes and differs from the displayed page
        LaunchedEffect(content.tabPickerPosition.value) {
            // This skips a redundant animation when the pager already shows that page. For
            // example, the user swipes to page 1, OnCreditTabSelected(1) goes up, the parent
            // echoes position 1 back, and currentPagerPosition is already 1.
            if (currentPagerPosition != content.tabPickerPosition.value) {
                listState.animateScrollToItem(index = content.tabPickerPosition.value)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            if(content.showPicker) {
                CreditsTabPicker(
                    tabPickerPosition = currentPagerPosition,
                    onElementSelected = { position ->
                        scope.launch {
                            // An offset of 0 aligns the start of the chosen page with the list's
                            // start rather than leaving it partly scrolled.
                            listState.animateScrollToItem(index = position, scrollOffset = 0)
                        }
                    }
                )
            }



            HorizontalPager(
                elements = content.pagerElements,
                onPositionChanged = {
                    currentPagerPosition = it
                },
                onPositionFullyChanged = remember(onViewEvent) { {
                    onViewEvent(Credits.ViewEvent.OnCreditTabSelected(it))
                } },
                lazyListState = listState
            ) {

                // The outer branch splits by tab kind and each inner branch by load status.
                // Loading is matched as a single value in both inner branches, so it is shared by
                // both tab-state types. Calling exhaustive on the result makes each when an
                // expression, which Kotlin requires to cover every case of these types.
                when (it) {
                    is Credits.BottomContentState.CreditDetailsTabState -> {
                        when (it) {
                            Credits.BottomContentState.Loading -> {
                                FullScreenLoader()
                            }
                            is Credits.BottomContentState.LoadError -> {
                                ErrorPart(it.errorScreenType, it.callback)
                            }
                            is Credits.BottomContentState.LoadedCreditDetailsTab -> {
                                CreditDetailsTab(
                                    details = it,
                                    onViewEvent = onViewEvent
                                )
                            }
                        }.exhaustive
                    }
                    is Credits.BottomContentState.CreditScheduleTabState -> {
                        when (it) {
                            Credits.BottomContentState.Loading -> {
                                FullScreenLoader()
                            }
                            is Credits.BottomContentState.LoadError -> {
                                ErrorPart(it.errorScreenType, it.callback)
                            }
                            is Credits.BottomContentState.LoadedCreditScheduleTab -> {
                                // Unlike the details tab, the schedule tab receives no
                                // onViewEvent, so it cannot send view events from here.
                                CreditScheduleTab(
                                    tabState = it
                                )
                            }
                        }.exhaustive
                    }
                }.exhaustive
            }
        }
    }

    @Composable
    private fun CreditDetailsTab(
        details: Credits.BottomContentState.LoadedCreditDetailsTab,
        onViewEvent: (Credits.ViewEvent) -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Each optional card gets 16dp above and 8dp below. When both are present, the gap
            // between them is 8+16 = 24dp. Together with the fixed 16dp spacer before the info
            // row, the row sits 24dp below a card, or 16dp from the top when there are no cards.
            if(details.pastDueDetails != null) {
                Spacer(modifier = Modifier.height(16.dp))
                PastDueCard(details.pastDueDetails)
                Spacer(modifier = Modifier.height(8.dp))
            }
            if(details.creditPayment != null) {
                Spacer(modifier = Modifier.height(16.dp))
                NextCreditPaymentCard(details.creditPayment)
                Spacer(modifier = Modifier.height(8.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
            RowCell(
                title = stringResource(id = R.string.credits_info_button),
                startIcon = R.drawable.ic_credits_info,
                onClick = remember(onViewEvent) { {
                    onViewEvent(Credits.ViewEvent.OnInfoClicked)
                } },
                showBottomDivider = false,
                colors = RowCellColors.default(
                    iconEnabled = MaterialTheme.colors.colorNeutral300,
                    titleEnabled = MaterialTheme.colors.colorNeutral100
                )
            )

        }
    }
}
