/*
 * Template check for company payments. It runs the base template validation with the payee
 * participant, then checks the optional uip field. The result also requires errorZkh and
 * errorManualTax to be empty; this method reads those slots but never sets them.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class DetailsCompanyPaymentTemplateValidator(validatorProvider: ValidatorContentProvider) :
    BaseDetailsPaymentTemplateValidator(validatorProvider)
{
    fun validationCompany(
        context: Context,
        details: DetailsCompanyPayment,
        paymentPayeeParticipant: PaymentPayeeParticipant
    ) : Boolean {
        val isValid = super.validation(context, details, paymentPayeeParticipant)
        val uip = details.uip.get()
        when {
            // An absent uip is accepted in a template.
            uip.isNullOrEmpty() -> details.errorUip.set(null)
            // Lengths 20 and 25 are accepted, as is a lone "0"; anything else gets the
            // incorrect-uip message.
            !(uip.length == 20 || uip.length == 25 || (uip.length == 1 && uip == "0")) ->
                details.errorUip.set(context.getString(R.string.number_uip_incorrect))
            // Long values made only of zeros, such as twenty zeros, are rejected even though their
            // length is valid.
            uip.length > 1 -> {
                val ceckZero = uip.all { it == '0' }
                if(ceckZero) details.errorUip.set(context.getString(R.string.error_field_value))
                else details.errorUip.set(null)
            }
            else -> details.errorUip.set(null)
        }
        return details.errorZkh.get().isNullOrEmpty()
                && details.errorManualTax.get().isNullOrEmpty()
                && details.errorUip.get().isNullOrEmpty()
                && isValid
    }
}
