/*
 * Renders the bill-sending step as a scrolling Compose form. It has an email field and a comment
 * field, whose edits go to the view model resolved through Koin, and then a tappable card with the
 * bill totals. Displayed values come from the passed ViewState, while each text field keeps its
 * own TextFieldValue, seeded once from that state. Analytics events go through the injected sender
 * when the comment field gains focus and on every card tap. The card's expanded flag drives both
 * the details section and the rotation of the title's indicator.
 */
package ru.calrerel.dbosme.bill.presentation.sending

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.saveable.rememberSaveable

import org.koin.compose.koinInject as get
import org.koin.androidx.compose.koinViewModel as getViewModel

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil

/**
 * Upper bound on comment length: longer input is clipped in onValueChange rather than rejected.
 */
const val MAX_CHAR = 500
/**
 * Angle in degrees given to the title indicator while the card is expanded; the collapsed target
 * is 0F.
 */
const val TOP_ROTATION_ANGLE = 180F

/**
 * The state supplies the initial field text, the email error, the enabled flag and the totals;
 * user edits are sent back through vm rather than written into state here.
 */
@Composable
internal fun SendingAccount(
    modifier: Modifier,
    state: BillMainViewModel.ViewState
) {
    // The view model is typed as IBillSendingAccountScreenVM, so this screen reaches it only
    // through the mail, email-focus and comments callbacks used below.
    val vm: IBillSendingAccountScreenVM = getViewModel<BillMainViewModel>()
    val sender: IAnalyticsSender = get()
    val focusManager = LocalFocusManager.current
    // rememberSaveable keeps the card open or closed across activity recreation; it starts
    // collapsed.
    var isExpanded: Boolean by rememberSaveable {
        mutableStateOf(false)
    }
    // Animates whenever isExpanded flips, so a tap on the collapsed card moves the value from 0F
    // toward 180F over several frames, and TitleContainer recomposes with each intermediate angle.
    val rotationState by animateFloatAsState(
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0F,
    )

    // verticalScroll lets the content scroll once the expanded card makes it taller than the
    // viewport. Padding comes after the scroll modifier, so the 44dp top gap scrolls along with
    // the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 44.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.bill_sending_title),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            style = MaterialTheme.typography.title_S_20_Bold
        )

        // remember has no key, so the field takes state.sendingAccountData.mail only on first
        // composition and later state changes do not overwrite typed text. Keeping a
        // TextFieldValue also preserves cursor and selection.
        var mailValue by remember { mutableStateOf(TextFieldValue(state.sendingAccountData.mail)) }
        OldTextField(
            label = stringResource(id = R.string.bill_sending_email_title),
            value = mailValue,
            onValueChange = { text ->
                mailValue = text
                vm.onMailChanged(text.text)
            },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .onFocusChanged {
                    // Forwarded on every focus change, both gaining and losing focus. Any
                    // resulting error returns through state.sendingAccountData.errorMessage as a
                    // string resource id.
                    vm.onEmailFocusChanged(it.isFocused)
                },
            helperText = state.sendingAccountData.errorMessage?.let { stringResource(id = it) },
            isError = state.sendingAccountData.errorMessage != null,
            enabled = state.isFormEnabled,
            textStyle = MaterialTheme.typography.text_L_17_Regular.copy(
                color = MaterialTheme.colors.colorNeutral100
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            singleLine = true
        )

        // Uses the same seed-once pattern as the email field, starting from
        // state.sendingAccountData.comments.
        var commentsValue by remember { mutableStateOf(TextFieldValue(state.sendingAccountData.comments)) }
        // Input is clipped with take(MAX_CHAR) before it is stored and forwarded. A 510-character
        // paste keeps the first 500 characters, and the view model receives only that clipped
        // text.
        OldTextField(
            label = stringResource(id = R.string.bill_sending_comments_title),
            value = commentsValue,
            onValueChange = { text ->
                commentsValue = text.copy(text = text.text.take(MAX_CHAR))
                vm.onCommentsChanged(commentsValue.text)
            },
            modifier = Modifier
                .padding(top = 18.dp, start = 20.dp, end = 20.dp)
                .onFocusChanged {
                    // Only focus gain sends the event; losing focus is ignored.
                    if (it.isFocused)
                        sender.sendEvent(
                            AnalyticsEvent(
                                "Счет_Выставить счет_Выставить счет 3_Редактировать комментарий_клик"
                            )
                        )
                },
            helperText = stringResource(id = R.string.bill_sending_comments_helper_text),
            isError = false,
            enabled = state.isFormEnabled,
            textStyle = MaterialTheme.typography.text_L_17_Regular.copy(
                color = MaterialTheme.colors.colorNeutral100
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = false
        )

        // The whole card is the tap target. With indication set to null no ripple is drawn, and
        // the remembered interaction source survives recomposition. animateContentSize animates
        // the height change when the details appear or disappear.
        Surface(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 4.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = true
                ) {
                    // The same event is logged on every tap, whether it expands or collapses the
                    // card.
                    isExpanded = !isExpanded
                    sender.sendEvent(
                        AnalyticsEvent("Счет_Выставить счет_Выставить счет 3_Информация о счете_клик")
                    )
                },
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colors.colorNeutral700,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Receives the animated angle rather than the boolean, so the indicator turns
                // smoothly instead of snapping.
                TitleContainer(
                    title = stringResource(id = R.string.bill_sending_comments_info_title),
                    rotationState = rotationState,
                    style = MaterialTheme.typography.title_S_20_Bold
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Requisites and goods details are composed only while expanded; the totals below
                // stay visible in both states.
                if (isExpanded)
                    SendingDetails(state.requisitesData, state.goodsData)

                // Builds the total from the label resource, the formatted money and the ruble
                // symbol. No separator is inserted between label and amount, so any spacing must
                // come from the resource text.
                Text(
                    text = stringResource(id = R.string.bill_sending_comments_info_amount_sum) +
                            "${DigitsUtil.formatMoney(state.goodsData.finalAmountSum)} ${CurrencyCode.RUBLE.symbol}",
                    style = MaterialTheme.typography.text_L_17_Regular
                )

                // The VAT total uses the same concatenation as the amount line but a muted color
                // and a smaller style.
                Text(
                    text = stringResource(id = R.string.bill_sending_comments_info_nds_sum) +
                            "${DigitsUtil.formatMoney(state.goodsData.finalNdsSum)} ${CurrencyCode.RUBLE.symbol}",
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}
