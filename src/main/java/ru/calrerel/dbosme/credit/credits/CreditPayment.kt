/*
 * Renders credit payment info in Compose as preformatted strings from its inputs. It offers a
 * compact block with the amount and an optional next-payment date, and a list row with a payment's
 * date and total. When the model allows it, the row toggles open a card with principal and
 * interest lines. The row keeps its expanded flag in local remembered state keyed by the model id,
 * and both the arrow rotation and the row's size animate from that flag.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Shows the amount and, only when date is non-null, a second line built from a string template
 * that takes the date as its argument. The 2dp spacer is emitted either way, so a null date still
 * leaves that gap below the amount.
 */
@Composable
internal fun CreditPayment(
    amount: String,
    date: String?,
) {
    Column {
        Text(
            text = amount,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
        Spacer(Modifier.height(2.dp))
        if (date != null) {
            Text(
                text = stringResource(id = R.string.credits_debt_next_payment_date_template, date),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }
}

@Composable
internal fun CreditPaymentListElement(model: Credits.CreditPaymentUiModel) {
    // Keying remember on model.id resets the flag to collapsed whenever this slot receives a model
    // with a different id. With the same id, the state survives recompositions.
    var isExpanded by remember(model.id) { mutableStateOf(false) }
    // The target flips between 0 and 180 degrees. The icon reads rotation.value, so the arrow
    // animates to point the opposite way while expanded and back when collapsed.
    val rotation = animateFloatAsState(targetValue = if (isExpanded) 180f else 0f)

    // animateContentSize smooths the height change when the card below appears or disappears. The
    // click handler ignores taps when isExpandable is false, so such rows never enter the expanded
    // state.
    Column(modifier = Modifier
        .fillMaxWidth()
        .animateContentSize()
        .noRippleClickable { if (model.isExpandable) isExpanded = !isExpanded }
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f gives the date all remaining width, pushing the total and the
            // optional arrow to the row's right end.
            Text(
                modifier = Modifier.weight(1f),
                text = model.date,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )

            Text(
                text = model.totalAmount,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )

            // The arrow is drawn only for expandable rows, matching the guard in the click handler
            // above.
            if (model.isExpandable) {
                Icon(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .rotate(rotation.value),
                    painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow),
                    contentDescription = null,
                    tint = MaterialTheme.colors.colorNeutral400,
                )
            }
        }

        // The card is composed only while expanded, so collapsing removes it from the composition
        // rather than hiding it.
        if (isExpanded) {
            Card(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = MaterialTheme.colors.colorNeutral700,
                elevation = 0.dp,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth()
                ) {

                    // Each detail row appears only when its amount is non-null. If both are null,
                    // the expanded card shows just its padded empty background.
                    model.principalAmount?.let { principalAmount ->
                        Row {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.credits_debt_title),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )

                            Text(
                                text = principalAmount,
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )
                        }
                    }

                    // The gap is added only between two present rows. For example, with principal
                    // set and interest null, one row renders with no trailing 16dp space.
                    if (model.principalAmount != null && model.interestAmount != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // The interest row mirrors the principal row: a weighted label on the left and
                    // the amount on the right.
                    model.interestAmount?.let { interestAmount ->
                        Row {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.credits_details_percent),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )
                            Text(
                                text = interestAmount,
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )
                        }
                    }
                }
            }
        }
    }
}
