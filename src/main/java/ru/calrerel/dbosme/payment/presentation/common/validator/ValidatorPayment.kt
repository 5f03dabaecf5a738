/*
 * Contract: validate returns pass/fail for a value and exposes a message.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

interface ValidatorPayment<T : Any> {
    val message: String
    fun validate(value: T): Boolean
}
