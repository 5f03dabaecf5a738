/*
 * Renders the currency exchange history screen with Jetpack Compose. HistoryScreen picks what to
 * show from the view model's UiState. HistoryScreenContent places a period filter header above a
 * pull-to-refresh area, and HistoryList draws day-grouped conversion rows inside it. Every user
 * action goes back to the caller as a CurrencyExchangeHistoryViewModel.Interaction through one
 * onInteract callback. Apart from scroll position, these composables keep no state of their own.
 * Scrolling to the end of the list sends OnLoadNext, and the header gains an elevation shadow once
 * the list leaves its top.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.calrerel.dbosme.currencyexchange.presentation.model.HistoryUI
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeHistoryViewModel
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

/**
 * Shown when there are no conversions: a centered illustration above a grey, centered message,
 * with a 24dp gap between them. The caller's modifier sets its size; HistoryScreenContent passes
 * fillMaxSize so the block sits in the middle of the list area.
 */
@Composable
fun EmptyHistory(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified turns off tinting, so the drawable keeps its own colours instead of
        // taking the current content colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_empty),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.framework_dimen_24)))
        // merge keeps the bold title style and overrides only its colour and text alignment.
        Text(
            text = stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_empty_history),
            style = MaterialTheme.typography.title_S_20_Bold.merge(
                TextStyle(
                    color = MaterialTheme.colors.colorNeutral400,
                    textAlign = TextAlign.Center
                )
            )
        )
    }
}

/**
 * Declared on BoxScope so it can align itself to the start and vertical centre of the header Box.
 * The whole row, text and arrow alike, is a single click target with no ripple, and it sends
 * OnChoosePeriodClicked.
 */
@Composable
private fun BoxScope.FilterRow(
    filterText: String,
    onInteract: (CurrencyExchangeHistoryViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .align(Alignment.CenterStart)
            .noRippleClickable {
                onInteract(
                    CurrencyExchangeHistoryViewModel.Interaction.OnChoosePeriodClicked
                )
            },
        horizontalArrangement = Arrangement.Start
    ) {
        // A minimum height of 24dp plus wrapContentHeight centres the text vertically, so it lines
        // up with the 24dp arrow icon.
        Text(
            text = filterText,
            color = MaterialTheme.colors.colorBlue100,
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.framework_dimen_24))
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(
                    end = dimensionResource(R.dimen.framework_dimen_4)
                ),
            style = MaterialTheme.typography.text_L_17_Regular
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.framework_dimen_24)),
            tint = MaterialTheme.colors.colorBlue100
        )
    }
}

/**
 * Builds the scrollable list from ui.history.conversionList; one lazy item is created per list
 * entry, and the loading spinner goes after them.
 */
