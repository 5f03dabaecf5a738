/*
 * Pairs one validation message with the payment field it concerns.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions

class PaymentValidationError(val typeField: PaymentField, val message: String) {

}
