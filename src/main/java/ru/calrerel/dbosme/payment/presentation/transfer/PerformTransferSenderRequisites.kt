/*
 * Loads requisites for the sender account through requisitesInteractor, the same call the
 * recipient variant makes with another account.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

internal suspend fun TransferPaymentViewModel.performTransferSenderRequisites(
    senderAccountNumber: String,
): RequisitesDetailsModel = requisitesInteractor.getRequisites(senderAccountNumber)
