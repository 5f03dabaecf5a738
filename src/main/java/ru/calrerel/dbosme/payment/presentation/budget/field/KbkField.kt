/*
 * Select-style payment field for KBK that shows its text through KbkVisualTransformation and has
 * its own label and hint resources. It runs the given validators, forwards taps to a String-taking
 * onClick, and sets both the info icon and the icon to null.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.visual_transformation.KbkVisualTransformation
import ru.calrerel.dbosme.payment.presentation.common.field.SelectTextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

internal class KbkField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_kbk_label,
    hintStringRes = R.string.payment_field_kbk_hint,
    validators = validators,
    visualTransformation = KbkVisualTransformation(),
    onClick = onClick,
    onInfoIconClick = null,
    icon = null,
)
