/*
 * Renders the main-screen accounts block in Jetpack Compose: a collapsible card that lists account
 * cards, pending account-opening applications and an optional deposit banner.
 * AccountsContainerLegacy decides which items appear, in what order and how many before a "show
 * more" button. It hands each item to Account, AccountsApplication or DepositBanner. Account can
 * expand into a card list (CardUI), a loader or CardsLoadErrorContainer, and it picks among them
 * from the model's cardsLoading, cardsLoadError and cardsIncluded on each composition. Card data
 * is not loaded here: expanding or retrying calls fetchCards with the account number. Expansion
 * flags live in remember or rememberSaveable state, while the "shown" report is recorded by
 * mutating the AccountUiModel itself.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import java.math.BigDecimal
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.backgroundDarkStroke
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.depositPercentGreen
import ru.calrerel.dbosme.framework.compose.theme.lightestApple
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.isFontScaled
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel
import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel
import ru.calrerel.dbosme.mainscreen.view.model.CardUiModel
import ru.calrerel.dbosme.mainscreen.view.model.DepositBannerUiModel
import ru.calrerel.dbosme.mainscreen.view.model.PendingAccountStatus
import ru.calrerel.dbosme.mainscreen.view.model.PendingAccountUiModel

/**
 * Draws one account card with these parts: header chips, then balance or closed date, an optional
 * autofill percent chip, and a mini card tile that toggles the card list. Below those come an
 * optional discrepancy link, a blocked-amount row, alert rows and the expanded cards section.
 * Which parts appear depends on the model flags, on isSpecialAccountsEnabled and on the two local
 * state flags.
 */
