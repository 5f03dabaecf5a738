/*
 * Validates a company payment's UIP, isZhk/zkhData, income-code and manual-tax fields, writing
 * messages from Android string resources into the error fields of DetailsCompanyPayment. The
 * inherited validation runs first, then the UIP check, then one check of the other fields; true
 * needs all four error fields empty and the inherited result true.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context

import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Валидация модели DetailsCompanyPayment.
 */
internal class DetailsCompanyPaymentValidator(
    validatorProvider: ValidatorContentProvider
) : BaseDetailsPaymentValidator(validatorProvider) {

    fun validationCompany(
        context: Context,
        details: DetailsCompanyPayment,
        paymentPayeeParticipant: PaymentPayeeParticipant
    ): Boolean {
        val baseValidation = super.validation(context, details, paymentPayeeParticipant)
        // An empty UIP is allowed; otherwise its length must be 20 or 25, or the value must be
        // exactly "0", so "123" gets number_uip_incorrect.
        when {
            details.uip.get().isNullOrEmpty() -> {
                details.errorUip.set(null)
            }
            details.uip.get()?.length != 20
                    && details.uip.get()?.length != 25
                    && !(details.uip.get()?.length == 1 && details.uip.get() == "0") -> {
                details.errorUip.set(context.getString(R.string.number_uip_incorrect))
            }
            // Only 20- or 25-character values reach here, so twenty zeros gets error_field_value.
            details.uip.get()?.length ?: 0 > 1 && details.uip.get()?.all { it == '0' } ?: false -> {
                details.errorUip.set(context.getString(R.string.error_field_value))
            }
            else -> {
                details.errorUip.set(null)
            }
        }

        when {
            // Only the first matching branch runs, and the other branches' error fields keep their
            // earlier values.
            details.isZhk.get() == true && details.zkhData == null -> {
                details.errorZkh.set(context.getString(R.string.zkh_input_error_no_zkh_id))
            }
            details.codeIncome.get().isNullOrEmpty() -> {
                details.errorCodeIncome.set(context.getString(R.string.code_income_empty_error))
            }
            // If errorManualTax already holds a message, no branch runs; a non-null taxValue
            // clears all three errors.
            details.errorManualTax.get().isNullOrEmpty() -> {
                if (details.taxValue.get() == null) {
                    details.errorManualTax.set(context.getString(R.string.manual_tax_empty_error))
                } else {
                    details.errorZkh.set(null)
                    details.errorManualTax.set(null)
                    details.errorCodeIncome.set(null)
                }
            }
        }

        return details.errorZkh.get().isNullOrEmpty()
                && details.errorManualTax.get().isNullOrEmpty()
                && details.errorCodeIncome.get().isNullOrEmpty()
                && details.errorUip.get().isNullOrEmpty()
                && baseValidation
    }
}
