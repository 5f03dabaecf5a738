/*
 * Renders the GIS GMP check field as a full-width rounded card whose content depends on the
 * field's current state. GisGmpFieldRender reads the state, and Render hands it to one renderer
 * per state, each of which passes strings, an icon and colours to the shared GisGmpView. For the
 * DiscrepanciesFound failure, getDescription builds a description whose leading span is tagged
 * with GISGMP_DESCRIPTION_LINK_TAG, and getOnDescriptionLinkClick supplies the callback.
 * GisGmpView runs that callback only when a tap lands inside the tagged span, so taps on the plain
 * descriptions of other states do nothing.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.payment.R

@Composable
fun GisGmpFieldRender(field: GisGmpField) {
    // Unwraps the field's current state; everything shown is decided from that value alone.
    Render(state = field.currentValue.value)
}

@Composable
private fun Render(state: GisGmpField.State) {
    // Initial, Loading and Success are matched as single objects, while Unsuccess is matched by
    // type so that every variant, including DiscrepanciesFound which carries data, goes to
    // RenderUnsuccess.
    when (state) {
        GisGmpField.State.Initial -> {
            RenderInitial()
        }

        GisGmpField.State.Loading -> {
            RenderLoading()
        }

        GisGmpField.State.Success -> {
            RenderSuccess()
        }

        is GisGmpField.State.Unsuccess -> {
            RenderUnsuccess(unsuccess = state)
        }
    }
}

@Composable
private fun RenderInitial() {
    // Shows only an icon and status text, with no title, description or click handling.
    GisGmpView(
        statusText = stringResource(id = R.string.payment_budget_gisgmp_initial_status),
        iconRes = R.drawable.ic_payment_gisgmp_initial,
    )
}

@Composable
private fun RenderLoading() {
    // Has no icon; isLoading adds a progress indicator after the status text in the same row.
    GisGmpView(
        statusText = stringResource(id = R.string.payment_budget_gisgmp_loading_status),
        isLoading = true
    )
}

/**
 * The same string serves as both the annotation tag and its value, and the click handler in
 * GisGmpView searches for this tag, so both uses must keep the same constant or the link stops
 * reacting.
 */
private const val GISGMP_DESCRIPTION_LINK_TAG = "GISGMP_DESCRIPTION_LINK_TAG"

@Composable
private fun RenderSuccess() {
    // The description is a plain AnnotatedString with no annotations, so tapping it never finds
    // the link tag.
    GisGmpView(
        statusText = stringResource(id = R.string.payment_budget_gisgmp_result_status),
        title = stringResource(id = R.string.payment_budget_gisgmp_result_success_title),
        description = AnnotatedString(stringResource(id = R.string.payment_budget_gisgmp_result_success_description)),
        iconRes = R.drawable.ic_payment_gisgmp_success,
        statusTextColor = MaterialTheme.colors.colorNeutral300
    )
}

@Composable
private fun RenderUnsuccess(unsuccess: GisGmpField.State.Unsuccess) {

    // The title, description and click callback are each chosen by a separate lookup on the same
    // variant.
    GisGmpView(
        statusText = stringResource(id = R.string.payment_budget_gisgmp_result_status),
        title = getTitle(unsuccess),
        description = getDescription(unsuccess),
        iconRes = R.drawable.ic_payment_gisgmp_unsuccess,
        statusTextColor = MaterialTheme.colors.colorNeutral300,
        onDescriptionLinkClick = getOnDescriptionLinkClick(unsuccess)
    )
}

@Composable
private fun getTitle(unsuccess: GisGmpField.State.Unsuccess): String = when (unsuccess) {
    GisGmpField.State.Unsuccess.NotAvailable ->
        stringResource(id = R.string.payment_budget_gisgmp_result_not_available_title)

    GisGmpField.State.Unsuccess.NotCorrcetUin ->
        stringResource(id = R.string.payment_budget_gisgmp_result_not_correct_uin_title)

    GisGmpField.State.Unsuccess.NotFoundUin ->
        stringResource(id = R.string.payment_budget_gisgmp_result_not_found_uin_title)

    is GisGmpField.State.Unsuccess.DiscrepanciesFound ->
        stringResource(id = R.string.payment_budget_gisgmp_result_discrepancies_title)
}

