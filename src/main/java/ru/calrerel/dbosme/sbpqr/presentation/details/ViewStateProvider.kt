/*
 * Supplies sample view states for Compose previews of the details screen: loading, a data state
 * filled with fixed sample values and string resource titles, and error. Preview tooling iterates
 * values and renders one preview per element, so every state of the screen can be checked without
 * a running view model.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import ru.calrerel.dbosme.sbpqr.R

class ViewStateProvider : PreviewParameterProvider<SbpDetailsViewModel.ViewState> {
    /**
     * Built once per provider instance. Payment and payer each hold DetailsField entries that pair
     * a display value with a string resource title, and accountField carries the account number
     * and the amount as preformatted strings.
     */
    private val data = SbpDetailsViewModel.DetailsState(
        brandName = "ООО «Ромашка»",
        payerTitle = R.string.sbp_qr_details_payer_title,
        accountField = SbpDetailsViewModel.AccountField(
            titleAccountNumber = "12345 678 9 0987 1234567",
            amount = "1 365 306,40 ₽"
        ),
        payment = listOf(
            SbpDetailsViewModel.DetailsField(
                value = "A11611026114250B00000657A12F979Z",
                title = R.string.sbp_qr_details_identifier_title
            ),
            SbpDetailsViewModel.DetailsField(
                value = "16 января 2023",
                title = R.string.sbp_qr_details_date_title
            ),
            SbpDetailsViewModel.DetailsField(
                value = "3 000 ₽",
                title = R.string.sbp_qr_details_operation_sum_title
            ),
            SbpDetailsViewModel.DetailsField(
                value = "Текст назначения",
                title = R.string.sbp_qr_details_destination_title
            )
        ),
        payer = listOf(
            SbpDetailsViewModel.DetailsField(
                value = "+7 *** ***-45-67",
                title = R.string.sbp_qr_details_phone_title
            ),
            SbpDetailsViewModel.DetailsField(
                value = "Петр Петрович И.",
                title = R.string.sbp_qr_details_fio_title
            )
        )
    )

    /**
     * Three elements give three preview variants, produced in this order: Loading, Data wrapping
     * the sample state, then Error.
     */
    override val values: Sequence<SbpDetailsViewModel.ViewState> = sequenceOf(
        SbpDetailsViewModel.ViewState.Loading,
        SbpDetailsViewModel.ViewState.Data(data),
        SbpDetailsViewModel.ViewState.Error
    )
}
