package ru.calrerel.dbosme.payment.presentation.common.field

import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * ИНН получателя
 */
class PayeeInnField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
    onInfoIconClick: ((SelectTextFieldPayment) -> Unit)?,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_inn_label,
    hintStringRes = R.string.payment_field_inn_label,
    validators = validators,
    onClick = onClick,
    onInfoIconClick = onInfoIconClick,
)
