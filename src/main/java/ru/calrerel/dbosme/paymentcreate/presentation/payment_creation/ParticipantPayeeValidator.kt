package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Набор функций валидации PaymentParticipant и PaymentPayeeParticipant.
 */
open class ParticipantPayeeValidator : ParticipantValidator(), OnParticipantPayeeValidator {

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
        errorProvider: OnPayeeErrorProvider
    ): Boolean {
        // Unlike the template variant, an empty BIK or account is an error here.
        if (model is PaymentPayeeParticipant) {
            when {
                model.bik.get().isNullOrEmpty() -> model.errorBik.set(errorProvider.errorBik)
                // The !! cannot fail because the previous branch already caught null.
                model.bik.get()!!.length < 9 -> model.errorBik.set(errorProvider.errorBikNotCorrect)
                else -> model.errorBik.set(null)
            }
            when {
                model.accountNumber.get().isNullOrEmpty() -> model.errorAccount.set(errorProvider.errorAccountNumberIsNull)
                // Any length under 20 is an error. Twenty characters or more passes unless the
                // value is twenty zeros.
                model.accountNumber.get()?.length ?: 0 < 20 -> model.errorAccount.set(errorProvider.errorAccountNotCorrect)
                model.accountNumber.get()?.length == 20 && model.accountNumber.get() == "00000000000000000000" -> model.errorAccount.set(errorProvider.errorAccountNotCorrect)
                else -> model.errorAccount.set(null)
            }

            // The base name, INN and KPP checks always run, and their result is combined with the
            // BIK and account errors.
            return super<ParticipantValidator>.validation(model, errorProvider)
                    && model.errorBik.get().isNullOrEmpty()
                    && model.errorAccount.get().isNullOrEmpty()
        }

        return super<ParticipantValidator>.validation(model, errorProvider)
    }

    override fun validationInn(
        participant: PaymentParticipant,
        provider: ParticipantValidator.OnErrorProvider
    ) {
        // The non-resident flag only clears the error the base check set; it never adds one.
        super.validationInn(participant, provider)
        if (checkInnForNonResident(participant)) {
            participant.errorInn.set(null)
        }
    }

    /**
     * Adds the BIK and account messages to the participant message set.
     */
    interface OnPayeeErrorProvider : OnErrorProvider {
        /**
         * Сообщение об ошибке, если БИК не заполнен.
         */
        val errorBik: String

        /**
         * Шаблон ошибки заполнения БИК при проверке на некорректность заполнения.
         */
        val errorBikNotCorrect: String

        /**
         * Сообщение об ошибке, если номер счета не заполнен.
         */
        val errorAccountNumberIsNull: String

        /**
         * Шаблон ошибки заполнения номера счета при проверке на некорректность заполнения.
         */
        val errorAccountNotCorrect: String
    }
}
