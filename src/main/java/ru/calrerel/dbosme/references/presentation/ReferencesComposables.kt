/*
 * Builds the reference request screen in Compose: a footer with the submit button and a tariff
 * link, and the Options column of form fields. Both composables only read the ViewState.Form they
 * are given and report user actions as ReferenceFormEvent values through onEvent; text fields
 * write back through the change callbacks that the state itself carries. Options reads the
 * formErrors set to choose each field's error flag and helper text, and reads modalSheet to mark
 * the dropdown whose sheet is open. Fields that depend on a chosen reference or on the appeal's
 * delivery methods appear only when those lists are non-empty. A preview renders Options with a
 * default Form state.
 */
package ru.calrerel.dbosme.references.presentation

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.icons.IconResources
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.references.R

@SuppressLint("ResourceType")
@Composable
fun Footer(
    isLoading: Boolean,
    isEnabled: Boolean = true,
    onEvent: (ReferenceFormEvent) -> Unit,
) {
    // Resources are taken once from the composition's context; most strings below come from
    // resources.getString, while the annotated link text uses stringResource inside the inline
    // buildAnnotatedString block.
    val resources = LocalContext.current.resources
    // The colors and typography read through MaterialTheme below are looked up inside the
    // UiKitTheme scope that this call opens.
    UiKitTheme {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 16.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val actionButtonText = resources.getString(R.string.references_offer_button)
            val buttonEnabledState = if (isLoading) EnabledState.ENABLED else EnabledState.DISABLED
            // A tap only emits OnSendFormClick; this composable does no validation, and the error
            // set shown by Options comes back through the state. The isEnabled argument is passed
            // as `enabled`, separately from the enabledState value.
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onEvent(ReferenceFormEvent.OnSendFormClick) },
                text = actionButtonText,
                heightState = ButtonSize.LARGE,
                enabledState = buttonEnabledState,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = isEnabled
            )

            // The text is a plain prefix followed by a blue part. Only characters appended between
            // pushStringAnnotation and pop carry the "URL" annotation, so only that part reacts to
            // taps.
            val tariffButton = buildAnnotatedString {
                append(stringResource(R.string.references_tariff_button_prefix))

                // The annotated part is the clickable link to the tariffs
                pushStringAnnotation(tag = "URL", annotation = "URL")
                // The span style changes only the color, so the link keeps the font and centered
                // alignment set on the ClickableText.
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.colorBlue100,
                    )
                ) {
                    append(stringResource(R.string.references_tariff_button_clickable))
                }
                // Pop closes the annotation opened by the push. It must pair with it, or anything
                // appended later would also count as part of the link.
                pop()
            }

            // The base style merges the regular 14 text with the neutral color and center
            // alignment; the blue span set above overrides the color for the link part only.
            ClickableText(
                text = tariffButton,
                style = MaterialTheme.typography.text_M_14_Regular.merge(
                    TextStyle(
                        color = MaterialTheme.colors.colorNeutral100,
                        textAlign = TextAlign.Center
                    )
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 16.dp
                    ),
                onClick = { offset ->
                    tariffButton.getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()?.let {
                            // The offset is the index of the tapped character, and querying with
                            // start equal to end returns the annotations that cover it. For
                            // example, a tap on the prefix finds nothing and does nothing, while a
                            // tap on the link emits OnShowTariffsClick unless a send is in
                            // progress.
                            if (!isLoading) {
                                onEvent(ReferenceFormEvent.OnShowTariffsClick)
                            }
                        }
                }
            )
        }
    }
}

/**
 * Lays out the form fields in a fixed order: reference type, count, period, then the optional
 * urgency, account type, delivery and email fields, and finally the additional info field. Each
 * field derives its error flag and helper text from state.formErrors, and each click is forwarded
 * as an event rather than handled here.
 */
