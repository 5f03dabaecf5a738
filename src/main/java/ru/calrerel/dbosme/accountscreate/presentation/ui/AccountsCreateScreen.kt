/*
 * Renders the account-creation screen for whichever AccountsCreateViewModel.UiState it receives: a
 * centred spinner while loading, an error cell with retry and close, or the full form on success.
 * The form is stateless. Every value it shows is read from the Success object, and every user
 * action goes back through that object's callbacks, so the view model owns all state except local
 * focus. While isSendingRequest is true, each interactive element is disabled or greyed. The
 * bottom caption is an annotated string whose LINK_TAG span is looked up on tap to open the policy
 * URL.
 */
package ru.calrerel.dbosme.accountscreate.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.presentation.model.Info
import ru.calrerel.dbosme.accountscreate.presentation.model.OrgEnglishNameValidationState
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.InputCellConfig
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * The tag is written by pushStringAnnotation and read back by getStringAnnotations in the
 * ClickableText handler, so the two uses must stay identical or policy taps find nothing.
 */
private const val LINK_TAG = "LINK"

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AccountsCreateScreen(
    state: AccountsCreateViewModel.UiState,
    modifier: Modifier = Modifier,
) {
    // Nullable when no dispatcher owner is provided, such as in a bare preview; the back and close
    // callbacks then do nothing instead of crashing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current

    // Exhaustive over the three UiState kinds. Loading is matched by equality as an object, while
    // Error and Success are matched with is because they carry data and callbacks.
    when (state) {
        AccountsCreateViewModel.UiState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                UiKitTheme {
                    CircularProgressIndicator()
                }
            }
        }
        is AccountsCreateViewModel.UiState.Error -> {
            ErrorScreenCell(
                type = state.type,
                onRetryClick = { state.onRetryLoading() },
                onCloseClick = { onBackPressedDispatcher?.onBackPressed() }
            )
        }
        is AccountsCreateViewModel.UiState.Success -> {
            // The pointerInput key is Unit, so the tap detector is installed once and not
            // restarted on recomposition. A tap on any empty area of the screen clears focus,
            // ending text entry in the English name field.
            Column(
                modifier = Modifier
                    .pointerInput(Unit) {
                        detectTapGestures {
                            focusManager.clearFocus()
                        }
                    }
            ) {
                AppBar(
                    title = stringResource(R.string.accounts_create_account_creation),
                    navigationIcon = ru.calrerel.dbosme.framework.R.drawable.ic_back3,
                    onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
                )

                // The caller's modifier is applied to the scrolling content Column rather than the
                // outer Column; the preview passes fillMaxSize through it.
                AccountsCreateScreenContent(
                    success = state,
                    modifier = modifier,
                )
            }
        }
    }
}

