/*
 * Renders the payment QR code sheet and the card layouts shared by the QR screens. QrScreen draws
 * the QR bitmap, the brand name and a two-tone account number, then the optional name and amount,
 * depending on the QrTypeList value. A share click first records an analytics event through
 * sendShareClickMetric and then passes the bitmap and payload to the caller's share callback. The
 * analytics sender is taken from Koin's global context and remembered across recompositions. The
 * two SbpCard overloads give a fixed-height rounded card holding an icon, a content column and an
 * optional end icon.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import org.koin.core.context.GlobalContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

@Composable
fun QrScreen(
    sbpBitmap: Bitmap,
    qrCodeSheetInfo: QrCodeSheetInfo,
    shareTextAndBitmap: (bitmap: Bitmap, text: String) -> Unit,
    onAction: () -> Unit,
    closeIcon: @Composable (() -> Unit)? = null
) {
    // remember resolves the sender once per composition entry rather than on every recomposition.
    // Koin must already be started with an IAnalyticsSender registered, or get throws here.
    val analyticsSender = remember { GlobalContext.get().get<IAnalyticsSender>() }
    Column {
        // The close icon sits above the centered column, so the 32 dp top padding does not apply
        // to it.
        closeIcon?.invoke()
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 32.dp)
        ) {
            Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Image(
                    bitmap = sbpBitmap.asImageBitmap(),
                    contentDescription = null
                )
            }

            Spacer(Modifier.height(32.dp))

            Text(
                text = qrCodeSheetInfo.brandName,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
            )

            // The first span takes as many leading characters as the prefix is long, whatever they
            // are. The second span strips the prefix only if the account number starts with it
            // exactly. With a five-character prefix, the first five characters are drawn in
            // neutral 300 and the rest in neutral 100. accountNum must be at least as long as the
            // prefix, otherwise substring throws.
            val accountNumPrefix = stringResource(id =  R.string.sbp_qr_account_num_prefix)
            val accountNumWithSpaces = qrCodeSheetInfo.accountNum
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = MaterialTheme.colors.colorNeutral300)) {
                        append(accountNumWithSpaces.substring(0, accountNumPrefix.length))
                    }
                    withStyle(SpanStyle(color = MaterialTheme.colors.colorNeutral100)) {
                        append(accountNumWithSpaces.removePrefix(accountNumPrefix))
                    }
                },
                style = MaterialTheme.typography.text_M_14_Regular,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
            )

            // The name appears only for MULTIPLE codes, and only when it is non-null.
            if (qrCodeSheetInfo.qrTypeList == QrTypeList.MULTIPLE) {
                qrCodeSheetInfo.name?.let {
                    Text(
                        style = MaterialTheme.typography.text_L_17_Regular,
                        color = MaterialTheme.colors.colorNeutral100,
                        text = it,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                    )
                }
            }
            // The amount appears for MULTIPLE and SINGLE codes when it is non-null. UNIVERSAL and
            // any other type show no amount.
            if (qrCodeSheetInfo.qrTypeList == QrTypeList.MULTIPLE ||
                qrCodeSheetInfo.qrTypeList == QrTypeList.SINGLE
            ) {
                qrCodeSheetInfo.amount?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.text_L_17_Medium,
                        color = MaterialTheme.colors.colorNeutral100,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                    )
                }
            }

            // Inside the fillMaxSize column, the weighted spacer takes the leftover height and
            // pushes the buttons to the bottom.
            Spacer(Modifier.weight(1f))

            // The metric is sent before the share callback runs, so the event is recorded however
            // sharing turns out.
            ShareButton(onShareClick = {
                sendShareClickMetric(analyticsSender, qrCodeSheetInfo.qrTypeList)
                shareTextAndBitmap(sbpBitmap, qrCodeSheetInfo.payload)
            })

            Spacer(Modifier.height(8.dp))

            // MULTIPLE gets a delete-labelled button and SINGLE a close-labelled one, yet both
            // call the same onAction. The caller therefore has to act on the QR type. Other types
            // get no action button.
            if (qrCodeSheetInfo.qrTypeList == QrTypeList.MULTIPLE) {
                ActionButton(stringResource(R.string.sbp_qr_sheet_delete_button_text), onAction)
            }
            if (qrCodeSheetInfo.qrTypeList == QrTypeList.SINGLE) {
                ActionButton(stringResource(R.string.sbp_qr_sheet_close_button_text), onAction)
            }

            Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
fun ShareButton(onShareClick: () -> Unit) {
    // Wraps the primary, medium-size, full-width share button in UiKitTheme so it picks up the
    // design kit styling.
    UiKitTheme {
        ru.telvolin.design.compose.AnimatedButton(
            text = stringResource(R.string.sbp_qr_sheet_share_button_text),
            buttonTypeState = ru.telvolin.design.compose.enums.ButtonVariant.PRIMARY,
            heightState = ru.telvolin.design.compose.enums.ButtonSize.MEDIUM,
            onClick = onShareClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        )
    }
}

@Composable
fun ActionButton(title: String, onAction: () -> Unit) {
    // Same layout as ShareButton, but uses the GHOST variant and a caller-supplied title.
    UiKitTheme {
        ru.telvolin.design.compose.AnimatedButton(
            text = title,
            buttonTypeState = ru.telvolin.design.compose.enums.ButtonVariant.GHOST,
            heightState = ru.telvolin.design.compose.enums.ButtonSize.MEDIUM,
            onClick = onAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        )
    }
}

/**
 * A card fixed at 96 dp high with 16 dp rounded corners. It lays out a start icon, a weighted
 * content column and an optional end icon in one horizontally padded row.
 */
@Composable
fun SbpCard(
    modifier: Modifier = Modifier,
    startIcon: @Composable () -> Unit,
    content: @Composable () -> Unit,
    endButtonIcon: @Composable (() -> Unit)? = null,
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp,
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        modifier = Modifier
            .height(96.dp),
    ) {
        // The caller's modifier goes on the inner Box, not on the Card, so it cannot change the
        // card's height, shape or background.
        Box(modifier = modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp)
            ) {
                startIcon()
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the content all the width the icons leave, which keeps the end
                // icon at the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    content()
                }
                // The gap before the end icon is added only when that icon exists, so no empty
                // space is left at the trailing edge.
                if (endButtonIcon != null) {
                    Spacer(Modifier.width(12.dp))
                    endButtonIcon()
                }
            }
        }
    }
}

/**
 * A card with a title and a body below it, and no icon.
 */
@Composable
fun SbpCard(modifier: Modifier = Modifier, title: @Composable () -> Unit, body: @Composable () -> Unit) =
    SbpCard(modifier = modifier, startIcon = {}, content = { title(); body() })

/**
 * Maps each known QR type to one fixed analytics event name and sends it. Any other value falls
 * through to else and sends nothing.
 */
private fun sendShareClickMetric(analyticsSender: IAnalyticsSender, qrTypeList: QrTypeList) {
    when (qrTypeList) {
        QrTypeList.MULTIPLE -> analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = "СБП_QR_C2B_Просмотр многоразового QR-кода_Просмотр многоразового QR-кода_Отправить покупателю_клик"
            )
        )

        QrTypeList.SINGLE -> analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = "СБП_QR_C2B_Просмотр одноразового QR-кода_Просмотр одноразового QR-кода_Отправить покупателю_клик"
            )
        )

        QrTypeList.UNIVERSAL -> analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = "СБП_QR_C2B_Просмотр универсального QR-кода_Просмотр универсального QR-кода_Отправить покупателю_клик"
            )
        )

        else -> Unit
    }
}
