/*
 * Holds a SingleDate as Compose state and checks it against an ordered validator list, reporting
 * the first failure through showError inherited from ErrorPresentablePaymentField. onDateChanged
 * stores every date it receives but reacts only to real changes: it calls hideError and, when
 * validateOnChange is set, runs validate. isValid runs the validators without showing any error.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.ImeAction

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

public abstract class DateInputField(
    date: SingleDate,
    @StringRes public val labelStringRes: Int,
    @StringRes public val hintStringRes: Int,
    @StringRes public val helperText: Int,
    public val imeAction: ImeAction = ImeAction.Default,
    private val validators: List<ValidatorPayment<SingleDate>>,
    private val validateOnChange: Boolean = false,
    public val onOpenCalendarClicked: ((date: SingleDate) -> Unit)? = null
) : ErrorPresentablePaymentField<SingleDate>() {

    override val currentValue: MutableState<SingleDate> = mutableStateOf(date)
    override val isVisible: MutableState<Boolean> = mutableStateOf(true)
    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)

    override fun isValid(): Boolean {
        // Checks hasError first, so a shown error makes the field invalid even if the validators
        // would now pass; an empty validator list passes.
        return !hasError.value && validators.all { it.validate(currentValue.value) }
    }

    public open fun onDateChanged(date: SingleDate) {
        // The comparison happens before assigning, so choosing the same date again keeps any shown
        // error.
        val dateChanged = (currentValue.value != date)
        currentValue.value = date

        if (dateChanged) {
            hideError()
            if (validateOnChange) {
                validate()
            }
        }
    }

    public fun validate(): Boolean {
        // Clears any earlier error so a now-passing date drops the old message. Returns at the
        // first failing validator, e.g. with [A, B] where A fails, B is never called and A's
        // message is shown.
        hideError()
        validators.forEach {
            if (!validate(it)) {
                return false
            }
        }
        return true
    }

    private fun validate(validator: ValidatorPayment<SingleDate>): Boolean {
        val isValid = validator.validate(value = currentValue.value)
        if (!isValid) {
            showError(validator.message)
        }
        return isValid
    }

}
