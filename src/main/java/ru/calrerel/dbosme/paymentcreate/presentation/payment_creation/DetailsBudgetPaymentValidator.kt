/*
 * Full budget tax check for a payment. It runs the base validation, then checks each tax field in
 * turn. An empty field gets its required-field message, a malformed one gets a format message, and
 * a valid one has its error cleared. The method returns true only if the base check passed and all
 * eight error slots it set are empty afterwards. Unlike the template validator, every field here
 * is required.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment

class DetailsBudgetPaymentValidator(validatorProvider: ValidatorContentProvider): BaseDetailsPaymentValidator(validatorProvider) {

    fun validationTaxesField(context: Context, details: DetailsBudgetPayment): Boolean {

        val isValid = validation(context, details) // as base

        val stage = details.stage.get()
        // Stage, compiler status, bcc, base tax payment and tax date are checked only for
        // presence, never for format.
        if (stage.isNullOrEmpty()) {
            details.errorStage.set(context.getString(R.string.stage_is_empty))
        } else details.errorStage.set(null)

        //compilerStatus
        val compilerStatus = details.compilerStatus.get()
        if (compilerStatus.isNullOrEmpty()) {
            details.errorCompilerStatus.set(context.getString(R.string.compiler_status_is_empty))
        } else details.errorCompilerStatus.set(null)

        //bcc
        val bcc = details.bcc.get()
        if (bcc.isNullOrEmpty()) {
            details.errorBcc.set(context.getString(R.string.bcc_is_empty))
        } else details.errorBcc.set(null)

        //taxPeriod
        // не может содержать букв или весь формат 10
        val taxPeriod = details.taxPeriod.get() ?: emptyString()
        // Emptiness must be tested first. The digit rules below treat "" as all digits of length 0
        // and would clear the error.
        if (taxPeriod.isEmpty()) {
            details.errorTaxPeriod.set(context.getString(R.string.tax_period_is_empty))
        } else if ((taxPeriod.matches(".*[А-Яа-я].*".toRegex()) || taxPeriod.contains(".")) && taxPeriod.length != 10) {
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        } else if (taxPeriod.all { it.isDigit() } && taxPeriod.length > 1 && taxPeriod.length != 8){
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        } else if (taxPeriod.all { it.isDigit() } && taxPeriod.length == 1 && taxPeriod != "0") {
            details.errorTaxPeriod.set(context.getString(R.string.error_field_value))
        }else details.errorTaxPeriod.set(null)

        //baseTaxPayment
        val baseTaxPayment = details.baseTaxPayment.get()
        if (baseTaxPayment.isNullOrEmpty()) {
            details.errorBaseTaxPayment.set(context.getString(R.string.base_tax_is_empty))
        } else details.errorBaseTaxPayment.set(null)

        //dateTax
        val dateTax = details.dateTax.get()
        if (dateTax.isNullOrEmpty()) {
            details.errorDateTax.set(context.getString(R.string.date_tax_is_empty))
        } else details.errorDateTax.set(null)

        //numberTax
        val numberTax = details.numberTax.get() ?: emptyString()
        when {
            // Any non-empty number passes, whatever its length, except exactly fifteen zeros.
            numberTax.isEmpty() -> details.errorNumberTax.set(context.getString(R.string.number_payment_is_empty))
            (numberTax.length == 15 && numberTax == "000000000000000")  -> details.errorNumberTax.set(context.getString(R.string.error_field_value))
            else -> details.errorNumberTax.set(null)
        }

        //oktmo
        val oktmo = details.oktmo.get() ?: emptyString()
        when {
            // Unlike the template check, oktmo is required here. The length and all-zero rules
            // match the template version.
            oktmo.isEmpty() -> details.errorOktmo.set(context.getString(R.string.oktmo_is_empty))
            !(oktmo.length == 8 || oktmo.length == 11 || (oktmo.length == 1 && oktmo == "0")) -> details.errorOktmo.set(context.getString(R.string.oktmo_input_error))
            (oktmo.length == 8 && oktmo == "00000000") || (oktmo.length == 11 && oktmo == "00000000000") -> details.errorOktmo.set(context.getString(R.string.error_field_value))
            else -> details.errorOktmo.set(null)
        }

        // Slots are read back after being set, and all must be empty along with the base result.
        return details.errorStage.get().isNullOrEmpty()
                && details.errorCompilerStatus.get().isNullOrEmpty()
                && details.errorBcc.get().isNullOrEmpty()
                && details.errorTaxPeriod.get().isNullOrEmpty()
                && details.errorBaseTaxPayment.get().isNullOrEmpty()
                && details.errorDateTax.get().isNullOrEmpty()
                && details.errorNumberTax.get().isNullOrEmpty()
                && details.errorOktmo.get().isNullOrEmpty()
                && isValid
    }
}
