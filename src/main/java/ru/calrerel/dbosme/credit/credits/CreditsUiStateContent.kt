/*
 * Renders the credits screen from a sealed UI state: the dispatcher shows a loading placeholder,
 * an error or empty view with retry, or the content view. The content path flattens the accounts
 * summary, the account entries, the optional credit card debt and the optional debt details into
 * one ordered list of item models. It then draws each item in a horizontally padded box inside a
 * single scrolling column, adding a divider after every item except the last. Collapsible groups
 * work out whether they are expanded from both the model flag and the list of titles the user
 * opened by hand, and that same list decides whether the divider after a group is visible. Shimmer
 * placeholders and small immutable holder classes support these views.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

/**
 * The four states are mutually exclusive, and CreditsContent has one branch for each, so a new
 * case is drawn only once it gets its own branch there.
 */
@Immutable
private sealed interface CreditsUiState {

    object Skeleton : CreditsUiState

    @Immutable
    object Empty : CreditsUiState

    /**
     * A null creditCard or debt leaves that block out of the list entirely, so no empty card is
     * drawn.
     */
    @Immutable
    data class Content(
        val accounts: Credits.AccountsUi,
        val creditCard: Credits.CreditCardUi?,
        val debt: Credits.DebtDetailsUi?
    ) : CreditsUiState

    @Immutable
    object Error : CreditsUiState
}

/**
 * Only the Error and Empty branches receive onRetry and isReloading, only Content receives the
 * click callbacks, and Skeleton is drawn without any input.
 */
@Composable
private fun CreditsContent(
    uiState: CreditsUiState,
    isReloading: Boolean,
    onRetry: () -> Unit,
    onAccountClick: (Credits.AccountUi) -> Unit,
    onCreditCardClick: () -> Unit,
) {
    when (uiState) {
        is CreditsUiState.Content -> {
            Content(
                accounts = uiState.accounts,
                creditCard = uiState.creditCard,
                onAccountClick = onAccountClick,
                onCreditCardClick = onCreditCardClick,
                debt = uiState.debt,
            )
        }
        is CreditsUiState.Skeleton -> {
            Skeleton()
        }
        is CreditsUiState.Error -> {
            Error(onRetry, isReloading)
        }
        is CreditsUiState.Empty -> {
            Empty(onRetry, isReloading)
        }
    }
}

@Composable
private fun Content(
    accounts: Credits.AccountsUi,
    onAccountClick: (offerId: Credits.AccountUi) -> Unit,
    creditCard: Credits.CreditCardUi?,
    onCreditCardClick: () -> Unit,
    debt: Credits.DebtDetailsUi?
) {
    // The whole screen is a scrollable Column rather than a lazy list, so every item is composed
    // at once. The scroll position is remembered across recompositions.
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
    ) {
        // Order matters here: the summary comes first, then the account entries in model order,
        // then the card, then the debt details. Divider placement below depends on this order. For
        // example, two plain accounts, a card and no debt give [AccountsInfo, Standalone,
        // Standalone, CreditCard], so lastIndex is 3.
        val creditContentList = buildList {
            add(
                AccountsInfo(
                    cardsCount = accounts.cardsCount,
                    creditsCount = accounts.creditsCount,
                )
            )
            // Each model entry becomes exactly one wrapper. Only the standalone and collapsible
            // wrappers carry the account click callback, because the header and warning entries
            // are not interactive.
            accounts.list.forEach { item ->
                when (item) {
                    is Credits.AccountUi.CollapsibleGroup -> {
                        add(
                            AccountsList.CollapsibleGroup(
                                group = item,
                                onAccountClick = onAccountClick
                            )
                        )
                    }
                    is Credits.AccountUi.GroupHeader -> {
                        add(AccountsList.GroupText(item))
                    }
                    is Credits.AccountUi.WarningInfo -> {
                        add(AccountsList.WarningText(item))
                    }
                    is Credits.AccountUi.Account -> {
                        add(AccountsList.Standalone(item, onAccountClick = onAccountClick))
                    }
                }
            }

            // сумма долга по кредитной карте
            if (creditCard != null) {
                add(CreditCard(creditCard, onCreditCardClick))
            }
            // детали долга
            if (debt != null) {
                add(DebtCardItem(debt))
            }
        }
        // Each item gets 16dp of horizontal padding and no vertical padding, so the vertical
        // spacing comes from the item composables themselves.
        creditContentList.forEachIndexed { index, contentItemUi ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    )
            ) {
                // The ColumnScope extensions called here resolve inside Box because the enclosing
                // Column's scope stays an implicit receiver.
                when (contentItemUi) {
                    is AccountsInfo -> AccountsInfo(contentItemUi)
                    is AccountsList.CollapsibleGroup -> {
                        CollapsibleGroup(
                            openUserManuallyCollapsibleGroups = contentItemUi.openUserManuallyCollapsibleGroups,
                            group = contentItemUi.group,
                            onGroupClick = contentItemUi.onGroupClick,
                            onAccountClick = contentItemUi.onAccountClick,
                        )
                    }
                    is AccountsList.GroupText -> {
                        GroupText(contentItemUi.group)
                    }
                    is AccountsList.WarningText -> {
                        WarningText(contentItemUi.warningInfo)
                    }
                    is AccountsList.Standalone -> {
                        Standalone(contentItemUi)
                    }
                    is CreditCard -> CreditCardBlock(cardInfo = contentItemUi.creditCard, onClick = contentItemUi.onClick)
                    is DebtCardItem -> {
                        DebtCard(
                            ui = contentItemUi.debtInfo
                        )
                    }
                }
            }
            // Only the last item gets no divider. In the example above, index 0 gets a transparent
            // divider, indexes 1 and 2 get visible inset dividers, and index 3 gets none.
            if (index != creditContentList.lastIndex) {
                when (contentItemUi) {
                    is AccountsList.Standalone -> {
                        // The 52dp start and 16dp end inset match the dividers between rows inside
                        // an expanded group.
                        Divider(
                            modifier = Modifier.padding(
                                start = 52.dp,
                                end = 16.dp
                            ), color = DesignTokens.ru_calrerel_dbosme_ColorNeutral400
                        )
                    }
                    is AccountsList.CollapsibleGroup -> {
                        // A visible divider follows a group only if its title is in the manually
                        // opened list. Otherwise the divider is transparent.
                        if (contentItemUi.openUserManuallyCollapsibleGroups.contains(contentItemUi.group.title)) {
                            Divider(
                                modifier = Modifier.padding(
                                    start = 52.dp,
                                    end = 16.dp
                                ), color = DesignTokens.ru_calrerel_dbosme_ColorNeutral400
                            )
                        } else {
                            // A transparent divider still takes up its height, so spacing between
                            // items stays the same whichever branch runs.
                            Divider(
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    end = 0.dp
                                ),
                                color = Color.Transparent
                            )
                        }
                    }
                    else -> {
                        Divider(
                            modifier = Modifier.padding(
                                start = 0.dp,
                                end = 0.dp
                            ),
                            color = Color.Transparent
                        )
                    }
                }
            }
        }
    }
}

