/*
 * Implements the details mapper by reading an SbpDetailsModel and turning it into lists of
 * DetailsField, each pairing a display value with a title string resource id. The list order is
 * the order in which fields are added. Dates are formatted through DateUtil into a resource
 * string, and amounts are combined with the ruble currency code. Optional model values add a field
 * only when they are present.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.SbpOperType

class SbpDetailsMapper constructor(private val resourceProvider: ResourceProvider) :
    ISbpDetailsMapper {

    /**
     * Any non-null type other than INCOME picks the payee title, while null and INCOME both give
     * the payer title.
     */
    override fun getPayerTitle(sbpOperType: SbpOperType?): Int =
        if (sbpOperType != null && sbpOperType != SbpOperType.INCOME)
            R.string.sbp_qr_details_payee_title
        else
            R.string.sbp_qr_details_payer_title

    override fun buildPaymentFields(inputModel: SbpDetailsModel) =
        mutableListOf<SbpDetailsViewModel.DetailsField>().apply {
            val id = inputModel.id
            // The pay date is formatted twice, as a date with a lettered month and as a time, and
            // the two results fill the short date resource's two arguments.
            val payDate =
                resourceProvider.getString(
                    R.string.sbp_qr_details_date_short,
                    DateUtil.formatDateMonthLetter(inputModel.payDate),
                    DateUtil.formatTime(inputModel.payDate)
                )
            // The ruble code is used for every amount, since the model carries no currency of its
            // own.
            val amount =
                CurrencyUtils.combineWithCurrency(
                    CurrencyCode.RUBLE.code,
                    inputModel.amount
                )
            // Identifier, date and sum are always added, so the list holds three to five entries.
            add(
                SbpDetailsViewModel.DetailsField(
                    id,
                    R.string.sbp_qr_details_identifier_title
                )
            )
            add(
                SbpDetailsViewModel.DetailsField(
                    payDate,
                    R.string.sbp_qr_details_date_title
                )
            )
            add(
                SbpDetailsViewModel.DetailsField(
                    amount,
                    R.string.sbp_qr_details_operation_sum_title
                )
            )
            // A null comment or status date skips its field rather than adding an empty row.
            if (inputModel.payComment != null) {
                add(
                    SbpDetailsViewModel.DetailsField(
                        inputModel.payComment,
                        R.string.sbp_qr_details_destination_title
                    )
                )
            }
            if (inputModel.statusDate != null) {
                add(
                    SbpDetailsViewModel.DetailsField(
                        inputModel.statusDate,
                        R.string.sbp_qr_details_status
                    )
                )
            }
        }

    override fun buildPayerFields(inputModel: SbpDetailsModel) =
        mutableListOf<SbpDetailsViewModel.DetailsField>().apply {
            // The sender phone is always added, and the full-name field follows only when sndFio
            // is non-null, giving one or two entries.
            add(
                SbpDetailsViewModel.DetailsField(
                    inputModel.sndPhone,
                    R.string.sbp_qr_details_phone_title
                )
            )
            inputModel.sndFio?.let {
                add(
                    SbpDetailsViewModel.DetailsField(
                        inputModel.sndFio,
                        R.string.sbp_qr_details_fio_title
                    )
                )
            }

        }

    /**
     * Always returns a non-null field, although the interface allows null.
     */
    override fun buildAccountField(accountNumber: String, accountAmount: String) =
        SbpDetailsViewModel.AccountField(accountNumber, accountAmount)
}
