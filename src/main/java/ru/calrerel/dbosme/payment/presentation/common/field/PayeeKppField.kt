/*
 * Configures a KPP input with a numeric keyboard, a digit filter limited to 9 and, by default, an
 * info icon. The class is open and the icon is a parameter; PayerKppField subclasses it and passes
 * a null icon and a null handler.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Поле ввода КПП
 */
open class PayeeKppField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
    onInfoIconClick: ((InputTextFieldValuePayment) -> Unit)?,
    icon: Int? = R.drawable.ic_info_squircle_small,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = ru.calrerel.dbosme.payment.R.string.payment_field_kpp_label,
    hintStringRes = ru.calrerel.dbosme.payment.R.string.payment_field_kpp_label,
    keyboardType = KeyboardType.Number,
    validators = validators,
    valueFilter = NumbersTextValueFilter(KPP_MAX_LENGTH, false),
    onIconClick = onInfoIconClick,
    icon = icon
) {

    /**
     * Holds the digit limit passed to the numeric filter.
     */
    companion object {
        private const val KPP_MAX_LENGTH = 9
    }
}