@Composable
private fun HistoryList(
    listState: LazyListState,
    ui: HistoryUI,
    onInteract: (CurrencyExchangeHistoryViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Items are addressed by index. An entry whose conversion is null still takes a slot in
        // the list but draws nothing.
        items(ui.history.conversionList.size) { index ->
            val item = ui.history.conversionList[index]
            item.conversion?.let { conversion ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top
                ) {
                    // A conversion marked firstOfTheDay gets a date header above its row. The date
                    // comes from the enclosing entry's formatDate, so every header inside one
                    // entry shows the same date.
                    conversion.forEach { conversionItem ->
                        if (conversionItem.firstOfTheDay) {
                            // Top padding is zero only for the entry at index 0, so the first
                            // header sits right under the filter bar. For example, the header in
                            // entry 0 gets 0dp on top, while a header in entry 3 gets the 21dp
                            // dimension.
                            Text(
                                text = item.formatDate(LocalContext.current),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.title_S_20_Bold,
                                modifier = Modifier
                                    .heightIn(min = dimensionResource(R.dimen.framework_dimen_24))
                                    .wrapContentHeight(Alignment.CenterVertically)
                                    .padding(
                                        start = dimensionResource(R.dimen.framework_dimen_20),
                                        top = if (index == 0) 0.dp else dimensionResource(R.dimen.framework_dimen_21),
                                        end = dimensionResource(R.dimen.framework_dimen_20),
                                        bottom = dimensionResource(R.dimen.framework_dimen_12)
                                    )
                            )
                        }
                        // Each row forwards its own applId, applNum and applType in
                        // OnTransactionClicked, so the handler can tell which transaction was
                        // tapped.
                        OperationRow(
                            status = conversionItem.status,
                            currencies = conversionItem.currencies,
                            applType = conversionItem.applType,
                            amountSell = conversionItem.amountSellWithCurrency,
                            amountBuy = conversionItem.amountBuyWithCurrency,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                onInteract(
                                    CurrencyExchangeHistoryViewModel.Interaction.OnTransactionClicked(
                                        applId = conversionItem.applId,
                                        applNum = conversionItem.applNum,
                                        applType = conversionItem.applType
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
        // While isHistoryLoading is true, the spinner is added as the last item, below whatever
        // rows are already loaded.
        if (ui.isHistoryLoading) {
            item {
                UiKitTheme { SpinnerDS(color = MaterialTheme.colors.colorNeutral100) }
            }
        }
    }
}

/**
 * The lint warning is suppressed because the content lambda ignores the padding that Scaffold
 * supplies. The app bar is shown only in the Success state. The Error state shows a full-screen
 * error cell without a bar, and any other state draws nothing.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun HistoryScreen(
    state: CurrencyExchangeHistoryViewModel.UiState,
    onInteract: (CurrencyExchangeHistoryViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The dispatcher is null when no owner is provided. Every back call uses ?. on it, so in that
    // case the back action does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            if (state is CurrencyExchangeHistoryViewModel.UiState.Success) {
                AppBar(
                    text = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_history,
                    onBackPressed = {
                        backPressedDispatcher?.onBackPressed()
                    }
                )
            }
        },
        content = {
            when (state) {
                is CurrencyExchangeHistoryViewModel.UiState.Error -> {
                    // Retry sends OnStart, the same interaction used for the first load; close
                    // acts like a back press.
                    ErrorScreenCell(
                        type = state.type,
                        onRetryClick = { onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnStart) },
                        onCloseClick = { backPressedDispatcher?.onBackPressed() },
                        config = ResultScreenConfig.DefaultEdgeToEdge
                    )
                }

                is CurrencyExchangeHistoryViewModel.UiState.Success -> {
                    // The caller's modifier is applied only to the success content, not to the
                    // Scaffold or the error cell.
                    HistoryScreenContent(
                        ui = state.ui,
                        onInteract = onInteract,
                        modifier = modifier
                    )
                }

                else -> Unit
            }
        }
    )
}

/**
 * Owns the scroll-driven behaviour: paging and header elevation. A listState can be passed in;
 * otherwise one is remembered here, and it is then shared by the paging check, the elevation check
 * and HistoryList.
 */
@Composable
private fun HistoryScreenContent(
    ui: HistoryUI,
    onInteract: (CurrencyExchangeHistoryViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = dimensionResource(R.dimen.framework_dimen_20),
    listState: LazyListState = rememberLazyListState()
) {
    // derivedStateOf makes readers of endOfList recompose only when the boolean changes, not on
    // every scroll frame.
    val endOfList by remember { derivedStateOf { listState.isEndOfList() } }
    // The effect restarts whenever the list size or endOfList changes. If a page arrives and the
    // list is still at its end, for example because the page is too short to fill the screen,
    // OnLoadNext fires again. While a request is pending, neither key changes, so the same end
    // position does not send it twice.
    LaunchedEffect(ui.history.conversionList.size, endOfList) {
        if (endOfList) {
            onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnLoadNext)
        }
    }

    // True as soon as the list has moved at all. At index 0 with offset 0 it is false; at index 0
    // with offset 5, or at index 2, it is true.
    val shouldElevate by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex != 0 ||
                listState.firstVisibleItemScrollOffset > 0
        }
    }
    // Animates the header shadow between 0dp and 4dp instead of switching it instantly.
    val elevation by animateDpAsState(if (shouldElevate) dimensionResource(R.dimen.framework_dimen_4) else 0.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = dimensionResource(R.dimen.framework_dimen_64)
                ),
            elevation = elevation
        ) {
            Box(
                modifier = Modifier.padding(
                    horizontal = contentHorizontalPadding
                )
            ) {
                // During filter loading the row is hidden, but the 64dp minimum height of the
                // Surface keeps the header from collapsing.
                if (!ui.isFilterLoading) {
                    FilterRow(
                        filterText = ui.getFilterText(LocalContext.current),
                        onInteract = onInteract
                    )
                }
            }
        }

        // The refresh indicator follows ui.isHistoryRefreshing on every recomposition. Pulling
        // only sends OnRefresh; the indicator stops when the view model clears that flag.
        SwipeRefresh(
            state = rememberSwipeRefreshState(ui.isHistoryRefreshing),
            onRefresh = {
                onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnRefresh)
            }
        ) {
            // The empty view appears only when the list is empty and neither a load nor a refresh
            // is running. During a first load the list is shown instead, so its spinner item is
            // visible rather than the empty message.
            if (ui.history.conversionList.isEmpty() && !ui.isHistoryLoading && !ui.isHistoryRefreshing) {
                EmptyHistory(Modifier.fillMaxSize())
            } else {
                HistoryList(
                    listState = listState,
                    ui = ui,
                    onInteract = onInteract,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
