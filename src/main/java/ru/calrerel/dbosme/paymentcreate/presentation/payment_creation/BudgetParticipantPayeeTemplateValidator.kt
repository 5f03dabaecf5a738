/*
 * Validates a budget payee in a template. It first delegates to ParticipantPayeeTemplateValidator
 * and then applies its own INN rule. The INN is optional, but when it is given it must be exactly
 * 10 characters and not all zeros.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Валидатор экрана получателя при заполнения шаблона платежа на бюджет.
 * При валидации полей формы устанавливаются сообщения ошибок и показывается,
 * выделяются не валидные поля.
 */
internal class BudgetParticipantPayeeTemplateValidator(private val validator: ParticipantPayeeTemplateValidator) :
    OnBudgetParticipantPayeeValidator {

    /**
     * Валидация формы получателя
     */
    override fun validation(
        detailsParticipant: PaymentPayeeParticipant,
        provider: BudgetParticipantPayeeValidator.OnBudgetPayeeErrorProvider,
    ): Boolean {

        // The delegate runs first, so this INN check overwrites any errorInn the delegate set.
        val isValid = validator.validation(detailsParticipant, provider)

        when {
            detailsParticipant.inn.get().isNullOrEmpty() -> {
                detailsParticipant.errorInn.set(null)
            }
            else -> {
                when {
                    // Ten zeros has the right length but is still rejected.
                    detailsParticipant.inn.get()?.length == 10 && detailsParticipant.inn.get() == "0000000000" -> {
                        detailsParticipant.errorInn.set(provider.errorInnInCorrect)
                    }
                    // Any length other than 10 fails; for example, a 9-character INN gets
                    // errorInnInCorrect.
                    detailsParticipant.inn.get()?.length != 10 -> {
                        detailsParticipant.errorInn.set(provider.errorInnInCorrect)
                    }
                    else -> {
                        detailsParticipant.errorInn.set(null)
                    }
                }
            }
        }

        // Both the delegate's result and an empty errorInn are required for a true result.
        return isValid && detailsParticipant.errorInn.get().isNullOrEmpty()

    }
}
