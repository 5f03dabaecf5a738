/*
 * Checks a PaymentParticipant's name, INN and KPP in required mode, where empty fields are errors,
 * using the same format rules as the template checks. Each check writes its verdict into the
 * participant's error field. validation then returns true only when the INN, name and KPP error
 * fields are all empty. ParticipantPayeeValidator extends this class and overrides validationInn,
 * and that override is what validation calls. Messages come from an OnErrorProvider
 * implementation.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

/**
 * Набор функций валидации PaymentParticipant.
 */
open class ParticipantValidator {

    private fun validationNameParticipant(
        participant: PaymentParticipant,
        provider: OnErrorProvider
    ) {
        when {
            // An empty name is flagged before the 160-character limit is checked.
            participant.name.get().isNullOrEmpty() -> participant.errorName.set(provider.errorName)
            participant.name.get()?.length ?: 0 > 160 -> participant.errorName.set(provider.errorNamePayeeNotCorrect)
            else -> participant.errorName.set(null)
        }
    }

    /**
     * Валидация модели данных участника.
     */
    open fun validation(
        model: PaymentParticipant,
        errorProvider: OnErrorProvider
    ): Boolean {
        // The three checks are independent, because validationKpp reads the raw INN and not
        // errorInn.
        validationNameParticipant(model, errorProvider)
        validationInn(model, errorProvider)
        validationKpp(model, errorProvider)

        return model.errorInn.get().isNullOrEmpty()
                && model.errorName.get().isNullOrEmpty()
                && model.errorKpp.get().isNullOrEmpty()
    }

    /**
     * Валидация инн.
     */
    open fun validationInn(
        participant: PaymentParticipant,
        provider: OnErrorProvider
    ) {
        val inn = participant.inn.get()
        when {
            // An empty or null INN is flagged with errorInn here; after that, the same accepted
            // forms apply, such as "0" or a 10-character value not starting with "00".
            inn.isNullOrEmpty() -> participant.errorInn.set(provider.errorInn)
            inn.length == 5 && inn != "00000" -> participant.errorInn.set(null)
            inn.length == 10 && !inn.startsWith("00") -> participant.errorInn.set(null)
            inn.length == 12 && (!inn.startsWith("00") || inn == "000000000000") -> participant.errorInn.set(null)
            inn == "0" -> participant.errorInn.set(null)
            else -> participant.errorInn.set(provider.errorInnInCorrect)
        }
    }

    /**
     * Валидация кпп участника.
     */
    open fun validationKpp(
        participant: PaymentParticipant,
        provider: OnErrorProvider
    ) {
        when {
            // A null INN counts as length 0, so an empty KPP with an empty INN gets errorKpp.
            participant.kpp.get().isNullOrEmpty() && participant.inn.get()?.length ?: 0 <= 10 -> participant.errorKpp.set(
                provider.errorKpp
            )
            // An empty KPP with an 11- or 12-character INN gets errorKppForIndividual. With a
            // longer INN, no branch matches until the else branch clears the error.
            participant.kpp.get().isNullOrEmpty() && participant.inn.get()?.length ?: 0 <= 12 -> participant.errorKpp.set(
                provider.errorKppForIndividual
            )
            // "0" is a valid KPP only with a 12-character INN or with INN "0". With a 10-character
            // INN, it falls to the next branch and gets errorKppInCorrect.
            participant.kpp.get() == "0" && participant.inn.get()?.length == 12 -> participant.errorKpp.set(null)
            participant.kpp.get() == "0" && participant.inn.get()?.length == 1 && participant.inn.get() == "0" -> participant.errorKpp.set(
                null
            )
            participant.kpp.get()?.length ?: 0 < 9 && participant.inn.get()?.length ?: 0 <= 10 -> participant.errorKpp.set(
                provider.errorKppInCorrect
            )
            participant.kpp.get()?.length ?: 0 < 9 && participant.inn.get()?.length ?: 0 <= 12 -> participant.errorKpp.set(
                provider.errorKppForIndividual
            )
            // Nine zeros is flagged; any other nine-character KPP is cleared by the else branch.
            participant.kpp.get()?.length == 9 && participant.kpp.get() == "000000000" -> participant.errorKpp.set(
                provider.errorKppInCorrect
            )
            else -> participant.errorKpp.set(null)
        }
    }

    /**
     * Интерфейс, для получения сообщения об ошибке валидации участников.
     */
    interface OnErrorProvider {
        /**
         * Сообщение о не корректном заполнении ИНН.
         */
        val errorInnInCorrect: String

        val errorKppNotSetForIndividual: String

        /**
         * Сообщение для пустого поля КПП, если ИНН не длиннее 10 символов.
         */
        val errorKpp: String

        /**
         * Сообщение для поля КПП, если ИНН меньше либо равен 12 символам.
         */
        val errorKppForIndividual: String

        /**
         * Сообщение, если ИНН не заполнен.
         */
        val errorInn: String

        /**
         * Шаблон ошибки заполнения КПП при проверке на некорректность заполнения.
         */
        val errorKppInCorrect: String

        /**
         * Сообщение при пустом наименовании участника.
         */
        val errorName: String

        /**
         * Сообщение, если наименование участника длиннее 160 символов.
         */
        val errorNamePayeeNotCorrect: String?
    }
}
