/*
 * Draws the OneS document import screen in Compose from a ViewState, and reports each user action
 * as an Interaction through a single onInteract callback. FullLayout is the entry point. It shows
 * ProgressScreen while progress is visible; otherwise it shows a scaffold holding the documents
 * list, with a send block pinned at the bottom whenever any document is checked. DocsList puts a
 * header, an actions row and the lazy list of DocRow items inside a MotionLayout. Scrolling the
 * list moves the MotionLayout from the expanded constraint set to the collapsed one. The screen
 * only reads ViewState; the scroll-driven collapse progress is the only state it keeps itself.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.components.checkbox.CheckBoxCell
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.import_1s.R
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.Interaction
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.ViewState

/**
 * These three ids must match both the keys in the JSON built by JsonCollapsingHeaderConstraintSet
 * and the layoutId modifiers in DocsList. If a key and an id differ, that child is laid out
 * without constraints.
 */
private const val CONTENT_LAYOUT_ID = "content"
private const val HEADER_LAYOUT_ID = "header"
private const val ACTIONS_LAYOUT_ID = "actions"
/**
 * Top margin of the actions row below the header, used only in the expanded constraint set.
 */
private const val ACTIONS_LAYOUT_PADDING_TOP = 24
/**
 * Divisor that turns scroll pixels into collapse progress, so about 400 px of scrolling goes from
 * fully expanded to fully collapsed.
 */
private const val HEADER_NORMAL_HEIGHT = 400
/**
 * Bounds for the MotionLayout progress: 0 is the expanded start set and 1 is the collapsed end
 * set.
 */
private const val COLLAPSING_MOTION_PROGRESS_MIN = 0.0f
private const val COLLAPSING_MOTION_PROGRESS_MAX = 1.0f
private const val VISIBLE_ELEMENTS_COUNT = 8

/**
 * Row of text actions above the list. The left entry switches between "check all" and "cancel"
 * according to allChecked. The right "delete selected" entry appears only while at least one
 * document is checked.
 */
@Composable
internal fun Actions(
    state: ViewState,
    onInteract: (Interaction) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = stringResource(
            if (state.allChecked) {
                R.string.import_1s_cancel
            } else {
                R.string.import_1s_check_all
            }
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(20.dp)
                .clickable {
                    // Sends the opposite of the current flag, so a tap while everything is checked
                    // asks to uncheck all.
                    onInteract.invoke(
                        Interaction.OnSelectAllClicked(!state.allChecked)
                    )
                },
            color = MaterialTheme.colors.colorBlue100,
            style = MaterialTheme.typography.text_L_17_Regular
        )

        if (state.hasChecked) {
            Text(
                text = stringResource(R.string.import_1s_delete_selected),
                modifier = Modifier
                    .padding(20.dp)
                    .clickable {
                        onInteract.invoke(Interaction.OnDeleteClicked)
                    },
                color = MaterialTheme.colors.colorBlue100,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }
    }
}

/**
 * Caption over a large primary send button, with a fixed bottom gap. The button's enabled state
 * comes entirely from the caller.
 */
