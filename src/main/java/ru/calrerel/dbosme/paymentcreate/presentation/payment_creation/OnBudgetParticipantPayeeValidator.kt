/*
 * Declares one Boolean check of a PaymentPayeeParticipant that takes its messages from an
 * OnBudgetPayeeErrorProvider.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

internal interface OnBudgetParticipantPayeeValidator {
    /**
     * Валидация модели данных бюджетного участника.
     */
    fun validation(
        model: PaymentPayeeParticipant,
        errorProvider: BudgetParticipantPayeeValidator.OnBudgetPayeeErrorProvider
    ): Boolean
}
