/*
 * Renders the currency exchange transaction details screen from a UiState: loading shows a
 * full-screen loader, an error shows an error cell with retry and close, and success shows a
 * scrollable list of the operation's details. TransactionDetailsScreen owns the Scaffold and the
 * scroll-driven app bar effects. It passes the same LazyListState to
 * TransactionDetailsScreenContent, so scrolling the list raises the app bar and recolours the
 * strip behind the list top. User actions go out through onInteract as Interaction values. Back
 * and close go to the activity's back-press dispatcher.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.telvolin.money.uikit.components.actionbutton.ActionButton
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.viewdata.ActionButtonViewData
import ru.telvolin.money.uikit.viewdata.ComponentSize
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionDetailsUI
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel.Interaction
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel.UiState
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

/**
 * One label/value row: a small grey title above the value in the primary text colour. The minimum
 * heights keep rows the same height even when a string is short or empty. wrapContentHeight
 * centres the text vertically inside that minimum.
 */
@Composable
private fun InfoCell(
    title: String,
    content: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(
                vertical = dimensionResource(R.dimen.framework_dimen_10)
            ),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.framework_dimen_20))
                .wrapContentHeight(Alignment.CenterVertically),
            text = title,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular
        )
        Text(
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.framework_dimen_24))
                .wrapContentHeight(Alignment.CenterVertically),
            text = content,
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }
}

/**
 * The Scaffold's inner padding is never applied to its content, which is why the lint warning is
 * suppressed. The list takes system bar insets instead. listState can be hoisted by the caller and
 * is shared with the content, so the elevation logic watches the same scroll position the list
 * uses.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun TransactionDetailsScreen(
    state: UiState,
    onInteract: (Interaction) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState()
) {
    // Null when no back-press owner is in the composition, such as in previews. Every use goes
    // through ?., so back and close do nothing in that case.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The colours are read here, in composable scope, because MaterialTheme.colors is a composable
    // getter and cannot be called inside the derivedStateOf lambdas below.
    val baseColor = MaterialTheme.colors.colorNeutral800
    val startColor = MaterialTheme.colors.colorNeutral700
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // pixel. For example, index 0 with offset 0 gives false, index 0 with offset 5 gives true, and
    // index 1 with offset 0 gives true.
    val shouldElevate = remember {
        derivedStateOf {
            listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }
    // Animates between the framework_dimen_4 size and 0 dp each time shouldElevate flips, so the
    // bar's shadow fades in and out instead of jumping.
    val elevation by animateDpAsState(
        if (shouldElevate.value) dimensionResource(id = R.dimen.framework_dimen_4) else 0.dp
    )
    // Area above the list takes the app bar colour once the list is scrolled
    val underStretchColor by remember {
        // Follows the same shouldElevate flag as the elevation, so the strip colour switches at
        // the same scroll threshold. The switch is immediate, not animated.
        derivedStateOf {
            if (shouldElevate.value) {
                baseColor
            } else {
                startColor
            }
        }
    }
    // The top bar appears only in the Success state. The loader and the error cell take the whole
    // screen without it, and the error cell has its own close action.
    Scaffold(
        topBar = {
            if (state is UiState.Success) {
                AppBar(
                    text = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_operation_details,
                    backgroundColor = MaterialTheme.colors.colorNeutral700,
                    elevation = elevation,
                    onBackPressed = { dispatcher?.onBackPressed() }
                )
            }
        }
    ) {
        // Any UiState other than the three handled branches falls to the else branch and leaves
        // the content area empty.
        when (state) {
            UiState.Loading -> {
                FullScreenLoader()
            }
            is UiState.Error -> {
                // Retry sends OnRetryLoading to the onInteract handler. Close reuses the same back
                // dispatcher as the app bar's back arrow.
                ErrorScreenCell(
                    type = state.type,
                    onRetryClick = { onInteract(Interaction.OnRetryLoading) },
                    onCloseClick = { dispatcher?.onBackPressed() },
                    config = ResultScreenConfig.DefaultEdgeToEdge
                )
            }
            is UiState.Success -> {
                // A short strip painted in underStretchColor. It is emitted before the list, so
                // the list is composed over it at the top of the content area.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.framework_dimen_10))
                        .background(underStretchColor)
                )
                // The caller's modifier is applied only to the list, never to the Scaffold itself.
                TransactionDetailsScreenContent(
                    ui = state.ui,
                    onInteract = onInteract,
                    listState = listState,
                    modifier = modifier
                )
            }
            else -> {}
        }
    }
}


/**
 * contentHorizontalPadding is applied to both the header block and the details block, so their
 * horizontal edges line up.
 */