@Composable
internal fun Options(
    state: ReferencesViewModel.ViewState.Form,
    onEvent: (ReferenceFormEvent) -> Unit,
    appeal: AppealTypeResponse
) {
    val resources = LocalContext.current.resources
    // The focus manager serves the keyboard Done actions: the count field moves focus on to the
    // next field, while the email and additional info fields clear focus.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each run block keeps a field's local error flag scoped to that field.
        run {
            // formErrors is nullable; comparing with `== true` turns a null set into "no error",
            // so a form that has not been validated shows no errors.
            val hasReferenceError = state
                .formErrors
                ?.contains(ReferencesViewModel.FormError.Reference) == true

            // The dropdown looks focused while the reference type sheet is open. The label uses
            // the same string as the placeholder but appears only after a reference is selected,
            // so the title moves from the empty field into the label.
            SelectDropdown(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 12.dp,
                    end = 20.dp,
                ),
                hasFocus = state.modalSheet is ReferencesViewModel.ModalSheetState.RefTypeList,
                hasError = hasReferenceError,
                isEnabled = true,
                placeholder = resources.getString(R.string.references_ref_type_title),
                label = if (state.selectedReference != null) {
                    resources.getString(R.string.references_ref_type_title)
                } else null,
                text = state.selectedReference?.refName,
                description = if (hasReferenceError) {
                    resources.getString(R.string.references_error_empty_field)
                } else null,
                onClick = {
                    onEvent(ReferenceFormEvent.OnSelectReferenceClick)
                }
            )
        }


        run {
            // Either count error, empty or invalid, marks the field as in error, so both cases
            // share one red state but get different helper text.
            val hasRefCountError =
                (state.formErrors?.contains(
                    ReferencesViewModel.FormError.RefsCountEmpty
                ) == true
                    || state.formErrors?.contains(
                    ReferencesViewModel.FormError.RefsCountInvalidValue
                ) == true)

            // The value and its change handler both come from the state, so typed text reaches the
            // view model through state.changeRefsCount and returns as refsCountTextFieldValue.
            InputCell(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 12.dp,
                    end = 20.dp,
                ),
                value = state.refsCountTextFieldValue,
                hasError = hasRefCountError,
                onValueChange = state.changeRefsCount,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Next) }),
                singleLine = true,
                label = resources.getString(R.string.references_count_title),
                hint = emptyString(),
                hintPaddingValues = PaddingValues(
                    bottom = 10.dp,
                ),
                helperText = resources.getString(
                    when {
                        // The branches are checked in order. If both count errors were present,
                        // the empty-field message wins; with neither, the count tip is shown.
                        state.formErrors?.contains(
                            ReferencesViewModel.FormError.RefsCountEmpty
                        ) == true -> R.string.references_error_empty_field

                        state.formErrors?.contains(
                            ReferencesViewModel.FormError.RefsCountInvalidValue
                        ) == true -> R.string.references_error_count_field

                        else -> R.string.references_count_tip
                    }
                ),
            )
        }

        run {
            val hasPeriodError =
                state.formErrors?.contains(ReferencesViewModel.FormError.Period) == true

            // While dateToShow is null, the period title is shown as the value and no title is
            // set. Once a date is chosen, the date becomes the value and the title appears above
            // it. Both the row and its plus icon open the calendar through OnShowCalendarClick.
            RowCellItem(
                modifier = Modifier.padding(
                    top = 12.dp,
                ),
                value = state.dateToShow ?: resources.getString(R.string.references_period_title),
                title = if (state.dateToShow != null) {
                    resources.getString(R.string.references_period_title)
                } else null,
                valueVerticalPadding = 12.dp,
                bottomTip = resources.getString(
                    if (hasPeriodError) {
                        // With no period error, the bottom tip falls back to the period hint text,
                        // so the row always shows a tip.
                        R.string.references_error_empty_field
                    } else R.string.references_period_tip
                ),
                hasError = hasPeriodError,
                onClick = { onEvent(ReferenceFormEvent.OnShowCalendarClick) },
                endIcon = IconResources.icon_plus,
                onEndIconClick = { onEvent(ReferenceFormEvent.OnShowCalendarClick) },
                endIconColorValue = MaterialTheme.colors.colorNeutral400,
            )
        }

        // The urgency options come from the selected reference, so this dropdown stays hidden
        // until a reference with a non-empty urgency list is picked. A null list or an empty one
        // both hide it.
        val urgencyList = state.selectedReference?.urgencyList
        if (urgencyList.isNullOrEmpty().not()) {
            run {
                val hasUrgencyError =
                    state.formErrors
                        ?.contains(ReferencesViewModel.FormError.Urgency) == true

                SelectDropdown(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                    ),
                    hasFocus = state.modalSheet is ReferencesViewModel.ModalSheetState.UrgencyList,
                    hasError = hasUrgencyError,
                    isEnabled = state.selectedReference != null,
                    placeholder = resources.getString(R.string.references_urgency_title),
                    label = if (state.selectedUrgency?.urgencyName != null) {
                        resources.getString(R.string.references_urgency_title)
                    } else null,
                    text = state.selectedUrgency?.urgencyName,
                    description = if (hasUrgencyError) {
                        resources.getString(R.string.references_error_empty_field)
                    } else {
                        // Unlike the reference and account dropdowns, this one shows the urgency
                        // tip whenever there is no error, so it always has a description.
                        resources.getString(R.string.references_urgency_tip)
                    },
                    onClick = {
                        onEvent(ReferenceFormEvent.OnSelectUrgencyClick)
                    }
                )
            }
        }

        // Account type options also depend on the selected reference; the dropdown is hidden when
        // that list is null or empty.
        val refAccTypes = state.selectedReference?.refAccType
        if (refAccTypes.isNullOrEmpty().not()) {
            run {
                // The error value ReffAcc is matched exactly as declared in the view model.
                val hasRefAccError = state.formErrors?.contains(ReferencesViewModel.FormError.ReffAcc) == true

                SelectDropdown(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                    ),
                    hasFocus = state.modalSheet is ReferencesViewModel.ModalSheetState.RefAccList,
                    hasError = hasRefAccError,
                    isEnabled = state.selectedReference != null,
                    placeholder = resources.getString(R.string.references_inquiry_title),
                    label = if (state.selectedRefAcc?.refAccTypeName != null) {
                        resources.getString(R.string.references_inquiry_title)
                    } else null,
                    text = state.selectedRefAcc?.refAccTypeName,
                    description = if (hasRefAccError) {
                        resources.getString(R.string.references_error_empty_field)
                    } else null,
                    onClick = {
                        onEvent(ReferenceFormEvent.OnSelectRefAccClick)
                    }
                )
            }
        }

        // Delivery methods come from the appeal, not from the selected reference, so this dropdown
        // can appear before any reference is chosen. Until then isEnabled is false.
        val deliveryMethods = appeal.deliveryMethods
        if (deliveryMethods.isNullOrEmpty().not()) {
            run {
                val hasDeliveryError =
                    state.formErrors?.contains(ReferencesViewModel.FormError.Delivery) == true

                SelectDropdown(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                    ),
                    hasFocus = state.modalSheet is ReferencesViewModel.ModalSheetState.DeliveryMethods,
                    hasError = hasDeliveryError,
                    isEnabled = state.selectedReference != null,
                    placeholder = resources.getString(R.string.references_delivery_method_title),
                    label = if (state.selectedDeliveryMethod?.methodName != null) {
                        resources.getString(R.string.references_delivery_method_title)
                    } else null,
                    text = state.selectedDeliveryMethod?.methodName,
                    description = if (hasDeliveryError) {
                        // Without an error, the description shows the chosen method's methodDesc,
                        // which stays null until a method is selected.
                        resources.getString(R.string.references_error_empty_field)
                    } else state.selectedDeliveryMethod?.methodDesc,
                    onClick = {
                        onEvent(ReferenceFormEvent.OnDeliveryMethodClick)
                    }
                )
            }
        }

        // Whether the email field appears is decided entirely by the state's emailVisible flag.
        // This composable does not derive it from the delivery choice.
        if (state.emailVisible) {
            run {
                val hasEmailError = state.formErrors?.contains(ReferencesViewModel.FormError.EmailEmpty) == true
                        || state.formErrors?.contains(ReferencesViewModel.FormError.EmailInvalid) == true

                // Email input uses the email keyboard, and Done clears focus, which closes the
                // keyboard rather than moving to the next field.
                InputCell(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                    ),
                    value = state.emailTextFieldValue,
                    hasError = hasEmailError,
                    onValueChange = state.changeEmail,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    label = resources.getString(R.string.references_email_info_title),
                    helperText = when {
                        // EmailEmpty is checked before EmailInvalid, so the empty-field message
                        // wins when both are present. With neither error there is no helper text.
                        state.formErrors?.contains(ReferencesViewModel.FormError.EmailEmpty) == true ->
                            resources.getString(R.string.references_error_empty_field)
                        state.formErrors?.contains(ReferencesViewModel.FormError.EmailInvalid) == true ->
                            resources.getString(R.string.references_error_email)
                        else -> null
                    },
                )
            }
        }

        run {
            // The additional info field is passed no error flag or helper text, so no validation
            // result is shown for it here.
            InputCell(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 12.dp,
                    end = 20.dp,
                ),
                value = state.additionalInfoTextFieldValue,
                onValueChange = state.changeAdditionalInfo,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                label = resources.getString(R.string.references_additional_info_title),
                hint = emptyString(),
            )
        }
    }
}

@Preview
@Composable
private fun OptionsPreview() {
    // The preview uses a default Form state with the sample appeal shown, so it renders the base
    // fields without any selection made.
    Options(
        state = ReferencesViewModel.ViewState.Form(),
        onEvent = {

        },
        appeal = AppealTypeResponse(
            "12",
            "title",
            "description",
            0,
            true,
            null
        )
    )
}
