/*
 * Carries a whole list of field validation errors in one exception.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions

class PaymentValidationException(val list: List<PaymentValidationError>): Exception() {
}
