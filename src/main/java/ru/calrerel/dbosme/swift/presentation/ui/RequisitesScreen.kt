/*
 * Shows a sender's requisites (name, inn, city, street and house) either as read-only cells or as
 * editable single-line inputs, switching on state.isEditingDisabled. RequisitesScreen supplies the
 * scaffold, the app bar with back navigation and tap-to-clear-focus, then hands the body to
 * RequisitesScreenContent. The content never changes state itself: each keystroke and button press
 * is sent out as a SwiftSenderRequisitesViewModel.Interaction through onInteract, and the screen
 * only changes when the caller recomposes it with a new UiState. Read-only mode reads values from
 * savedRequisites, while edit mode reads the separate name, inn, city and address fields of the
 * state.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderRequisitesViewModel
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * Draws one read-only row: a small grey label above the larger value, each cut to one line with an
 * ellipsis. The minimum heights with centered wrapping keep every row the same size even when the
 * value is empty, at least 20 + 24 + 2 × 10 = 64 dp.
 */
@Composable
private fun RequisiteCell(
    label: String,
    value: String,
) {
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        Text(
            text = label,
            modifier = Modifier
                .heightIn(min = 20.dp)
                .wrapContentHeight(align = Alignment.CenterVertically),
            color = MaterialTheme.colors.colorNeutral300,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.text_M_14_Regular,
        )
        Text(
            text = value,
            modifier = Modifier
                .heightIn(min = 24.dp)
                .wrapContentHeight(align = Alignment.CenterVertically),
            color = MaterialTheme.colors.textLightPrimary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
    }
}

/**
 * The Scaffold content lambda drops its padding argument, so the lint warning about the unused
 * padding is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RequisitesScreen(
    state: SwiftSenderRequisitesViewModel.UiState,
    onInteract: (SwiftSenderRequisitesViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The owner can be null in the composition, and the safe calls then make the app bar's back
    // action do nothing instead of throwing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    Scaffold(
        // A tap anywhere on the screen drops focus from the input fields
        modifier = Modifier
            .pointerInput(Unit) {
                // The Unit key keeps this gesture detector running across recompositions instead
                // of restarting it, so it keeps the focusManager captured on the first pass.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    },
                )
            }
            .statusBarsPadding(),
        topBar = {
            AppBar(
                title = stringResource(R.string.swift_senders_requisites),
                navigationIcon = FrameworkR.drawable.ic_back2,
                onBackPressed = { dispatcher?.onBackPressed() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 1.dp)
                    .heightIn(min = 52.dp),
            )
        },
        content = { _ ->
            RequisitesScreenContent(
                state = state,
                onInteract = onInteract,
                modifier = modifier,
            )
        },
    )
}

/**
 * Body of the screen. The caller's modifier goes on the outer column, and contentHorizontalPadding
 * (20 dp by default) insets every cell and button from both edges.
 */
@Composable
private fun RequisitesScreenContent(
    state: SwiftSenderRequisitesViewModel.UiState,
    onInteract: (SwiftSenderRequisitesViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // Scroll comes before padding, so the scrollable area spans the full width and only the
    // content inside it is inset.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = contentHorizontalPadding),
    ) {
        // Read-only mode shows the last saved values. Edit mode below shows the values being
        // edited, so a cancelled edit never overwrites what this branch displays.
        if (state.isEditingDisabled) {
            RequisiteCell(
                stringResource(R.string.swift_name),
                state.savedRequisites.name,
            )
            RequisiteCell(
                stringResource(R.string.swift_inn),
                state.savedRequisites.inn,
            )
            RequisiteCell(
                stringResource(R.string.swift_city),
                state.savedRequisites.city,
            )
            RequisiteCell(
                stringResource(R.string.swift_street_house),
                state.savedRequisites.address,
            )
        } else {
            // This is the same CompositionLocal the outer screen reads, and it drives the Next and
            // Done keyboard actions of the fields below.
            val focusManager = LocalFocusManager.current
            // Each edit field forwards its raw new text as its own Interaction. Autocorrect is off
            // and the ASCII keyboard is used, and Next moves focus down to the following field.
            SingleLineInputCell(
                label = stringResource(R.string.swift_name),
                value = state.name,
                onValueChange = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnNameChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                hint = stringResource(R.string.swift_org_name_input_hint),
            )
            // Decimal only picks the on-screen keyboard. The text is passed to onInteract
            // unchanged, so this code does not restrict the characters entered.
            SingleLineInputCell(
                label = stringResource(R.string.swift_inn),
                value = state.inn,
                onValueChange = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnInnChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                hint = stringResource(R.string.swift_org_inn_input_hint),
            )
            // Same setup as the name field: ASCII keyboard, no autocorrect, and Next goes on to
            // the address field.
            SingleLineInputCell(
                label = stringResource(R.string.swift_city),
                value = state.city,
                onValueChange = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnCityChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                hint = stringResource(R.string.swift_org_city_input_hint),
            )
            // The last field in the chain uses Done instead of Next, and Done clears focus so the
            // keyboard closes rather than moving on.
            SingleLineInputCell(
                label = stringResource(R.string.swift_street_house),
                value = state.address,
                onValueChange = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnAddressChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                hint = stringResource(R.string.swift_street_house_input_hint),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // Only the button block is wrapped in UiKitTheme, so the cells and inputs above keep the
        // surrounding theme.
        UiKitTheme {
            // animateContentSize smooths the height change between modes. Read-only mode shows one
            // button, and edit mode shows two buttons with a 12 dp gap between them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp)
                    .animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // In read-only mode the only action is Edit, which asks the caller to switch the
                // state into edit mode.
                if (state.isEditingDisabled) {
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        heightState = ButtonSize.MEDIUM,
                        text = stringResource(R.string.swift_edit),
                        onClick = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnEnableEditingMode) },
                        buttonTypeState = ButtonVariant.SECONDARY,
                    )
                } else {
                    // Whether Save can be pressed comes entirely from state.isSaveButtonEnabled.
                    // The screen does no check of its own on the field values.
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        heightState = ButtonSize.MEDIUM,
                        enabled = state.isSaveButtonEnabled,
                        text = stringResource(R.string.swift_save),
                        onClick = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnSave) },
                        buttonTypeState = ButtonVariant.PRIMARY,
                    )
                    // Cancel only sends OnCancel. Leaving edit mode or restoring the fields
                    // happens only through the next state the caller provides.
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        heightState = ButtonSize.MEDIUM,
                        text = stringResource(FrameworkR.string.framework_action_cancel),
                        onClick = { onInteract(SwiftSenderRequisitesViewModel.Interaction.OnCancel) },
                        buttonTypeState = ButtonVariant.GHOST,
                    )
                }
            }
        }
        // A zero-width spacer whose height equals the navigation bar inset, so the last button can
        // scroll clear of the system bar instead of ending up under it.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
