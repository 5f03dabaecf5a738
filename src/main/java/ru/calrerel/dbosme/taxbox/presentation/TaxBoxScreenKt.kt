/*
 * Draws the tax box screen from a ViewModel state and reports every user action back as a
 * ViewEvent through one onViewEvent callback. TaxBoxScreen chooses a loader, an error cell or the
 * loaded content by state type. TaxBoxInfoLoaded splits the loaded content into a scrolling body
 * and a bottom action area, and picks a request form or a notice from the model's source and
 * status pair. DetailsPager sizes paged cards from the screen width. Text fields show values taken
 * from the state and send edits out as events, so the shown text changes only after a new state
 * arrives.
 */
package ru.calrerel.dbosme.taxbox.presentation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.TextWithIconAndDescriptionCell
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.PrefixVisualTransformation
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

/**
 * Divisor that turns screen width into the minimum card height; for example, a 360dp wide screen
 * gives 360 / 2.5 = 144dp.
 */
private const val CARD_WEIGHT_COEF = 2.5F
/**
 * Used as both the tag and the annotation value of the clickable span in the agreement text; the
 * click handler searches annotations by this tag, so both uses must share the same string.
 */
private const val AGREEMENT_CLICKABLE_TEXT_TAG = "CLICKABLE_TEXT"

/**
 * Holds no state of its own: it renders whatever state it is given, and the top bar appears only
 * for the Loaded state.
 */
@Composable
fun TaxBoxScreen(
    state: TaxBoxViewModel.ViewState,
    onViewEvent: (event: TaxBoxViewModel.ViewEvent) -> Unit
) {
    // Can be null when no dispatcher owner is in the composition; the safe calls below then make
    // back and close taps do nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Scaffold(
        topBar = {
            if (state is TaxBoxViewModel.ViewState.Loaded) {
                AppBar {
                    // For the AUTOFILL source the back tap is sent to the ViewModel as an event,
                    // so navigation is decided there; every other source pops through the system
                    // back dispatcher.
                    if (state.model.taxBoxSource == TaxBoxSource.AUTOFILL) onViewEvent(
                        TaxBoxViewModel.ViewEvent.OnBackPressButton
                    ) else backDispatcher?.onBackPressed()
                }
            }
        },
        content = {
            when (state) {
                // The else branch below draws empty content for any other state subclass.
                TaxBoxViewModel.ViewState.Loading -> FullScreenLoader()
                is TaxBoxViewModel.ViewState.Error -> ErrorScreenCell(
                    state.type,
                    onRetryClick = { onViewEvent(TaxBoxViewModel.ViewEvent.OnRetryLoading) },
                    onCloseClick = { backDispatcher?.onBackPressed() }
                )

                is TaxBoxViewModel.ViewState.Loaded -> TaxBoxInfoLoaded(
                    state.model,
                    onViewEvent
                )

                else -> {}
            }
        }
    )
}

/**
 * Flat top bar (zero elevation) whose only action is the back icon, which calls the supplied
 * lambda.
 */
@Composable
private fun AppBar(onBackPressed: () -> Unit) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = R.string.tax_box_appbar_title),
                color = MaterialTheme.colors.colorNeutral100
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_navigation_back),
                    contentDescription = stringResource(id = FrameworkR.string.common_back_description),
                    tint = MaterialTheme.colors.colorNeutral100
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    )
}

/**
 * The outer column fills the height, and the inner column with weight(1f) takes the space left
 * over and scrolls, so the action buttons below stay pinned at the bottom outside the scroll.
 */