/**
 * The 16dp outer padding comes before clip and background, so the margin stays outside the white
 * shape, and clip comes before background so the fill takes the card shape. This padding adds to
 * the 16dp horizontal padding that Content already applies.
 */
@Composable
private fun CreditCardBlock(
    cardInfo: Credits.CreditCardUi,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(CardDefaultTokens.shape)
            .background(Color.White)
            .noIndicationClickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the text column take the remaining width, which keeps the dot and
            // chevron pinned to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.credits_credit_card_title),
                    style = Theme.typography.text_M_14_Regular,
                    color = Theme.colors.colorNeutral700,
                )
                // The debt is an already formatted string and is shown as it is.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = cardInfo.debt,
                    style = Theme.typography.title_S_20_Bold,
                    color = Theme.colors.colorNeutral100,
                )
            }

            // The 8dp dot appears only when hasUpcomingDue is true, and its 12dp start padding
            // keeps it apart from the text.
            if (cardInfo.hasUpcomingDue) {
                Spacer(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(8.dp)
                        .background(
                            color = Theme.colors.colorNeutral100,
                            shape = CircleShape,
                        )
                )
            }

            Icon(
                painter = painterResource(R.drawable.ic_chevron),
                contentDescription = null,
                tint = Theme.colors.colorNeutral100,
            )
        }
    }
}

/**
 * Placeholder for the credit card block: a fixed 135dp bar for the name and a bar 40 percent of
 * the width for the balance, spaced 12dp apart.
 */
@Composable
private fun CreditCardSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // card name
        Box(
            modifier = Modifier
                .width(135.dp)
                .height(12.dp)
                .immShimmer()
        )
        // balance
        Box(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .height(20.dp)
                .immShimmer()
        )
    }
}

/**
 * Two equal-weight texts split the row in half. Each count is formatted into its own string
 * template, so the wording around the number comes from resources.
 */
@Composable
private fun ColumnScope.AccountsInfo(cardInfo: AccountsInfo) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.credits_info_cards_title_template, cardInfo.cardsCount),
            style = Theme.typography.title_M_18_Regular,
            color = Theme.colors.colorNeutral100,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.credits_info_credits_title_template, cardInfo.creditsCount),
            style = Theme.typography.title_M_18_Regular,
            color = Theme.colors.colorNeutral100,
        )
    }
}

/**
 * Passes the wrapped account's title, balance, state and opening date straight to AccountState,
 * together with the wrapper's stored click callback.
 */
@Composable
private fun ColumnScope.Standalone(
    account: AccountsList.Standalone
) {
    AccountState(
        accountName = account.account.title,
        accountBalance = account.account.balance,
        accountState = account.account.state,
        openedAt = account.account.openedAt,
        onClick = account.onAccountClick
    )
}