@Composable
private fun Account(
    accountModel: AccountUiModel,
    openAccount: (accountUiModel: AccountUiModel) -> Unit,
    fetchCards: (String) -> Unit,
    openCard: (CardUiModel, CardAccountType) -> Unit,
    sendAccountShown: (AccountUiModel) -> Unit,
    fragmentManager: FragmentManager,
    isSpecialAccountsEnabled: Boolean
) {
    // Uses plain remember, not rememberSaveable, so it resets to collapsed when this account
    // leaves composition or the activity is recreated. The container's own expansion flags survive
    // those cases.
    var cardsExpanded by remember { mutableStateOf(false) }
    // Set to true while the card list is composed, whenever a card amount differs from the account
    // balance. It is cleared when the list is collapsed and while cards are loading. It is not
    // cleared when the list is recomposed with matching amounts.
    var isDiscrepancy by remember { mutableStateOf(false) }
    // The flag is written on the model object during composition, so sendAccountShown fires once
    // per model instance, however often this recomposes. A freshly built model whose isShown is
    // false reports again.
    if (!accountModel.isShown) {
        accountModel.isShown = true
        sendAccountShown(accountModel)
    }

    // Two keys, cardsIncluded and cardsLoadError, so the effect restarts when either changes, and
    // it also runs on first composition. If loading has ended with a null or empty card list and
    // no error, the section collapses rather than staying open with nothing under it.
    LaunchedEffect(key1 = accountModel.cardsIncluded, accountModel.cardsLoadError) {
        if (accountModel.cardsIncluded.isNullOrEmpty() &&
            !accountModel.cardsLoading &&
            accountModel.cardsLoadError == null
        ) {
            cardsExpanded = false
        }
    }
    // A tap anywhere on the card opens the account. needBorder adds a red 1 dp border for accounts
    // with alerts unless they are closed. Closed accounts get the lighter neutral600 background
    // instead of neutral800.
    Card(modifier = Modifier.fillMaxWidth()
        .animateContentSize()
        .padding(top = 6.dp, bottom = 6.dp)
        .noRippleClickable { openAccount(accountModel) },
        shape = RoundedCornerShape(12.dp),
        border = if (needBorder(accountModel)) BorderStroke(1.dp, Color.Red) else null,
        backgroundColor = if (accountModel.isClosedAccount) MaterialTheme.colors.colorNeutral600 else MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp) {
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, false) lets the title shrink and end with an ellipsis when space runs
                // out, so the currency chip and mini number stay visible. Because fill is false,
                // the title does not take up free space when it is short.
                Text(
                        text = accountModel.title,
                        modifier = Modifier
                                .weight(1f, false)
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colors.colorNeutral700)
                                .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                                .heightIn(min = 20.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_M_14_Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                )
                // Special accounts show no currency chip, so the mini number follows the title
                // directly.
                if (!accountModel.isSpecialAccount) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = accountModel.currencyShortName,
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(MaterialTheme.colors.lightestApple)
                            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                            .heightIn(min = 20.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_M_14_Medium,
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = accountModel.miniNumber,
                    modifier = Modifier
                        .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }

            // The extra 16 dp end padding applies only when the autofill chip is the last element.
            // When the mini card tile is present, its own end padding of 16 dp supplies the
            // margin.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 6.dp, end = if (accountModel.isAutofill) 16.dp else 0.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Closed accounts show the closed date in place of the balance. Either value, when
                // null, renders as an empty string.
                Text(
                    text = if (accountModel.isClosedAccount) accountModel.closedDate.orEmpty() else accountModel.balance.orEmpty(),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    style = MaterialTheme.typography.title_S_20_Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The weighted spacer pushes the autofill chip and the mini card tile to the right
                // edge, whatever the width of the balance text.
                Spacer(modifier = Modifier.weight(1f))
                if (accountModel.isAutofill) {
                    Text(
                        text = "${accountModel.autofillPercent}%",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colors.depositPercentGreen)
                            .padding(horizontal = 8.dp)
                            .heightIn(min = 20.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.colorNeutral800,
                        style = MaterialTheme.typography.text_S_12_Medium
                    )
                }
                // The mini card tile is the only expand/collapse control for the card list. It is
                // drawn flat (0 dp elevation) for closed accounts.
                if (accountModel.hasCards) {
                    Surface(
                        modifier = Modifier.padding(end = 16.dp)
                                .width(miniCardWidth)
                                .height(miniCardHeight),
                        shape = RoundedCornerShape(8.dp),
                        elevation = if (accountModel.isClosedAccount) 0.dp else 6.dp
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .noRippleClickable {
                                    // Example: the first tap flips false to true, and if
                                    // cardsIncluded is still null it calls fetchCards(number). A
                                    // second tap flips back to false and clears isDiscrepancy. A
                                    // list that was already loaded, even an empty one, is reused
                                    // without a new fetch.
                                    cardsExpanded = !cardsExpanded
                                    if (!cardsExpanded) {
                                        isDiscrepancy = false
                                    } else if (accountModel.cardsIncluded == null) {
                                        fetchCards(accountModel.number)
                                    }
                                },
                        )
                    }
                }
            }

            // The discrepancy link needs both a detected mismatch and hasCards. Tapping it opens
            // the bottom sheet through showSheet on the passed FragmentManager.
            if (isDiscrepancy && accountModel.hasCards) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp)
                        .clickable { fragmentManager.showSheet() },
                    text = stringResource(R.string.main_screen_card_discrepancy_title),
                    style = MaterialTheme.typography.text_S_12_Regular,
                    color = MaterialTheme.colors.colorBlue100,
                )
            }

            // The blocked-amount row appears only when the feature flag is on and the model
            // carries a blockedAmount string.
            if (isSpecialAccountsEnabled && accountModel.blockedAmount != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = accountModel.blockedAmount,
                        style = MaterialTheme.typography.text_M_14_Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.main_screen_blocked_label),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_S_12_Regular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Alerts are hidden while the card list is expanded, and for closed accounts. This is
            // the same condition needBorder uses for the red border, except that the border also
            // stays while the list is expanded.
            if (accountModel.hasAlert && !cardsExpanded && !accountModel.isClosedAccount) {
                Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = MaterialTheme.colors.colorNeutral600,
                        thickness = 1.dp,
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                ) {
                    Column {
                        Image(
                                painter = painterResource(R.drawable.ic_attention),
                                contentDescription = null,
                        )
                    }
                    Column {
                        if (accountModel.hasRestrictions) {
                            Text(
                                text = stringResource(R.string.main_screen_account_alert),
                                modifier = Modifier.padding(start = 8.dp),
                                color = MaterialTheme.colors.colorOrange100,
                                style = MaterialTheme.typography.text_M_14_Regular
                            )
                        }
                        if (accountModel.hasPaymentsQueue) {
                            // If queuedPayments or its title is null, an empty string is
                            // substituted into the formatted queue message.
                            val time: String = accountModel.queuedPayments?.title ?: ""
                            // The 4 dp gap is added only when the restrictions line sits above
                            // this one; otherwise this line starts at the top of the column.
                            val paddingTop = if (accountModel.hasRestrictions) 4.dp else 0.dp

                            Text(
                                text = stringResource(R.string.main_screen_accounts_in_queue, time),
                                modifier = Modifier.padding(
                                        start = 8.dp,
                                        top = paddingTop
                                ),
                                color = MaterialTheme.colors.colorOrange100,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )
                        }
                    }
                }
            }
            // Precedence inside the expanded section: loading beats error, and error beats the
            // card list. If none applies (not loading, no error, cardsIncluded null), nothing is
            // drawn below the header rows.
            if (cardsExpanded) {
                if (accountModel.cardsLoading) {
                    // Resets the discrepancy flag during each loading pass, so a mismatch found in
                    // an earlier list is not shown while new cards arrive.
                    isDiscrepancy = false
                    AccountDivider()
                    Column(
                        modifier = Modifier
                                .fillMaxWidth()
                                .height(70.dp)
                                .background(Color.White),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        FullScreenLoader()
                    }
                } else if (accountModel.cardsLoadError != null) {
                    CardsLoadErrorContainer(accountModel, fetchCards)
                } else if (accountModel.cardsIncluded != null) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        // Each card's amount is compared with the account balance by plain
                        // equality of the values as given, not as numbers. Any difference in the
                        // values sets isDiscrepancy, for example a card amount "1 000" against an
                        // account balance "1000". Nothing in this loop sets it back to false.
                        accountModel.cardsIncluded.forEach { cardModel ->
                            if (cardModel.amount != accountModel.balance) {
                                isDiscrepancy = true
                            }
                            Divider(
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = if (accountModel.isClosedAccount) MaterialTheme.colors.colorNeutral600 else MaterialTheme.colors.colorNeutral500,
                                    thickness = 1.dp,
                            )
                            // Each card is preceded by a divider. The divider is lighter on closed
                            // accounts to match the card background. The account's type is passed
                            // along so openCard receives it.
                            CardUI(cardModel, accountModel.accountType, openCard)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Inset 1 dp divider that separates the account header from the loader or the error container.
 */
@Composable
private fun AccountDivider() {
    Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.colorNeutral600,
            thickness = 1.dp,
    )
}

/**
 * True for accounts that have an alert and are not closed. Account uses it to decide on the red
 * border.
 */
private fun needBorder(accountModel: AccountUiModel): Boolean = accountModel.hasAlert && !accountModel.isClosedAccount

/**
 * Creates a new AccountsContainerSheet instance on each call and shows it under a fixed tag.
 * Repeated taps each call show again.
 */
internal fun FragmentManager.showSheet() {
    val sheet = AccountsContainerSheet.newInstance()
    sheet.show(this, "AccountsContainerSheetTag")
}

/**
 * Draws one account-opening application as a rounded box with its pending accounts stacked inside.
 * The close icon appears only when shouldShowHideButton is true, and it passes the whole
 * application to onHideAccountsCreateAppl. The caller's modifier is applied to the inner column,
 * not the outer box. onClick defaults to a no-op, and the container does not supply one.
 */
@Composable
private fun AccountsApplication(
    appl: AccountsApplicationUiModel,
    modifier: Modifier = Modifier,
    onHideAccountsCreateAppl: (AccountsApplicationUiModel) -> Unit,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colors.colorNeutral600)
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        if (appl.shouldShowHideButton) {
            Icon(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_close2),
                contentDescription = null,
                modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 5.dp, end = 12.dp)
                        .noRippleClickable { onHideAccountsCreateAppl(appl) }
                        .padding(4.dp),
                tint = Color.Unspecified,
            )
        }
        Column(
            modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            // Dividers go only between rows. With two pending accounts, one divider follows index
            // 0 and none follows index 1. An empty list draws nothing.
            appl.pendingAccounts.forEachIndexed { index, pendingAccount ->
                PendingAccountCell(pendingAccount = pendingAccount, modifier = Modifier.fillMaxWidth())
                if (index < appl.pendingAccounts.lastIndex) {
                    Divider(color = MaterialTheme.colors.colorSnackbarDivider)
                }
            }
        }
    }
}


