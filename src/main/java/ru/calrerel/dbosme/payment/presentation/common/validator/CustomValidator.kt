/*
 * Wraps a caller-supplied predicate; both message and predicate are mutable and can be replaced
 * after construction.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal open class CustomValidator(
    open override var message: String,
    var function: (String) -> Boolean
) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return function.invoke(value)
    }
}
