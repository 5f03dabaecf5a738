/*
 * Select-style payment field for the tax base, shown through QuotationMarksVisualTransformation,
 * with taps going to a String-taking onClick and both the info icon and the icon set to null.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.QuotationMarksVisualTransformation
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.SelectTextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * The label and the hint use the same resource, so both show the same text.
 */
internal class TaxBaseField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_tax_base_label,
    hintStringRes = R.string.payment_field_tax_base_label,
    validators = validators,
    visualTransformation = QuotationMarksVisualTransformation(),
    onClick = onClick,
    onInfoIconClick = null,
    icon = null,
)
