/*
 * Draws the documents list screen in Compose from a DocumentsViewModel.ViewState and sends every
 * user action back as a DocumentsViewModel.Interaction through the single onInteract callback.
 * DocumentsScreen picks one of three top-level views: a full-screen loader while refreshing, a
 * retry cell for general or network errors, or a Scaffold holding either an empty-state cell or
 * the document list. DocsList adds swipe-to-refresh and the header rows, and draws each
 * OperationElement with DocRow. In draft mode, Actions and the per-row checkboxes let the user
 * select rows. A bottom block with the summed amount and a sign button is laid over the list when
 * the state asks for it. Apart from the remembered scroll and swipe-refresh state, the composables
 * keep no state of their own.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.skydoves.landscapist.glide.GlideImage

import java.math.BigDecimal

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.documents.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.lightPrimaryActive
import ru.calrerel.dbosme.framework.compose.theme.textLightNegative
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

/**
 * Header name added to every row icon request in DocRow, sent with the value "msb_android".
 */
private const val CLIENT_HEADER = "Client-id"
private const val VISIBLE_ELEMENTS_COUNT = 8

/**
 * isDraft is passed down unchanged; in DocsList it both adds the select/delete Actions row and
 * swaps each row's icon for a selection checkbox.
 */
@Composable
fun DocumentsScreen(
    state: DocumentsViewModel.ViewState,
    isDraft: Boolean,
    onInteract: (DocumentsViewModel.Interaction) -> Unit
) {
    // The owner can be absent, so the dispatcher is nullable and the app bar's back press then
    // does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Branches are checked in order, so isRefreshing hides any screenError; only GENERAL and
    // NETWORK replace the screen, and any other error value falls through to the normal content.
    when {
        // Replaces the whole screen, app bar included, with an empty content lambda.
        state.isRefreshing -> FullScreenLoader {}
        // Retry sends OnRefresh(true), the same interaction the pull-to-refresh gesture sends.
        state.screenError == ScreenError.GENERAL ||
                state.screenError == ScreenError.NETWORK -> ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_error_load),
            actionButton = ResultScreenButtonData(
                stringResource(id = ru.calrerel.dbosme.framework.R.string.result_retry_text)
            ) { onInteract(DocumentsViewModel.Interaction.OnRefresh(true)) }
        )
        else -> Scaffold(
            topBar = {
                AppBar(
                    title = state.documentsTitle,
                    navigationIcon = UikitDrawableIds.icBack,
                    onBackPressed = { backPressedDispatcher?.onBackPressed() }
                )
            }
        ) {
            // The empty state and the list use opposite conditions, so exactly
            // one of them is composed.
            if (state.operations.isEmpty() && !state.isLoadingPage) {
                // Текст пустого экрана зависит от того, какие статусы документов показываются
                val errorType =
                    if (state.documentsStatuses?.all { status -> status == "prepared" } == true) {
                        // Example: statuses ["prepared", "prepared"] pick the drafts text. Because
                        // all() is true on an empty list, an empty status list also lands here,
                        // while null fails the == true check and falls through.
                        R.string.empty_documents_drafts
                    } else if (state.documentsStatuses?.all { status -> status == "rejected" } == true) {
                        // Reached only when not every status is "prepared"; for example
                        // ["rejected"] picks this text.
                        R.string.empty_documents_rejected
                    } else {
                        // Mixed lists such as ["prepared", "rejected"], and a null status list,
                        // end here.
                        R.string.empty_documents_inprogress
                    }

                // The empty cell's button leads to payment creation through
                // OnCreatePaymentClicked.
                ResultScreenCell(
                    type = ResultType.Error.Empty,
                    title = stringResource(id = errorType),
                    actionButton = ResultScreenButtonData(
                        stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_create_payment)
                    ) { onInteract(DocumentsViewModel.Interaction.OnCreatePaymentClicked) },
                    config = ResultScreenConfig.ActionButtonPrimary
                )
            }

            // Also true when there are no operations but a page is loading, so DocsList can show
            // its first-page spinner in place of the empty cell.
            if (state.operations.isNotEmpty() || state.isLoadingPage) {
                // A Box, so the bottom Surface is drawn on top of the list instead of taking space
                // from it.
                Box {
                    // The Scaffold's inner padding is applied here, which keeps the list below the
                    // app bar.
                    Column(modifier = Modifier.padding(it).fillMaxSize()) {
                        DocsList(state, isDraft, onInteract)
                    }
                    // The state alone decides visibility; the list underneath keeps its full
                    // height either way.
                    if (state.isBottomLayoutVisible) {
                        // Aligned to the bottom centre of the Box, with elevation so it sits
                        // visually above the rows it covers.
                        Surface(
                            modifier = Modifier
                                .background(MaterialTheme.colors.colorNeutral800)
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            elevation = 8.dp
                        ) {
                            // The selected sum in rubles is inserted into the draft_send_sum string
                            // as its format argument.
                            BottomSendBlock(
                                descriptionText = stringResource(R.string.draft_send_sum, CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, state.sendButtonTitleSum)),
                                isSendEnabled = state.isSendEnabled,
                                onSendClicked = { onInteract(DocumentsViewModel.Interaction.OnSendClicked) }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the scrollable body: optional Actions and account banner on top, then the rows, all inside
 * swipe-to-refresh.
 */
@Composable
private fun DocsList(
    state: DocumentsViewModel.ViewState,
    isDraft: Boolean,
    onInteract: (DocumentsViewModel.Interaction) -> Unit
) {
    // Remembered across recompositions, so the scroll position survives new states with changed
    // data.
    val listState: LazyListState = rememberLazyListState()
    // True only while the first page loads: isLoadingPage true with 0 operations gives true, while
    // isLoadingPage true with 3 operations gives false, so the existing rows stay visible.
    val loadFirstPack = state.isLoadingPage && state.operations.isEmpty()
    // A pull sends OnRefresh(true); once the state reports isRefreshing, DocumentsScreen replaces
    // this whole list with the full-screen loader.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = state.isRefreshing),
        onRefresh = { onInteract(DocumentsViewModel.Interaction.OnRefresh(true)) }
    ) {
        // The header rows sit above the LazyColumn and do not scroll; only the document rows do.
        Column(modifier = Modifier.fillMaxWidth()) {
            // The select and delete controls exist only in draft mode.
            if (isDraft) {
                Actions(
                    state = state,
                    onInteract = onInteract
                )
            }

            // Shown in both draft and non-draft mode whenever the state has no open accounts.
            if (!state.hasOpenAccounts) {
                OpenAccountBanner(
                    onInteract = onInteract
                )
            }

            // During the first-page load the LazyColumn is not composed at all, and the spinner
            // box below takes its place.
            if (!loadFirstPack) {
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    state = listState
                ) {
                    // No item key is given, so rows are tracked by position in state.operations.
                    items(state.operations) { document ->
                        DocRow(document, isDraft, onInteract)
                    }
                }
            }
        }
    }

    // Пока грузится первая страница, поверх списка показывается индикатор загрузки
    if (loadFirstPack) {
        // Composed as a sibling after SwipeRefresh inside the caller's Column, so it is placed
        // after the header rows and centres the indicator in the space it fills.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            UiKitTheme {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Card that asks the user to open an account; its button sends OnOpenAccountClicked, the only
 * interaction it emits.
 */
@Composable
fun OpenAccountBanner(
    onInteract: (DocumentsViewModel.Interaction) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        border = BorderStroke(1.dp, MaterialTheme.colors.lightPrimaryActive),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row {
                Text(
                    text = stringResource(id = ru.calrerel.dbosme.framework.R.string.open_account_description_document),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular
                )

                // The weighted spacer takes the free width, pushing the text to the left and the
                // icon to the right edge.
                Spacer(Modifier.weight(1f))

                // A null contentDescription marks the icon as decorative, and Color.Unspecified
                // keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_notify_no_accounts),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = Color.Unspecified
                )
            }

            UiKitTheme {
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.open),
                    heightState = ButtonSize.LARGE,
                    buttonTypeState = ButtonVariant.PRIMARY,
                    onClick = { onInteract(DocumentsViewModel.Interaction.OnOpenAccountClicked) }
                )
            }
        }
    }
}

