package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

/**
 * Валидация модели данных участника.
 */
interface OnParticipantPayeeValidator {
    /**
     * Валидация модели данных участника.
     */
    fun validation(
        model: PaymentParticipant,
        errorProvider: ParticipantPayeeValidator.OnPayeeErrorProvider
    ): Boolean
}
