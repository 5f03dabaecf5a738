/*
 * Declares the two mappings from one SbpDetailsModel into lists of titled DetailsField rows for
 * the refund screen's details and payee sections.
 */
package ru.calrerel.dbosme.sbpqr.presentation.refund

import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel

interface ISbpRefundMapper {

    fun buildDetailsFields(inputModel: SbpDetailsModel): List<SbpDetailsViewModel.DetailsField>

    fun buildPayeeFields(inputModel: SbpDetailsModel): List<SbpDetailsViewModel.DetailsField>
}
