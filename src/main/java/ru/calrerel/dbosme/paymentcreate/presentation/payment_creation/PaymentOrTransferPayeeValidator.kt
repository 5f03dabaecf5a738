/*
 * Applies the same KPP rules as the template validator, on top of ParticipantPayeeValidator. A
 * nine-character KPP is flagged when the INN has 12 characters or is "0", and an empty or "0" KPP
 * clears the error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

internal class PaymentOrTransferPayeeValidator : ParticipantPayeeValidator() {
    override fun validationKpp(participant: PaymentParticipant, provider: OnErrorProvider) {
        super.validationKpp(participant, provider)
        if (participant.inn.get()?.length == 12 &&
            participant.kpp.get()?.length == 9
        ) {
            participant.errorKpp.set(provider.errorKppNotSetForIndividual)
        }
        if(participant.inn.get() == "0" && participant.kpp.get()?.length == 9){
            participant.errorKpp.set(provider.errorKppNotSetForIndividual)
        }
        if(checkInnForNonResident(participant) && (participant.kpp.get() == "0" || participant.kpp.get() == emptyString()) ){
            participant.errorKpp.set(null)
        }
        // Because this runs last, an empty or "0" KPP ends with no error whatever the parent set.
        if(participant.kpp.get().isNullOrEmpty() || participant.kpp.get() == "0"){
            participant.errorKpp.set(null)
        }
    }

}