/**
 * The opt-in covers BringIntoViewRequester. The string defaults are resolved through
 * stringResource at each call, because Composable default arguments are evaluated inside
 * composition.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun AccountsCreateScreenContent(
    success: AccountsCreateViewModel.UiState.Success,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
    tariffsUrl: String = stringResource(R.string.accounts_create_tariffs_url),
    bottomText: String = stringResource(R.string.accounts_create_bottom_text),
    bottomLinkText: String = stringResource(R.string.accounts_create_bottom_link_text),
    linkUrl: String = stringResource(R.string.accounts_create_policy_url),
    bottomLinkStyle: SpanStyle = SpanStyle(
        color = MaterialTheme.colors.colorBlue100
    )
) {
    val context = LocalContext.current
    // remember has no keys, so the annotated string is built once for this composition. A later
    // change to bottomText, linkUrl, bottomLinkText or bottomLinkStyle passed to this call is not
    // picked up until the content leaves and re-enters composition.
    val bottomAnnotatedString = remember {
        buildAnnotatedString {
            append(bottomText)
            // The annotation spans only bottomLinkText: it is pushed after bottomText is appended
            // and popped right after the link text. For example, a 40-character bottomText and a
            // 10-character link give a LINK range covering offsets 40 to 49.
            pushStringAnnotation(
                tag = LINK_TAG,
                annotation = linkUrl
            )
            withStyle(
                style = bottomLinkStyle
            ) {
                append(bottomLinkText)
            }
            pop()
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = contentHorizontalPadding),
    ) {
        Text(
            text = stringResource(R.string.accounts_create_feature_description),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.textLightPrimary,
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 8.dp
            )
        )

        //О тарифах
        Text(
            text = stringResource(R.string.accounts_create_about_tariffs),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = if (success.isSendingRequest) {
                // Grey plus the disabled noRippleClickable below make the tariffs link inert while
                // a request is in flight.
                MaterialTheme.colors.colorNeutral400
            } else {
                MaterialTheme.colors.colorBlue100
            },
            modifier = Modifier
                .padding(bottom = 36.dp)
                .noRippleClickable(enabled = !success.isSendingRequest) {
                    success.onAboutTariffsClicked(tariffsUrl)
                }
        )

        Text(
            text = stringResource(R.string.accounts_create_choose_currencies),
            style = MaterialTheme.typography.title_S_20_Bold,
            color = MaterialTheme.colors.colorNeutral100,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Both the info icon and the dropdown first call disableTouchEventsForDelay when the host
        // context implements TouchEventDisabler, then forward to the view model. Contexts that do
        // not implement it just get the callback.
        SelectDropdown(
            modifier = Modifier.fillMaxWidth(),
            hasFocus = success.selectingCurrencies,
            isEnabled = !success.isSendingRequest,
            text = success.selectedCurrenciesString,
            label = stringResource(R.string.accounts_create_currency),
            placeholder = stringResource(R.string.accounts_create_currency),
            showIcon = success.isInfoIconVisible,
            onIconClick = {
                if (context is TouchEventDisabler) {
                    context.disableTouchEventsForDelay()
                }
                success.onInfoClick(Info.CURRENCIES)
            },
            onClick = {
                if (context is TouchEventDisabler) {
                    context.disableTouchEventsForDelay()
                }
                success.onCurrenciesSelectDropdownClicked()
            }
        )

        if (success.isOrgEnglishNameInputVisible) {
            // Shadows the outer focusManager; both come from LocalFocusManager.current, and this
            // one is used by the keyboard Done action.
            val focusManager = LocalFocusManager.current
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            val scope = rememberCoroutineScope()
            // InputCell receives this MutableState itself rather than its value, and the title
            // below reads isFocused.value on each recomposition.
            val isFocused = remember { mutableStateOf(false) }

            // The label switches to the English title once the field is focused or holds text;
            // otherwise the hint string doubles as the label. A null input counts as empty here,
            // so an unfocused, never-edited field shows the hint.
            val title = if (isFocused.value || success.orgEnglishNameInput?.text.orEmpty().isNotEmpty()) {
                stringResource(R.string.accounts_create_english_title)
            } else {
                stringResource(R.string.accounts_create_english_hint)
            }

            val hint = stringResource(R.string.accounts_create_english_hint)

            // A null input from the view model is shown as an empty TextFieldValue, so InputCell
            // always gets a non-null value.
            val input = success.orgEnglishNameInput ?: TextFieldValue(
                text = emptyString()
            )

            val hasError = success.isOrgEnglishNameInputHasError()

            // Only EMPTY, INVALID and TOO_LONG produce helper text; INITIAL and OK yield null. The
            // error flag comes from a separate call, isOrgEnglishNameInputHasError. Because the
            // when is exhaustive, a new validation state needs a branch here.
            val errorText = when (success.getOrgEnglishNameValidationState()) {
                OrgEnglishNameValidationState.INITIAL -> null
                OrgEnglishNameValidationState.OK -> null
                OrgEnglishNameValidationState.EMPTY -> stringResource(R.string.accounts_create_required_field)
                OrgEnglishNameValidationState.INVALID -> stringResource(R.string.accounts_create_invalid_org_english_name)
                // 255 is passed as the format argument of the max-length message.
                OrgEnglishNameValidationState.TOO_LONG -> stringResource(R.string.accounts_create_org_english_name_max_length, 255)
            }

            // Every edit launches bringIntoView in the remembered scope, scrolling the field into
            // view inside the verticalScroll Column, and then reports the new value to the view
            // model. The launch is asynchronous, so the value callback does not wait for
            // scrolling. KeyboardType.Ascii with autocorrect off matches an English-name input,
            // and Done only clears focus.
            InputCell(
                label = title,
                value = input,
                onValueChange = { value ->
                    scope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                    success.onOrgEnglishNameInputChanged(value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester),
                config = InputCellConfig.Mid2023,
                helperText = errorText,
                hasError = hasError,
                hasFocus = isFocused,
                enabled = !success.isSendingRequest,
                textStyle = MaterialTheme.typography.text_L_17_Regular.merge(
                    TextStyle(color = MaterialTheme.colors.textLightPrimary)
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                hint = hint
            )
        }

        // The questionnaire block appears only when the view model sets isQuestionnaireVisible.
        // Its card shows the label and aedQuestionnaire.fileSize.
        if (success.isQuestionnaireVisible) {
            Text(
                text = stringResource(R.string.accounts_create_aed_questionnaire),
                style = MaterialTheme.typography.title_S_20_Bold,
                color = MaterialTheme.colors.colorNeutral100,
                modifier = Modifier.padding(
                    top = 36.dp,
                    bottom = 12.dp
                )
            )

            Text(
                text = stringResource(R.string.accounts_create_aed_questionnaire_description),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.textLightPrimary,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // Modifier order matters here. clip precedes background, so the grey fill is rounded,
            // and the clickable comes before padding, so the whole padded card, not just the inner
            // Row, accepts taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colors.colorNeutral700)
                    .noRippleClickable(
                        enabled = !success.isSendingRequest
                    ) {
                        if (context is TouchEventDisabler) {
                            context.disableTouchEventsForDelay()
                        }
                        success.onQuestionnaireClicked()
                    }
                    .padding(
                        horizontal = 20.dp,
                        vertical = 18.dp
                    )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Color.Unspecified disables tinting, so the document drawable keeps its own
                    // colours.
                    Icon(
                        painter = painterResource(id = UikitDrawableIds.documentIcon),
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        tint = Color.Unspecified
                    )

                    Column(
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.accounts_create_aed_questionnaire_label),
                            style = MaterialTheme.typography.text_L_17_Regular,
                            color = MaterialTheme.colors.textLightPrimary,
                            modifier = Modifier
                                .heightIn(min = 24.dp)
                                .wrapContentHeight(Alignment.CenterVertically)
                        )
                        Text(
                            text = success.aedQuestionnaire.fileSize,
                            style = MaterialTheme.typography.text_M_14_Medium,
                            color = MaterialTheme.colors.colorNeutral300,
                            modifier = Modifier
                                .heightIn(min = 20.dp)
                                .wrapContentHeight(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
        Spacer(modifier = Modifier.weight(1f))

        // The checkbox state round-trips through the view model: CheckboxRow shows
        // orgInfoHasNotChangedChecked and reports toggles via
        // onOrgInfoHasNotChangedCheckedChanged.
        CheckboxRow(
            isChecked = success.orgInfoHasNotChangedChecked,
            text = stringResource(R.string.accounts_create_data_has_not_changed),
            textStyle = MaterialTheme.typography.text_L_17_Regular,
            modifier = Modifier.fillMaxWidth(),
            isEnabled = !success.isSendingRequest,
            icon = {
                Icon(
                    painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(
                        enabled = !success.isSendingRequest
                    ) {
                        // Same touch-disable guard as the other info icon, but this one opens the
                        // ORGANIZATION info rather than CURRENCIES.
                        if (context is TouchEventDisabler) {
                            context.disableTouchEventsForDelay()
                        }
                        success.onInfoClick(Info.ORGANIZATION)
                    },
                    tint = Color.Unspecified
                )
            },
            onCheckedChanged = { checked ->
                success.onOrgInfoHasNotChangedCheckedChanged(checked)
            }
        )

        UiKitTheme {
            // onCreateAccountsClicked is passed as the function reference itself. Whether the
            // button accepts input is governed by isCreateAccountButtonVisible through the enabled
            // parameter.
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                        bottom = 24.dp
                    ),
                onClick = success.onCreateAccountsClicked,
                text = stringResource(R.string.accounts_create_create_account),
                heightState = ButtonSize.MEDIUM,
                enabledState = if (success.isSendingRequest) EnabledState.ENABLED else EnabledState.DISABLED,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = success.isCreateAccountButtonVisible
            )

            // ClickableText reports a character offset. Querying annotations with start and end
            // both equal to that offset returns only spans covering the tapped character, so taps
            // on bottomText do nothing. A tap on the link passes the annotation's item, which is
            // linkUrl, to onPolicyClicked.
            ClickableText(
                text = bottomAnnotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                style = MaterialTheme.typography.text_S_12_Regular.merge(
                    TextStyle(
                        color = MaterialTheme.colors.colorNeutral300,
                        textAlign = TextAlign.Center
                    )
                ),
                onClick = { offset ->
                    bottomAnnotatedString.getStringAnnotations(
                        tag = LINK_TAG,
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        success.onPolicyClicked(it.item)
                    }
                }
            )
        }
    }
}

/**
 * Wraps the screen in AppTheme and forces full size so any UiState can be rendered standalone; it
 * carries no preview annotation itself.
 */
@Composable
fun AccountsCreateScreenPreview(
    state: AccountsCreateViewModel.UiState,
) {
    AppTheme {
        AccountsCreateScreen(
            state = state,
            modifier = Modifier.fillMaxSize()
        )
    }
}
