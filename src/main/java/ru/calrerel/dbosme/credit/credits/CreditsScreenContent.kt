/*
 * Draws a credit details screen from a Credits.StateContent value and sends user actions back
 * through one Credits.ViewEvent handler. CreditsContent picks a header for the loading, success or
 * failure state. On success it adds a lower section driven by BottomContentState: skeleton bars, a
 * stats list, or stats plus an optional two-tab block with payment details. Nullable stat fields
 * become ordered rows through mapStats and are drawn by LoadedStats. Apart from the
 * pull-to-refresh state, the only state kept locally is the selected tab.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.RowCellColors
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Screen body composable. It reads every visible value from viewContentState and never changes it.
 * Refresh, tab, payment and button actions go out as events through viewEventHandler, and the
 * caller has to feed back a new state for the screen to change. The modifier goes to the
 * LazyColumn and, in the failure branch, also to ErrorTitleState.
 */
@Composable
internal fun CreditsContent(
    viewContentState: Credits.StateContent,
    viewEventHandler: (Credits.ViewEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same remembered state object goes to both the box and its indicator, so the indicator
    // tracks the drag of this box and not a separate one.
    val pullToRefreshState = rememberPullToRefreshState()

    // A pull only emits OnRefresh and does not set isRefreshing itself. The spinner stays until
    // the caller publishes a state whose isRefreshing is false.
    PullToRefreshBox(
        state = pullToRefreshState,
        isRefreshing = viewContentState.isRefreshing,
        onRefresh = { viewEventHandler(Credits.ViewEvent.OnRefresh) },
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = viewContentState.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    ) {
        // All content sits in a single lazy item, so the list only gives scrolling inside the
        // refresh box and recycles nothing. The 44dp top content padding leaves room above the
        // header.
        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(
                top = 44.dp
            ),
        ) {
            // The key block inside is keyed on the title, so a title change discards and recreates
            // the whole subtree, including the remembered selectedTab further down.
            item {
                // Ключи в списке и их изменение нужно для корректной обработки TransitionListScreen, иначе возвращается не этот экран а другой.
                // СЛЕДИТЬ нужно за ключами, сменился ключ в этом контейнере и все, охилл, нет возврата думайте перед изменением.
                key(viewContentState.title) {
                    // Exactly one of three header branches runs, and only Success draws anything
                    // below the header.
                    when (viewContentState) {
                        is Credits.StateContent.Loading ->
                            LoadingTitleState()

                        is Credits.StateContent.Success -> {
                            // Header row with icon and title; the following 16dp spacer separates
                            // it from the stats section.
                            LoadedTitleState(
                                creditTitle = viewContentState.title,
                                iconUrl = viewContentState.iconUrl,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // The lower section has its own state. Empty shows the stats block
                            // with no rows. LoadedDetails shows mapped rows and optional tabs.
                            // Loading shows either skeleton bars or an error text.
                            when (val bottomContentState = viewContentState.bottomContentState) {
                                is Credits.BottomContentState.Empty -> {
                                    // With an empty list, LoadedStats draws only its heading and,
                                    // when showLimitScheduleButton is true, the schedule row.
                                    // showPaymentsBtn keeps its default false here.
                                    LoadedStats(
                                        stats = emptyList(),
                                        showLimitScheduleButton = bottomContentState.showLimitScheduleButton,
                                        onViewEvent = viewEventHandler,
                                    )
                                }

                                is Credits.BottomContentState.LoadedDetails -> {
                                    // One row per non-null stat field. The schedule row shows if
                                    // either showLimitScheduleButton or showPaymentsBtn is true.
                                    LoadedStats(
                                        stats = mapStats(bottomContentState.stats),
                                        showLimitScheduleButton = bottomContentState.showLimitScheduleButton,
                                        onViewEvent = viewEventHandler,
                                        showPaymentsBtn = bottomContentState.showPaymentsBtn,
                                    )
                                    // This 32dp gap is drawn even when tabsModel is null, and in
                                    // that case the section ends here.
                                    Spacer(modifier = Modifier.height(32.dp))
                                    bottomContentState.tabsModel?.let { tabsModel ->
                                        var selectedTab by remember {
                                            // remember has no key, so the first defaultTabElement
                                            // is kept while this composable stays in composition.
                                            // A later state with a different default does not move
                                            // the selection; only a title change through the key
                                            // above, or leaving composition, resets it.
                                            mutableStateOf(tabsModel.defaultTabElement)
                                        }
                                        // The click updates the local selection before reporting
                                        // the tab id, so the highlight moves at once without
                                        // waiting for a new state. The trailing lambda draws each
                                        // tab label at least 88dp wide on a single line.
                                        TwoTabSegmentedControl(
                                            modifier = Modifier.padding(horizontal = 16.dp),
                                            items = tabsModel.buttons,
                                            selectedItem = selectedTab,
                                            onClick = {
                                                selectedTab = it
                                                viewEventHandler(Credits.ViewEvent.OnTabsItemClicked(it.id))
                                            },
                                        ) {
                                            Text(
                                                modifier = Modifier
                                                    .widthIn(min = 88.dp)
                                                    .padding(vertical = 8.dp),
                                                text = it.title,
                                                textAlign = TextAlign.Center,
                                                style = TextM14Regular.copy(
                                                    color = MddsFoundation.colorss.labels.primary,
                                                ),
                                                maxLines = 1,
                                            )
                                        }

                                        Spacer(Modifier.height(24.dp))

                                        // One loadingState covers both tabs. Failure shows a fixed
                                        // message, Loading shows a spinner, and only Success looks
                                        // at the tab data.
                                        when(val ts = tabsModel.loadingState) {
                                            is Credits.BottomContentState.TabsModel.LoadingState.Failure -> {
                                                // Fixed single-line message; nothing here sends a
                                                // retry event.
                                                Text(
                                                    modifier = Modifier
                                                        .padding(16.dp),
                                                    text = "Не получилось загрузить информацию",
                                                    style = TextM13Row400.copy(
                                                        color = MddsFoundation.colorss.labels.primary,
                                                    ),
                                                    maxLines = 1,
                                                )
                                            }
                                            Credits.BottomContentState.TabsModel.LoadingState.Loading -> {
                                                CircularProgressIndicator()
                                            }
                                            is Credits.BottomContentState.TabsModel.LoadingState.Success -> {
                                                // What appears depends on both the data type and the
                                                // selected tab. Credits data draws nothing. Payments
                                                // data draws only while the selected tab's id is the
                                                // literal "payments", and any other id leaves the
                                                // area empty.
                                                when(val data = tabsModel.data) {
                                                    Credits.BottomContentState.TabsModel.TabData.Credits -> Unit
                                                    is Credits.BottomContentState.TabsModel.TabData.Payments -> {
                                                        if (selectedTab.id == "payments") {
                                                            // Content is shown when the date is non-blank or the
                                                            // amount is non-null; otherwise the placeholder
                                                            // column below is drawn. Example: a blank date with
                                                            // an amount of 5000 skips the date row and shows the
                                                            // amount card and, if actionTitle is set, the action
                                                            // button.
                                                            if (data.nextPaymentDate.isNullOrBlank().not() || data.nextPaymentAmount?.amount != null) {
                                                                if (data.nextPaymentDate.isNullOrBlank().not()) {
                                                                    // Date row: the label sits at the start, and the
                                                                    // weighted spacer pushes the date value to the end.
                                                                    Row(
                                                                        modifier = Modifier
                                                                            .padding(16.dp)
                                                                            .fillMaxWidth(),
                                                                    ) {
                                                                        Text(
                                                                            modifier = Modifier
                                                                                .padding(vertical = 8.dp),
                                                                            text = "Дата ближайшего платежа",
                                                                            textAlign = TextAlign.Center,
                                                                            style = TextM14Regular.copy(
                                                                                color = MddsFoundation.colorss.labels.primary,
                                                                            ),
                                                                            maxLines = 1,
                                                                        )
                                                                        Spacer(Modifier.weight(1f))
                                                                        Text(
                                                                            modifier = Modifier
                                                                                .padding(vertical = 8.dp),
                                                                            text = data.nextPaymentDate,
                                                                            textAlign = TextAlign.Center,
                                                                            style = TextM14Regular.copy(
                                                                                color = MddsFoundation.colorss.labels.primary,
                                                                            ),
                                                                            maxLines = 1,
                                                                        )
                                                                    }
                                                                }
                                                                // The amount card appears only when the amount is
                                                                // non-null. In the modifier chain the outer 16dp
                                                                // padding comes before clickable and background, so
                                                                // the touch area and the rounded surface both start
                                                                // inside that margin. The inner 16dp/12dp padding
                                                                // comes after them and lies inside the clickable
                                                                // area.
                                                                data.nextPaymentAmount?.amount?.let { amount ->
                                                                    Row(
                                                                        modifier = Modifier
                                                                            .padding(
                                                                                start = 16.dp,
                                                                                end = 16.dp,
                                                                                bottom = 16.dp
                                                                            )
                                                                            .fillMaxWidth()
                                                                            .clickable {
                                                                                println("payment clicked")
                                                                                // The event carries both the formatted display
                                                                                // string and the raw amount value taken from the
                                                                                // same nextPaymentAmount.
                                                                                viewEventHandler(
                                                                                    Credits.ViewEvent.NextPaymentClicked(
                                                                                        amountFormatted = data.nextPaymentAmount.formatted,
                                                                                        amountValue = amount
                                                                                    )
                                                                                )
                                                                            }
                                                                            .background(
                                                                                color = MddsFoundation.colorss.colors.surface,
                                                                                shape = RoundedCornerShape(16.dp)
                                                                            )
                                                                            .padding(
                                                                                horizontal = 16.dp,
                                                                                vertical = 12.dp
                                                                            ),
                                                                    ) {
                                                                        // Small secondary caption stacked above the
                                                                        // formatted amount.
                                                                        Column {
                                                                            Text(
                                                                                modifier = Modifier
                                                                                    .padding(
                                                                                        bottom = 4.dp
                                                                                    ),
                                                                                text = "Ближайший платеж",
                                                                                textAlign = TextAlign.Center,
                                                                                style = TextSm16Footnote.copy(
                                                                                    color = MddsFoundation.colorss.labels.secondary,
                                                                                ),
                                                                                maxLines = 1,
                                                                            )
                                                                            Text(
                                                                                modifier = Modifier,
                                                                                text = data.nextPaymentAmount.formatted,
                                                                                textAlign = TextAlign.Center,
                                                                                style = TextM14Regular.copy(
                                                                                    color = MddsFoundation.colorss.labels.primary,
                                                                                ),
                                                                                maxLines = 1,
                                                                            )
                                                                        }
                                                                        Spacer(Modifier.weight(1f))
                                                                        // The arrow has no content description; the whole
                                                                        // row is the click target.
                                                                        Image(
                                                                            modifier = Modifier,
                                                                            painter = painterResource(R.drawable.ic_payments_arrow),
                                                                            contentDescription = null,
                                                                        )
                                                                    }
                                                                    // The 54dp gap belongs to the amount branch, so with
                                                                    // no amount the action button follows the date row
                                                                    // directly.
                                                                    Spacer(Modifier.height(54.dp))
                                                                }
                                                                // The button is drawn only when actionTitle is
                                                                // non-null and always sends the same
                                                                // CreditsActionClicked event. The test tag gives UI
                                                                // tests a handle on it.
                                                                data.actionTitle?.let {
                                                                    AppButton(
                                                                        modifier = Modifier
                                                                            .padding(horizontal = 16.dp)
                                                                            .testTag("credits_button"),
                                                                        shape = RoundedCornerShape(20.dp),
                                                                        style = ActionButtonStyles.Primary,
                                                                        text = it,
                                                                        onClick = {
                                                                            viewEventHandler(Credits.ViewEvent.CreditsActionClicked)
                                                                        }
                                                                    )
                                                                }
                                                                // This closing 16dp spacer belongs only to the
                                                                // content branch; the placeholder relies on its own
                                                                // 66dp vertical padding.
                                                                Spacer(Modifier.height(16.dp))
                                                            } else {
                                                                // Placeholder when neither a date nor an amount is
                                                                // present. The 90dp side padding narrows the
                                                                // message, and with maxLines 1 it is cut off rather
                                                                // than wrapped.
                                                                Column(
                                                                    horizontalAlignment = Alignment.CenterHorizontally,
                                                                    modifier = Modifier
                                                                        .padding(
                                                                            horizontal = 90.dp,
                                                                            vertical = 66.dp
                                                                        )
                                                                        .fillMaxWidth()
                                                                ) {
                                                                    Image(
                                                                        modifier = Modifier
                                                                            .size(60.dp),
                                                                        painter = painterResource(R.drawable.ic_import),
                                                                        contentDescription = null,
                                                                        contentScale = ContentScale.Fit
                                                                    )
                                                                    Spacer(Modifier.height(16.dp))
                                                                    Text(
                                                                        modifier = Modifier,
                                                                        text = "Здесь будет информация о платежах",
                                                                        textAlign = TextAlign.Center,
                                                                        style = TextM14Regular.copy(
                                                                            color = MddsFoundation.colorss.labels.primary,
                                                                        ),
                                                                        maxLines = 1,
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                is Credits.BottomContentState.Loading -> {
                                    // A null errorDescription becomes an empty string, which
                                    // LoadingStats answers with skeleton bars; a non-empty one is
                                    // shown as text instead.
                                    LoadingStats(errorDescription = bottomContentState.errorDescription ?: "")
                                }
                            }
                        }

                        is Credits.StateContent.Failure -> {
                            // The failure branch replaces the header only, with no stats section.
                            // It receives the same modifier as the LazyColumn.
                            ErrorTitleState(
                                errorTitle = viewContentState.errorTitle,
                                errorDescription = viewContentState.errorDescription,
                                modifier = modifier
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows an empty small title above an error view. The column adds 16dp on each side and both
 * children add 16dp more, so their content starts 32dp from the screen edge.
 */
@Composable
private fun ErrorTitleState(
    errorTitle: String,
    errorDescription: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // The caller's modifier is extended here, so anything passed to CreditsContent also
        // applies to this title. It gets an empty title, a null actionData and an empty icon
        // lambda.
        SmallTitle(
            modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "",
            actionData = null,
            icon = {},
            style = SmallTitleStyles.Default,
        )
        ErrorView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            title = errorTitle,
            description = errorDescription,
            style = ErrorStyles.Primary
        )
    }
}

/**
 * Static header skeleton: three 64dp bars with 16dp between them, 3 × 64 + 2 × 16 = 224dp tall in
 * total.
 */
@Composable
private fun LoadingTitleState() {
    // TODO add shimmer
    val horizontalPadding = 16.dp
    val titleHeight = 64.dp
    Column {
        // Padding comes before clip, so the 20dp corners are cut on the inner bar and not on the
        // margin. Background comes after clip and fills only the rounded shape.
        Box(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
                .height(titleHeight)
                .clip(RoundedCornerShape(20.dp))
                .background(MddsFoundation.colors.actions.pressed)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
                .height(titleHeight)
                .clip(RoundedCornerShape(20.dp))
                .background(MddsFoundation.colors.actions.pressed)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
                .height(titleHeight)
                .clip(RoundedCornerShape(20.dp))
                .background(MddsFoundation.colors.actions.pressed)
        )
    }
}

/**
 * Header row: a 36dp image loaded from iconUrl, a 12dp gap, then the title in the secondary label
 * color. Everything is vertically centered inside 16dp padding.
 */
@Composable
private fun LoadedTitleState(
    creditTitle: String,
    iconUrl: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconSize = 36.dp
        AsyncImage(
            modifier = Modifier
                .size(iconSize),
            model = iconUrl,
            contentDescription = null,
        )
        Spacer(
            Modifier.width(12.dp)
        )
        Text(
            text = creditTitle,
            style = TextM13Row400.copy(
                color = MddsFoundation.colorss.labels.secondary
            )
        )
    }
}

/**
 * One composable serves two states, chosen by the string: a non-empty description shows error
 * text, and an empty one shows skeleton bars.
 */
@Composable
private fun LoadingStats(
    errorDescription: String
) {
    // TODO add shimmer
    if (errorDescription.isNotEmpty()) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = errorDescription,
            style = TextM13Row400.copy(
                color = MddsFoundation.colorss.labels.primary,
            ),
        )
        // The early return keeps the skeleton from also being drawn below the error text.
        return
    }
    val horizontalPadding = 16.dp
    val titleHeight = 64.dp
    Column {
        // Five 64dp bars, each followed by an 8dp spacer including the last one, give 5 × (64 + 8)
        // = 360dp of height.
        repeat(5) {
            Box(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth()
                    .height(titleHeight)
                    .clip(RoundedCornerShape(20.dp))
                    .background(MddsFoundation.colors.actions.pressed)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Builds the visible rows in a fixed order, adding one row per non-null stat field, so the result
 * has between zero and nine rows. Each row key is the field name, which LoadedStats uses as its
 * Compose key. Example: with only monthlyPayment and contractNumber set, the result is those two
 * rows in that order.
 */
private fun mapStats(
    stats: Credits.BottomContentState.LoadedDetails.Stats
): List<StatsRowModel> {
    // Every row built here has showShimmer false, so the shimmer slot in LoadedStats stays empty
    // for these rows.
    return buildList {
        stats.monthlyPayment?.let {
            add(
                StatsRowModel(
                    key = "monthlyPayment",
                    title = "Ежемесячный платеж",
                    description = it.formatted,
                    showShimmer = false
                )
            )
        }
        // Nullable Boolean: false still produces a row with the negative answer, and only null
        // omits the row.
        stats.limitIncreaseAvailable?.let {
            add(
                StatsRowModel(
                    key = "limitIncreaseAvailable",
                    title = "Возможно увеличение лимита",
                    description = if (it) "Да" else "Нет",
                    showShimmer = false,
                )
            )
        }
        // paymentDay and paymentDate share the same title but use different keys and formats
        // (short versus full), so when both are set two rows with the same title appear.
        stats.paymentDay?.let {
            add(
                StatsRowModel(
                    key = "paymentDay",
                    title = "Дата платежа",
                    description = it.formatShort(),
                    showShimmer = false
                )
            )
        }
        stats.paymentDate?.let {
            add(
                StatsRowModel(
                    key = "paymentDate",
                    title = "Дата платежа",
                    description = it.formatFull(),
                    showShimmer = false
                )
            )
        }
        stats.paymentAmount?.let {
            add(
                StatsRowModel(
                    key = "paymentAmount",
                    title = "Сумма платежа",
                    description = it.formatted,
                    showShimmer = false
                )
            )
        }
        // The contract number is shown as is, with no formatting call.
        stats.contractNumber?.let {
            add(
                StatsRowModel(
                    key = "contractNumber",
                    title = "Номер договора",
                    description = it,
                    showShimmer = false,
                )
            )
        }
        stats.contractStartDate?.let {
            add(
                StatsRowModel(
                    key = "contractStartDate",
                    title = "Дата заключения",
                    description = it.formatFull(),
                    showShimmer = false,
                )
            )
        }
        stats.remainingPayments?.let {
            add(
                StatsRowModel(
                    key = "remainingPayments",
                    title = "Остаток платежей",
                    description = it.formatted,
                    showShimmer = false,
                )
            )
        }
        stats.remainingDebt?.let {
            add(
                StatsRowModel(
                    key = "remainingDebt",
                    title = "Остаток задолженности",
                    description = it.formatted,
                    showShimmer = false,
                )
            )
        }
    }
}

/**
 * One stats row. key identifies it for Compose across recompositions, description is the
 * right-hand text and may be null, and showShimmer fills the trailing slot with a shimmering
 * placeholder.
 */
private data class StatsRowModel(
    val key: String,
    val title: String,
    val description: String?,
    val showShimmer: Boolean,
)

/**
 * Draws a heading, one RowCell per stat and an optional schedule row. A plain Column composes all
 * rows at once; the shown callers pass either an empty list or mapStats output.
 */
@Composable
private fun LoadedStats(
    stats: List<StatsRowModel>,
    showLimitScheduleButton: Boolean,
    showPaymentsBtn: Boolean = false,
    onViewEvent: (Credits.ViewEvent) -> Unit,
) {
    Column {
        TitleCell(
            title = "Детальная информация",
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Each row is wrapped in key(statsRowModel.key), so when a field appears or disappears the
        // remaining rows keep their composition state instead of shifting by position. Every row's
        // info button sends the same ShowInfoDialog event, with no row identifier.
        stats.forEach { statsRowModel ->
            key(statsRowModel.key) {
                RowCell(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    title = statsRowModel.title,
                    simpleTitle = statsRowModel.description,
                    onRowClicked = {},
                    style = RowCellStyles.WithInfoButton,
                    nextIcon = {
                        if (statsRowModel.showShimmer) {
                            ShimmeringPlaceholder(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 2.5.dp),
                                height = 16.dp,
                                backgroundColor = MddsFoundation.colorss.colors.surface,
                            )
                        }
                    },
                    infoButtonIcon = @Composable {
                        // fixme убрать, поиграться с contentDesc
                        IconButton(onClick = { onViewEvent(Credits.ViewEvent.ShowInfoDialog) }) {
                            Icon(
                                contentDescription = "äpäm",
                                modifier = Modifier.size(24.dp),
                                painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_i_blue_filled_circled),
                                tint = Color.Unspecified
                            )
                        }
                    },
                )
            }
        }
        // The two flags are joined with or, and both lead to the same row and the same
        // OnLimitsClicked event. The fixed key keeps this row separate from the stat rows.
        if (showLimitScheduleButton || showPaymentsBtn) {
            Spacer(modifier = Modifier.height(16.dp))
            key("limit_or_payment_btn") {
                RowCell(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    title = "Смотреть график платежей",
                    simpleTitle = null,
                    onRowClicked = { onViewEvent(Credits.ViewEvent.OnLimitsClicked) },
                    nextIcon = {
                        Icon(
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(24.dp),
                            painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_arrow_right),
                            contentDescription = "",
                        )
                    },
                )
            }
        }
    }
}

/**
 * Debt block: a heading, one row with the main amount, and an expandable card listing every
 * extraInfo item with a 16dp gap after each. Row clicks and expansion changes get empty lambdas,
 * so none of them reach a view-event handler.
 */
@Composable
private fun DebtCard(
    ui: Credits.DebtDetailsUi
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        TitleCell(
            title = ui.title
        )

        RowCell(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            title = ui.amount.title,
            simpleTitle = ui.amount.value,
            onRowClicked = {},
            style = RowCellStyles.Default
        )
        // Modifier order matters here. The 16dp top padding sits outside the full width, and the
        // horizontal padding after fillMaxWidth insets the card 16dp from both edges.
        ExpandedCard(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            title = "Дополнительная информация",
            onExpandedChange = {},
            fullContent = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    ui.extraInfo.forEach { item ->
                        RowCell(
                            modifier = Modifier.fillMaxWidth(),
                            title = item.title,
                            simpleTitle = item.value,
                            onRowClicked = {},
                            style = RowCellStyles.Default
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            },
        )
    }
}

/**
 * Past-due block on a surface-colored card: a title with the total amount, a list of amounts, and
 * a status badge aligned to the top end of the padded content.
 */
@Composable
private fun PastDueCard(
    ui: Credits.PastDueDetailsUi
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MddsFoundation.colorss.colors.surface
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Column {
                    // The title takes the remaining width through weight, so a long title wraps
                    // while the total stays at the end after a 24dp gap.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = ui.title,
                            style = TextSm16Footnote400.copy(
                                color = MddsFoundation.colorss.labels.secondary
                            )
                        )
                        Spacer(modifier = Modifier.width(24.dp))
                        Text(
                            text = ui.totalAmount.value,
                            style = TextML15Row500.copy(
                                color = MddsFoundation.colorss.labels.primary
                            ),
                            textAlign = TextAlign.End
                        )
                    }
                    Column(modifier = Modifier.padding(top = 16.dp)) {
                        // The first amount gets no top padding and each later one gets 16dp, so
                        // under the title row there is only the column's own 16dp.
                        ui.amounts.forEachIndexed { index, amount ->
                            PastDueAmount(
                                label = amount.title,
                                text = amount.value,
                                paddingTop = if (index > 0) 16.dp else 0.dp
                            )
                        }
                    }
                }
                // The badge is declared after the column in the same Box, so it is drawn on top
                // wherever they overlap. Its shape rounds only the bottom-start and top-end
                // corners.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(
                            color = MddsFoundation.colorss.colors.attention,
                            shape = RoundedCornerShape(
                                bottomStart = 16.dp,
                                topEnd = 16.dp
                            )
                        )
                        .padding(
                            top = 8.dp,
                            bottom = 8.dp,
                            start = 12.dp,
                            end = 12.dp
                        )
                ) {
                    Text(
                        text = ui.statusTitle,
                        style = TextM13Row400.copy(
                            color = MddsFoundation.colorss.colors.onAttention
                        ),
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Shows only the commissions title as secondary text on a surface-colored card, inset 16dp from
 * the sides.
 */
@Composable
private fun CommissionsCard(
    ui: Credits.CommissionsDetailsUi
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MddsFoundation.colorss.colors.surface
            )
        ) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = ui.title,
                style = TextM13Row400.copy(
                    color = MddsFoundation.colorss.labels.secondary
                )
            )
        }
    }
}

/**
 * The label takes the free width through weight, and the value follows at the end. Colors and
 * typography come from Material theme extensions, not from the MddsFoundation styles used
 * elsewhere in this screen.
 */
@Composable
private fun PastDueAmount(
    label: String,
    text: String,
    paddingTop: Dp = 0.dp
) {
    Row(
        modifier = Modifier
            .padding(top = paddingTop)
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular
        )
        Text(
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}
