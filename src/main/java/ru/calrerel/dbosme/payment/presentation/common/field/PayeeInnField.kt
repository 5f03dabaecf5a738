package ru.calrerel.dbosme.payment.presentation.common.field

import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * ИНН получателя
 */
class PayeeInnField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: ((String) -> Unit)?,
    onInfoIconClick: ((String) -> Unit)?,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelRes = R.string.payment_field_inn_label,
    placeholderRes = R.string.payment_field_inn_label,
    validators = validators,
    onClick = onClick,
    onIconClick = onInfoIconClick,
)
