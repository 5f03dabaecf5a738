/*
 * Suspends while requisitesInteractor fetches the requisites details for the given recipient
 * account number.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

internal suspend fun TransferPaymentViewModel.performTransferRecipientRequisites(
    recipientAccountNumber: String,
): RequisitesDetailsModel = requisitesInteractor.getRequisites(recipientAccountNumber)
