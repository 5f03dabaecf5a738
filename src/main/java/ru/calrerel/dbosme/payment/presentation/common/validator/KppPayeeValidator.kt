/*
 * Checks a value through an injected function that returns a ValidationModel, and copies that
 * model's text into message so the error shown matches the last check. The companion supplies
 * validateKpp, which classifies a kpp and inn pair into a KppValidationResult and turns it into a
 * ValidationModel with the matching resource string. A caller can pass a lambda around validateKpp
 * as function. message is meaningful only after validate has run.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R

internal class KppPayeeValidator(val function: (String) -> ValidationModel) : ValidatorPayment<String> {

    /**
     * Holds emptyString() until the first validate call. After that it holds the text from the
     * most recent model, including the success text.
     */
    override var message = emptyString()

    companion object {

        private fun getKppValidationModel(
            kppValidationResult: KppValidationResult,
            resourceProvider: ResourceProvider
        ): ValidationModel = when (kppValidationResult) {
            KppValidationResult.Success -> ValidationModel(true, emptyString())
            KppValidationResult.KppEmpty -> ValidationModel(
                false,
                resourceProvider.getString(R.string.payment_field_payee_kpp_is_empty)
            )
            KppValidationResult.KppErrorForIndividual -> ValidationModel(
                false,
                resourceProvider.getString(R.string.payment_field_payee_kpp_is_empty_individual)
            )
            KppValidationResult.KppError -> ValidationModel(
                false,
                resourceProvider.getString(R.string.payment_field_payee_kpp_is_not_valid)
            )
        }

        fun validateKpp(
            kpp: String,
            inn: String,
            resourceProvider: ResourceProvider
        ) = validation(kpp, inn).let { getKppValidationModel(it, resourceProvider) }

        // Branches are tested top to bottom and the first match wins. For example, an empty kpp
        // with a 10-character inn gives KppEmpty, and the same kpp with a 12-character inn gives
        // KppErrorForIndividual.
        private fun validation(kpp: String, inn: String): KppValidationResult =
            when {
                kpp.isEmpty() && inn.length <= 10 -> KppValidationResult.KppEmpty
                kpp.isEmpty() && inn.length <= 12 -> KppValidationResult.KppErrorForIndividual
                // A kpp of "0" passes with a 12-character inn or an inn of "0". With a
                // 10-character inn it falls through to KppError on the next length check.
                kpp == "0" && inn.length == 12 -> KppValidationResult.Success
                kpp == "0" && inn == "0" -> KppValidationResult.Success
                kpp.length < 9 && inn.length <= 10 -> KppValidationResult.KppError
                kpp.length < 9 && inn.length <= 12 -> KppValidationResult.KppErrorForIndividual
                // Nine zeros are rejected. Any other kpp of nine or more characters reaches the
                // success branch.
                kpp.length == 9 && kpp == "000000000" -> KppValidationResult.KppError
                else -> KppValidationResult.Success
            }
    }

    /**
     * The message is stored before returning, so callers that read message after a failed check
     * get the text for this value.
     */
    override fun validate(value: String): Boolean {
        val validationModel = function(value)
        message = validationModel.message
        return validationModel.result
    }

    enum class KppValidationResult {

        Success,
        KppEmpty,
        KppErrorForIndividual,
        KppError
    }
}
