/*
 * Configures a recipient name input with a text keyboard, an info icon and a length filter. The
 * same limit of 160 is given to both MaxLengthValueFilter and the counter helper, so the filter
 * and the counter use one number.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.MaxLengthValueFilter
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Наименование получателя
 */
class PayeeNameField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
    onInfoIconClick: ((InputTextFieldValuePayment) -> Unit)?,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_name_label,
    hintStringRes = R.string.payment_field_name_label,
    keyboardType = KeyboardType.Text,
    validators = validators,
    valueFilter = MaxLengthValueFilter(NAME_MAX_LENGTH),
    onIconClick = onInfoIconClick,
    icon = ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small,
    helperValue = TextFieldPayment.HelperValue.Counter(NAME_MAX_LENGTH),
) {

    companion object {
        /**
         * Changing this moves the filter limit and the counter maximum together.
         */
        const val NAME_MAX_LENGTH = 160
    }
}
