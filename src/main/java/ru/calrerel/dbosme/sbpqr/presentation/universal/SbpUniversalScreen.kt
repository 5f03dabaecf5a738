/*
 * Shows the universal SBP QR codes as a list, or an empty state when there are none.
 * SbpUniversalQrScreen takes the view state and a single viewEvent callback. It picks
 * UniversalList or EmptyLayout from the state's list. Item taps and phone-number taps go back out
 * as ViewModel events, and the app bar's back arrow goes to the activity's back dispatcher.
 */
package ru.calrerel.dbosme.sbpqr.presentation.universal

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.EmptyScreen
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi

@Composable
private fun EmptyLayout(
    callToBank: () -> Unit,
) {
    // Builds the text from the description, a line break and the phone number. Only the blue
    // phone-number span is tagged "CLICKABLE_TEXT", so only taps on it can trigger callToBank.
    val conditionsText = buildAnnotatedString {
        append(stringResource(R.string.sbp_qr_multiple_empty_description))
        append("\n")
        pushStringAnnotation("CLICKABLE_TEXT", "CLICKABLE_TEXT")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
            this.append(stringResource(R.string.sbp_qr_bank_phone_number))
        }
        // Closes the annotation opened by pushStringAnnotation, so its range ends with the phone
        // number.
        pop()
    }

    EmptyScreen(
        stringResource(R.string.sbp_qr_universal_empty_tittle),
        {
            // The click handler asks for annotations over the single tapped offset (start equals
            // end). A tap on the phone number returns the tagged range and calls callToBank. A tap
            // on the description returns an empty list, so firstOrNull is null and nothing
            // happens.
            ClickableText(
                text = conditionsText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                style = MaterialTheme.typography.text_L_17_Regular.merge(
                    TextStyle(
                        color = MaterialTheme.colors.colorNeutral100,
                        textAlign = TextAlign.Center
                    )
                ),
            ) { offset ->
                conditionsText.getStringAnnotations(
                    tag = "CLICKABLE_TEXT",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()
                    ?.let { _ -> callToBank() }
            }
        }
    )
}

@Composable
fun SbpUniversalQrScreen(
    state: SbpUniversalViewModel.FixedViewState,
    viewEvent: (SbpUniversalViewModel.ViewEvent) -> Unit
) {
    // The dispatcher comes from a composition local and can be null when no owner is provided; in
    // that case the app bar's back press does nothing.
    val onClick = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(topBar = {
        AppBar(
            title = stringResource(R.string.sbp_qr_universal_screen_title),
            onBackPressed = {
                onClick?.onBackPressed()
            }
        )
    }) { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // A non-empty list shows the items; an empty list shows the call-the-bank empty state
            // instead.
            if (state.list.isNotEmpty()) {
                UniversalList(
                    list = state.list,
                    onItemClicked = { viewEvent(SbpUniversalViewModel.ViewEvent.OnItemClicked(it)) }
                )
            } else {
                EmptyLayout(
                    callToBank = { viewEvent(SbpUniversalViewModel.ViewEvent.OnPhoneButtonClick) }
                )
            }
        }
    }
}

@Composable
fun UniversalList(
    modifier: Modifier = Modifier,
    list: List<QrCodeItemUi>,
    onItemClicked: (QrCodeItemUi) -> Unit,
) {
    LazyColumn(
        modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        // Items are placed by position, since no key is given. Each item must have a non-null
        // name, because the !! throws otherwise. A tap passes the item itself to onItemClicked.
        items(list) {
            QrCodeElement(
                title = it.name!!,
                description = it.formattedAccountNum,
                tintColor = colorResource(id = ru.calrerel.dbosme.framework.R.color.color_blackberry),
            ) { onItemClicked(it) }
        }
    }
}
