/*
 * Renders a paged, grouped list of payments, plus separate layouts for the loading, empty, error
 * and search-hint states. PaymentsListScreen puts the screen config and a collapsing-header scroll
 * connection into composition locals, then hosts HistoryScreenLayout in a Scaffold.
 * HistoryScreenLayout shows or dismisses an error snackbar as state.error changes, and draws
 * HistoryList. HistoryList builds a LazyColumn of sticky group headers and payment rows, asks for
 * the next page when the end of the list is reached, and scrolls to the bottom while that page
 * loads. Every layout here that reads LocalScreenConfig or LocalCollapsingScrollConnection gets
 * the defaults unless it is composed inside PaymentsListScreen's provider.
 */
package ru.calrerel.dbosme.framework.compose.components

import android.content.Context
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.rememberDrawablePainter
import java.math.BigDecimal
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.animateScrollToBottom
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList
import ru.calrerel.dbosme.framework.compose.extensions.isStartOfList
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorOperationItemDivider
import ru.calrerel.dbosme.framework.compose.theme.primaryDark
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Bold
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Centered column with the empty-space illustration, the title and an optional description slot.
 * When description is null, nothing is drawn under the title.
 */
@Composable
private fun EmptyScreen(title: String, description: @Composable (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ufo_empty_space),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 40.dp),
        )
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title,
            style = MaterialTheme.typography.title_S_20_Medium,
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
        )
        description?.invoke()
    }
}

/**
 * Picks the title by cause. When filtering or searching emptied the list, it uses the search
 * config's empty title; otherwise it uses the general empty title. nestedScroll sits outside
 * verticalScroll, so drags on this short, non-list content still produce scroll deltas that reach
 * the collapsing-header connection.
 */
@Composable
internal fun EmptyScreenLayout(emptyFromFilterOrSearch: Boolean) {
    // Outside PaymentsListScreen these locals fall back to a no-op connection and
    // PaymentsListScreenConfig.Default.
    val collapsingScrollConnection = LocalCollapsingScrollConnection.current
    val config = LocalScreenConfig.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(collapsingScrollConnection)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EmptyScreen(title = stringResource(if (emptyFromFilterOrSearch) config.searchFieldConfig.searchEmptyTitleResId else config.emptyTitleResId))
    }
}

/**
 * Same structure as EmptyScreen, but with the uikit error illustration stretched to full width
 * using FillHeight scaling.
 */
@Composable
private fun ErrorScreen(title: String, description: @Composable (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(UikitDrawableIds.errorIllustration),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillHeight,
        )
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title,
            style = MaterialTheme.typography.title_S_20_Medium,
            color = MaterialTheme.colors.colorNeutral100,
            textAlign = TextAlign.Center,
        )
        description?.invoke()
    }
}

/**
 * Wraps HistoryErrorScreen in a scrollable column tied to the collapsing connection, so a drag on
 * the error state can still move the header.
 */
@Composable
internal fun ErrorScreenLayout(
    onRetryAction: () -> Unit,
) {
    val collapsingScrollConnection = LocalCollapsingScrollConnection.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(collapsingScrollConnection)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HistoryErrorScreen(onRetryAction)
    }
}

/**
 * The filter label sits at the start when config.withFilter is set. The search control sits at the
 * end when config.withSearch is set. searchEnabled switches that control between a cancel label,
 * which reports false, and a search icon, which reports true.
 */
