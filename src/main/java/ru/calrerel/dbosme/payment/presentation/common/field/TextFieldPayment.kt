/*
 * Base for text payment fields: keeps the TextFieldValue in Compose state and checks its text
 * against a list of string validators. On failure, the message of the first failing validator is
 * shown through the inherited error state. onValueChanged clears an error when the text really
 * changes, and can revalidate at once. validate() reports failures as errors, while isValid() only
 * checks.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

abstract class TextFieldPayment(
    initialValue: TextFieldValue,
    private val validators: List<ValidatorPayment<String>>,
    private val helperValue: HelperValue = HelperValue.None,
    private val validateOnChange: Boolean = false
) : ErrorPresentablePaymentField<TextFieldValue>() {

    override val currentValue: MutableState<TextFieldValue> = mutableStateOf(initialValue)

    open fun onValueChanged(value: TextFieldValue) {
        // Cursor or selection moves keep the same text, so they update state without clearing the
        // error.
        val isTheSameValue = this.currentValue.value.text == value.text
        this.currentValue.value = value
        if (!isTheSameValue) {
            hideError()
            if (validateOnChange) {
                validate()
            }
        }
    }

    /**
     * Shows no error, and returns false while an error is still on screen even if every validator
     * now passes.
     */
    override fun isValid(): Boolean = !hasError.value && validators.all { it.validate(currentValue.value.text) }

    fun validate(): Boolean {
        hideError()
        // all stops at the first failure, so only that validator's message is shown.
        return validators.all(::validate)
    }

    private fun obtainHelperText(): String? {
        return when (helperValue) {
            HelperValue.None -> null
            is HelperValue.Counter -> "${currentValue.value.text.length}/${helperValue.maxLength}"
            is HelperValue.CustomText -> helperValue.text
        }
    }

    /**
     * An error takes priority; otherwise, for example, Counter(20) with "abc" gives "3/20".
     */
    open val helperText: String?
        get() = if (hasError.value) error.value else obtainHelperText()

    private fun validate(validator: ValidatorPayment<String>): Boolean {
        val isValid = validator.validate(currentValue.value.text)
        if (!isValid) {
            showError(validator.message)
        }
        return isValid
    }

    sealed interface HelperValue {
        object None : HelperValue
        class Counter(val maxLength: Int) : HelperValue
        class CustomText(val text: String) : HelperValue
    }

    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)
    override val isVisible: MutableState<Boolean> = mutableStateOf(true)
}
