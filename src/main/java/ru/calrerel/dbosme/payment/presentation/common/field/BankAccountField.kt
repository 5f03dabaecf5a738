/*
 * Holds a bank account number as Compose state that starts hidden and enabled, is valid only when
 * non-blank, and renders no UI of its own.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public class BankAccountField(
    initialValue: String
) : FieldPayment<String> {
    override val currentValue: MutableState<String> = mutableStateOf(initialValue)
    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)
    override val isVisible: MutableState<Boolean> = mutableStateOf(false)

    override fun isValid(): Boolean {
        // Whitespace-only values such as "  " count as invalid.
        return currentValue.value.isNotBlank()
    }

    public fun onValueChanged(value: String) {
        currentValue.value = value
    }

    @Composable
    override fun Render() {
    }
}
