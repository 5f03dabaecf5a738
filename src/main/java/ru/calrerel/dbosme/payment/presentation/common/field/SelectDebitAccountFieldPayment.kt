/*
 * Debit-account picker that makes the base class concrete without adding any behaviour.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

class SelectDebitAccountFieldPayment(
    initialValue: SelectAccountFieldPayment.AccountFieldData,
    onClick: ((SelectAccountFieldPayment.AccountFieldData) -> Unit)? = null,
) : SelectAccountFieldPayment(initialValue, onClick)