@Composable
private fun getDescription(unsuccess: GisGmpField.State.Unsuccess): AnnotatedString = when (unsuccess) {
    GisGmpField.State.Unsuccess.NotAvailable ->
        AnnotatedString(stringResource(id = R.string.payment_budget_gisgmp_result_not_available_description))

    GisGmpField.State.Unsuccess.NotCorrcetUin ->
        AnnotatedString(stringResource(id = R.string.payment_budget_gisgmp_result_not_correct_uin_description))

    GisGmpField.State.Unsuccess.NotFoundUin ->
        AnnotatedString(stringResource(id = R.string.payment_budget_gisgmp_result_not_correct_uin_description)) // Same description as NotCorrcetUin

    is GisGmpField.State.Unsuccess.DiscrepanciesFound -> {
        // The clickable phrase comes first and the explanatory text follows it. For example, if
        // the clickable phrase is 10 characters long, the annotation covers offsets 0 to 9, and
        // taps at offset 10 or later miss the link.
        buildAnnotatedString {
            pushStringAnnotation(
                tag = GISGMP_DESCRIPTION_LINK_TAG,
                annotation = GISGMP_DESCRIPTION_LINK_TAG
            )
            // Colours only the clickable phrase blue. withStyle removes its own style when the
            // block ends, so the later text keeps the default colour.
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colors.colorBlue100
                )
            ) {
                append(stringResource(id = R.string.payment_budget_gisgmp_result_unsuccess_description_clickable))
            }
            // Closes the string annotation opened above; without it the tag would cover the rest
            // of the description, making all of it clickable.
            pop()
            // A non-breaking space keeps the clickable phrase on the same line as the first word
            // of the text that follows.
            append('\u00a0')
            append(stringResource(id = R.string.payment_budget_gisgmp_result_unsuccess_description))
        }
    }
}

/**
 * Only DiscrepanciesFound supplies a callback; every other variant yields null, matching
 * descriptions that have no tagged span.
 */
private fun getOnDescriptionLinkClick(unsuccess: GisGmpField.State.Unsuccess): (() -> Unit)? =
    if (unsuccess is GisGmpField.State.Unsuccess.DiscrepanciesFound) unsuccess.onShowDiscrepancies else null

/**
 * A null title, description or icon leaves that element out of the card, and isLoading false hides
 * the progress indicator.
 */
@Composable
private fun GisGmpView(
    statusText: String,
    title: String? = null,
    description: AnnotatedString? = null,
    @DrawableRes iconRes: Int? = null,
    isLoading: Boolean = false,
    statusTextColor: Color = MaterialTheme.colors.textLightPrimary,
    contentPaddingValues: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 20.dp,
    ),
    onDescriptionLinkClick: (() -> Unit)? = null
) {
    // The context is captured during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.colorNeutral700,
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(contentPaddingValues),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The top row holds the optional icon, the status text and, while loading, the
            // progress indicator.
            Row {
                iconRes?.let {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                    )
                }
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically),
                    text = statusText,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = statusTextColor,
                )
                // The spacer and progress indicator are added only in the loading state.
                // UiKitTheme wraps the indicator so it draws with that theme's styling.
                if (isLoading) {
                    Spacer(modifier = Modifier.weight(1f))
                    UiKitTheme {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // The 22dp top padding separates the title from the status row.
            title?.let {
                Text(
                    modifier = Modifier
                        .padding(
                            top = 22.dp,
                            bottom = 2.dp,
                        )
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = title,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
            description?.let {
                // onClick receives the offset of the tapped character, and getStringAnnotations
                // with that offset as both start and end returns the annotations covering it. Only
                // when one with the link tag is found does the handler disable touch events on a
                // context that implements TouchEventDisabler and then run the callback.
                ClickableText(
                    modifier = Modifier
                        .padding(vertical = 2.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = description,
                    style = MaterialTheme.typography.text_M_14_Regular.merge(
                        TextStyle(color = MaterialTheme.colors.colorNeutral300)
                    ),
                    onClick = {
                        description.getStringAnnotations(GISGMP_DESCRIPTION_LINK_TAG, it, it).firstOrNull()?.let {
                            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                            // Touch events are disabled before the callback runs. A null callback
                            // skips the call, but touches are still disabled when the tagged span
                            // is hit.
                            onDescriptionLinkClick?.invoke()
                        }
                    }
                )
            }
        }
    }
}
