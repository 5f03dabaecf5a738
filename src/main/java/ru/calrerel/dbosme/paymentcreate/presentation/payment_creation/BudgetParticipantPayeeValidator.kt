/*
 * Checks a budget payee in two stages. It first runs the wrapped participant validator, then
 * checks the inn and uin fields of the same model. For each of those two fields it writes a
 * message from the error provider into the field's error slot, or null to clear it. The result is
 * true only if the wrapped check passed and both slots are empty afterwards.
 * OnBudgetPayeeErrorProvider adds the uin messages on top of the base provider.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class BudgetParticipantPayeeValidator(
    private val validator: ParticipantPayeeValidator
) : OnBudgetParticipantPayeeValidator {

    private fun containsOnlyZero(field:String) : Boolean {
        return field.all{ it == '0' }
    }

    override fun validation(model: PaymentPayeeParticipant, errorProvider: OnBudgetPayeeErrorProvider): Boolean =
        with(model) {
            val isValid = validator.validation(model, errorProvider)
            val inn = inn.get()
            when {
                inn.isNullOrEmpty() -> errorInn.set(errorProvider.errorInn)
                // Ten zeros has the right length but is still rejected; any other ten-character
                // value clears the error.
                inn.length == 10 && inn == "0000000000" ->
                    errorInn.set(errorProvider.errorInnInCorrect)
                inn.length != 10 -> errorInn.set(errorProvider.errorInnInCorrect)
                else -> errorInn.set(null)
            }
            val uin = uin.get()
            when {
                uin.isNullOrEmpty() -> errorUin.set(errorProvider.errorUinIsNull)
                // Accepted uin lengths are 20, 25, a lone "0", or exactly 4 when accountNumber
                // starts with "0". Otherwise the message depends on that same account prefix.
                !(uin.length == 20 || uin.length == 25 || (uin.length == 1 && uin == "0")
                        || (accountNumber.get()?.startsWith("0") == true && uin.length == 4)) ->
                    errorUin.set(
                        if (accountNumber.get()?.startsWith("0") == true)
                            errorProvider.errorUinNotCorrectAlternative
                        else errorProvider.errorUinNotCorrect  )
                // With a "0" account prefix, "1234" passes but "0000" gets the four-zero message.
                accountNumber.get()?.startsWith("0") == true && uin.length == 4 && containsOnlyZero(uin) ->
                    errorUin.set(errorProvider.errorUinFourZeros)
                // Longer values made only of zeros, such as twenty zeros, are rejected; a lone "0"
                // reaches the else branch and clears.
                uin.length > 1 ->
                    if(containsOnlyZero(uin)) errorUin.set(errorProvider.errorUinValue)
                    else errorUin.set(null)
                else -> errorUin.set(null)
            }

            // The error slots are read back after being set, so the result reflects this call's
            // checks.
            isValid && errorUin.get().isNullOrEmpty() && errorInn.get().isNullOrEmpty()
        }

    interface OnBudgetPayeeErrorProvider : ParticipantPayeeValidator.OnPayeeErrorProvider {
        val errorUinIsNull: String
        val errorUinNotCorrect: String
        val errorUinNotCorrectAlternative: String
        val errorUinFourZeros: String
        val errorUinValue: String
    }
}
