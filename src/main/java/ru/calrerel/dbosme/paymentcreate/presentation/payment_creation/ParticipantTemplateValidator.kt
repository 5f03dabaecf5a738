/*
 * Checks a PaymentParticipant's name, INN and KPP in template mode, where an empty field is never
 * an error. Each check writes its verdict into the participant's own error field. validation runs
 * the checks and then reads those fields back. The INN and KPP checks are open, and validation
 * calls them through virtual dispatch, so subclass overrides change its result. Messages come from
 * ParticipantValidator.OnErrorProvider.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

/**
 * Набор функций валидации PaymentParticipant без проверки обязательных полей.
 */
internal open class ParticipantTemplateValidator {

    private fun validationNameParticipant(
        participant: PaymentParticipant,
        provider: ParticipantValidator.OnErrorProvider
    ) {
        when {
            // Only a name over 160 characters is flagged.
            participant.name.get()?.length ?: 0 > 160 -> participant.errorName.set(provider.errorNamePayeeNotCorrect)
            else -> participant.errorName.set(null)
        }
    }

    /**
     * Валидация модели данных участника
     */
    open fun validation(
        model: PaymentParticipant,
        errorProvider: ParticipantValidator.OnErrorProvider
    ): Boolean {
        validationNameParticipant(model, errorProvider)
        validationInn(model, errorProvider)
        validationKpp(model, errorProvider)

        // Reads back the fields just written by the three checks.
        return model.errorInn.get().isNullOrEmpty()
                && model.errorName.get().isNullOrEmpty()
                && model.errorKpp.get().isNullOrEmpty()
    }

    /**
     * Валидация инн.
     */
    open fun validationInn(
        participant: PaymentParticipant,
        provider: ParticipantValidator.OnErrorProvider
    ) {
        val inn = participant.inn.get()
        // Accepted forms are: 5 characters other than "00000", 10 not starting with "00", 12 not
        // starting with "00" or exactly twelve zeros, or "0". For example, "0012345678" gets
        // errorInnInCorrect.
        when {
            inn.isNullOrEmpty() -> participant.errorInn.set(null)
            inn.length == 5 && inn != "00000" -> participant.errorInn.set(null)
            inn.length == 10 && !inn.startsWith("00") -> participant.errorInn.set(null)
            inn.length == 12 && (!inn.startsWith("00") || inn == "000000000000") -> participant.errorInn.set(
                null
            )
            inn == "0" -> participant.errorInn.set(null)
            else -> participant.errorInn.set(provider.errorInnInCorrect)
        }
    }

    /**
     * Валидация кпп участника.
     */
    open fun validationKpp(
        participant: PaymentParticipant,
        provider: ParticipantValidator.OnErrorProvider
    ) {
        // Branch order matters. "0" is accepted with a 12-character INN or INN "0". A shorter KPP
        // gets errorKppInCorrect when the INN has at most 10 characters (or is null), and
        // errorKppForIndividual when it has 11 or 12. For example, KPP "12345" with a 12-character
        // INN gets errorKppForIndividual.
        when {
            participant.kpp.get().isNullOrEmpty() -> participant.errorKpp.set(null)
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
            // Nine zeros is flagged; any other nine-character value falls to the else branch.
            participant.kpp.get()?.length == 9 && participant.kpp.get() == "000000000" -> participant.errorKpp.set(
                provider.errorKppInCorrect
            )
            else -> participant.errorKpp.set(null)
        }
    }
}
