/*
 * Select-style payment field for priority, shown through QuotationMarksVisualTransformation;
 * unlike the compiler status and tax base fields, it takes an onInfoIconClick that receives the
 * field itself.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.QuotationMarksVisualTransformation
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.SelectTextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * icon is not passed, so the SelectTextFieldPayment default applies, whereas the other select
 * fields here pass null.
 */
internal class PriorityField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
    onInfoIconClick: (SelectTextFieldPayment) -> Unit,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_priority_label,
    hintStringRes = R.string.payment_field_priority_label,
    validators = validators,
    visualTransformation = QuotationMarksVisualTransformation(),
    onClick = onClick,
    onInfoIconClick = onInfoIconClick,
)
