/*
 * Template version of the budget tax check. It runs the base template validation, then re-checks
 * the tax period and oktmo fields and sets or clears their error slots from string resources.
 * Unlike DetailsBudgetPaymentValidator, it accepts an empty tax period and an empty oktmo. The
 * result also reads the error slots for stage, compiler status, bcc and base tax payment, which
 * this method does not set, so it depends on values left there by earlier calls.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment

class DetailsBudgetPaymentTemplateValidator(validatorProvider: ValidatorContentProvider) : BaseDetailsPaymentTemplateValidator(validatorProvider) {

    fun validationTaxesField(context: Context, details: DetailsBudgetPayment): Boolean {

        val isValid = validation(context, details) //as base

        //taxPeriod
        // не может содержать букв "." или весь формат 10
        val taxPeriod = details.taxPeriod.get() ?: emptyString()
        // A value containing a Cyrillic letter or a dot must be exactly 10 characters, so "12.34"
        // fails. An empty value counts as all digits with length 0, so no branch fires and the
        // error is cleared.
        if ((taxPeriod.matches(".*[А-Яа-я].*".toRegex()) || taxPeriod.contains(".")) && taxPeriod.length != 10) {
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        } else if (taxPeriod.all { it.isDigit() } && taxPeriod.length > 1 && taxPeriod.length != 8) {
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        }else if (taxPeriod.all { it.isDigit() } && taxPeriod.length == 1 && taxPeriod != "0") {
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        }else details.errorTaxPeriod.set(null)

        val oktmo = details.oktmo.get() ?: emptyString()
        when {
            // An empty oktmo is allowed in a template.
            oktmo.isEmpty() -> details.errorOktmo.set(null)
            // Accepted lengths are 8, 11 or a lone "0"; eight or eleven zeros are then rejected by
            // the next branch.
            !(oktmo.length == 8 || oktmo.length == 11 || (oktmo.length == 1 && oktmo == "0")) -> details.errorOktmo.set(context.getString(R.string.oktmo_input_error))
            (oktmo.length == 8 && oktmo == "00000000") || (oktmo.length == 11 && oktmo == "00000000000") -> details.errorOktmo.set(context.getString(R.string.error_field_value))
            else -> details.errorOktmo.set(null)
        }

        // Inside with(details), each local holds true when the matching error slot is empty.
        val errorStage = with(details) { (errorStage.get().isNullOrEmpty()) }
        val errorCompilerStatus = with(details) { (errorCompilerStatus.get().isNullOrEmpty()) }
        val errorBcc = with(details) { (errorBcc.get().isNullOrEmpty()) }
        val errorTaxPeriod = with(details) { (errorTaxPeriod.get().isNullOrEmpty()) }
        val errorBaseTaxPayment = with(details) { (errorBaseTaxPayment.get().isNullOrEmpty()) }
        val errorOktmo = with(details) { (errorOktmo.get().isNullOrEmpty()) }
        return errorStage
                && errorCompilerStatus
                && errorBcc
                && errorTaxPeriod
                && errorBaseTaxPayment
                && errorOktmo
                && isValid
    }
}