/**
 * Number of list items shown before the "show more" button while the list is not fully expanded.
 * It is reduced by one when the deposit banner is shown, because the banner takes a slot visually
 * without taking a list index.
 */
private const val DEFAULT_VISIBLE_ACCOUNTS = 3
/**
 * The banner is inserted just before the account at index DEFAULT_BANNER_POSITION - 1, that is,
 * index 1.
 */
private const val DEFAULT_BANNER_POSITION = 2
/**
 * Rotation in degrees applied to the header indicator when the block is expanded; the collapsed
 * angle is 0.
 */
private const val TOP_ROTATION_ANGLE = 180f

/**
 * Public entry point for the accounts block. A tap on the outer card toggles expansion and reports
 * it through onExpandBlock. When expanded, the block lists accounts first and applications after
 * them, inserts the banner before the second account, and cuts the list with a show-more button
 * until isShowMore is set.
 */
@Composable
fun AccountsContainerLegacy(
    horizontalPadding: Dp = 20.dp,
    accounts: List<AccountUiModel>,
    bannerUiModel: DepositBannerUiModel? = null,
    accountsApplications: List<AccountsApplicationUiModel>,
    fetchCards: (String) -> Unit,
    openAccount: (accountUiModel: AccountUiModel) -> Unit,
    openCard: (cardModel: CardUiModel, accountType: CardAccountType) -> Unit,
    showMore: () -> Unit,
    sendAccountShown: (accountUiModel: AccountUiModel) -> Unit,
    onExpandBlock: (Boolean) -> Unit,
    onHideAccountsCreateAppl: (AccountsApplicationUiModel) -> Unit,
    initialExpanded: Boolean,
    fragmentManager: FragmentManager,
    onHideBanner: () -> Unit,
    onBannerCardClick: () -> Unit,
    isDepositBannerEnable: Boolean,
    isSpecialAccountsEnabled: Boolean,
) {
    // rememberSaveable keeps expansion and show-more across configuration changes. initialExpanded
    // is read only when no saved value exists. isShowMore has no way back to false here, so once
    // all items are shown they stay shown.
    var isExpanded by rememberSaveable { mutableStateOf(initialExpanded) }
    var isShowMore by rememberSaveable { mutableStateOf(false) }
    // Animates between 0 and 180 degrees whenever isExpanded flips. TitleContainer uses the value
    // to rotate its indicator.
    val rotationState: Float by animateFloatAsState(
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0f,
        label = ""
    )
    // Example: with a non-null banner and the flag enabled, the limit is 3 - 1 = 2 items; with no
    // banner or the flag off, it is 3. A banner model with the flag off does not reduce the limit.
    val defaultVisibleAccounts = if (bannerUiModel != null && isDepositBannerEnable) DEFAULT_VISIBLE_ACCOUNTS - 1 else DEFAULT_VISIBLE_ACCOUNTS

    Column {
        Card(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(start = horizontalPadding, end = horizontalPadding, bottom = 12.dp)
                .noRippleClickable {
                    // Toggles first, then reports the new value, so onExpandBlock always receives
                    // the state the block is about to show.
                    isExpanded = !isExpanded
                    onExpandBlock(isExpanded)
                }
                .testTag("accounts_container"),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral700,
            elevation = 0.dp,
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp)) {
                TitleContainer(
                    title = stringResource(R.string.main_screen_accounts_title),
                    rotationState = rotationState
                )
                if (isExpanded) {
                    Column {
                        // Accounts and applications share one index space. Indices below
                        // accounts.size are accounts, and the rest map to applications at i -
                        // accounts.size. Example: 2 accounts and 1 application give size 3, and
                        // index 2 is application 0.
                        val size = accounts.size + accountsApplications.size
                        for (i in 0 until size) {

                            // As soon as an index reaches the limit while isShowMore is false, the
                            // button is drawn in that item's place and the loop stops. Example: 4
                            // accounts, 1 application and no banner draw indices 0 to 2, then the
                            // button at i = 3. If size does not exceed the limit, no button
                            // appears.
                            if (i < defaultVisibleAccounts || isShowMore) {
                                when (i) {
                                    in accounts.indices -> {
                                        // The banner needs the account at index 1 to exist and be
                                        // visible, so with only one account it is never drawn.
                                        // Example: with a banner and a limit of 2, the block shows
                                        // account 0, then the banner, then account 1, then the
                                        // button.
                                        if (i == DEFAULT_BANNER_POSITION - 1 && bannerUiModel != null) {
                                            if (isDepositBannerEnable) {
                                                DepositBanner(
                                                    bannerUiModel = bannerUiModel,
                                                    onHideBanner = onHideBanner,
                                                    onCardClick = onBannerCardClick
                                                )
                                            }
                                        }
                                        Account(
                                            accounts[i],
                                            openAccount,
                                            fetchCards,
                                            openCard,
                                            sendAccountShown,
                                            fragmentManager,
                                            isSpecialAccountsEnabled,
                                        )
                                    }
                                    else -> {
                                        AccountsApplication(
                                            appl = accountsApplications[i - accounts.size],
                                            modifier = Modifier.fillMaxWidth(),
                                            onHideAccountsCreateAppl = onHideAccountsCreateAppl,
                                        )
                                    }
                                }
                            } else {
                                // Notifies the caller and sets isShowMore. The next composition
                                // takes the isShowMore branch for every index and draws all items.
                                // break prevents more than one button.
                                ShowMoreButtonLegacy { showMore(); isShowMore = true }
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview of one application with one waiting and one failed pending account, which shows both
 * status chip variants.
 */
@Composable
@Preview(showBackground = true)
private fun AccountsCreateApplicationsBlockPreview() {
    AccountsApplication(
            appl = AccountsApplicationUiModel(
                    applId = "1",
                    pendingAccounts = listOf(
                            PendingAccountUiModel(
                                    currencyLongName = "Российский рубль",
                                    status = PendingAccountStatus.WAITING,
                            ),
                            PendingAccountUiModel(
                                    currencyLongName = "Доллар США",
                                    status = PendingAccountStatus.ERROR,
                            )
                    )
            ),
            modifier = Modifier.fillMaxWidth(),
            onHideAccountsCreateAppl = {},
    )
}

/**
 * Mini card tile size shared by the expand tile in Account and the card tile in CardUI. Under font
 * scaling, CardUI overrides the width.
 */
private val miniCardWidth: Dp = 52.dp
private val miniCardHeight: Dp = 34.dp

/**
 * Draws one card row: title and amount on the left, and a small tile on the right with the card's
 * mini number and an optional icon. Tapping the row calls openCard with the card and the owning
 * account's type.
 */
@Composable
private fun CardUI(
    item: CardUiModel,
    accountType: CardAccountType,
    openCard: (item: CardUiModel, accountType: CardAccountType) -> Unit,
) {
    val context: Context = LocalContext.current
    Row(
        modifier = Modifier
                .padding(top = 12.dp)
                .noRippleClickable { openCard(item, accountType) },
    ) {
        Column {
            Text(
                text = item.title,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            Text(
                text = item.amount,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Medium,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            // the width follows font scaling, the height is fixed
            modifier = Modifier.run {
                // The check reads the current configuration through LocalContext. Under scaled
                // fonts the fixed 52 dp width is dropped so the mini number is not clipped.
                if (context.resources.configuration.isFontScaled()) {
                    wrapContentWidth()
                } else {
                    width(miniCardWidth)
                }
            }.height(miniCardHeight),
            shape = RoundedCornerShape(8.dp),
            elevation = 6.dp,
            color = colorResource(R.color.main_screen_gray)
        ) {
            Column {
                Text(
                    text = item.miniNumber,
                    modifier = Modifier.padding(start = 2.dp, top = 4.dp, end = 4.dp).align(Alignment.End),

                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_S_12_Regular
                )
                // The icon is a drawable resource id passed to painterResource. A card without one
                // shows only the mini number.
                item.icon?.let {
                    Image(
                        modifier = Modifier
                                .padding(top = 2.dp, end = 4.dp, bottom = 4.dp)
                                .align(Alignment.End)
                                .width(15.dp)
                                .height(10.dp),
                        painter = painterResource(it),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
    }
}

/**
 * Shown by Account only when cardsLoadError is non-null. It draws a divider, then a row whose
 * content depends on the error kind. CardsLoadError gets a message with a retry that calls
 * fetchCards again for the same account number. ActiveCardsEmpty gets a centered notice. Any other
 * value leaves the row empty.
 */
@Composable
private fun CardsLoadErrorContainer(
    accountModel: AccountUiModel,
    fetchCards: (String) -> Unit,
) {
    AccountDivider()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The when is used as an expression so that exhaustive can be applied to its result. The
        // else branch covers the null case of the nullable error.
        when (accountModel.cardsLoadError) {
            AccountUiModel.CardsError.CardsLoadError -> {
                Text(
                    text = stringResource(R.string.main_screen_load_cards_error),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Regular
                )

                Spacer(modifier = Modifier.weight(1f))

                // Retry goes through the same fetchCards path as expanding the list. What appears
                // next depends on the cardsLoading and cardsLoadError values the model carries on
                // the following composition.
                IconButton(onClick = { fetchCards(accountModel.number) }) {
                    Text(
                        text = stringResource(R.string.main_screen_retry),
                        textDecoration = TextDecoration.Underline,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
            AccountUiModel.CardsError.ActiveCardsEmpty -> {
                Text(
                    text = stringResource(R.string.main_screen_no_active_cards),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f)
                )
            }
            else -> {}
        }.exhaustive
    }
}
/**
 * Preview of the deposit banner with sample data, including optional text, so the divider and text
 * section render.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFF8C8D9A)
private fun BannerUiNewPrewie() {
    DepositBanner(
        bannerUiModel = DepositBannerUiModel(
            title = "Депозитный",
            formattedBalance = "14 000 P",
            balance = BigDecimal("14000"),
            currency = CurrencyCode.RUBLE,
            text = "Здесь должен быть какой-то текст",
            needPassAmountFromBanner = true,
        ),
        onCardClick = {},
        onHideBanner = {},
    )
}

/**
 * Draws the deposit banner as a bordered card. The top row holds a title chip, a currency chip and
 * a close icon that calls onHideBanner. Below come the formatted balance and, if present, a
 * divider with extra text. A tap anywhere else on the card calls onCardClick.
 */
@Composable
private fun DepositBanner(
    bannerUiModel: DepositBannerUiModel,
    onHideBanner: () -> Unit,
    onCardClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth()
        .animateContentSize()
        .padding(top = 6.dp, bottom = 6.dp)
        .noRippleClickable(onClick = onCardClick),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        border = BorderStroke(
            1.dp, MaterialTheme.colors.backgroundDarkStroke
        ),
        elevation = 0.dp,
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colors.colorNeutral700)
                        .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    text = bannerUiModel.title,
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colors.lightestApple)
                        .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    text = bannerUiModel.currency.shortName,
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
                // The box takes the rest of the row's width, so the close icon can be aligned to
                // its top end at the right edge.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        modifier = Modifier.align(Alignment.TopEnd)
                                .noRippleClickable(onClick = onHideBanner)
                                .padding(4.dp),
                        painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_close2),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp).fillMaxWidth(),
                text = bannerUiModel.formattedBalance,
                style = MaterialTheme.typography.title_S_20_Medium,
            )
            // When the banner has no text, both the divider and the text block are omitted and the
            // card ends after the balance.
            bannerUiModel.text?.let { text ->
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.colorNeutral600,
                    thickness = 1.dp,
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                    text = text,
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }
        }
    }
}

/**
 * Draws one pending account: a pill-shaped status chip above the currency's long name, with 8 dp
 * between them.
 */
@Composable
private fun PendingAccountCell(
    pendingAccount: PendingAccountUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // WAITING gets a blue chip; every other status gets orange. The label is chosen by the
        // exhaustive when below, so a new status would need both the colour rule and a label.
        Text(
            modifier = Modifier.clip(RoundedCornerShape(100.dp))
                    .background(if (pendingAccount.status == PendingAccountStatus.WAITING) MaterialTheme.colors.colorBlue100 else MaterialTheme.colors.colorOrange100)
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .heightIn(min = 16.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
            text = when (pendingAccount.status) {
                PendingAccountStatus.WAITING -> stringResource(id = R.string.main_screen_waiting_for_opening)
                PendingAccountStatus.ERROR -> stringResource(id = R.string.main_screen_accounts_not_created)
            },
            style = MaterialTheme.typography.text_S_12_Medium,
            color = MaterialTheme.colors.colorNeutral800,
        )
        // A null long currency name is rendered as an empty string, so the line keeps its 20 dp
        // minimum height either way.
        Text(
            modifier = Modifier.heightIn(min = 20.dp).wrapContentHeight(Alignment.CenterVertically),
            text = pendingAccount.currencyLongName ?: emptyString(),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Medium,
        )
    }
}
