/*
 * Defines the optional tax document date input on top of DateInputField, with the label resource
 * used for both label and hint, an optional-field helper text, and three validators built from the
 * passed resourceProvider that check for partial, incorrect and out-of-range dates. Calendar taps
 * go to onOpenCalendarClicked with the current date.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.DateInputField
import ru.calrerel.dbosme.payment.presentation.common.field.DocumentDateFieldRender
import ru.calrerel.dbosme.payment.presentation.common.validator.CorrectTaxDocDateValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.FilledTaxDocDateInRangeValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.NotPartialTaxDocDateValidator

/**
 * Дата документа об определении таможенных и прочих платежей
 */
class TaxDocumentDateField(
    initialValue: SingleDate = SingleDate.Empty,
    resourceProvider: ResourceProvider,
    onOpenCalendarClicked: (date: SingleDate) -> Unit
) : DateInputField(
    date = initialValue,
    labelStringRes = R.string.payment_field_tax_document_date_label,
    hintStringRes = R.string.payment_field_tax_document_date_label,
    helperText = R.string.payment_field_optional,
    validators = listOf(
        NotPartialTaxDocDateValidator(resourceProvider),
        CorrectTaxDocDateValidator(resourceProvider),
        FilledTaxDocDateInRangeValidator(resourceProvider)
    ),
    onOpenCalendarClicked = onOpenCalendarClicked
) {

    @Composable
    override fun Render() {
        // Drawing goes to the shared document-date renderer, which is handed the field itself
        // rather than separate values.
        DocumentDateFieldRender(field = this)
    }
}
