/*
 * Runs the optional onSubscribe hook with the payment field first, then runs block on that field
 * inside i3.q and returns what i3.q yields.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.runtime.i3

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

private class FieldSnapshotStateMapper<R>(
    private val onSubscribe: ((FieldPayment<*>) -> Unit)?,
    private val block: (FieldPayment<*>) -> R
) {
    suspend operator fun invoke(payment: FieldPayment<*>) = run {
        onSubscribe?.invoke(payment)
        i3.q { block(payment) }
    }

}
