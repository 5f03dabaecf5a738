/*
 * Flattens the fields of all steps, in step order, into a list of each field's current value,
 * built inside i3.q.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.runtime.i3

private class FieldsDataMapper {

    suspend operator fun invoke(state: BasePaymentViewModel.PaymentViewState) = i3.q {
        state.steps.flatMap { step -> step.fields }
            .map { field ->
                field.currentValue
                    .value
            }
    }
}
