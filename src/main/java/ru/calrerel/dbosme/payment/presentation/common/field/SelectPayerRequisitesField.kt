/*
 * Holds the payer requisites chosen for a payment as Compose state, drawn by
 * SelectPayerRequisitesFieldRender. onValueChanged replaces the whole model at once, and the field
 * counts as valid only when inn, name and kpp are all filled in.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel

internal class SelectPayerRequisitesField(
    val initialValue: PayerInputModel,
    val onSenderClick: () -> Unit
) : FieldPayment<PayerInputModel> {

    override val currentValue: MutableState<PayerInputModel> = mutableStateOf(initialValue)

    fun onValueChanged(model: PayerInputModel) {
        currentValue.value = model
    }

    override val isVisible: MutableState<Boolean> = mutableStateOf(true)
    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)

    @Composable
    override fun Render() {
        SelectPayerRequisitesFieldRender(field = this)
    }

    /**
     * A whitespace-only inn, name or kpp also fails, because isNotBlank rejects it.
     */
    override fun isValid(): Boolean = with(currentValue.value) {
            inn.isNotBlank() && name.isNotBlank() && kpp.isNotBlank()
        }

}