@Composable
private fun TransactionDetailsScreenContent(
    ui: TransactionDetailsUI,
    onInteract: (Interaction) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = dimensionResource(id = R.dimen.framework_dimen_20)
) {
    // Using system bar insets as content padding keeps the first and last content clear of the
    // status and navigation bars while still letting it scroll under them.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.systemBars.asPaddingValues()
    ) {
        // All content sits in this single item, so firstVisibleItemIndex stays 0. The elevation
        // therefore depends only on firstVisibleItemScrollOffset becoming greater than 0.
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.colorNeutral700)
                    .padding(horizontal = contentHorizontalPadding)
                    .padding(
                        top = dimensionResource(id = R.dimen.framework_dimen_16),
                        bottom = dimensionResource(id = R.dimen.framework_dimen_20)
                    ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.framework_dimen_24)),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The image is decorative. Its null contentDescription keeps accessibility
                // services from announcing it.
                Image(
                    painter = painterResource(id = R.drawable.ic_mts_bank_80dp),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.framework_dimen_8)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = ui.info.currencies,
                        modifier = Modifier
                            .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_24))
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.title_S_20_Bold
                    )
                    // The buy amount row is shown only when the value is present. It uses the
                    // largest, lightest style in the header.
                    ui.info.amountBuyWithCurrency?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_28))
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.title_M_24_Bold
                        )
                    }
                    // The sell amount row is also optional. It is drawn smaller and in grey, below
                    // the buy amount.
                    ui.info.amountSellWithCurrency?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_28))
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = MaterialTheme.colors.colorNeutral300,
                            style = MaterialTheme.typography.title_S_20_Medium
                        )
                    }
                    // The header line is built from status and date through the Context, so it
                    // follows the app's resources and locale.
                    Text(
                        text = ui.info.getHeaderStatusAndDate(LocalContext.current),
                        modifier = Modifier
                            .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_20))
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }

                // The receipt button exists only when pdfUrl is non-null. The URL itself is not
                // passed to the button: the OnOrderPrint interaction carries no argument.
                ui.pdfUrl?.let {
                    val receiptText = stringResource(id = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_receipt)
                    // The !! throws during composition if the cheque drawable cannot be resolved.
                    val receiptDrawable = LocalContext.current.getDrawableCompat(ru.calrerel.dbosme.currencyexchange.R.drawable.ic_cheque_24dp)!!
                    // The factory runs when the view is created and there is no update block. The
                    // text, icon and click listener are bound once, from the values captured at
                    // that moment.
                    AndroidView(
                        factory = { context ->
                            ActionButton(context).apply {
                                bind(
                                    ActionButtonViewData(
                                        text = receiptText,
                                        icon = receiptDrawable,
                                        size = ComponentSize.BIG
                                    )
                                )
                                setOnClickListener {
                                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                                    onInteract(Interaction.OnOrderPrint)
                                }
                            }
                        },
                        modifier = Modifier
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = contentHorizontalPadding
                    ),
            ) {
                // The banner appears only for offline applications whose status is still WAITING.
                // It shows the server message when there is one, otherwise a fixed call-to-confirm
                // string. A tap on the phone number is forwarded as OnPhoneClicked with the tapped
                // number.
                if (ui.applType == ApplType.OFFLINE && ui.info.status == OperationStatus.WAITING) {
                    Banner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen.framework_dimen_24)
                            ),
                        content = {
                            TextWithClickablePhoneNumber(
                                text = ui.info.message ?: stringResource(id = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_call_to_confirm_limit_order_var2),
                                onPhoneClicked = { onInteract(Interaction.OnPhoneClicked(it)) }
                            )
                        }
                    )
                }
                // The section title repeats the screen title string. Its top and bottom padding
                // set it apart from the banner above and the rows below.
                Text(
                    modifier = Modifier
                        .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_24))
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(
                            top = dimensionResource(id = R.dimen.framework_dimen_36),
                            bottom = dimensionResource(id = R.dimen.framework_dimen_12)
                        ),
                    text = stringResource(id = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_operation_details),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Bold
                )
                // Creation and status dates are formatted through the Context, like the header
                // line.
                InfoCell(
                    stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_document_date),
                    ui.info.getCreatingDate(LocalContext.current)
                )
                InfoCell(
                    stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_status),
                    ui.info.getStatusAndDate(LocalContext.current)
                )
                // Accounts and organisation name are always shown, because these values are passed
                // straight in without a null check.
                InfoCell(stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_account_from), ui.info.accountFrom)
                InfoCell(stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_account_to), ui.info.accountTo)
                InfoCell(stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_org_name), ui.info.orgName)
                // The exchange rate row is left out completely when there is no formatted rate.
                ui.info.formattedRate?.let {
                    InfoCell(stringResource(ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_rate), it)
                }
            }
        }
    }
}

/**
 * Renders one preview per state supplied by TransactionDetailsUiStateProvider, each in both light
 * and dark themes.
 */
@Composable
@PreviewLightDark
private fun TransactionDetailsScreenPreview(
    @PreviewParameter(TransactionDetailsUiStateProvider::class) state: UiState
) {
    AppTheme {
        // The surface uses the same neutral 800 colour that the strip behind the list takes once
        // scrolled, so the preview background matches the screen.
        Surface(color = MaterialTheme.colors.colorNeutral800) {
            TransactionDetailsScreen(
                state = state,
                onInteract = { },
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
