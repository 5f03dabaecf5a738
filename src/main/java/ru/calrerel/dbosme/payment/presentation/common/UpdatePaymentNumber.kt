/*
 * Requests a document number for the selected account and stores it in the payment number field,
 * emitting an error event and clearing the text when the request fails.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest

internal class UpdatePaymentNumber(
  private val paymentNumberField: PaymentNumberField,
  private val model: BasePaymentViewModel<*, *>,
  private val selectedAccount: AccountEntity,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The target state is taken before the number is requested
    val currentValue = paymentNumberField.currentValue

    // Wrapping both the request and the numeric conversion means an exception from either is
    // captured as a failed result.
    val paymentNumber = runCatching {
      TextFieldValue(
        text = model.docNumberInteractor
          .getNumber(
            ClassTypeRequest.payRuDoc,
            selectedAccount.number
          )
          .toInt()
          .toString()
      )
    }

    if (paymentNumber.isFailure) {
      model.eventLiveData.value = CommonEvent.ShowDocNumberError
    }

    // A failed request clears the text but keeps the other properties of the field's existing
    // value.
    val newValue = paymentNumber
      .getOrDefault(paymentNumberField.currentValue.value.copy(text = emptyString()))

    // Loading ends on success and failure alike, before the new value is set.
    paymentNumberField.isLoading().value = false
    currentValue.value = newValue
  }
}