@Composable
internal fun FilterAndSearchHeader(
    filterText: String?,
    searchEnabled: Boolean,
    onFilterClick: () -> Unit,
    onSearchClick: (Boolean) -> Unit,
) {
    val config = LocalScreenConfig.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (config.withFilter) {
            Row(modifier = Modifier.noRippleClickable { onFilterClick() }) {
                // A null filterText means no filter is chosen, so the default label from the
                // filter config is shown.
                val text = filterText ?: stringResource(config.filterFieldConfig.labelResId)

                Text(
                    text = text,
                    color = MaterialTheme.colors.colorBlue100,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )

                // The trailing icon is drawn only when the config supplies a resource id.
                config.filterFieldConfig.endIconResId?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(Alignment.CenterVertically),
                    )
                }
            }
        }

        // The weighted spacer takes all remaining width, so the search control stays at the end
        // even when the filter is hidden.
        Spacer(modifier = Modifier.weight(1f))

        if (config.withSearch) {
            if (searchEnabled) {
                Text(
                    text = stringResource(R.string.framework_search_cancel_label),
                    modifier = Modifier.noRippleClickable { onSearchClick(false) },
                    color = MaterialTheme.colors.colorBlue100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            } else {
                IconButton(
                    onClick = { onSearchClick(true) },
                ) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * No provider wraps this preview, so the header reads PaymentsListScreenConfig.Default through
 * LocalScreenConfig.
 */
@Composable
@Preview
fun FilterAndSearchHeaderPreview() {
    FilterAndSearchHeader(
        filterText = null,
        searchEnabled = true,
        {}, {},
    )
}

/**
 * Error screen with a clickable retry text
 */
@Composable
private fun HistoryErrorScreen(onRetryAction: () -> Unit) {
    // The annotation is pushed before the label is appended and popped after it, so the tagged
    // range covers exactly the retry label.
    val retryBtnText = buildAnnotatedString {
        pushStringAnnotation(
            tag = RETRY_HISTORY_CLICKABLE_TEXT_TAG,
            annotation = RETRY_HISTORY_CLICKABLE_TEXT_TAG,
        )
        withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
            append(stringResource(R.string.framework_action_retry))
        }
        pop()
    }
    // ClickableText reports the tapped character offset. The lambda looks up annotations with the
    // retry tag at that offset and calls onRetryAction only when one is found. Because the whole
    // text is the tagged label, any tap on it retries; text added outside the tagged range would
    // ignore taps.
    ErrorScreen(
        title = stringResource(R.string.framework_error_cannot_load_data),
        description = {
            ClickableText(
                text = retryBtnText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = MaterialTheme.typography.text_L_17_Regular.merge(
                    TextStyle(
                        color = MaterialTheme.colors.colorNeutral100,
                        textAlign = TextAlign.Center,
                    ),
                ),
                onClick = { offset ->
                    retryBtnText.getStringAnnotations(RETRY_HISTORY_CLICKABLE_TEXT_TAG, offset, offset)
                        .firstOrNull()
                        ?.let { onRetryAction() }
                },
            )
        },
    )
}

/**
 * stickyHeader needs the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HistoryList(state: PaymentsListData) {
    val collapsingScrollConnection = LocalCollapsingScrollConnection.current
    val config = LocalScreenConfig.current
    val listState = rememberLazyListState()
    // derivedStateOf turns per-frame scroll changes into one Boolean, so readers recompose only
    // when it flips.
    val endOfList by remember {
        derivedStateOf {
            listState.isEndOfList()
        }
    }

    // Keyed on endOfList, so the effect restarts only when the value changes. Each transition to
    // true requests one page. Example: false→true loads, staying true does not, and
    // true→false→true loads again.
    LaunchedEffect(key1 = endOfList) {
        if (endOfList) state.onLoadNextPageAction()
    }

    // When a page starts loading, the LoadingItem is appended at the end and the list animates
    // down so it is visible.
    LaunchedEffect(key1 = state.isLoadingNextPage) {
        if (state.isLoadingNextPage) {
            listState.animateScrollToBottom()
        }
    }

    val onItemClick = state.onItemClick
    val focusManager = LocalFocusManager.current
    // Remembered without keys, so the connection keeps the listState, collapsingScrollConnection
    // and focusManager captured on first composition.
    val listCollapsingScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * A positive available.y is a downward drag toward the list top. Example: with the
             * list scrolled to item 5 and y = +30, the method returns Zero and the list itself
             * scrolls. At the list start, or for any upward drag, the delta goes to the collapsing
             * connection first, which may consume part of it to move the header.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // While the list is not at its start, a downward scroll goes to the list, not to the collapsing header
                val consumed = if (!listState.isStartOfList() && available.y > 0f) {
                    Offset.Zero
                } else {
                    collapsingScrollConnection.onPreScroll(available, source)
                }
                // If the header took nothing and the list is past its first item, any focused
                // input such as a search field loses focus. This typically hides the keyboard
                // while the user browses.
                if (consumed == Offset.Zero && listState.firstVisibleItemIndex != 0) {
                    focusManager.clearFocus()
                }
                return consumed
            }
        }
    }

    LazyColumn(
        modifier = Modifier.nestedScroll(listCollapsingScrollConnection),
        state = listState,
    ) {
        // With grouping on, each group gets a sticky header keyed GROUP_KEY_PREFIX plus its index,
        // for example "group2". PaymentGroupView looks for these keys to decide its elevation.
        state.itemsGroups.forEachIndexed { groupIndex, group ->
            if (config.showItemsGrouping) {
                stickyHeader(key = GROUP_KEY_PREFIX + groupIndex) {
                    PaymentGroupView(
                        groupData = group,
                        index = groupIndex,
                        listState = listState,
                    )
                }
            }

            // Only the last row of a group gets the last-in-group layout, and only when grouping
            // is shown and the group is not the final one. Example: with 3 groups, row 3 of group
            // 1 (4 rows) gets it, but the last row of group 2 keeps the normal inset divider.
            group.items.forEachIndexed { itemIndex, item ->
                val isBottomInGroup =
                    itemIndex == group.items.lastIndex && config.showItemsGrouping && groupIndex != state.itemsGroups.lastIndex
                // Rows are added without keys, so Compose tracks them by position.
                item {
                    PaymentItemView(item = item, lastInGroup = isBottomInGroup) {
                        onItemClick(item)
                    }
                }
            }
        }

        // The loading row is appended after all groups only while the next page is being fetched.
        if (state.isLoadingNextPage) {
            item {
                LoadingItem()
            }
        }
    }
}

@Composable
internal fun HistoryScreenLayout(
    state: PaymentsListData,
    scaffoldState: ScaffoldState,
) {
    val context = LocalContext.current

    // Keyed on state.error. A change to non-null shows the snackbar, and a change to null
    // dismisses any snackbar on screen. Repeating the same error value does not show it again. If
    // the key changes while the suspend call is running, that coroutine is cancelled and the
    // effect restarts.
    LaunchedEffect(state.error) {
        if (state.error != null) {
            showErrorSnackBar(state, context, scaffoldState, SnackbarDuration.Short)
        } else {
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
        }
    }

    // Content
    HistoryList(state = state)
}

/**
 * Center-aligned scrollable column holding a LoadingItem wrapped in UiKitTheme, attached to the
 * collapsing connection like the other state layouts.
 */
@Composable
internal fun LoadingScreenLayout() {
    val collapsingScrollConnection = LocalCollapsingScrollConnection.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(collapsingScrollConnection)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        UiKitTheme { LoadingItem() }
    }
}

@Composable
internal fun PaymentGroupView(
    groupData: PaymentsGroup,
    index: Int,
    listState: LazyListState,
) {
    // The header is elevated once the previous group's header is no longer visible
    val elevate by remember {
        // The header elevates when the previous group's header key is not among the visible items
        // and the list has scrolled past its first item. Example: for index 0 it looks up
        // "group-1", which never exists, so the first header elevates as soon as
        // firstVisibleItemIndex > 0. For index 2, it stays flat while "group1" is still on screen.
        derivedStateOf {
            !listState.layoutInfo.visibleItemsInfo.any { info -> info.key == GROUP_KEY_PREFIX + (index - 1) } &&
                listState.firstVisibleItemIndex > 0
        }
    }
    // The shadow animates between 0 and 4 dp rather than jumping.
    val elevation by animateDpAsState(targetValue = if (elevate) 4.dp else 0.dp)

    Surface(modifier = Modifier.fillMaxWidth(), elevation = elevation) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 24.dp)
                    .padding(end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = groupData.title,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )
            }

            Row(
                modifier = Modifier.defaultMinSize(minHeight = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A sum that is null or equal to zero is hidden. For null, the safe call yields
                // null, which passes takeIf, and then let is skipped. compareTo ignores scale, so
                // 0.00 also counts as zero, which BigDecimal.equals would not treat as equal to
                // ZERO. A missing currency passes an empty code. Example: expense 150 with income
                // 0 shows only the expense text.
                val currency = groupData.currency
                val zeroDecimal = BigDecimal.ZERO
                val expenseSum =
                    groupData.expenseSum.takeIf { it?.compareTo(zeroDecimal) != 0 }
                        ?.let { CurrencyUtils.combineWithCurrency(currency?.code.orEmpty(), it) }
                // Income gets a leading "+", so an income of 200 shows as "+" followed by the
                // formatted amount.
                val incomeSum =
                    groupData.incomeSum.takeIf { it?.compareTo(zeroDecimal) != 0 }
                        ?.let { "+${CurrencyUtils.combineWithCurrency(currency?.code.orEmpty(), it)}" }

                expenseSum?.let {
                    Text(
                        text = it,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                }

                // The 8 dp gap before income is added only when an expense text precedes it.
                incomeSum?.let {
                    Text(
                        modifier = Modifier.padding(start = if (expenseSum != null) 8.dp else 0.dp),
                        text = it,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                }
            }
        }
    }
}