/**
 * Header row for draft mode: a select-all or cancel toggle on the left and, when something is
 * selected, a delete action on the right.
 */
@Composable
private fun Actions(
    state: DocumentsViewModel.ViewState,
    onInteract: (DocumentsViewModel.Interaction) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both the label and the value sent come from areAllSelected: when it is true this shows
        // the cancel title and sends OnSelectAllClicked(false), otherwise the select title and
        // true.
        Text(
            text = stringResource(
                if (state.areAllSelected) R.string.item_menu_document_cancel_title
                else R.string.item_menu_document_select_title
            ),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorBlue100,
            modifier = Modifier
                .padding(20.dp)
                .clickable { onInteract(DocumentsViewModel.Interaction.OnSelectAllClicked(!state.areAllSelected)) }
        )
        // Delete is offered only while at least one document is selected.
        if (state.hasSelected) {
            Text(
                text = stringResource(R.string.item_menu_document_delete_title),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorBlue100,
                modifier = Modifier
                    .padding(20.dp)
                    .clickable { onInteract(DocumentsViewModel.Interaction.OnDeleteClicked) }
            )
        }
    }
}

/**
 * Bottom panel with a centred description line above a full-width sign button.
 */
@Composable
internal fun BottomSendBlock(
    descriptionText: String,
    isSendEnabled: Boolean,
    onSendClicked: () -> Unit
) {
    // The context is read during composition and handed to BottomSendBlockClick, which builds the
    // button's click handler together with onSendClicked.
    val context = LocalContext.current
    Column {
        Text(
            text = descriptionText,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.text_L_17_Regular,
            textAlign = TextAlign.Center
        )

        UiKitTheme {
            // enabled follows isSendEnabled, so the button ignores taps while sending is not
            // allowed.
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                text = stringResource(R.string.sign),
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = isSendEnabled,
                onClick = BottomSendBlockClick(context, onSendClicked)
            )
        }

        // Keeps a 12 dp gap between the button and the bottom edge of the panel.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * One document row: a checkbox or an icon, then the header line with number and amount, the title,
 * the subtitle and an optional error text.
 */
@Composable
internal fun DocRow(
    document: OperationElement,
    isShowCheckbox: Boolean,
    onInteract: (DocumentsViewModel.Interaction) -> Unit
) {
    // The whole row opens the document's sheet; the checkbox below selects it, without the ripple.
    Column(modifier = Modifier
        .clickable { onInteract(DocumentsViewModel.Interaction.OnItemClicked(document)) }) {
        Row(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
        ) {
            // The caller passes isDraft here, so draft rows show a checkbox and other rows show
            // the document icon.
            if (isShowCheckbox) {
                // The checkbox sends only the documentId through OnSelectClicked, while a tap
                // elsewhere on the row sends the whole element through OnItemClicked.
                Icon(
                    painter = painterResource(
                        if (document.isSelected) UikitDrawableIds.icCheckboxChecked
                        else UikitDrawableIds.icCheckboxUnchecked
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .sizeIn(minWidth = 24.dp)
                        .padding(start = 8.dp, top = 10.dp, end = 16.dp)
                        .noRippleClickable { onInteract(DocumentsViewModel.Interaction.OnSelectClicked(document.documentId)) }
                )
            } else {
                // Loads the icon with Glide from iconLink.imageUrlOrigin, sending the Client-id
                // header with the request.
                GlideImage(
                    imageModel = GlideUrl(
                        document.iconLink.imageUrlOrigin,
                        LazyHeaders.Builder()
                            .addHeader(CLIENT_HEADER, "msb_android")
                            .build()
                    ),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        .size(44.dp)
                    )
                }
            Column {
                Row {
                    // A row with an error shows the error label in the negative colour. Otherwise
                    // the number label string is joined directly with document.number; for number
                    // "1234" the text is that label followed by "1234".
                    Text(
                        text = if (document.hasErrorMessage())
                            stringResource(R.string.documents_error)
                        else
                            stringResource(R.string.documents_number) + document.number,
                        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                        color = if (document.hasErrorMessage()) MaterialTheme.colors.textLightNegative
                        else MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                    // Formats the amount with the row's own currency code; the text turns
                    // negative-coloured on error rows and is black otherwise.
                    Text(
                        text = CurrencyUtils.combineWithCurrency(document.currency, document.amount),
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        color = if (document.hasErrorMessage()) MaterialTheme.colors.textLightNegative else Color.Black,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                }
                Text(
                    text = document.title,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(top = 6.dp),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = document.subtitle,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(top = 6.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    textAlign = TextAlign.Start
                )
                // The message is shown only when hasErrorMessage() is true, and a null errorMsg
                // still renders as an empty string.
                if (document.hasErrorMessage()) {
                    Text(
                        text = document.errorMsg ?: "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = 16.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.textLightNegative,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
        // Vertical gap after each row; rows have no divider.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Предпросмотр экрана документов
 */
@Preview(name = "Light Theme")
@Composable
private fun DocumentsScreenPreview() {
    // One sample element with a null errorMsg, so the row shows its number and amount instead of
    // the error label.
    val items = listOf(
        OperationElement(
            documentId = "123",
            status = "error",
            numberOrStatus = "1234",
            statusColor = 0,
            number = "1234",
            title = "title",
            subtitle = "subtitle",
            amount = BigDecimal.valueOf(12348.99),
            sum = "0",
            iconLink = ImageUrlBinding("", 0, 0),
            dateForSheet = "10.10.2023",
            time = "12:10:12",
            currency = CurrencyCode.RUBLE.code,
            styleMain = 0,
            styleSecondary = 0,
            payerAccount = "1298349102",
            repeat = false,
            hash = "",
            errorMsg = null
        )
    )

    // documentsStatuses is null here, so if the list were empty the in-progress empty text would
    // be chosen.
    val viewState = DocumentsViewModel.ViewState(
        documents = items,
        documentsTitle = "Черновики",
        documentsStatuses = null,
        isDocumentSendEnabled = true
    )
    // isDraft is true, so the preview shows the Actions row and a checkbox on the row;
    // interactions are ignored.
    DocumentsScreen(
        state = viewState,
        isDraft = true
    ) { }
}
