/*
 * Validates the payer's KPP, replacing the parent's rule when the INN is "0" or has 12 characters.
 * In that case only an empty or "0" KPP passes, and any other value gets errorKppInCorrect. All
 * other INNs go to the parent check.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

internal class PaymentOrTransferPayerValidator : ParticipantValidator() {
    override fun validationKpp(participant: PaymentParticipant, provider: OnErrorProvider) {
        if(participant.inn.get() == "0" || participant.inn.get()?.length == 12) {
            if ((participant.kpp.get()?.length ?: 0) == 0) {
                participant.errorKpp.set(null)
            } else {
                if (participant.kpp.get() == "0") {
                    participant.errorKpp.set(null)
                } else
                participant.errorKpp.set(provider.errorKppInCorrect)
            }
        } else {
            super.validationKpp(participant, provider)
        }
    }
}
