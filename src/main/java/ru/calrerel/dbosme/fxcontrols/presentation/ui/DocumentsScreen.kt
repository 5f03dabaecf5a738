/*
 * Renders the screen for attaching documents to a picked contract, driven by a
 * FxControlsViewModel.UiState.Success state. DocumentsScreen stacks a header, the contract card, a
 * section label, an attach button, a size hint, the scrolling document list and a send button in
 * one column. DocumentsList draws one DocumentCell per document and hands the state's remove
 * callback down to each. Every click handler here calls a callback held by the state, and these
 * composables keep no state of their own, so what is shown changes only when a new state is passed
 * in.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.presentation.model.Document
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

/**
 * Shows the currently picked contract's name under a fixed label, with an info icon that reports a
 * tap back to the state.
 */
@Composable
private fun ContractCard(
    success: FxControlsViewModel.UiState.Success,
) {
    Card(
        shape = RoundedCornerShape(20.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 8.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the row width left after the icon, so a long
            // contract name is cut with an ellipsis instead of pushing the icon out of the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.fx_controls_picked_contract),
                    modifier = Modifier
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral300,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
                Text(
                    text = success.ui.currentContract.name,
                    modifier = Modifier
                        .heightIn(min = 24.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = MaterialTheme.colors.textLightPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )
            }
            // contentDescription is null, so accessibility services get no label for this icon.
            Icon(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    // Info.CONTRACT tells the shared onInfoIconClicked handler which info icon was
                    // tapped.
                    success.onInfoIconClicked(Info.CONTRACT)
                },
                tint = MaterialTheme.colors.colorNeutral400,
            )
        }
    }
}

/**
 * Draws one attached file as a row: the file's own icon, its title and size, and a cross icon that
 * hands this same document back through onRemoveDocumentClicked. The caller's modifier comes first
 * in the chain, so its width and placement animation apply to the whole clipped row.
 */
@Composable
internal fun DocumentCell(
    document: Document,
    modifier: Modifier = Modifier,
    onRemoveDocumentClicked: (Document) -> Unit
) {
    // clip comes before background so the fill gets the rounded corners, and padding comes after
    // background so the padded area is filled too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colors.colorNeutral700)
            .padding(horizontal = 20.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted, unlike the neutral-tinted
        // icons elsewhere in this screen.
        Icon(
            painter = painterResource(id = document.fileIcon),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = Color.Unspecified,
        )
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = document.title,
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.textLightPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            // document.sizeMb is passed as a format argument to the fx_controls_mb string
            // resource.
            Text(
                text = stringResource(id = R.string.fx_controls_mb, document.sizeMb),
                modifier = Modifier
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Medium,
            )
        }
        Icon(
            painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_cross_squircle_small),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                // The whole document is passed back, so the caller decides which entry of the list
                // to drop.
                onRemoveDocumentClicked(document)
            },
            tint = MaterialTheme.colors.colorNeutral400,
        )
    }
}

/**
 * animateItemPlacement is marked experimental in Compose foundation, which is why this function
 * opts in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DocumentsList(
    success: FxControlsViewModel.UiState.Success,
    modifier: Modifier
) {
    // Navigation-bar insets become content padding, so the last cell can scroll clear of the
    // system navigation bar instead of ending up under it.
    LazyColumn(
        modifier = modifier,
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying by uri keeps each row's identity stable when another document is removed, which
        // lets animateItemPlacement slide the remaining rows into place. Lazy list keys must be
        // unique, so two documents with the same uri would break this list.
        items(
            items = success.ui.documents,
            key = { it.uri }
        ) { document ->
            DocumentCell(
                document = document,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateItemPlacement(),
                onRemoveDocumentClicked = success.onRemoveDocumentClicked
            )
        }
    }
}

/**
 * Public entry point for the screen. The caller's modifier gets contentHorizontalPadding (20.dp by
 * default) on both sides, and every child is laid out inside that padding.
 */
@Composable
fun DocumentsScreen(
    state: FxControlsViewModel.UiState.Success,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp
) {
    // The context is read during composition because composition locals cannot be read inside the
    // click lambda below.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .padding(
                horizontal = contentHorizontalPadding,
            ),
    ) {
        state.Header()

        // ContractCard receives the whole state because it reads the contract name and also needs
        // the onInfoIconClicked callback.
        ContractCard(state)

        Text(
            text = stringResource(id = R.string.fx_controls_documents),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Medium,
        )

        // UiKitTheme wraps only the button, so the AnimatedButton picks up that theme while the
        // rest of the column keeps the surrounding MaterialTheme.
        UiKitTheme {
            // If the context is not a TouchEventDisabler, the safe cast yields null and only
            // onAttachDocumentClicked runs. Otherwise disableTouchEventsForDelay is called first,
            // before the attach callback.
            ru.telvolin.design.compose.AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 16.dp),
                onClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    state.onAttachDocumentClicked()
                },
                text = stringResource(id = R.string.fx_controls_attach_documents),
                heightState = ru.telvolin.design.compose.enums.ButtonSize.MEDIUM,
                buttonTypeState = ru.telvolin.design.compose.enums.ButtonVariant.SECONDARY,
            )
        }

        // padding comes after heightIn and wrapContentHeight, so the 16.dp bottom gap is added
        // outside the 20.dp minimum text height.
        Text(
            text = stringResource(id = R.string.fx_controls_max_documents_size),
            modifier = Modifier
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(bottom = 16.dp),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_M_14_Regular,
        )

        // weight(1f) gives the list whatever height the fixed items leave, so it scrolls inside
        // that space and the send button below stays at the bottom of the column.
        DocumentsList(
            modifier = Modifier
                .weight(1f),
            success = state,
        )

        UiKitTheme {
            // The send button calls onActionButtonClicked directly and, unlike the attach button,
            // does not disable touch events first.
            ru.telvolin.design.compose.AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 25.dp),
                onClick = {
                    state.onActionButtonClicked()
                },
                text = stringResource(id = R.string.fx_controls_send),
                heightState = ru.telvolin.design.compose.enums.ButtonSize.MEDIUM,
                buttonTypeState = ru.telvolin.design.compose.enums.ButtonVariant.PRIMARY,
            )
        }
    }
}
