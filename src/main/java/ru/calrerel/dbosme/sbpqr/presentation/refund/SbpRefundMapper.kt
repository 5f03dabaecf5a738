/*
 * Converts a SbpDetailsModel into title and value rows for the refund screen. One method builds
 * the amount and identifier rows, and the other builds the payee rows.
 */
package ru.calrerel.dbosme.sbpqr.presentation.refund

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel

internal class SbpRefundMapper : ISbpRefundMapper {

    /**
     * The amount is always formatted with the ruble code, whatever the model holds, and it is
     * followed by the identifier row.
     */
    override fun buildDetailsFields(
        inputModel: SbpDetailsModel
    ): List<SbpDetailsViewModel.DetailsField> = mutableListOf(
        SbpDetailsViewModel.DetailsField(
            value = CurrencyUtils.combineWithCurrency(
                CurrencyCode.RUBLE.code, inputModel.amount
            ),
            title = R.string.sbp_qr_refund_sum_title
        ),
        SbpDetailsViewModel.DetailsField(
            value = inputModel.id,
            title = R.string.sbp_qr_details_identifier_title
        )
    )

    /**
     * The phone row always comes first.
     */
    override fun buildPayeeFields(
        inputModel: SbpDetailsModel
    ): List<SbpDetailsViewModel.DetailsField> = mutableListOf(
        SbpDetailsViewModel.DetailsField(
            value = inputModel.sndPhone,
            title = R.string.sbp_qr_details_phone_title
        )
    ).apply {
        // A name row is appended only when sndFio is non-null, so the list has either one or two
        // entries.
        inputModel.sndFio?.let { fio ->
            add(
                SbpDetailsViewModel.DetailsField(
                    value = fio,
                    title = R.string.sbp_qr_details_fio_title
                )
            )
        }
    }
}
