/*
 * Three singleton outcomes; being sealed, a when over them can be exhaustive.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.template

sealed class TemplateResultEvent {
    object Saved : TemplateResultEvent()
    object ErrorNetwork : TemplateResultEvent()
    object ErrorGeneral : TemplateResultEvent()
}
