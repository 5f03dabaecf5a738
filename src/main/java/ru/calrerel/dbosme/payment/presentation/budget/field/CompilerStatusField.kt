/*
 * Select-style payment field for compiler status that shows its value through
 * QuotationMarksVisualTransformation, runs the given validators and forwards taps to a
 * String-taking onClick, with both the info icon and the icon set to null.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.QuotationMarksVisualTransformation
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.SelectTextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

internal class CompilerStatusField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_compiler_status_label,
    hintStringRes = R.string.payment_field_compiler_status_label,
    validators = validators,
    visualTransformation = QuotationMarksVisualTransformation(),
    onClick = onClick,
    onInfoIconClick = null,
    icon = null,
)
