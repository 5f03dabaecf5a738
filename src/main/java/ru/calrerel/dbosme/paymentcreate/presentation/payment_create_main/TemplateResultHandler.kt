/*
 * Function object that passes each TemplateResultEvent unchanged to the fragment's
 * handleTemplateResult, returning nothing.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.template.TemplateResultEvent

private class TemplateResultHandler(private val fragment: PaymentCreateFragment) : (TemplateResultEvent) -> Unit {

    override fun invoke(event: TemplateResultEvent) {
        fragment.handleTemplateResult(event)
    }

}
