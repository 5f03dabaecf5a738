/*
 * Copies a debit account field's selected account index into a shared Ref, so the holder of that
 * Ref reads the latest choice.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlin.jvm.internal.Ref
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment

class SelectedAccountFlowHandler(
    private val initialAccId: Ref.ObjectRef<Any>
) : (SelectDebitAccountFieldPayment) -> Unit {
    override fun invoke(payment: SelectDebitAccountFieldPayment) {
        // Throws ClassCastException if the current value is not an AccountFieldData.
        val accountFieldData = payment.currentValue.value as SelectAccountFieldPayment.AccountFieldData
        initialAccId.element = accountFieldData.selectedAccountIdx
    }
}