/**
 * Draws one payment row: an optional icon, then header, amount, body and footer lines, followed by
 * a divider. The last row of a group is 6 dp taller, has a full-width divider and a 20 dp gap
 * below it; other rows have a divider inset under the text column.
 */
@Composable
internal fun PaymentItemView(
    item: PaymentListItem,
    lastInGroup: Boolean = false,
    onItemClick: () -> Unit = {},
) {
    Column {
        // IntrinsicSize.Max gives the Box a definite height from its tallest child. The inner
        // fillMaxSize column can then push the divider to the bottom through the weighted Spacer.
        // The minimum height is 102 dp for a last row and 96 dp otherwise.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .heightIn(min = if (lastInGroup) 102.dp else 96.dp)
                .height(IntrinsicSize.Max)
                .noRippleClickable { onItemClick() },
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp),
            ) {
                // Without an icon, the text column starts right at the 16 dp start padding.
                item.icon?.let { icon ->
                    Image(
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 14.dp),
                        painter = rememberDrawablePainter(drawable = icon),
                        contentDescription = null,
                    )
                }

                Column(modifier = Modifier.fillMaxSize()) {
                    Column {
                        Row(
                            modifier = Modifier.defaultMinSize(minHeight = 24.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The weighted header takes the space the amount leaves, so a long
                            // header is ellipsized and the amount is never squeezed.
                            Text(
                                text = item.headerTitle,
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.text_M_14_Regular,
                                color = MaterialTheme.colors.colorNeutral400,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )

                            Text(
                                text = item.amountWithCurrency,
                                maxLines = 1,
                                style = MaterialTheme.typography.text_L_17_Bold,
                            )
                        }
                        Row(
                            modifier = Modifier.defaultMinSize(minHeight = 24.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = item.bodyTitle,
                                style = MaterialTheme.typography.text_L_17_Regular,
                                color = MaterialTheme.colors.primaryDark,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        Row(
                            modifier = Modifier.defaultMinSize(minHeight = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The footer row keeps its 20 dp minimum height even when footerTitle
                            // is null, so row heights stay consistent.
                            item.footerTitle?.let { footer ->
                                Text(
                                    text = footer,
                                    style = MaterialTheme.typography.text_M_14_Regular,
                                    color = MaterialTheme.colors.colorNeutral300,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    // Ordinary rows draw the divider inside the text column, so it starts after
                    // the icon. The last row of a group draws the full-width divider further down
                    // instead.
                    if (lastInGroup.not()) {
                        Divider(
                            modifier = Modifier.padding(top = 13.dp),
                            color = MaterialTheme.colors.colorOperationItemDivider,
                        )
                    }
                }
            }

            // Full-width divider after the last item of a group
            if (lastInGroup) {
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = MaterialTheme.colors.colorOperationItemDivider,
                )
            }
        }

        // The extra space separates the last row from the next group's sticky header.
        if (lastInGroup) {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Public entry point. The default scroll connection is an empty NestedScrollConnection object,
 * which uses the interface defaults, so without a caller-supplied one no header collapses.
 * Everything that reads the screen locals must be composed inside this provider to see these
 * arguments.
 */
@Composable
fun PaymentsListScreen(
    state: PaymentsListData,
    collapsingScrollConnection: NestedScrollConnection = object : NestedScrollConnection {},
    config: PaymentsListScreenConfig = PaymentsListScreenConfig.Default,
) {
    CompositionLocalProvider(
        LocalCollapsingScrollConnection provides collapsingScrollConnection,
        LocalScreenConfig provides config,
    ) {
        // The same ScaffoldState drives the SnackbarHost and is passed down, so
        // HistoryScreenLayout can show and dismiss snackbars on it.
        val scaffoldState = rememberScaffoldState()
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) },
        ) {
            HistoryScreenLayout(state, scaffoldState)
        }
    }
}

/**
 * Builds a single-line search input from the screen's search config. Every text change goes
 * straight to searchModel.onSearchChanged, and the keyboard Done action clears focus.
 */
@Composable
internal fun SearchField(searchModel: PaymentsSearch) {
    val searchFieldConfig = LocalScreenConfig.current.searchFieldConfig
    val onSearchChanged = searchModel.onSearchChanged
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once each time the field enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val modifier = Modifier
        .focusRequester(focusRequester)
        .padding(horizontal = 16.dp)
        .padding(bottom = 4.dp)
        // Without a label the field is moved up
        .offset(y = if (searchFieldConfig.inputLabelResId == null) -20.dp else 0.dp)
    // When there is no label resource, the field gets an empty label and is shifted up 20 dp by
    // the modifier above. A missing hint resource stays null.
    val label = searchFieldConfig.inputLabelResId?.let { stringResource(it) } ?: emptyString()
    val hint = searchFieldConfig.inputHintResId?.let { stringResource(it) }
    InputCell(
        label = label,
        value = searchModel.searchText,
        onValueChange = onSearchChanged,
        modifier = modifier,
        valueFilter = searchFieldConfig.valueFilter,
        focusChangeTransformation = searchFieldConfig.focusChangeTransformation,
        keyboardOptions = searchFieldConfig.keyboardOptions,
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        visualTransformation = searchFieldConfig.visualTransformation,
        hint = hint,
    )
}

/**
 * Shows the search hint text 76 dp from the top in a scrollable box tied to the collapsing
 * connection, so the header can still collapse while the hint is shown.
 */
@Composable
internal fun SearchHint() {
    val collapsingScrollConnection = LocalCollapsingScrollConnection.current
    val config = LocalScreenConfig.current
    Box(
        Modifier
            .fillMaxSize()
            .nestedScroll(collapsingScrollConnection)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopCenter,
    ) {
        Text(
            modifier = Modifier.padding(top = 76.dp),
            text = stringResource(config.searchFieldConfig.searchHintResId),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral400,
        )
    }
}

/**
 * This is not composable, so strings are resolved through the Context. It passes the error and
 * retry texts, the duration, and state.onRetryAction and state.onCloseErrorAction, in that order,
 * to showSnackBar.
 */
private suspend fun showErrorSnackBar(
    state: PaymentsListData,
    context: Context,
    scaffoldState: ScaffoldState,
    duration: SnackbarDuration,
) {
    showSnackBar(
        scaffoldState,
        context.getString(R.string.framework_error_cannot_load_data),
        context.getString(R.string.framework_action_retry),
        duration,
        state.onRetryAction,
        state.onCloseErrorAction,
    )
}

/**
 * Shared by the stickyHeader keys and PaymentGroupView's visibility lookup, so both must build
 * keys the same way.
 */
private const val GROUP_KEY_PREFIX = "group"
/**
 * Used as both the tag and the annotation value of the retry span, and again as the tag when a tap
 * is looked up.
 */
const val RETRY_HISTORY_CLICKABLE_TEXT_TAG = "RETRY_HISTORY_CLICKABLE_TEXT"
/**
 * compositionLocalOf recomposes readers when the provided config changes. The Default config is
 * used wherever no provider is present.
 */
private val LocalScreenConfig = compositionLocalOf<PaymentsListScreenConfig> { PaymentsListScreenConfig.Default }
/**
 * The fallback is an empty connection using the interface defaults, so layouts composed outside
 * PaymentsListScreen do not move any header.
 */
private val LocalCollapsingScrollConnection = compositionLocalOf<NestedScrollConnection> { object : NestedScrollConnection {} }
