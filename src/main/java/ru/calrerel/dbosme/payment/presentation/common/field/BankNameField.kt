/*
 * Holds the payee bank name as Compose state that starts disabled, with initial visibility given
 * by the caller and drawing delegated to BankNameFieldRender.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

import ru.calrerel.dbosme.payment.R

public class BankNameField(
    initialValue: String,
    initiallyVisible: Boolean,
    @StringRes val labelStringRes: Int = R.string.payment_field_payee_bank_name_label,
) : FieldPayment<String> {

    override val currentValue: MutableState<String> = mutableStateOf(initialValue)
    override val isEnabled: MutableState<Boolean> = mutableStateOf(false)
    override val isVisible: MutableState<Boolean> = mutableStateOf(initiallyVisible)
    /**
     * A flag kept apart from isEnabled; it starts false and is not read anywhere in this class.
     */
    public val isForcedEnabled: MutableState<Boolean> = mutableStateOf(false)

    override fun isValid(): Boolean {
        // Empty or whitespace-only names are invalid.
        return currentValue.value.isNotBlank()
    }

    public fun onValueChanged(value: TextFieldValue) {
        // Only the text is kept, so the selection and composition of the TextFieldValue are
        // dropped.
        currentValue.value = value.text
    }

    public fun onVisibleChanged(visible: Boolean) {
        isVisible.value = visible
    }

    @Composable
    override fun Render() {
        BankNameFieldRender(this)
    }
}
