/*
 * Shows the credits screen's two-tab picker and gives a Compose preview that drives CreditsContent
 * with sample state. The preview maps 60 generated payments through CreditsMapper into a schedule
 * and holds the whole bottom state in one mutable state. When a tab-selection event arrives, only
 * the picker position in that state is replaced, which recomposes the content. CreditsTabPicker
 * keeps no state of its own: the selected index comes in as a parameter and user choices go out
 * through the callback.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import kotlin.random.Random
import kotlin.random.nextInt
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.common.data.model.PaymentApiModel
import ru.calrerel.dbosme.credit.common.data.model.PaymentListApiModel
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ContentSelector

// Preview with a randomly generated payment schedule, sorted by payment date.
@Preview
@Composable
private fun CreditsContentPreview2() {
    // remember keeps the random schedule fixed across recompositions, so switching tabs does not
    // generate new payments.
    val bottomContentTabState = remember {
        CreditsMapper.mapToUiModel(
            PaymentListApiModel((0 until 60)
                .map {
                    // Month and day are zero-padded so that the string sort on paymentDate is
                    // chronological: "2023-09-05" sorts before "2023-10-01", but unpadded
                    // "2023-9-5" would sort after it. Days stop at 28, so every month gives a real
                    // date.
                    PaymentApiModel(
                        it.toString(),
                        "${Random.nextInt(2022..2024)}-${Random.nextInt(1..12).toString().padStart(2, '0')}-${
                            Random.nextInt(1..28).toString().padStart(2, '0')
                        }",
                        BigDecimal(Random.nextInt(10000..50000)),
                        BigDecimal(Random.nextInt(10000..50000)),
                        BigDecimal(Random.nextInt(1000..5000)),
                        null
                    )
                }
                .sortedBy { it.paymentDate }),
            CurrencyCode.RUBLE.code
        )
    }
    var content by remember {
        mutableStateOf(
            Credits.BottomContentState.BottomCreditState(
                Credits.BottomContentState.CreditPickerPosition.DETAILS,
                true,
                details = Credits.BottomContentState.LoadedCreditDetailsTab(
                    Credits.CreditPaymentUI("10 000,00 ₽", "15 мая"),
                    Credits.PastDueDetailsUi(
                        "100 000,00 ₽",
                        "60 000,00 ₽",
                        "30 000,00 ₽",
                        "10 000,00 ₽"
                    )
                ),
                schedule = bottomContentTabState
            )
        )
    }

    CreditsContent(content, true) {
        if (it is Credits.ViewEvent.OnCreditTabSelected) {
            // copy keeps details and schedule and swaps only the position. The !! throws if no
            // CreditPickerPosition value equals the reported position.
            content = content.copy(
                tabPickerPosition = Credits.BottomContentState.CreditPickerPosition.values()
                    .find { value -> value.value == it.position }!!
            )
        }
    }
}

@Composable
internal fun CreditsTabPicker(tabPickerPosition: Int, onElementSelected: (Int) -> Unit) {
    Spacer(modifier = Modifier.height(14.dp))
    // The list order sets each tab's index: details comes first, then schedule.
    ContentSelector(
        listOf(R.string.credits_tab_title_details, R.string.credits_tab_title_schedule),
        tabPickerPosition,
        onElementSelected,
        20.dp
    )
}
