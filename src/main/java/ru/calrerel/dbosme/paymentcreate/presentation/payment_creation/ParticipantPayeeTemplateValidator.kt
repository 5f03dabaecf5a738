/*
 * Adds bank-detail checks for payee participants on top of the template participant checks, where
 * empty BIK and account fields get no error. validation writes errorBik and errorAccount, runs the
 * inherited name, INN and KPP checks, and returns true only if every one of those error fields is
 * empty. The inherited check calls validationInn through virtual dispatch, so the override here
 * takes effect inside validation.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Набор функций валидации PaymentParticipant и PaymentPayeeParticipant.
 */
internal open class ParticipantPayeeTemplateValidator : ParticipantTemplateValidator(),
    OnParticipantPayeeValidator {

    /**
     * Проверка ИНН нерезидента.
     * @return true - если ИНН состоит из десяти нулей и установлен чекбокс нерезидента.
     */
    internal fun checkInnForNonResident(model: PaymentParticipant): Boolean {
        return if (model is PaymentPayeeParticipant) {
            model.inn.get()?.length == 10
                    && model.inn.get() == "0000000000"
                    && model.checkBoxNonResident.get() == true
        } else {
            false
        }
    }

    /**
     * Валидация модели данных участника.
     */
    override fun validation(
        model: PaymentParticipant,
        errorProvider: ParticipantPayeeValidator.OnPayeeErrorProvider
    ): Boolean {
        return if (model is PaymentPayeeParticipant) {
            // A BIK of 1 to 8 characters is flagged; an empty one or one of 9 or more characters
            // is cleared.
            when (model.bik.get()?.length ?: 0) {
                in 1..8 -> model.errorBik.set(errorProvider.errorBikNotCorrect)
                else -> model.errorBik.set(null)
            }

            when {
                // An account of 1 to 19 characters, or exactly twenty zeros, is flagged; an empty
                // one passes.
                model.accountNumber.get()?.length ?: 0 in 1..19 -> model.errorAccount.set(errorProvider.errorAccountNotCorrect)
                model.accountNumber.get()?.length == 20 && model.accountNumber.get() == "00000000000000000000" -> model.errorAccount.set(errorProvider.errorAccountNotCorrect)
                else -> model.errorAccount.set(null)
            }

            super<ParticipantTemplateValidator>.validation(model, errorProvider)
                    && model.errorBik.get().isNullOrEmpty()
                    && model.errorAccount.get().isNullOrEmpty()
        } else {
            // Other participant types get only the inherited checks.
            super<ParticipantTemplateValidator>.validation(model, errorProvider)
        }
    }

    override fun validationInn(
        participant: PaymentParticipant,
        provider: ParticipantValidator.OnErrorProvider
    ) {
        // The base check runs first and is then overridden: "0000000000" is normally rejected for
        // starting with "00", but is cleared when checkBoxNonResident is set.
        super.validationInn(participant, provider)
        if (checkInnForNonResident(participant)) {
            participant.errorInn.set(null)
        }
    }
}
