/*
 * Configures a selectable field for the recipient bank's BIK, using the label resource as the hint
 * too, and remembers the text last marked correct.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * БИК банка получателя
 */
class PayeeBikField(
    initialValue: String,
    validators: List<ValidatorPayment<String>>,
    onClick: (String) -> Unit,
    onInfoIconClick: ((SelectTextFieldPayment) -> Unit)?,
) : SelectTextFieldPayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_payee_bik_label,
    hintStringRes = R.string.payment_field_payee_bik_label,
    validators = validators,
    onClick = onClick,
    onInfoIconClick = onInfoIconClick,
) {

    private var correctBik = emptyString()

    /**
     * True only while the current text equals the snapshot taken by setCorrectBik; any later edit
     * makes it false.
     */
    fun isCorrectBik() = correctBik == currentValue.value.text

    fun setCorrectBik() {
        correctBik = currentValue.value.text
    }
}