@Composable
internal fun BottomSendBlock(
    descriptionText: String,
    isSendEnabled: Boolean,
    onSendClicked: () -> Unit
) {
    val context = LocalContext.current

    Column {
        Text(
            text = descriptionText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.text_L_17_Regular,
            textAlign = TextAlign.Center
        )
        // AnimatedButton comes from a separate design library, so it is wrapped in the app's
        // UiKitTheme to pick up that theme.
        UiKitTheme {
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                onClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    onSendClicked()
                },
                text = stringResource(R.string.import_1s_send_button),
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = isSendEnabled
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Composable
internal fun Description() {
    Text(
        text = stringResource(R.string.import_1s_upload_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        style = MaterialTheme.typography.text_L_17_Regular,
    )
}

/**
 * One list row: a checkbox, then either the number or an error label, the amount with its
 * currency, the payee and the description. An error line appears only when the document has an
 * error. Tapping anywhere outside the checkbox asks for the document's sheet.
 */
@Composable
internal fun DocRow(
    document: OneSDocument,
    onInteract: (Interaction) -> Unit
) {
    Column(
        modifier = Modifier
            .clickable {
                onInteract.invoke(Interaction.OnShowSheet(document))
            }
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .fillMaxWidth(),
        ) {
            // Rebuilt on every recomposition, so the listener always captures the current
            // document. The factory binds it once when the view is created, and update binds it
            // again so the Android checkbox follows isChecked.
            val checkBoxData = CheckableCellViewData.CheckedCellViewData(
                mainText = emptyString(),
                checked = document.isChecked,
                checkedListener = {
                    onInteract.invoke(
                        Interaction.OnChecked(
                            document,
                            it
                        )
                    )
                },
            )
            AndroidView(
                factory = { context ->
                    CheckBoxCell(context).apply { bindData(checkBoxData) }
                },
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .align(Alignment.Top),
                update = { it.bindData(checkBoxData) }
            )

            Column {
                Row {
                    // For a document with an error, the number is replaced by a generic error
                    // label, and both this text and the amount are drawn in orange.
                    Text(
                        text = if (document.hasError) {
                            stringResource(R.string.import_1s_error)
                        } else {
                            "№${document.documentNumber}"
                        },
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f),
                        style = MaterialTheme.typography.text_S_12_Regular,
                        color = if (document.hasError) {
                            MaterialTheme.colors.colorOrange100
                        } else {
                            Color.Black
                        }
                    )
                    // Formats the amount together with its currency code for display, for example
                    // 1500 with code "RUB".
                    val text = CurrencyUtils.combineWithCurrency(
                        value = document.amount,
                        codeCurrency = document.currency
                    )
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.text_L_17_Medium,
                        color = if (document.hasError) {
                            MaterialTheme.colors.colorOrange100
                        } else {
                            Color.Black
                        }
                    )
                }
                Text(
                    text = document.payeeName,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(top = 6.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = document.paymentDescription,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(top = 6.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.text_S_12_Regular,
                    textAlign = TextAlign.Start,
                )
                if (document.hasError) {
                    // A null errorMessage is shown as an empty line rather than hiding the line,
                    // because only hasError controls whether it appears.
                    Text(
                        text = document.errorMessage ?: "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = 6.dp)
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.text_S_12_Regular,
                        color = MaterialTheme.colors.colorOrange100,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Combines pull-to-refresh, the collapsing MotionLayout and the lazy list of documents. The header
 * holds the description, the upload button and the note. The actions row follows it, and the list
 * fills the space below.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
private fun DocsList(
    state: ViewState,
    onInteract: (Interaction) -> Unit
) {
    val listState = rememberLazyListState()
    // True only while the pager is loading and no rows exist yet. In that case the rows are not
    // emitted and a spinner is shown instead.
    val loadFirstPack = state.pageLoader && state.documentsList.size == 0
    val hasErrorList = state.isErrorDocsList
    val hasSelectableDocuments = state.hasSelectableDocuments
    // rememberSaveable keeps the collapse position across configuration changes such as rotation.
    val collapsingProgress = rememberSaveable { mutableStateOf(COLLAPSING_MOTION_PROGRESS_MIN) }
    // Moves the header between expanded and collapsed while the list is scrolled
    val collapsingScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Dragging content upward gives a negative y, which raises the progress toward
             * collapsed. For example, progress 0.5 with available.y = -100 becomes 0.5 + 100/400 =
             * 0.75, and the result is clamped to 0..1.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                collapsingProgress.value = (collapsingProgress.value - available.y / HEADER_NORMAL_HEIGHT)
                    .coerceIn(COLLAPSING_MOTION_PROGRESS_MIN, COLLAPSING_MOTION_PROGRESS_MAX)
                // Nothing is consumed, so the list still scrolls by the full amount while the
                // header collapses at the same time.
                return Offset.Zero
            }
        }
    }
    // The refresh indicator follows ViewState.isRefreshing; pulling to refresh only sends
    // OnRefresh, and state changes come back through the view model.
    val swipeRefreshState = rememberSwipeRefreshState(state.isRefreshing)

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            onInteract.invoke(Interaction.OnRefresh(true, true))
        }
    ) {
        // The start set is the expanded header and the end set has a zero-height header. Both show
        // the actions row only when there are selectable documents.
        val start = JsonCollapsingHeaderConstraintSet(true, hasSelectableDocuments)
        val end = JsonCollapsingHeaderConstraintSet(false, hasSelectableDocuments)
        MotionLayout(
            start = start,
            end = end,
            progress = collapsingProgress.value,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(modifier = Modifier.layoutId(HEADER_LAYOUT_ID)) {
                Description()
                // Upload is enabled only while no document is checked.
                UploadButton(
                    enabled = !state.hasChecked,
                    onUploadClicked = { onInteract.invoke(Interaction.OnUploadClicked) }
                )
                Note()
            }
            Box(modifier = Modifier.layoutId(ACTIONS_LAYOUT_ID)) {
                Actions(state, onInteract)
            }
            LazyColumn(
                modifier = Modifier
                    .layoutId(CONTENT_LAYOUT_ID)
                    .nestedScroll(collapsingScrollConnection),
                state = listState
            ) {
                // The error note is added as the first list item, so it scrolls together with the
                // documents.
                if (hasErrorList) {
                    item {
                        Text(
                            text = stringResource(R.string.import_1s_error),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.text_S_12_Regular,
                            color = MaterialTheme.colors.colorOrange100
                        )
                    }
                }
                if (!loadFirstPack) {
                    items(state.documentsList) { document ->
                        DocRow(
                            document = document,
                            onInteract = onInteract
                        )
                    }
                }
            }
        }
    }

    // Spinner for the first page, shown only while loadFirstPack holds.
    if (loadFirstPack) {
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
 * Top-level screen. The back arrow goes to the activity's back dispatcher, and the scaffold
 * content is placed in a Box so the send block can overlay the list.
 */
@Composable
fun FullLayout(
    state: ViewState,
    onInteract: (Interaction) -> Unit
) {
    // Null when there is no owner in composition. The back arrow then does nothing, because of the
    // safe call below.
    val dispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // A visible progress state replaces the whole screen, including the app bar. The return
    // prevents the scaffold from being composed underneath it.
    if (state.progress.isVisible) {
        ProgressScreen(state.progress.progressType)
        return
    }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.import_1s_title),
                onBackPressed = { dispatcher?.onBackPressed() }
            )
        },
    ) { paddingValues ->
        Box {
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                DocsList(state, onInteract = onInteract)
            }
            // The send block is pinned to the bottom while any document is checked, on top of the
            // list.
            if (state.hasChecked) {
                // Aligned to the bottom of the Box and given elevation, so it covers the end of
                // the list instead of shrinking it.
                Surface(
                    modifier = Modifier
                        .background(MaterialTheme.colors.colorNeutral800)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    elevation = 8.dp
                ) {
                    FullLayoutBottomSendContent(state, onInteract)
                }
            }
        }
    }
}