/**
 * A non-interactive section header that uses the same style and vertical padding as the summary
 * row.
 */
@Composable
private fun ColumnScope.GroupText(
    group: AccountsList.GroupText
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 8.dp),
        text = group.group.title,
        style = Theme.typography.title_M_18_Regular,
        color = Theme.colors.colorNeutral100,
    )
}

/**
 * The Text color colorWarning applies only to parts that have no span color of their own, which
 * are the localized prefix and the spaces. The warning itself and the optional suffix are drawn in
 * the accent color.
 */
@Composable
private fun ColumnScope.WarningText(
    warningInfo: AccountsList.WarningText
) {
    val text = buildAnnotatedString {
        append(stringResource(id = R.string.credits_warning))
        append(" ")
        withStyle(
            SpanStyle(
                color = Theme.colors.colorAccent
            )
        ) {
            append(warningInfo.warningText.warningText)
        }
        // The fixed suffix is appended only when hasKnowHowLink is true. It combines the accent
        // color with the 12sp regular text style in a single span.
        if (warningInfo.warningText.hasKnowHowLink) {
            append(" ")
            withStyle(
                SpanStyle(color = Theme.colors.colorAccent).plus(
                    Theme.typography.text_S_12_Regular.toSpanStyle()
                )
            ) {
                append("(подробнее)")
            }
        }
    }
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 4.dp),
        text = text,
        style = Theme.typography.text_S_12_Regular,
        color = Theme.colors.colorWarning,
    )
}

/**
 * The group keeps no toggle state of its own. A header click only passes the title to
 * onGroupClick, so the view changes only when the caller passes a changed group or a changed title
 * list.
 */
@Composable
private fun ColumnScope.CollapsibleGroup(
    group: Credits.AccountUi.CollapsibleGroup,
    openUserManuallyCollapsibleGroups: List<String>,
    onAccountClick: (Credits.AccountUi) -> Unit,
    onGroupClick: (String) -> Unit
) {
    // Recomputed whenever either key changes. For example, with group.expanded false, the list
    // ["Cards"] and the title "Cards", the result is true, and with an empty list it is false.
    // Titles are compared as strings, so groups with the same title open and close together.
    val expanded = remember(group.expanded, openUserManuallyCollapsibleGroups) {
        group.expanded || openUserManuallyCollapsibleGroups.contains(group.title)
    }

    // animateContentSize animates the height change as account rows appear or disappear.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clickable is applied before padding, so the tap area includes the padding around the
        // header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onGroupClick(group.title)
                }
                .padding(vertical = 8.dp, horizontal = 4.dp)
                .height(26.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = group.title,
                style = Theme.typography.title_S_20_Regular,
                color = Theme.colors.colorNeutral100,
            )
            Icon(
                painter = painterResource(
                    id = if (expanded) {
                        R.drawable.ic_chevron_up
                    } else {
                        R.drawable.ic_chevron_down
                    }
                ),
                contentDescription = null
            )
        }

        // When the group is expanded, a divider goes under the header and between the rows, but
        // not after the last row. The divider after the whole group comes from Content.
        if (expanded) {
            Divider(
                modifier = Modifier.padding(start = 52.dp),
                color = DesignTokens.ru_calrerel_dbosme_ColorNeutral400
            )

            group.accounts.forEachIndexed { index, account ->
                AccountState(
                    accountName = account.title,
                    accountBalance = account.balance,
                    accountState = account.state,
                    openedAt = account.openedAt,
                    onClick = { onAccountClick(account) }
                )

                if (index != group.accounts.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(start = 52.dp, end = 16.dp),
                        color = DesignTokens.ru_calrerel_dbosme_ColorNeutral400
                    )
                }
            }
        }
    }
}

/**
 * Adds three identical placeholder items to a lazy list. Each has two equal half-width bars above
 * one full-width 32dp bar.
 */
private fun LazyListScope.AccountSkeleton() {
    items(3) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(16.dp)
                        .immShimmer()
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(16.dp)
                        .immShimmer()
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .immShimmer()
            )
        }
    }
}

/**
 * Holds the two counts for the summary row. It shares its name with the composable, which is told
 * apart by its ColumnScope receiver and parameter type.
 */
@Immutable
private data class AccountsInfo(
    val cardsCount: Int,
    val creditsCount: Int
)

/**
 * Data class equality also compares onClick, which for lambdas is a reference comparison, so a new
 * lambda instance makes an otherwise equal item unequal.
 */
@Immutable
private data class CreditCard(
    val creditCard: Credits.CreditCardUi,
    val onClick: () -> Unit
)

/**
 * Wraps the debt details so they can sit in the same item list as the other blocks, and passes
 * them unchanged to DebtCard.
 */
@Immutable
private data class DebtCardItem(
    val debtInfo: Credits.DebtDetailsUi,
)
