/*
 * Renders the SBP refund confirmation screen from a SbpRefundViewModel.ViewState: an info card, a
 * payee block and a details block in a scrollable area, with a refund button kept beneath them.
 * The screen holds no state of its own. It shows the text and field lists the view model has
 * already prepared and passes the button press out through onClick, so the caller decides what
 * happens next. FieldsBlock hands each row to the FieldLayout extension from the details package,
 * so rows here are drawn by the same code as that package's rows.
 */
package ru.calrerel.dbosme.sbpqr.presentation.refund

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.details.FieldLayout
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel

@Composable
fun SbpRefundScreen(state: SbpRefundViewModel.ViewState, onClick: () -> Unit) {
    // When no back-pressed dispatcher owner is provided, this is null and the app bar's back arrow
    // does nothing instead of failing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Scaffold(topBar = {
        AppBar(title = stringResource(id = R.string.sbp_qr_refund_screen_title),
            onBackPressed = {
                backPressedDispatcher?.onBackPressed()
            })
    }) {
        // SpaceBetween, together with the weighted inner column, keeps the button at the bottom
        // while the content above takes the height that remains.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f, false) lets this column take only the height its content needs, capped at
            // the space left after the button. Taller content scrolls through verticalScroll
            // instead of pushing the button off screen. Padding comes after the scroll modifier,
            // so it scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, false)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp)
            ) {
                PayInfo(state.info)
                Spacer(modifier = Modifier.height(36.dp))
                FieldsBlock(
                    header = stringResource(id = R.string.sbp_qr_details_refund_payee_title),
                    fields = state.payee
                )
                Spacer(modifier = Modifier.height(36.dp))
                FieldsBlock(
                    header = stringResource(id = R.string.sbp_qr_details_screen_title),
                    fields = state.details
                )
            }
            // Only the button is wrapped in UiKitTheme; the rest of the screen uses the
            // surrounding MaterialTheme.
            UiKitTheme {
                AnimatedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 10.dp, bottom = 32.dp),
                    onClick = onClick,
                    text = stringResource(id = R.string.sbp_qr_refund_button_text),
                    buttonTypeState = ButtonVariant.PRIMARY,
                    heightState = ButtonSize.LARGE
                )
            }
        }
    }
}

/**
 * Shows the given text as light text on a dark card with rounded corners. clip comes before
 * background so the fill follows the 8dp corners, and the 16dp padding sits inside the fill.
 */
@Composable
fun PayInfo(payComment: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.colorNeutral700)
            .padding(16.dp)
    ) {
        Text(
            text = payComment,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * Draws a titled group of fields with 12dp between the title and the first row.
 */
@Composable
private fun FieldsBlock(header: String, fields: List<SbpDetailsViewModel.DetailsField>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = header,
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium
        )
        // An empty list draws the header alone.
        fields.forEach {
            it.FieldLayout()
        }
    }
}