@Composable
private fun TaxBoxInfoLoaded(
    model: TaxBoxInfoUi,
    onViewEvent: (event: TaxBoxViewModel.ViewEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(id = R.string.tax_box_main_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_M_24_Bold
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = model.description,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )

            Spacer(modifier = Modifier.height(24.dp))

            DetailsPager(model.blocks)

            Spacer(modifier = Modifier.height(32.dp))

            RowCell(
                title = stringResource(R.string.tax_box_condition_info),
                startIcon = FrameworkR.drawable.ic_info,
                onClick = { onViewEvent(TaxBoxViewModel.ViewEvent.OnConditionsClicked) },
                showBottomDivider = false
            )

            // Branches are tested in order and the first match wins; source and status pairs that
            // match no branch show nothing here. The last branch checks only the status, so an
            // INFORMATION source with DEACTIVATING status still gets the link and the deactivation
            // notice.
            if ((model.taxBoxSource == TaxBoxSource.PRODUCTS ||
                        model.taxBoxSource == TaxBoxSource.AUTOFILL) &&
                model.taxBoxStatus == TaxBoxStatus.DEACTIVATED
            ) {
                RequestForm(model.userInfo, onViewEvent)
            } else if (model.taxBoxSource == TaxBoxSource.PRODUCTS && model.taxBoxStatus == TaxBoxStatus.ACTIVATING) {
                ConditionsLink(onViewEvent)
                ActivationNotice(stringResource(R.string.tax_box_activ_proc_label))
                Spacer(modifier = Modifier.height(32.dp))
            } else if (model.taxBoxSource == TaxBoxSource.PRODUCTS && model.taxBoxStatus == TaxBoxStatus.ACTIVATED) {
                ConditionsLink(onViewEvent)
                ActivationNotice(stringResource(R.string.tax_box_activated_product_label))
                Spacer(modifier = Modifier.height(32.dp))
            } else if (model.taxBoxSource == TaxBoxSource.INFORMATION && model.taxBoxStatus == TaxBoxStatus.ACTIVATED) {
                // Unlike the neighbouring branches, this one adds no trailing 32dp spacer after
                // the notice.
                ConditionsLink(onViewEvent)
                ActivationNotice(stringResource(R.string.tax_box_activated_information_label))
            } else if (model.taxBoxStatus == TaxBoxStatus.DEACTIVATING) {
                ConditionsLink(onViewEvent)
                ActivationNotice(stringResource(R.string.tax_box_deactiv_proc_label))
                Spacer(modifier = Modifier.height(32.dp))
            }

            // The autofill setup cell needs buttonActivate and is hidden while deactivation is in
            // progress, even when that flag is set.
            if (model.buttonActivate
                && model.taxBoxStatus != TaxBoxStatus.DEACTIVATING
            ) {
                TextWithIconAndDescriptionCell(
                    text = stringResource(R.string.tax_box_autofill_setup_text),
                    modifier = Modifier.padding(top = 12.dp),
                    onClick = { onViewEvent(TaxBoxViewModel.ViewEvent.OnAutofillButtonClicked) }
                )
            }
        }

        // The area shows when either flag is set; if both are true, buttonActivate wins for both
        // the label and the button type. Either button sends the same OnButtonClicked event.
        if (model.buttonActivate || model.buttonDeactivate) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ButtonCell3(
                    text = stringResource(
                        id = if (model.buttonActivate) R.string.tax_box_button_activate else R.string.tax_box_button_deactivate
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    type = if (model.buttonActivate) ButtonCell3.ButtonType.PRIMARY else ButtonCell3.ButtonType.SECONDARY,
                    onClick = { onViewEvent(TaxBoxViewModel.ViewEvent.OnButtonClicked) }
                )

                if (model.buttonActivate) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Builds prefix, non-breaking space, then a blue link span; the non-breaking
                    // space stops a line break from falling between the prefix and the link text.
                    val annotatedString = buildAnnotatedString {
                        append(stringResource(id = R.string.tax_box_agreement_conditions_prefix))
                        append("\u00A0")
                        // The annotation covers only the postfix text, up to pop(), so a tap on
                        // the prefix finds no annotation and sends nothing.
                        pushStringAnnotation(
                            tag = AGREEMENT_CLICKABLE_TEXT_TAG,
                            annotation = AGREEMENT_CLICKABLE_TEXT_TAG
                        )
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                            append(stringResource(id = R.string.tax_box_agreement_conditions_postfix))
                        }
                        pop()
                    }

                    ClickableText(
                        modifier = Modifier.fillMaxWidth(),
                        text = annotatedString,
                        style = MaterialTheme.typography.text_M_14_Regular.merge(
                            TextStyle(
                                color = MaterialTheme.colors.colorNeutral100,
                                textAlign = TextAlign.Start
                            )
                        ),
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(
                                tag = AGREEMENT_CLICKABLE_TEXT_TAG,
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                // Any annotation found at the tapped offset triggers the event;
                                // its value is not checked.
                                onViewEvent(TaxBoxViewModel.ViewEvent.OnUrlButtonClicked)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Declared on ColumnScope, so it can only be called from inside a Column; here it adds its rows
 * directly to the scrolling body.
 */
@Composable
private fun ColumnScope.RequestForm(
    userInfo: TaxBoxUserInfo,
    onViewEvent: (event: TaxBoxViewModel.ViewEvent) -> Unit
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 32.dp, bottom = 30.dp),
        text = stringResource(R.string.tax_box_send_request_title),
        color = MaterialTheme.colors.colorNeutral100,
        style = MaterialTheme.typography.title_M_24_Bold,
    )

    // The focus manager serves the IME actions below: Next moves focus down and Done clears it.
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester survives recompositions; it is attached through the
    // focusRequester modifier.
    val phoneFocusRequester = remember { FocusRequester() }

    // Read-only name field: it is disabled and ignores changes. A new TextFieldValue is built on
    // each recomposition with the cursor placed at the end of the text.
    OldTextField(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        label = stringResource(id = R.string.tax_box_name_hint),
        value = userInfo.name.let { TextFieldValue(it, TextRange(it.length)) },
        onValueChange = {},
        enabled = false,
        singleLine = true,
    )

    Spacer(modifier = Modifier.height(18.dp))

    // The shown phone text comes only from userInfo.phone, so typing appears after the ViewModel
    // handles OnPhoneChanged and sends new state. The "+7" prefix is added by the visual
    // transformation and is not part of the value. A non-null phoneError is a string resource id,
    // shown as helper text and putting the field in its error state.
    OldTextField(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .focusRequester(phoneFocusRequester),
        label = stringResource(id = R.string.tax_box_phone_hint),
        value = userInfo.phone.let { TextFieldValue(it, TextRange(it.length)) },
        onValueChange = {
            onViewEvent(
                TaxBoxViewModel.ViewEvent.OnPhoneChanged(it.text)
            )
        },
        helperText = userInfo.phoneError?.let { stringResource(id = it) },
        isError = userInfo.phoneError != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true,
        visualTransformation = PrefixVisualTransformation("+7")
    )

    Spacer(modifier = Modifier.height(18.dp))

    // The email field follows the same state-driven pattern with its own error id; its Done action
    // clears focus and closes the keyboard.
    OldTextField(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .focusRequester(phoneFocusRequester),
        label = stringResource(id = R.string.tax_box_mail_hint),
        value = userInfo.email.let { TextFieldValue(it, TextRange(it.length)) },
        onValueChange = {
            onViewEvent(
                TaxBoxViewModel.ViewEvent.OnEmailChanged(it.text)
            )
        },
        helperText = userInfo.emailError?.let { stringResource(id = it) },
        isError = userInfo.emailError != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true
    )

    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Shows one card per block in a horizontal pager; with an empty list it has zero pages and shows
 * no card.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun DetailsPager(
    blocks: List<TaxBoxBlock>
) {
    // Sizes come from the configured screen width in dp, not from the space this layout is given.
    val displayWidth = LocalConfiguration.current.screenWidthDp.dp

    val horisontalPadding = 20.dp
    val cardEndPadding = 24.dp
    // Card width is the screen width minus both content paddings; for example, 360 - 20 - 24 =
    // 316dp, so each page fills the padded viewport.
    val width = displayWidth - horisontalPadding - cardEndPadding
    // The minimum card height grows with screen width; see CARD_WEIGHT_COEF.
    val height = displayWidth / CARD_WEIGHT_COEF

    // Remembered pager state keeps the current page across recompositions.
    val pagerState = rememberPagerState()

    HorizontalPager(
        count = blocks.size,
        state = pagerState,
        itemSpacing = 0.dp,
        contentPadding = PaddingValues(start = horisontalPadding, end = cardEndPadding)
    ) { page ->
        val block = blocks[page]
        // Every card except the last gets 12dp end padding, which forms the gap between cards
        // because itemSpacing is zero.
        DetailsCard(
            block = block,
            width = width,
            endPadding = if (page != blocks.lastIndex) 12.dp else 0.dp,
            cardHeight = height
        )
    }
}

/**
 * The card has a fixed width and a minimum height, and grows taller when its title and description
 * need more room.
 */
@Composable
private fun DetailsCard(
    block: TaxBoxBlock,
    width: Dp,
    endPadding: Dp,
    cardHeight: Dp
) {
    // The end padding is applied after width, so the gap is taken from inside the fixed width and
    // the visible card is narrower by that amount.
    Card(
        modifier = Modifier
            .width(width)
            .heightIn(min = cardHeight)
            .padding(end = endPadding),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 10.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = block.title,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = block.desc,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }
    }
}

/**
 * A tap on this label sends OnUrlButtonClicked, the same event as the agreement link, without a
 * ripple.
 */
@Composable
private fun ConditionsLink(
    onViewEvent: (event: TaxBoxViewModel.ViewEvent) -> Unit
) {
    Text(
        text = stringResource(id = R.string.tax_box_condition_label),
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .noRippleClickable(enabled = true, onClick = {
                onViewEvent(TaxBoxViewModel.ViewEvent.OnUrlButtonClicked)
            }),
        color = MaterialTheme.colors.colorBlue100,
        style = MaterialTheme.typography.text_L_17_Regular
    )
}

/**
 * Flat grey card holding a single status message, padded to line up with the 20dp page margins.
 */
@Composable
private fun ActivationNotice(text: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * Wraps TaxBoxScreen with a no-op event handler, so the screen can be drawn in the preview tool.
 */
@Preview
@Composable
private fun TaxBoxScreenReview(state: TaxBoxViewModel.ViewState) {
    TaxBoxScreen(
        state = state,
        onViewEvent = {}
    )
}