@Composable
internal fun Note() {
    Text(
        text = stringResource(R.string.import_1s_upload_note),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        style = MaterialTheme.typography.text_S_12_Regular,
        textAlign = TextAlign.Center,
    )
}

/**
 * Upload button drawn by the uikit ButtonCell2 Android view inside Compose. While it is disabled
 * it is bound with the DISABLED state.
 */
@Composable
internal fun UploadButton(
    enabled: Boolean,
    onUploadClicked: () -> Unit
) {
    val context = LocalContext.current

    // Rebuilt on each recomposition. The factory binds it on creation, and update binds it again,
    // so a change to enabled reaches the existing view.
    val buttonData = ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData(
        state = if (enabled) ButtonState.NORMAL else ButtonState.DISABLED,
        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
            text = stringResource(R.string.import_1s_upload_button)
        ),
        clickListener = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            onUploadClicked()
        }
    )
    AndroidView(
        factory = { ctx -> ButtonCell2(ctx).apply { bindData(buttonData) } },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp),
        update = { it.bindData(buttonData) }
    )
}

/**
 * Builds a ConstraintLayout JSON set for the three children. With isHeaderTruncated true, the
 * header wraps its content and the actions row sits 24 below it. With false, the header height is
 * 0 and the margin is 0, so the actions row moves to the top. A false areActionsVisible gives the
 * actions row zero height. The content is pinned between the bottom of the actions row and the
 * parent's bottom, with a preferWrap height, so it takes the space the header gives up as
 * MotionLayout interpolates between the two sets.
 */
@Composable
private fun JsonCollapsingHeaderConstraintSet(
    isHeaderTruncated: Boolean,
    areActionsVisible: Boolean
): ConstraintSet = ConstraintSet(
    """ {
                $HEADER_LAYOUT_ID: { 
                    width: "spread",
                    height: "${if (isHeaderTruncated) "wrap" else "0"}",
                    start: ['parent', 'start', 0],
                    end: ['parent', 'end', 0],
                    top: ['parent', 'top', 0],
                },
                $ACTIONS_LAYOUT_ID: { 
                    width: "spread",
                    height: "${if (areActionsVisible) "wrap" else "0"}",
                    start: ['parent', 'start', 0],
                    end: ['parent', 'end', 0],
                    top: ['$HEADER_LAYOUT_ID', 'bottom', ${if (isHeaderTruncated) ACTIONS_LAYOUT_PADDING_TOP else 0}],
                },
                $CONTENT_LAYOUT_ID: {
                    width: "spread",
                    height: "preferWrap",
                    start: ['parent', 'start', 0],
                    end: ['parent', 'end', 0],
                    top: ['$ACTIONS_LAYOUT_ID', 'bottom', 0],
                    bottom: ['parent', 'bottom', 0]
                }
            } """
)
