/*
 * Declares the tax period text input: an InputTextFieldValuePayment with a text keyboard, fixed
 * label and hint, caller-supplied validators, and a TaxPeriodTextFilter that keeps only Cyrillic
 * letters, digits and dots and cuts input to ten characters. Rendering goes through
 * TaxPeriodFieldRender.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.text_filter.TaxPeriodTextFilter
import ru.calrerel.dbosme.payment.presentation.common.field.InputTextFieldValuePayment
import ru.calrerel.dbosme.payment.presentation.common.field.TaxPeriodFieldRender
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Поле налогового периода
 */
class TaxPeriodField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_tax_period_label,
    hintStringRes = R.string.payment_field_tax_period_hint,
    keyboardType = KeyboardType.Text,
    validators = validators,
    valueFilter = TaxPeriodTextFilter(TAX_PERIOD_MAX_LENGTH)
) {

    @Composable
    override fun Render() {
        TaxPeriodFieldRender(field = this)
    }

    companion object {
        /**
         * Caps the filtered text, so characters past the tenth are dropped.
         */
        private const val TAX_PERIOD_MAX_LENGTH: Int = 10
    }
}
