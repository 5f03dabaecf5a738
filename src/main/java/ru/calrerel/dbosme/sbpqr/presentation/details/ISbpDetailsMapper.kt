/*
 * Declares how an SbpDetailsModel becomes screen content: a heading string resource id,
 * label-value field lists for the payment and payer sections, and an optional account row.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import ru.calrerel.dbosme.sbpqr.presentation.SbpOperType

/**
 * [SbpDetailsModel] presentation model mapper.
 */
interface ISbpDetailsMapper {

    fun getPayerTitle(sbpOperType: SbpOperType?): Int

    fun buildPaymentFields(inputModel: SbpDetailsModel): List<SbpDetailsViewModel.DetailsField>

    fun buildPayerFields(inputModel: SbpDetailsModel): List<SbpDetailsViewModel.DetailsField>

    fun buildAccountField(
        accountNumber: String,
        accountAmount: String
    ): SbpDetailsViewModel.AccountField?
}
